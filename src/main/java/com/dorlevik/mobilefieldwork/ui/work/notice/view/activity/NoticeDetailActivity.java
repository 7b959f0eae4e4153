/*
 * Shows one notice: onCreate reads the notice id and optional title from the intent, builds the
 * views and presenters, then requests the detail. The detail result sets the title, loads the PDF
 * body (reusing a copy in the downloads directory or downloading it), and adds attachment and
 * reply rows. Replies go through the same loader as the detail, with curRequestType and replyBody
 * telling the two requests apart. A successful reply clears the rows and reloads the detail.
 * initView must run before initListener and requestDetail, since both use presenters it creates.
 */
package com.dorlevik.mobilefieldwork.ui.work.notice.view.activity;

import com.dorlevik.mobilefieldwork.utils.AppConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.DownloadCallback;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeReplyBean;
import com.dorlevik.speconsultation.R;

import app.util2.IntentExtras;
import app.util2.ScreenUtils;
import app.util2.StorageDirs;
import app.util2.ViewFinder;

import app.ui.OnDialogClickListener;

import app.download.RequestHelper;

import app.filedownload.AppUtils;
import app.filedownload.FileDownloader;

import java.io.File;
import java.util.List;

import log.AppLogger;

import notice.NoticeDetailPresenter;

import noticeview.NoticeDetailView;

import org.json.JSONObject;

import reply.DetailPresenter;

import app.download.request.HttpRequest;

import app.res3.LocalizedStrings;

import app.util.FileIconUtil;
import app.util.FileOpenUtils;
import app.util.ImageCache;

/**
 * 公告详细
 */
