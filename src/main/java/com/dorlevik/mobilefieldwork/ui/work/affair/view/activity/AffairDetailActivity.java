/*
 * Shows one affair with its attachments and replies, and lets the user open the reply screen from
 * the title bar. onCreate reads the affair id from the intent, builds the detail request and a
 * file downloader, lays out the views, then shows a loading dialog and runs the request. The
 * AffairDetailView callbacks supply the id and receive the loaded bean, which fills the header and
 * a collapsed detail block, then adds one row per attachment and one inflated row per reply. The
 * loaded bean is kept in detailInfo and passed to the reply screen. A successful reply result is
 * appended as a new reply row, and its process state is written back into detailInfo.
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDetailInfoBean;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDetailReplyListBean;
import com.dorlevik.mobilefieldwork.ui.work.affair.bean.AffairReplyBean;
import com.dorlevik.speconsultation.R;

import app.filedownload.FileDownloader;
import app.util.FileIconUtil;
import app.util.ImageCache;

import java.util.List;

import app.res3.LocalizedStrings;

import app.http.RequestCallback;

import app.affair.request.AffairDetailRequest;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import affairview.AffairDetailView;

/**
 * 函件详情Activity
 */
public class AffairDetailActivity extends RTTitleBarBaseActivity implements AffairDetailView, View.OnClickListener {
    /**
     * Value and label views of the detail block are found inside detailLayout, while the title,
     * summary, content, toggle and underline views are found on the whole activity.
     */
    private TextView titleTxt,//
            usernameTxt,//
            sendUserNameTxt,//
            initiateUserTxt,//
            processTxt,//
            inputDateTxt,//
            toUserNameTxt,//
            sendUserLabel,//
            stateLabel,//
            initiateLabel,//
            timeLabel,//
            copyToLabel,//
            showTipTxt,//
            contentTxt,//
            accessoryUnderline;
    private LinearLayout accessoryLayout, replyLayout;
    private RelativeLayout detailLayout;

    /**
     * May be null if the intent had no extra; getAffairId4AffairDetail turns null or empty into
     * "".
     */
    private String affairId;
    /**
     * Stays null until a non-null bean arrives, so the reply button passes null if it is tapped
     * before loading finishes.
     */
    private AffairDetailInfoBean detailInfo;

    /**
     * Parallel resource arrays: a process code found at processValues[i] is displayed as
     * processNames[i].
     */
    private String[] processNames, processValues;

