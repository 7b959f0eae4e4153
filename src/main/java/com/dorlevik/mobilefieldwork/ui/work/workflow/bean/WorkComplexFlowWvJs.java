/*
 * Offers workflow page state and current-user details through public methods which, by the file's
 * own comments, page scripts call on one shared singleton. Part of the shared state sits in public
 * static fields: the message type and fk id are never given a value here, only read and cleared.
 * The rest sits in the instance: a lazily fetched ImManager and an optional staff id override.
 * exitsWF clears this state and drops the singleton, so the next getInstance call builds a fresh
 * instance with no override and no cached ImManager. fileDown checks the target path before
 * handing the download to RequestHelper.
 */
package com.dorlevik.mobilefieldwork.ui.work.workflow.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlevik.mobilefieldwork.utils.AppConfig;
import app.filedownload.AppUtils;
import com.dorlevik.rssdk.bean.RsJSTag;
import com.dorlevik.speconsultation.R;

import java.io.File;
import java.io.IOException;

import callback.DownloadCallback;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import unnamed.ImManager;
import log.AppLogger;
import app.util2.StorageDirs;

public class WorkComplexFlowWvJs implements RsJSTag {
    // 1.待办，2.已办，3.抄送（waitting,completed,cs）
    public static String WF_MsgType = null;
    public static String WF_MSGTYPE_WAITTING = "wf_waitting";
    public static String WF_MSGTYPE_COM = "wf_completed";
    public static String WF_MSGTYPE_CS = "wf_cs";
    public static String WF_MSGTYPE_END = "wf_end";

    public static String WF_FkId = null;//fkid

    private ImManager mOAUser = null;
    private String mStaffId = null;

    /**
     * Public and reset to null by exitsWF, so any reference held before that call points to a
     * discarded instance.
     */
    public static WorkComplexFlowWvJs mInstance = null;

    private WorkComplexFlowWvJs() {
    }

    /**
     * Creates the instance on first use. The second null check inside the class lock keeps two
     * threads that both passed the first check from each building one.
     */
    public static WorkComplexFlowWvJs getInstance() {
        if (mInstance == null) {
            synchronized (WorkComplexFlowWvJs.class) {
                if (mInstance == null) {
                    mInstance = new WorkComplexFlowWvJs();
                }
            }
        }
        return mInstance;
    }

    // 页面js返回“关闭”页面办法,给js调用
    // 退出过程中需要释放页面中的静态变量
    public void exitsWF(Context context) {
        // The context must be an Activity, because it is cast and finished. Any other Context
        // throws ClassCastException, and only after the statics and singleton have already been
        // reset.
        AppLogger.info("exitsWF.");

        WF_FkId = null;
        WF_MsgType = null;
        mStaffId = null;
        mInstance = null;
        ((Activity) context).finish();
    }

    // js调用的文件下载方法
    // 注意调用权限，方法不允许私有（private）
    public void fileDown(final Context context, String fileUrl, String fileName) {
        AppLogger.info("fileName = " + fileName + "\nfileUrl = " + fileUrl);

        // Joins the name onto the downloads directory and compares canonical paths. An empty name,
        // or one that climbs out of the directory such as "../x.pdf" resolving to its parent, gets
        // the failure toast and nothing is requested.
        File downloadDir = StorageDirs.ensureDownloadsDir(context);
        String localPath = downloadDir.getAbsolutePath() + File.separator + fileName;
        if (TextUtils.isEmpty(fileName) || !isInsideDir(downloadDir, new File(localPath))) {
            Toast.makeText(context, R.string.im_photo_img_save_faile, Toast.LENGTH_LONG).show();
            return;
        }
        RequestHelper.downloadFile(context, new HttpRequest.RequestBuilder(fileUrl), localPath, new DownloadCallback() {
            @Override
            public void onProgress(long totalSize, long currentSize) {
                // 下载进度
            }

            @Override
            public void onFinish() {
                // 完成后操作
                AppLogger.info("onFinish.");
            }

            @Override
            public void onSuccess(String s) {
                // 下载成功
                AppLogger.info("response = " + s);
                // Passes the response string to AppUtils.saveResponse. A failure only shows the
                // same toast as a rejected name.
                AppUtils.saveResponse(context, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // 下载失败
                Toast.makeText(context, R.string.im_photo_img_save_faile, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Appending the separator before the prefix test stops a sibling directory such as
            // Download2 from matching a base named Download.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised is treated as outside the directory.
            return false;
        }
    }

    // js调用方法
    public String getStaffId(Context context) {
        // A non-empty id from setStaffId takes precedence. Otherwise the ImManager value is
        // returned, fetched on the first user-detail call and reused after that.
        if (mOAUser == null) {
            mOAUser = ImManager.getInstance(context);
        }

        return !TextUtils.isEmpty(mStaffId) ? mStaffId : mOAUser.getStaffId();
    }

    // 设置staffid，给手机端app掉用
    public void setStaffId(String staffId) {
        mStaffId = staffId;
    }

    // js调用方法
    public String getFkId() {
        // Stays null until some other code assigns the static field, and becomes null again after
        // exitsWF.
        return WF_FkId;
    }

    // js调用方法
    public String getMsgType() {
        return WF_MsgType;
    }

    // js调用方法
    public String getDeptName(Context context) {
        if (mOAUser == null) {
            mOAUser = ImManager.getInstance(context);
        }
        return mOAUser.getDeptName();
    }

    // js调用方法
    public String getUserName(Context context) {
        if (mOAUser == null) {
            mOAUser = ImManager.getInstance(context);
        }

        return mOAUser.getUserName();
    }

    // js调用方法
    public String getUserId(Context context) {
        if (mOAUser == null) {
            mOAUser = ImManager.getInstance(context);
        }

        AppLogger.info("WF_MsgType = " + WF_MsgType + ", WF_FkId = " + WF_FkId);

        return mOAUser.getUserId();
    }

    // js调用方法，返回请求数据的域名
    public String getHostUrl() {
        return AppConfig.serverUrl;
    }
}