public class NoticeDetailActivity extends RTTitleBarBaseActivity implements NoticeDetailView
        , OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    //请求类型
    public static final int REQUEST_TYPE_DETAIL = 1; //详情
    public static final int REQUEST_TYPE_REPLY = 2; //回复

    public PDFView pdfView = null;
    public TextView pageText; //当前页码
    public MenuItem discussMenuItem = null;
    public LinearLayout replyLayout; //回复布局
    public LinearLayout accessoryLayout; //附件布局
    public LinearLayout accessoryParentLayout; //附件父容器布局
    public TextView replyBarTitle; //回复标题

    public String noticeId; //公告id
    /**
     * Stored by sendReply only after the empty check passes; it is not cleared once the reply
     * completes.
     */
    public String replyBody; //回复体
    /**
     * Set to REQUEST_TYPE_DETAIL or REQUEST_TYPE_REPLY just before each sendRequest and exposed
     * through getCurRequestType, because sendRequest itself takes no argument to choose by.
     */
    public int curRequestType; //当前请求类型

    public String title = null; //标题
    public DetailPresenter detailPresenter; //回复交互等
    public NoticeDetailPresenter detailLoader = null; //数据请求
    public FileDownloader replyHelper = null; //文件下载
    /**
     * Local path of the PDF last handed to the viewer; while it is null or empty, openFullScreen
     * does nothing.
     */
    public String pdfPath; //文件地址

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_notice_detail_activity);

        // Both extras are optional: a missing title falls back to the localized default below, and
        // a non-empty title from the loaded detail replaces either one.
        if (getIntent() != null) {
            noticeId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            title = getIntent().getStringExtra("extra_data1");
        }
        if (TextUtils.isEmpty(title)) {
            title = LocalizedStrings.getTitle(R.string.notice_detail_title);
        }
        setActionBarTitle(title);
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_reply);
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disposes the reply presenter's current state before scrolling the page to the
                // reply list.
                getPresenter(NoticeDetailActivity.this).dispose();
                FileOpenUtils.scrollToView(NoticeDetailActivity.this, getReplyLayout(NoticeDetailActivity.this));
            }
        });

        replyHelper = new FileDownloader(this);

        // The order matters: initView creates detailPresenter and detailLoader, which initListener
        // and requestDetail then dereference.
        initView();
        initListener();
        requestDetail();
    }

    public final void initListener() {
        // A reply body goes through sendReply, which rejects an empty body; cancelling only resets
        // the presenter.
        detailPresenter.setActionListener(new DetailPresenter.ActionListener() {
            @Override
            public void onReply(String body) {
                sendReplyFrom(NoticeDetailActivity.this, body);
            }

            @Override
            public void onCancel() {
                getPresenter(NoticeDetailActivity.this).reset();
            }
        });
    }

    public final void initView() {
        detailLoader = new NoticeDetailPresenter(this, this);

        detailPresenter = new DetailPresenter(this);

        pdfView = (PDFView) ViewFinder.findView(this, R.id.notice_detail_pdfView);
        pageText = (TextView) ViewFinder.findView(this, R.id.notice_detail_page_txt);
        // 点击事件
        ImageView fullImg = (ImageView) findViewById(R.id.notice_detail_full_img);
        fullImg.setOnClickListener(v -> onFullScreenClick(v));

        accessoryLayout = (LinearLayout) findViewById(R.id.notice_detail_accessory_layout);
        replyLayout = (LinearLayout) findViewById(R.id.affair_detail_reply_layout);
        accessoryParentLayout = (LinearLayout) findViewById(R.id.notice_detail_accessory_parent_layout);

        replyBarTitle = (TextView) findViewById(R.id.affair_detail_reply_bar_title_txt);

        // 重设PDFView高度
        int point[] = ScreenUtils.getScreenSize(getApplicationContext());
        // Fixes the PDF viewer at three quarters of the screen height; the int cast truncates, so
        // 1000 px and 1001 px both give 750.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (point[1] * 0.75));
        pdfView.setLayoutParams(params);
    }

    private void onFullScreenClick(View v) {
        openFullScreen();
    }

    /**
     * 创建附件控件
     */
    public final View createAccessoryView(final String url, final String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.work_affair_accessory_item, null);

        TextView accessoryTV = (TextView) view.findViewById(R.id.accessory_tv);
        ImageView accessoryIcon = (ImageView) view.findViewById(R.id.accessory_igv);

        // The icon is chosen from the file name alone, and an empty name shows the generic label
        // instead.
        int iconId = FileIconUtil.getFileIcon(null, name);
        accessoryIcon.setImageResource(iconId);
        accessoryTV.setText(TextUtils.isEmpty(name) ? "附件" : name);
        accessoryTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row captures its own url and name, and a tap downloads them through the
                // shared FileDownloader.
                getReplyHelper(NoticeDetailActivity.this).download(url, name);
            }
        });

        return view;
    }

    /**
     * 创建回复控件
     */
    public final View createReplyView(NoticeReplyBean bean) {
        View view = LayoutInflater.from(this).inflate(R.layout.work_affair_detail_reply_listview_item, null);

        ImageView headerIcon = (ImageView) view.findViewById(R.id.reply_list_header_img);
        TextView nameTV = (TextView) view.findViewById(R.id.reply_list_name_img);
        TextView contentTV = (TextView) view.findViewById(R.id.reply_list_content_tv);
        TextView timeTV = (TextView) view.findViewById(R.id.reply_list_data_layout);

        // The avatar is loaded by photo and user name through the shared image cache.
        ImageCache.getInstance().loadImage(headerIcon, bean.getReplyUserPhoto(), bean.getUserName());
        nameTV.setText(bean.getUserName());
        contentTV.setText(bean.getAffairBody());
        timeTV.setText(bean.getInputDate());

        return view;
    }

    public final void clearReplies() {
        // Called before the detail is reloaded after a reply, so the refreshed rows are not added
        // on top of the old ones.
        replyLayout.removeAllViews();
        accessoryLayout.removeAllViews();
    }

    /**
     * 打开全屏模式查看
     */
    public final void openFullScreen() {
        // Returns when no PDF has been opened yet, or when openPdfFile failed and cleared the
        // path.
        if (TextUtils.isEmpty(pdfPath)) {
            return;
        }
        Intent i = new Intent(this, NoticePdfFullScreenActivity.class);
        i.putExtra(IntentExtras.EXTRA_DATA, pdfPath);
        // The current page is passed so the full-screen viewer starts there; the same request code
        // is matched again in onActivityResult.
        i.putExtra("extra_data1", pdfView.getCurrentPage());
        i.putExtra("extra_data2", title);
        startActivityForResult(i, 0x1006);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) { //取消啥的不执行
            return;
        }
        if (requestCode == 0x1006) {
            // The full-screen activity hands back a page index; if the extra is missing, the
            // viewer jumps to page 0.
            int pageIndex = data.getIntExtra(IntentExtras.EXTRA_DATA, 0);
            if (pdfView != null) {
                pdfView.jumpTo(pageIndex);
            }
        }
    }

    /**
     * 请求详情
     */
    public final void requestDetail() {
        // The dialog is dismissed in updateView; the loader reads the request type set here.
        showLoadingDialog();
        curRequestType = REQUEST_TYPE_DETAIL;
        detailLoader.sendRequest();
    }

    @Override
    public int getCurRequestType() {
        return curRequestType;
    }

    @Override
    public String getNoticeId() {
        return noticeId;
    }

    @Override
    public String getReplyBody() {
        return replyBody;
    }

    @Override
    public void updateView(NoticeDetailBean detailBean) {
        dissLoadingDialog();
        // An empty title from the server keeps the intent or default title.
        if (!TextUtils.isEmpty(detailBean.getTitle())) {
            title = detailBean.getTitle();
            setActionBarTitle(title);
        }

        // Only the string "1" makes the discuss item visible, and only when a menu item has been
        // assigned.
        if ("1".equals(detailBean.getCanDiscuss())) {
            if (null != discussMenuItem) {
                discussMenuItem.setVisible(true);
            }
        }

        String pdfUrl = detailBean.getSwfFile(); //pdf地址
        String files = detailBean.getAffairFile(); //附件地址
        // Without a PDF URL nothing is loaded, but attachments and replies below are still shown.
        if (!TextUtils.isEmpty(pdfUrl)) {
            if ("vip".equals(files)) {
                // 附件标记为vip时, 将pdf地址的主机替换为vip服务地址, 并不再显示附件
                boolean isHttps = pdfUrl.regionMatches(true, 0, "https:", 0, 6);
                int findIdx = -1;
                if (isHttps) {
                    findIdx = 7;
                } else {
                    boolean isHttp = pdfUrl.regionMatches(true, 0, "http:", 0, 5);
                    if (isHttp) {
                        findIdx = 6;
                    }
                }
                // Any other scheme leaves findIdx at -1 and the URL unchanged.
                if (findIdx > 0) {
                    int slashIdx = 0;
                    for (int i = findIdx + 1; i < pdfUrl.length(); i++) {
                        char c = pdfUrl.charAt(i);
                        if (c == '/') {
                            slashIdx = i;
                            break;
                        }
                    }

                    // With an https scheme and a three-character host, the first slash is found at
                    // 11, and serverUrl followed by everything from that slash becomes the URL.
                    // With no slash after the host, slashIdx stays 0, the URL is kept and files
                    // still holds "vip".
                    if (slashIdx > 0) {
                        String prefix = AppConfig.serverUrl;
                        pdfUrl = prefix + pdfUrl.substring(slashIdx);
                        files = "";
                    }
                }
            }
            loadFile(pdfUrl);
        }

        if (!TextUtils.isEmpty(files)) {
            accessoryLayout.setVisibility(View.VISIBLE);
            accessoryParentLayout.setVisibility(View.VISIBLE);

            // Files and names are comma-separated and paired by index; files beyond the names list
            // get the localized default label, so with three files and two names the third gets
            // the default.
            String[] affairFiles = detailBean.getAffairFile().split(",");
            String[] affairFileNames = detailBean.getFilenames().split(",");

            for (int i = 0; i < affairFiles.length; i++) {
                String name = LocalizedStrings.getTitle(R.string.home_affair_detail_accessroy);
                if (i < affairFileNames.length) {
                    name = affairFileNames[i];
                }
                View accessoryView = createAccessoryView(affairFiles[i], name);
                accessoryLayout.addView(accessoryView);
            }
        }

        List<NoticeReplyBean> affairReplyBeanList = detailBean.getReplyContextList();
        // The count is appended in parentheses to the bar's current text, so 4 replies add "(4)".
        if (affairReplyBeanList.size() > 0) {
            replyBarTitle.setText(replyBarTitle.getText() + "(" + affairReplyBeanList.size() + ")");
            replyLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < affairReplyBeanList.size(); i++) {
                NoticeReplyBean replyBean = affairReplyBeanList.get(i);
                View replyView = createReplyView(replyBean);
                replyLayout.addView(replyView);
            }
        }

        // Resets the reply presenter once the page has been filled.
        detailPresenter.reset();
    }

    /**
     * 下载文件
     */
    public final void loadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.wqb_file_down_url_empty);
            return;
        }

        // Anything not recognized as an HTTP URL is treated as a local file path and opened
        // directly.
        if (!AppUtils.isHttpUrl(url)) {
            openPdfFile(url);
            return;
        }

        // A cached copy is looked up by the URL's last path segment in the downloads directory,
        // and an existing, non-empty, readable file is opened without downloading. Two URLs ending
        // in the same name share one cached file.
        int index = url.lastIndexOf("/");
        if (-1 != index) {
            String fileName = url.substring(index + 1);
            File dir = StorageDirs.ensureDownloadsDir(getApplicationContext());
            File file = new File(dir.getAbsolutePath(), fileName);
            if (file.exists() && file.length() > 0 && file.canRead()) {
                new StringBuilder().append("file exists. path =  ").append(file.getAbsolutePath());
                openPdfFile(file.getAbsolutePath());
                return;
            }
        }

        showLoadingDialog(R.string.wqb_file_downloading);
        // Both outcomes dismiss the loading dialog: on success s is handed to openPdfFile as a
        // local path, and on error a dialog reports the failure.
        RequestHelper.downloadToDefaultDir(this, new HttpRequest.RequestBuilder(url), new DownloadCallback() {
            @Override
            public void onProgress(long current, long total, String percent) {

            }

            @Override
            public void onError(RsHttpError httpError) {
                notifyWithDialog(NoticeDetailActivity.this, LocalizedStrings.getStringOrDefault("下载公告失败.", "mob_msg_0049"), true, null);
                finishDownload();
            }

            @Override
            public void onSuccess(String s) {
                openDownloadedPdf(NoticeDetailActivity.this, s);
                finishDownload();
            }

            public final void finishDownload() {
                dismissLoading(NoticeDetailActivity.this);
            }
        });
    }

    public final void openPdfFile(String filePath) {
        try {
            File file = new File(filePath);
            // pdfPath is set before loading so full-screen mode can reuse it. The catch clears it
            // again, so openFullScreen ignores a file that threw while opening.
            pdfPath = filePath;
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(this)
                    .swipeHorizontal(false)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(null)
                    .spacing(0)
                    .onPageError(this)
                    .load();
        } catch (Exception ex) {
            pdfPath = "";
            showToast("无法打开文件.");
            AppLogger.warnWithThrowable("无法打开文件.", ex);
        }
    }

    /**
     * 请求回复
     */
    public final void requestReply() {
        showLoadingDialog();
        curRequestType = REQUEST_TYPE_REPLY;
        detailLoader.sendRequest();
    }

    public final void sendReply(String body) {
        // An empty body shows a toast and sends nothing; otherwise the body is stored for the
        // loader and the reply request is sent.
        if (TextUtils.isEmpty(body)) {
            showToast(R.string.notice_detail_reply_null);
            return;
        }
        this.replyBody = body;
        requestReply();
    }

    /*----------------------------pdf相关回调-----------------------------*/

    @Override
    public void loadComplete(int numberOfPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The viewer's page is zero-based, so page 0 of 12 shows "1/12".
        pageText.setText(String.format("%d/%d", page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        showToast("无法打开文件.");
    }

    @Override
    public void updateView(String body) {
        // Handles the reply response. A result of 1 clears the rows and reloads the whole detail,
        // and any other value shows a failure toast. Malformed JSON or a missing "result" key is
        // only printed, which skips the presenter reset; the loading dialog has already been
        // dismissed.
        try {
            dissLoadingDialog();
            JSONObject contentObj = new JSONObject(body);
            int result = contentObj.getInt("result");
            if (result == 1) {
                showToast(R.string.notice_detail_reply_success);

                clearReplies();
                requestDetail();
            } else {
                showToast(R.string.notice_detail_reply_faild);
            }

            detailPresenter.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static forwarders give the anonymous listeners an explicit activity reference for
     * reaching its members.
     */
    public static DetailPresenter getPresenter(NoticeDetailActivity ctx) {
        return ctx.detailPresenter;
    }

    public static LinearLayout getReplyLayout(NoticeDetailActivity ctx) {
        return ctx.replyLayout;
    }

    public static void sendReplyFrom(NoticeDetailActivity ctx, String body) {
        ctx.sendReply(body);
    }

    public static void openDownloadedPdf(NoticeDetailActivity ctx, String path) {
        ctx.openPdfFile(path);
    }

    public static void notifyWithDialog(NoticeDetailActivity ctx, String title, boolean useTitleEmptyCheck, OnDialogClickListener listener) {
        ctx.showNotifyDialog(title, useTitleEmptyCheck, listener);
    }

    public static void dismissLoading(NoticeDetailActivity ctx) {
        ctx.dissLoadingDialog();
    }

    public static FileDownloader getReplyHelper(NoticeDetailActivity ctx) {
        return ctx.replyHelper;
    }
}
