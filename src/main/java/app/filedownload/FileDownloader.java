/*
 * Downloads a file to local storage and then opens it. downloadToDirectory picks the folder and
 * file name and, if a readable file already sits at that path, asks through the shared
 * NotifyDialog whether to open it or fetch it again; otherwise startDownload shows the
 * LoadingDialog, fetches the URL through RequestHelper, and on success hands the saved path to
 * openFile. openFile installs APKs, previews images and shows other files in a browser screen.
 * Both dialogs are built once per instance and reused, and UI work from callbacks is posted to the
 * activity's UI thread.
 */
package app.filedownload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.RTFileBrowserActivity;
import com.dorlevik.speconsultation.R;

import app.util.FileIconUtil;
import app.util.UrlUtil;

import java.io.File;

import app.ui.LoadingDialog;
import app.ui.NotifyDialog;
import app.ui.OnDialogClickListener;
import app.download.request.HttpRequest;
import app.download.RequestHelper;
import app.res3.LocalizedStrings;
import app.util2.BitmapUtils;
import app.util2.FileUtils;
import app.util2.IntentExtras;
import app.util2.StorageDirs;
import callback.DownloadCallback;

/**
 * @desc 公共方法：文件下载
 */
public class FileDownloader {

    public Activity activity;
    /**
     * Null when the one-argument constructor is used; it is passed as is to the URL resolver in
     * startDownload.
     */
    public String domainHost; // 域名主机地址

    /**
     * 文件已存在时提示
     */
    public NotifyDialog dialog = null;
    /**
     * 下载时提示
     */
    public LoadingDialog progressDialog = null;

    public FileDownloader(Activity activity) {
        this(activity, null);
    }

    public FileDownloader(Activity activity, String domainHost) {
        this.activity = activity;
        this.domainHost = domainHost;
        this.dialog = new NotifyDialog(activity);
        this.progressDialog = new LoadingDialog(this.activity);
    }

    /**
     * 文件已存在提示。
     */
    public final void showFileExistsDialog(final String url, final String savePath) {
        /** 提示是否重新下载 */
        dialog.setMessage(LocalizedStrings.resolveTitle("文件已存在"));
        // Cancel is used as "open" and confirm as "download again", matching the listener wired
        // below.
        dialog.setCancelText(LocalizedStrings.resolveTitle("打开"));
        dialog.setConfirmText(LocalizedStrings.resolveTitle("重新下载"));
        dialog.setCancelHidden(false);
        dialog.setListener(new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                startDownload(url, savePath);
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                openFile(savePath);
            }
        });
        // Posting to the UI thread lets this method be called from a background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public final void openFile(String savePath) {
        // Skips all work once the activity is gone or closing, since dialogs and activities are
        // started from it.
        if (null == activity || activity.isFinishing()) {
            return;
        }

        // 开启指定类型文件
        String fileName = savePath.substring(savePath.lastIndexOf("/") + 1);
        // With no dot in the name the type checks are skipped and the file goes straight to the
        // browser screen.
        int indexPoint = fileName.lastIndexOf(".");
        if (-1 != indexPoint) {
            String fileType = fileName.substring(indexPoint + 1);
            // APKs and images return early; every other type falls through to the browser screen
            // below.
            if ("apk".equals(fileType)) {// 安装
                AppUtils.installApk(activity, savePath);
                return;
            }

            String type = (FileIconUtil.getMimeType(fileType));

            if ("image/*".equals(type)) {
                IntentNavigator.previewPhoto(activity, savePath);
                return;
            }

            // Video and audio go through BitmapUtils.saveMediaFile and other types through
            // FileUtils.saveFile before the browser screen opens.
            String filePath = "video/*".equals(type) || "audio/*".equals(type) ? BitmapUtils.saveMediaFile(activity, savePath)
                    : FileUtils.saveFile(activity, savePath);
        }

        // 用文件浏览页展示文件
        Intent intent = new Intent(activity, RTFileBrowserActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, savePath);
        intent.putExtra("extra_data1", fileName);
        activity.startActivity(intent);
    }

    public void download(String fileUrl, String fileName) {
        downloadToDirectory(fileUrl, fileName, null);
    }

    public void downloadToDirectory(String fileUrl, String fileName, String folderPath) {
        if (TextUtils.isEmpty(fileUrl)) {
            Toast.makeText(activity, LocalizedStrings.getTitle(R.string.wqb_file_down_url_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        final Context context = activity.getApplicationContext();

        if (TextUtils.isEmpty(folderPath)) {
            // With no folder given, the directory from StorageDirs.ensureDownloadsDir is used.
            folderPath = StorageDirs.ensureDownloadsDir(context).getAbsolutePath();
        }
        // Name fallback: "report" with URL ".../b.pdf" becomes "report.pdf"; an empty name gives
        // "b.pdf"; "report.docx" is kept as is.
        String urlFileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        String downloadFileName = null;
        if (TextUtils.isEmpty(fileName)) {
            downloadFileName = urlFileName;
        } else {
            if (-1 == fileName.lastIndexOf(".")) { // 未包含后缀名
                int indexPoint = urlFileName.lastIndexOf(".");
                if (-1 != indexPoint) {
                    downloadFileName = fileName + urlFileName.substring(indexPoint);
                } else {
                    downloadFileName = fileName;
                }
            } else {
                downloadFileName = fileName;
            }
        }
        File targetFile = new File(folderPath, downloadFileName);
        String savePath = targetFile.getAbsolutePath();

        // An existing but unreadable file is treated as absent and downloaded again to the same
        // path.
        if (!targetFile.exists() || !targetFile.canRead()) {// 不存在。
            startDownload(fileUrl, savePath);
        } else { // 已存在
            showFileExistsDialog(fileUrl, savePath);
        }
    }

    /**
     * Also reached from the exists dialog's confirm button; every call reuses the single
     * progressDialog.
     */
    public final void startDownload(String fileUrl, final String savePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.showMessage(
                        LocalizedStrings.getTitle(R.string.wqb_file_downloading));
            }
        });

        // Attachment paths are upload save paths: they live under the server's /uploadfile.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(UrlUtil.resolveUploadUrl(domainHost, fileUrl));
        RequestHelper.downloadFile(activity, builder, savePath, new DownloadCallback() {
            @Override
            public void onProgress(long count, long current,
                          String rate) {
            }

            @Override
            public void onSuccess(String savefile) {
                openFile(savefile);
                // The file is opened before the progress dialog is dismissed.
                dismissProgress();
            }

            @Override
            public void onFailure(RsHttpError error) {
                // Failure shows a toast and dismisses the progress dialog; no retry is made.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,
                                LocalizedStrings.getTitle(R.string.wqb_file_save_faile),
                                Toast.LENGTH_SHORT).show();
                    }
                });
                dismissProgress();
            }

            private void dismissProgress() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

}
