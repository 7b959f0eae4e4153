/*
 * Shows one approval document with its attachments and reply thread, and lets the user reply to
 * it. onCreate reads the document id and source type from the launching intent, builds the views,
 * then asks the presenter to load. onFinish4ApprovalDetail takes the loaded bean, fills the
 * header, the collapsible detail panel, the attachment rows and the reply list, and keeps the bean
 * for the reply button. After a successful reply (request 257) the attachments are cleared and the
 * detail is reloaded; for source type 1 the activity also reports RESULT_OK to its own caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import approvalpresenter.ApprovalDetailPresenter;
import approvalview.ApprovalDetailView;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.view.ListViewForScrollView;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailReplyBean;
import com.dorlevik.speconsultation.R;

import app.filedownload.FileDownloader;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.list.adapter.BaseListAdapter2;
import app.list.adapter.ViewHolderAdapter;
import app.http.RequestCallback;
import app.util.FileIconUtil;
import app.util.ImageCache;

/**
 * 功能：待办详情
 */
public class ApprovalDetailActivity extends RTTitleBarBaseActivity implements ApprovalDetailView, View.OnClickListener {
    /**
     * Typed as RequestCallback but holds an ApprovalDetailPresenter; it is created in initView, so
     * initView must run before loadDetail calls request() on it.
     */
    public RequestCallback presenter = null;
    /**
     * Last non-null bean passed to onFinish4ApprovalDetail; it stays null until the first load
     * completes, and while null the reply button does nothing.
     */
    public ApprovalDetailBean detailBean = null;
    /**
     * Shared by every attachment row, both top-level and inside replies, to download the clicked
     * file.
     */
    public FileDownloader docuHelper = null;

    /**
     * 详情单据ID
     */
    public String docuId;
    /**
     * 单据来源
     */
    public int sourceType;

    public TextView titleTxt;          // 标题
    public TextView userNameTxt;       // 发起人
    public TextView showTipTxt;        // 显示/收起 提示
    public TextView contentTxt;        // 内容
    public NestedScrollView scrollView;// 滑动视图
    public LinearLayout accessoryLayout;           // 附件

    public RelativeLayout detailLayout;            // 详情
    /**
     * 详情各项文本显示控件
     */
    public TextView fromUserTxt, toUserTxt, stateTxt, typeTxt, dateTxt;
    /**
     * 详情各项标签控件
     */
    public TextView fromUserLabel, toUserLabel, stateLabel, typeLabel, dateLabel, replyLabel;

    /**
     * stateNames and stateValues are matched by index, and the state loop runs to
     * stateNames.length while reading stateValues, so stateValues must be at least as long;
     * typeNames is indexed by auditType minus one.
     */
    public String[] stateNames, stateValues, typeNames;