    private RequestCallback presenter = null;
    private FileDownloader fileHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_affair_detail_activity);

        // 初始化
        affairId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        presenter = new AffairDetailRequest(this, this);
        fileHelper = new FileDownloader(this);

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_reply);
        setTitlebarRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AffairDetailActivity.this, AffairReplyActivity.class);
                intent.putExtra(IntentExtras.EXTRA_DATA, detailInfo);
                // 257 is the request code that onActivityResult checks before it appends the
                // returned reply.
                startActivityForResult(intent, 257);
            }
        });

        initView(); // UI
        loadDetail(); // 数据加载
    }

    /**
     * @see 获取函件详情回调
     */
    @Override
    public void onFinish4AffairDetail(AffairDetailInfoBean info) {
        // The dialog is dismissed before the null check, so a null result still clears it but
        // leaves the views unfilled.
        dissLoadingDialog();

        if (info != null) {
            bindDetail(info);
            fillDetailExtras(info);
        }
    }

    /**
     * @see <b>参数：函件Id</b>
     */
    @Override
    public String getAffairId4AffairDetail() {
        // Null and empty both become "", so the request never receives a null id.
        return TextUtils.isEmpty(affairId) ? "" : affairId;
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.affair_detail_title_txt);
        usernameTxt = (TextView) findViewById(R.id.affair_username_txt);
        contentTxt = (TextView) findViewById(R.id.affair_detail_content_txt);
        showTipTxt = (TextView) findViewById(R.id.affair_detail_showtip_txt);
        accessoryUnderline = (TextView) findViewById(R.id.affair_detail_accessory_underline);
        detailLayout = (RelativeLayout) findViewById(R.id.affair_detail_layout);
        accessoryLayout = (LinearLayout) findViewById(R.id.affair_detail_accessory_layout);
        replyLayout = (LinearLayout) findViewById(R.id.affair_detail_reply_layout);

        // Loaded once here, before any detail or reply row is bound, because both lookups index
        // into these arrays.
        processNames = getResources().getStringArray(R.array.home_approval_list_state_name);
        processValues = getResources().getStringArray(R.array.home_approval_list_state_value);

        // 函件详情：基本信息
        initiateUserTxt = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item1_value_txt);
        sendUserNameTxt = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item2_value_txt);
        processTxt = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item4_value_txt);
        inputDateTxt = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item5_value_txt);
        toUserNameTxt = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item3_value_txt);

        initiateLabel = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item1_label_txt);
        sendUserLabel = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item2_label_txt);
        timeLabel = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item5_label_txt);
        stateLabel = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item4_label_txt);
        copyToLabel = (TextView) ViewFinder.findView(detailLayout, R.id.base_detail_item3_label_txt);

        // Labels come from LocalizedStrings at runtime rather than from the layout, because the
        // five detail items share generic item ids.
        initiateLabel.setText(LocalizedStrings.getTitle(R.string.home_affair_faqi));
        sendUserLabel.setText(LocalizedStrings.getTitle(R.string.home_affair_handlerman));
        timeLabel.setText(LocalizedStrings.getTitle(R.string.home_affair_time));
        stateLabel.setText(LocalizedStrings.getTitle(R.string.home_approval_detail_state));
        copyToLabel.setText(LocalizedStrings.getTitle(R.string.home_affair_chaosong));

        // The toggle text switches between the collapsed summary line and the full detail block;
        // see onClick.
        showTipTxt.setOnClickListener(this);
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        showLoadingDialog();
        // Results come back asynchronously through onFinish4AffairDetail, which dismisses this
        // dialog.
        presenter.execute();
    }

    /**
     * 填充详情
     */
    @SuppressWarnings("deprecation")
    private void bindDetail(AffairDetailInfoBean info) {
        detailInfo = info;

        titleTxt.setText(info.getTitle()); // 函件标题
        // Summary line shown while the block is collapsed, built as name(dept), for example
        // initiator "Wang" in "Sales" gives "Wang(Sales)".
        usernameTxt.setText(info.getInitiateUserName() + "(" + info.getInitialUserDeptName() + ")"); // 发起人信息
        initiateUserTxt.setText(info.getInitiateUserName()); // 发起人
        // Only hides the handler row; the text is still set on the next line, so an empty name
        // leaves a hidden empty view.
        if (TextUtils.isEmpty(info.getSendUserName())) {
            sendUserNameTxt.setVisibility(View.GONE);
            sendUserLabel.setVisibility(View.GONE);
        }
        sendUserNameTxt.setText(info.getSendUserName()); // 经办人
        inputDateTxt.setText(info.getInputDate()); // 录入时间

        // The block starts collapsed with usernameTxt as the visible summary; the toggle in
        // onClick swaps the two.
        detailLayout.setVisibility(View.GONE);

        contentTxt.setText(info.getContent()); // 详细内容
        // Each branch sets both row views, so rebinding with a different bean shows or hides the
        // copy-to row correctly.
        if (TextUtils.isEmpty(info.getToUserName())) {
            toUserNameTxt.setVisibility(View.GONE);
            copyToLabel.setVisibility(View.GONE);
        } else {
            toUserNameTxt.setVisibility(View.VISIBLE);
            copyToLabel.setVisibility(View.VISIBLE);
            toUserNameTxt.setText(info.getToUserName());
        }
        // There is no break, so if a code appears twice the last match wins; with no match
        // processTxt keeps whatever text the layout gave it.
        for (int i = 0; i < processValues.length; i++) {
            if (processValues[i].equals(info.getAFFAIR_PROCESS())) {
                processTxt.setText(processNames[i]);
            }
        }
    }

    /**
     * 填充文件及回复
     */
    private void fillDetailExtras(AffairDetailInfoBean info) {
        // 附件
        if (!TextUtils.isEmpty(info.getAffairFile())) {
            accessoryLayout.setVisibility(View.VISIBLE);
            accessoryUnderline.setVisibility(View.VISIBLE);

            // Ids and names are split on commas and paired by position: ids "a,b,c" with names
            // "x.pdf,y.doc" give rows x.pdf, y.doc and a third row with the default attachment
            // label.
            String[] fileArray = info.getAffairFile().split(",");
            String[] fileNamesArray = info.getFilenames().split(",");
            for (int i = 0; i < fileArray.length; i++) {
                String text = LocalizedStrings.getTitle(R.string.home_affair_detail_accessroy);
                if (i < fileNamesArray.length) {
                    text = fileNamesArray[i];
                }
                // false selects the main-list style, which shows the list icon and the right
                // arrow.
                View view = createAccessoryView(fileArray[i], text, false);
                accessoryLayout.addView(view);
            }
        }

        // 回复列表
        List<AffairDetailReplyListBean> replyList = info.getReplyList();
        // The reply section is only switched on here; with no replies it keeps the visibility from
        // the layout.
        if (replyList.size() > 0) {
            replyLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < replyList.size(); i++) {
            final AffairDetailReplyListBean bean = replyList.get(i);
            View view = createReplyView(bean);
            replyLayout.addView(view);
        }
    }

    /**
     * 创建回复项布局
     */
    private View createReplyView(AffairDetailReplyListBean bean) {
        // Inflating with a null parent means the item root's layout params from XML are ignored
        // when addView places it.
        View layout = LayoutInflater.from(this).inflate(R.layout.work_affair_detail_reply_listview_item, null);

        ImageView heardImg = (ImageView) layout.findViewById(R.id.reply_list_header_img);
        TextView nameImg = (TextView) layout.findViewById(R.id.reply_list_name_img);
        TextView statusTv = (TextView) ViewFinder.findView(layout, R.id.reply_list_status_tv);
        LinearLayout isplayout = (LinearLayout) layout.findViewById(R.id.reply_list_accessory_layout);
        TextView contentTv = (TextView) layout.findViewById(R.id.reply_list_content_tv);
        TextView dateTv = (TextView) layout.findViewById(R.id.reply_list_data_layout);
        TextView noteTv = (TextView) ViewFinder.findView(layout, R.id.reply_list_cc_name_tv);

        // The status is made visible even when no process code matches, in which case it shows the
        // layout's own text.
        statusTv.setVisibility(View.VISIBLE);
        for (int i = 0; i < processValues.length; i++) {
            if (processValues[i].equals(bean.getAffairProcess())) {
                statusTv.setText(processNames[i]);
            }
        }

        // The user name is passed with the photo URL, together with the image view, to the shared
        // ImageCache instance.
        ImageCache.getInstance().loadImage(heardImg, bean.getUserPhoto(), bean.getUserName()); // 头像、名字
        nameImg.setText(bean.getUserName());
        contentTv.setText(bean.getAffairBody()); // 回复内容
        // The reply time is passed through DateUtils.formatDate before display.
        dateTv.setText(DateUtils.formatDate(bean.getTime())); // 时间

        // 抄送人
        if (TextUtils.isEmpty(bean.getToUserName())) {
            noteTv.setVisibility(View.GONE);
        } else {
            noteTv.setVisibility(View.VISIBLE);
            noteTv.setText(bean.getToUserName());
        }

        String affairFile = bean.getAffairDetAllFile();
        // The literal text "null" is treated the same as an empty string, so such replies get no
        // attachment rows.
        if (!TextUtils.isEmpty(affairFile) && !"null".equals(affairFile)) {
            isplayout.setVisibility(View.VISIBLE);

            String[] fileIds = affairFile.split(",");
            // Names are paired with ids by position. Ids without a name get the default label.
            String[] fileNames = (bean.getFilenames()).split(",");
            for (int i = 0; i < fileIds.length; i++) {
                String name = LocalizedStrings.getTitle(R.string.home_affair_detail_accessroy);
                if (i < fileNames.length) {
                    name = fileNames[i];
                }
                // true selects the reply style: the small reply icon, with no list icon and no
                // arrow.
                View accessoryView = createAccessoryView(fileIds[i], name, true);
                isplayout.addView(accessoryView);
            }
        } else {
            isplayout.setVisibility(View.GONE);
        }

        return layout;
    }

    /**
     * 创建附件布局
     */
    @SuppressWarnings("deprecation")
    private View createAccessoryView(final String filePath, final String fileName, boolean isReply) {
        // Builds one attachment row whose style depends on isReply; tapping its text downloads the
        // file.
        View layout = LayoutInflater.from(this).inflate(R.layout.work_affair_accessory_item, null);

        TextView accessoryTv = (TextView) layout.findViewById(R.id.accessory_tv);
        final ImageView listImg = (ImageView) layout.findViewById(R.id.accessory_igv);
        final ImageView replyImg = (ImageView) layout.findViewById(R.id.reply_list_accessory_igv);
        final ImageView rightArrowImg = (ImageView) layout.findViewById(R.id.accessory_more_igv);

        if (isReply) {
            replyImg.setVisibility(View.VISIBLE);
            listImg.setVisibility(View.GONE);
            rightArrowImg.setVisibility(View.GONE);
        } else {
            replyImg.setVisibility(View.GONE);
            listImg.setVisibility(View.VISIBLE);
            rightArrowImg.setVisibility(View.VISIBLE);
        }

        // Both icons are set from the file name even though only one is visible, so the style flag
        // alone decides which shows.
        replyImg.setImageResource(FileIconUtil.getFileIcon(null, fileName));
        listImg.setImageResource(FileIconUtil.getFileIcon(null, fileName));

        // An empty name falls back to the literal label "附件".
        accessoryTv.setText((TextUtils.isEmpty(fileName)) ? "附件"
                : fileName);
        accessoryTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // filePath and fileName are captured per row, so each row downloads its own file.
                fileHelper.download(filePath, fileName);
            }
        });

        return layout;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.affair_detail_showtip_txt) {
            // isShown also checks every ancestor's visibility, so the result reflects whether the
            // block is actually on screen.
            boolean showed = detailLayout.isShown();
            if (showed) {
                detailLayout.setVisibility(View.GONE);
                usernameTxt.setVisibility(View.VISIBLE);
                showTipTxt.setText(LocalizedStrings.getTitle(R.string.home_affair_show_detail));
            } else {
                detailLayout.setVisibility(View.VISIBLE);
                usernameTxt.setVisibility(View.GONE);
                showTipTxt.setText(LocalizedStrings.getTitle(R.string.home_affair_hide_detail));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, and no reply row is added.
        if (RESULT_OK != resultCode) {
            return;
        }

        // 257 matches the request code used by the title bar reply button.
        if (257 == requestCode && data != null) {
            AffairReplyBean replyBean = (AffairReplyBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (replyBean == null) {
                return;
            }

            replyLayout.setVisibility(View.VISIBLE);

            // The row is built locally from the returned form data and the logged-in user, instead
            // of reloading the detail, and it is stamped with today's date in "yyyy-MM-dd" format.
            AffairDetailReplyListBean replyListBean = new AffairDetailReplyListBean();
            replyListBean.setUserName(mOAUser.getUserName());
            replyListBean.setUserPhoto(mOAUser.getImageUrl());
            replyListBean.setTime(DateUtils.getCurrentDate("yyyy-MM-dd"));
            replyListBean.setFilenames(replyBean.getFilenames());
            replyListBean.setAffairBody(replyBean.getAffairBody());
            replyListBean.setToUserName(replyBean.getManageToUserName());
            replyListBean.setAffairProcess(replyBean.getAffairProcess());
            replyListBean.setAffairDetAllFile(replyBean.getAffairDetailFile());
            View view = createReplyView(replyListBean);
            replyLayout.addView(view);

            // 同时更新内存中的状态
            if (detailInfo != null) {
                detailInfo.setAFFAIR_PROCESS(replyBean.getAffairProcess());
            }
        }
    }
}