    public ListViewForScrollView replyListView;    // 回复列表
    public ViewHolderAdapter<ApprovalDetailReplyBean> replyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_approval_detail_activity);
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_reply);
        // Reply button: hands the loaded detail to ApprovalActivity and waits for its result.
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApprovalDetailActivity.this, ApprovalActivity.class);
                // The tap is ignored until a detail has been loaded.
                if (detailBean == null) {
                    return;
                }
                // Stamps the bean with the source type read from the intent before it is passed on
                // as the extra.
                detailBean.setDocuType(sourceType);
                intent.putExtra(IntentExtras.EXTRA_DATA, detailBean);
                // Request code 257 is the one onActivityResult checks to trigger a reload.
                startActivityForResult(intent, 257);
            }
        });

        // Created before any attachment rows exist, because their click handlers call it.
        docuHelper = new FileDownloader(this);

        docuId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        // Defaults to 0 when the extra is missing; only the value 1 changes behaviour, in
        // onActivityResult.
        sourceType = getIntent().getIntExtra("extra_data1", 0);

        // Order matters: initView creates the presenter and finds the views that initListener and
        // loadDetail use.
        initView();
        initListener();
        loadDetail();
    }

    /**
     * 获取单据id
     */
    @Override
    public String getDocuTd4ApprovalDetail() {
        // Returns the id read from the intent in onCreate, or null if the intent carried none.
        return docuId;
    }

    /**
     * 函数：初始化控件监听
     */
    public final void initListener() {
        showTipTxt.setOnClickListener(this);
    }

    /**
     * 函数：初始化控件
     */
    public final void initView() {
        presenter = new ApprovalDetailPresenter(this, this);

        // The inner ApprovalDetailReplyAdapter supplies row creation and binding; this wrapper
        // holds the reply data.
        replyAdapter = new ViewHolderAdapter<ApprovalDetailReplyBean>(getLayoutInflater(), new ApprovalDetailReplyAdapter());

        titleTxt = (TextView) findViewById(R.id.approval_detail_title_txt);
        showTipTxt = (TextView) findViewById(R.id.approval_detail_showtip_txt);
        userNameTxt = (TextView) findViewById(R.id.approval_detail_username_txt);
        contentTxt = (TextView) findViewById(R.id.approval_detail_content_txt);
        accessoryLayout = (LinearLayout) findViewById(R.id.approval_detail_accessory_layout);
        replyListView = (ListViewForScrollView) findViewById(R.id.approval_detail_reply_listview);
        scrollView = (NestedScrollView) findViewById(R.id.approval_detail_scrollview);

        detailLayout = (RelativeLayout) findViewById(R.id.approval_detail_layout);
        // The five generic detail slots are used as item1 from-user, item2 to-user, item3 state,
        // item4 type and item5 date.
        fromUserTxt = ViewFinder.findInView(detailLayout, R.id.base_detail_item1_value_txt);
        toUserTxt = ViewFinder.findInView(detailLayout, R.id.base_detail_item2_value_txt);
        stateTxt = ViewFinder.findInView(detailLayout, R.id.base_detail_item3_value_txt);
        dateTxt = ViewFinder.findInView(detailLayout, R.id.base_detail_item5_value_txt);
        typeTxt = ViewFinder.findInView(detailLayout, R.id.base_detail_item4_value_txt);
        fromUserLabel = ViewFinder.findInView(detailLayout, R.id.base_detail_item1_label_txt);
        toUserLabel = ViewFinder.findInView(detailLayout, R.id.base_detail_item2_label_txt);
        dateLabel = ViewFinder.findInView(detailLayout, R.id.base_detail_item5_label_txt);
        stateLabel = ViewFinder.findInView(detailLayout, R.id.base_detail_item3_label_txt);
        typeLabel = ViewFinder.findInView(detailLayout, R.id.base_detail_item4_label_txt);

        dateTxt.setVisibility(View.VISIBLE);
        dateLabel.setVisibility(View.VISIBLE);
        fromUserLabel.setText(getResources().getString(R.string.home_affair_faqi));
        toUserLabel.setText(getResources().getString(R.string.home_affair_handlerman));
        stateLabel.setText(getResources().getString(R.string.home_approval_detail_state));
        typeLabel.setText(getResources().getString(R.string.home_approval_detail_type));
        dateLabel.setText(getResources().getString(R.string.home_affair_time));

        // Looked up across the whole activity rather than inside detailLayout, so the reply label
        // is not hidden when the detail panel collapses.
        replyLabel = ViewFinder.findInActivity(this, R.id.approval_detail_reply_label_txt);
        stateNames = getResources().getStringArray(R.array.home_approval_list_state_name);
        stateValues = getResources().getStringArray(R.array.home_approval_list_state_value);
        typeNames = getResources().getStringArray(R.array.home_approval_list_type_name);
        replyListView.setAdapter(replyAdapter);
    }

    /**
     * 函数：创建附件项视图
     */
    public final View createAccessoryItem(final String fileurl, final String filename, boolean isReplyList) {
        // Inflated with no parent, so the root's layout params from the item XML are not applied
        // when it is added to a layout.
        View accessoryView = LayoutInflater.from(ApprovalDetailActivity.this).inflate(R.layout.work_affair_accessory_item, null);
        TextView accessoryTxt = (TextView) accessoryView.findViewById(R.id.accessory_tv);
        ImageView accessoryImage = (ImageView) accessoryView.findViewById(R.id.accessory_igv);
        ImageView replyAccessoryImage = (ImageView) accessoryView.findViewById(R.id.reply_list_accessory_igv);
        ImageView moreImage = (ImageView) accessoryView.findViewById(R.id.accessory_more_igv);
        // Reply attachments show only the small icon; top-level attachments show the large icon
        // plus the more arrow.
        if (isReplyList) {
            replyAccessoryImage.setVisibility(View.VISIBLE);
            accessoryImage.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
        } else {
            replyAccessoryImage.setVisibility(View.GONE);
            accessoryImage.setVisibility(View.VISIBLE);
            moreImage.setVisibility(View.VISIBLE);
        }
        // The icon is chosen from the file name alone; the same resource goes into both image
        // views, and only the visible one is seen.
        int resId = FileIconUtil.getFileIcon(null, filename);
        replyAccessoryImage.setImageResource(resId);
        accessoryImage.setImageResource(resId);

        // An empty name falls back to a fixed label, so a reply attachment passed "" still shows
        // text.
        accessoryTxt.setText(TextUtils.isEmpty(filename) ? "附件" : filename);

        // Only the text is clickable; it downloads using the url and name captured for this row.
        accessoryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docuHelper.download(fileurl, filename);
            }
        });

        return accessoryView;
    }

    /**
     * Needed before reloading because onFinish4ApprovalDetail appends attachment rows without
     * removing old ones, so a reload would otherwise duplicate them.
     */
    public final void clearAccessories() {
        accessoryLayout.removeAllViews();
    }

    public final void loadDetail() {
        presenter.request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply result triggers the refresh; cancelled or failed results leave
        // the screen unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 257) {
                clearAccessories();
                loadDetail();
                // For source type 1 the caller is told RESULT_OK so it can refresh as well; other
                // sources leave the result as it was.
                if (sourceType == 1) {
                    setResult(Activity.RESULT_OK);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.approval_detail_showtip_txt) {
            // isShown is false if the panel or any ancestor is hidden; expanding the panel hides
            // the separate user-name line, since the panel's from-user row shows the same name.
            if (detailLayout.isShown()) {
                detailLayout.setVisibility(View.GONE);
                userNameTxt.setVisibility(View.VISIBLE);
                showTipTxt.setText(getResources().getString(R.string.home_affair_show_detail));
            } else {
                detailLayout.setVisibility(View.VISIBLE);
                userNameTxt.setVisibility(View.GONE);
                showTipTxt.setText(getResources().getString(R.string.home_affair_hide_detail));
            }
        }
    }


    @Override
    public void onFinish4ApprovalDetail(ApprovalDetailBean responseBean) {
        // The loading dialog is dismissed before the null check, so a null response still clears
        // it.
        dissLoadingDialog();
        if (responseBean == null) {
            return;
        }

        detailBean = responseBean;

        titleTxt.setText(responseBean.getTitle());
        userNameTxt.setText(responseBean.getFromUserName());
        fromUserTxt.setText(responseBean.getFromUserName());
        toUserTxt.setText(responseBean.getToUserName());
        replyLabel.setVisibility(View.VISIBLE);
        // With no recipient, both the value and its label are hidden.
        if (TextUtils.isEmpty(responseBean.getToUserName())) {
            toUserTxt.setVisibility(View.GONE);
            toUserLabel.setVisibility(View.GONE);
        }
        // No break: if several values match isDone the last one wins, and with no match the state
        // text keeps its previous content. For example, isDone equal to stateValues[1] shows
        // stateNames[1].
        for (int i = 0; i < stateNames.length; i++) {
            if (stateValues[i].equals(responseBean.getIsDone())) {
                stateTxt.setText(stateNames[i]);
            }
        }
        if (!TextUtils.isEmpty(responseBean.getAuditType())) {
            // Audit type "1" shows typeNames[0]; a non-numeric value throws NumberFormatException
            // and a value outside 1..typeNames.length throws ArrayIndexOutOfBoundsException.
            int index = Integer.parseInt(responseBean.getAuditType());
            typeTxt.setText(typeNames[index - 1]);
        }
        dateTxt.setText(responseBean.getInputDate());

        contentTxt.setText(responseBean.getContent());

        // Presence is tested on the name list but the url list sets the row count, and urls
        // without a matching name get the default attachment label. For example, paths "a,b,c"
        // with names "x,y" give rows x, y and the default label.
        if (!TextUtils.isEmpty(responseBean.getDocpathname())) {
            accessoryLayout.setVisibility(View.VISIBLE);
            String[] fileUrls = responseBean.getDocpath().split(",");
            String[] fileNames = responseBean.getDocpathname().split(",");
            for (int i = 0; i < fileUrls.length; i++) {
                String fileName = getResources().getString(R.string.home_affair_detail_accessroy);
                if (i < fileNames.length) {
                    fileName = fileNames[i];
                }
                accessoryLayout.addView(createAccessoryItem(fileUrls[i], fileName, false));
            }
        }
        // The reply list is replaced, not appended, on every load.
        replyAdapter.clearData();
        replyAdapter.addData(responseBean.getAudiList());
        replyAdapter.notifyDataSetChanged();

        // Returns to the top after the content is refilled.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 函数：回复列表adapter
     */
    public class ApprovalDetailReplyAdapter extends BaseListAdapter2<ApprovalDetailReplyBean> {

        /**
         * Each row is inflated fresh with no parent; bindView then fills it.
         */
        @Override
        public View createView(LayoutInflater layoutInflater, int position, ApprovalDetailReplyBean data) {
            return layoutInflater.inflate(R.layout.work_affair_detail_reply_listview_item, null);
        }

        @Override
        public void bindView(View view, int position, ApprovalDetailReplyBean data) {
            // A null item leaves the row as it was.
            if (data == null) {
                return;
            }

            ImageView avatarImg = ViewFinder.findInView(view, R.id.reply_list_header_img);
            TextView userNameTxt = ViewFinder.findInView(view, R.id.reply_list_name_img);
            LinearLayout accessoryLayout = ViewFinder.findInView(view, R.id.reply_list_accessory_layout);

            TextView contentTxt = ViewFinder.findInView(view, R.id.reply_list_content_tv);
            TextView dateTxt = ViewFinder.findInView(view, R.id.reply_list_data_layout);
            TextView ccNameTxt = ViewFinder.findInView(view, R.id.reply_list_cc_name_tv);

            ImageCache.getInstance().loadImage(avatarImg, data.getReplyUserPhoto(), data.getReplyUserName());
            userNameTxt.setText(data.getReplyUserName());
            contentTxt.setText(data.getReplyContent());
            dateTxt.setText(data.getReplyDate());

            // The cc line shows the receiveUserid value itself and is hidden when it is empty.
            if (TextUtils.isEmpty(data.getReceiveUserid())) {
                ccNameTxt.setVisibility(View.GONE);
            } else {
                ccNameTxt.setVisibility(View.VISIBLE);
                ccNameTxt.setText(data.getReceiveUserid());
            }

            String docAuditFile = data.getDocAuditFile();
            // Cleared first so rows added by an earlier bind of this view don't pile up.
            accessoryLayout.removeAllViews();
            // The literal string "null" is treated the same as no attachments.
            if (TextUtils.isEmpty(docAuditFile) || "null".equals(docAuditFile)) {
                accessoryLayout.setVisibility(View.GONE);
            } else {
                accessoryLayout.setVisibility(View.VISIBLE);
                String[] filePaths = docAuditFile.split(",");
                // Missing names become "", which createAccessoryItem shows as its default label.
                String[] fileNames = TextUtils.isEmpty(data.getFilenames()) ? new String[0] : data.getFilenames().split(",");
                for (int i = 0; i < filePaths.length; i++) {
                    accessoryLayout.addView(createAccessoryItem(filePaths[i], i < fileNames.length ? fileNames[i] : "", true));
                }
            }
        }
    }

}
