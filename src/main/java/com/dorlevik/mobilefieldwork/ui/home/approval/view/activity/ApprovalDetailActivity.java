/*
 * Shows one approval record that a presenter fetches, and lets the user reply to it. onCreate
 * reads the approval id and document type from the launching intent, sets up the views in
 * initViews, then asks the presenter to load. The presenter reads the id back through getDocId and
 * hands the record to showDetail. showDetail fills the summary fields, adds one attachment row per
 * comma-separated path and refills the reply list. The reply menu item opens ApprovalActivity with
 * the loaded record under request 0x101; a successful result clears the attachment rows and
 * reloads. Attachment rows in the body and in replies are both built by createAccessoryView.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.home.approval.beans.ApprovalDetailBean;
import com.dorlevik.mobilefieldwork.ui.home.approval.beans.ApprovalDetailReplyBean;
import com.dorlevik.mobilefieldwork.utils.AppConstants;
import app.util2.ImageLoader;
import app.util.FileIconUtil;
import com.dorlevik.mobilefieldwork.ui.view.ListViewForScrollView;
import com.dorlevik.rssdk.app.adapter.BaseListAdapter;
import com.dorlevik.rssdk.app.adapter.ItemViewBinder;
import com.dorlevik.speconsultation.R;

import java.io.File;

import unnamed.ApprovalDetailPresenter;
import unnamed.ApprovalDetailView;
import unnamed.FileDownloadCallback;
import unnamed.FileDownloader;
import unnamed.IntentKeys;
import log.AppLogger;
import app.util2.ViewFinder;

/**
 * 审批详情界面
 */
public class ApprovalDetailActivity extends BaseActivity implements View.OnClickListener, ApprovalDetailView {
    /**
     * 主布局ScrollView
     */
    private ScrollView scrollView;
    /**
     * 标题
     */
    private TextView titleTxt;
    /**
     * 显示详情状态文本
     */
    private TextView showTipTxt;
    /**
     * 人名
     */
    private TextView userNameTxt;
    /**
     * 信息布局
     */
    private RelativeLayout detailLayout;
    /**
     * 发起人值
     */
    private TextView fromUserValueTxt;
    /**
     * 审批人值
     */
    private TextView toUserValueTxt;
    /**
     * 审批状态值
     */
    private TextView stateValueTxt;
    /**
     * 审批类型值
     */
    private TextView typeValueTxt;
    /**
     * 时间值
     */
    private TextView dateValueTxt;
    /**
     * 审批内容
     */
    private TextView contentTxt;
    /**
     * 附件布局
     */
    private LinearLayout accessoryLayout;
    /**
     * 回复列表
     */
    private ListViewForScrollView replyListView;
    /**
     * 回复Title
     */
    private TextView replyLabelTxt;
    /**
     * 审批Id
     */
    private String approvalId;
    /**
     * 审批类型
     */
    private int docType;

    // 标签
    private TextView handlerLabelTxt;
    /**
     * These labels and handlerLabelTxt are found under detailLayout in initViews, which also sets
     * their texts; showDetail hides handlerLabelTxt when the record has no handler name.
     */
    private TextView faqiLabelTxt;
    private TextView timeLabelTxt;
    private TextView stateLabelTxt;
    private TextView typeLabelTxt;

    /**
     * Adapter for the reply list; the inner ReplyAdapter binder builds and fills its rows.
     */
    private BaseListAdapter<ApprovalDetailReplyBean> replyAdapter;

    // 业务层
    private BasePresenter presenter = null;
    /**
     * stateNames and stateValues are parallel arrays. showDetail finds the index whose value
     * equals the record's isDone string and shows the name at that index, so both resources must
     * list states in the same order.
     */
    private String[] stateNames;
    private String[] stateValues;

    /**
     * Display names for audit types, indexed from zero while the record's audit type counts from
     * one.
     */
    private String[] typeNames;
    /**
     * Last record passed to showDetail; it stays null until the first load, and while it is null
     * the reply menu item does nothing.
     */
    private ApprovalDetailBean detailBean = null;

    /**
     * 创建附件条目
     *
     * @param hrefUrl        附件地址
     * @param accessoryName  附件名
     * @param isReplyLayout  是否为回复列表中的附件
     *
     * @return 附件布局
     */
    private View createAccessoryView(final String hrefUrl, String accessoryName, boolean isReplyLayout) {
        // Inflated without a parent, so the caller's addView supplies the layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_affair_accessory_item, null);
        TextView accessoryTxt = (TextView) itemView.findViewById(R.id.accessory_tv);
        ImageView accessoryIgv = (ImageView) itemView.findViewById(R.id.accessory_igv);
        ImageView replayAccessoryIgv = (ImageView) itemView.findViewById(R.id.reply_list_accessory_igv);
        ImageView accessoryIgm = (ImageView) itemView.findViewById(R.id.accessory_more_igv);

        // Reply rows show only the small icon, while rows in the main body show the larger icon
        // and the more arrow.
        if (isReplyLayout) {
            replayAccessoryIgv.setVisibility(View.VISIBLE);
            accessoryIgv.setVisibility(View.GONE);
            accessoryIgm.setVisibility(View.GONE);
        } else {
            replayAccessoryIgv.setVisibility(View.GONE);
            accessoryIgv.setVisibility(View.VISIBLE);
            accessoryIgm.setVisibility(View.VISIBLE);
        }

        // Both icons get the same resource, chosen from the file name alone because no local file
        // is passed.
        replayAccessoryIgv.setImageResource(FileIconUtil.getFileIcon((File) null, accessoryName));
        accessoryIgv.setImageResource(FileIconUtil.getFileIcon((File) null, accessoryName));

        accessoryTxt.setText(TextUtils.isEmpty(accessoryName) ? "附件" : accessoryName);
        accessoryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clicks on rows with an empty address are ignored. Otherwise the download is
                // started and a view intent for the address is also launched. If that throws, for
                // example because no activity handles the intent, the exception is caught and a
                // toast is shown.
                if (!TextUtils.isEmpty(hrefUrl)) {
                    try {
                        openAccessory(hrefUrl);
                        Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse(hrefUrl));
                        startActivity(data);
                    } catch (Exception e) {
                        showToast(R.string.no_program_open);
                    }
                }
            }
        });
        return itemView;
    }

    /**
     * 下载附件并打开
     *
     * @param hrefUrl 附件地址
     */
    private void openAccessory(final String hrefUrl) {
        AppLogger.debug("hrefUrl = " + hrefUrl);
        // The callback names the module "approval" and supplies the server-side path. When the
        // download ends, whether or not it succeeded, it dismisses the loading dialog.
        FileDownloader downloader = new FileDownloader(this, new FileDownloadCallback() {
            @Override
            public String getModuleName() {
                return "approval";
            }

            @Override
            public String getFilePath() {
                String newHref = hrefUrl;
                if (!TextUtils.isEmpty(newHref)) {
                    // Keeps only what follows the last "/uploadfile" marker. For
                    // "files/uploadfile/2a/b.doc" the marker starts at index 5 and the offset is
                    // 11, so the result is "/2a/b.doc". If the marker is missing or ends the
                    // string, the address is returned unchanged.
                    int offset = "/uploadfile".length();
                    int startIndex = newHref.lastIndexOf("/uploadfile");
                    if (-1 != startIndex && (startIndex + offset < newHref.length())) {
                        newHref = newHref.substring(startIndex + offset, newHref.length());
                    }
                }
                return newHref;
            }

            @Override
            public void onDownloadFinished(boolean isSuccess) {
                dismissLoadingDialog();
            }
        });
        downloader.start();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The presenter must exist before onCreate calls loadData right after initViews.
        presenter = new ApprovalDetailPresenter(this, this);
        replyAdapter = new BaseListAdapter<ApprovalDetailReplyBean>(getLayoutInflater(), new ReplyAdapter());

        titleTxt = (TextView) findViewById(R.id.approval_detail_title_txt);
        showTipTxt = (TextView) findViewById(R.id.approval_detail_showtip_txt);
        userNameTxt = (TextView) findViewById(R.id.approval_detail_username_txt);
        contentTxt = (TextView) findViewById(R.id.approval_detail_content_txt);
        accessoryLayout = (LinearLayout) findViewById(R.id.approval_detail_accessory_layout);
        replyListView = (ListViewForScrollView) findViewById(R.id.approval_detail_reply_listview);
        scrollView = (ScrollView) findViewById(R.id.approval_detail_scrollview);
        detailLayout = (RelativeLayout) findViewById(R.id.approval_detail_layout);
        // Summary values and labels are looked up inside detailLayout: item1 is the sender, item2
        // the handler, item3 the state, item4 the type and item5 the date.
        fromUserValueTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item1_value_txt);
        toUserValueTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item2_value_txt);
        stateValueTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item3_value_txt);
        dateValueTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item5_value_txt);
        typeValueTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item4_value_txt);

        faqiLabelTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item1_label_txt);
        handlerLabelTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item2_label_txt);
        timeLabelTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item5_label_txt);
        stateLabelTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item3_label_txt);
        typeLabelTxt = ViewFinder.findView(detailLayout, R.id.base_detail_item4_label_txt);

        dateValueTxt.setVisibility(View.VISIBLE);
        timeLabelTxt.setVisibility(View.VISIBLE);

        faqiLabelTxt.setText(getResources().getString(R.string.home_affair_faqi));
        handlerLabelTxt.setText(getResources().getString(R.string.home_affair_handlerman));
        stateLabelTxt.setText(getResources().getString(R.string.home_approval_detail_state));
        typeLabelTxt.setText(getResources().getString(R.string.home_approval_detail_type));
        timeLabelTxt.setText(getResources().getString(R.string.home_affair_time));

        // The reply header keeps its layout visibility until showDetail makes it visible.
        replyLabelTxt = ViewFinder.findView(this, R.id.approval_detail_reply_label_txt);
        stateNames = getResources().getStringArray(R.array.home_approval_list_state_name);
        stateValues = getResources().getStringArray(R.array.home_approval_list_state_value);
        typeNames = getResources().getStringArray(R.array.home_approval_list_type_name);

        replyListView.setAdapter(replyAdapter);
    }

    /**
     * 绑定控件点监听事件
     */
    private void bindListeners() {
        showTipTxt.setOnClickListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The presenter gets the record id from getDocId and delivers its result to showDetail.
        presenter.request();
    }

    /**
     * 清空附件
     */
    private void clearAccessories() {
        // Needed before a reload, because showDetail adds attachment rows without removing the
        // existing ones.
        accessoryLayout.removeAllViews();
    }

    @Override
    public String getDocId() {
        // Returns the id read from the launching intent in onCreate, or null if the intent carried
        // no such extra.
        return approvalId;
    }

    @Override
    public void showDetail(ApprovalDetailBean bean) {
        // A null bean is ignored and the screen stays as it was.
        if (bean != null) {
            detailBean = bean;

            titleTxt.setText(bean.getTitle());
            userNameTxt.setText(bean.getFromUserName());
            fromUserValueTxt.setText(bean.getFromUserName());
            toUserValueTxt.setText(bean.getToUserName());

            replyLabelTxt.setVisibility(View.VISIBLE);
            // Nothing in this method shows these views again, so once hidden they stay hidden
            // across reloads.
            if (TextUtils.isEmpty(bean.getToUserName())) {
                toUserValueTxt.setVisibility(View.GONE);
                handlerLabelTxt.setVisibility(View.GONE);
            }
            // Example: if stateValues[1] equals isDone, stateNames[1] is shown. If nothing
            // matches, the previous text stays; if several match, the last one wins.
            for (int i = 0; i < stateNames.length; i++) {
                if (stateValues[i].equals(bean.getIsDone())) {
                    stateValueTxt.setText(stateNames[i]);
                }
            }
            // An audit type of "2" is parsed to 2 and selects typeNames[1].
            if (!TextUtils.isEmpty(bean.getAuditType())) {
                int typeIndex = Integer.parseInt(bean.getAuditType());
                typeValueTxt.setText(typeNames[typeIndex - 1]);
            }

            dateValueTxt.setText(bean.getInputDate());
            contentTxt.setText(bean.getContent());

            // Attachments appear only when the name list is non-empty. Addresses and names are
            // split on commas and paired by position, and any address beyond the last name gets
            // the default label.
            if (!TextUtils.isEmpty(bean.getDocpathname())) {
                accessoryLayout.setVisibility(View.VISIBLE);
                String[] hrefs = bean.getDocpath().split(",");
                String[] accessoryFileNames = bean.getDocpathname().split(",");

                for (int i = 0; i < hrefs.length; i++) {
                    String fileName = getResources().getString(R.string.home_affair_detail_accessroy);
                    if (i < accessoryFileNames.length) {
                        fileName = accessoryFileNames[i];
                    }
                    accessoryLayout.addView(createAccessoryView(hrefs[i], fileName, false));
                }
            }

            // The reply list is replaced rather than appended to. Then the scroll view returns to
            // the top, since the reply list sits inside it.
            replyAdapter.clear();
            replyAdapter.addAll(bean.getAudiList());
            replyAdapter.notifyDataSetChanged();
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0x101 with RESULT_OK triggers a reload, and the change broadcast is sent
        // only for document type 1.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 0x101) {
                clearAccessories();
                loadData();
                if (docType == 1) {
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.ACTION_APPROVAL_CHANGED);
                    sendBroadcast(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.approval_detail_showtip_txt: {
                // isShown is true only when the layout and all its ancestors are visible. The
                // toggle swaps the full summary for the single user-name line and updates the tip
                // text.
                if (detailLayout.isShown()) {
                    detailLayout.setVisibility(View.GONE);
                    userNameTxt.setVisibility(View.VISIBLE);
                    showTipTxt.setText(getResources().getString(R.string.home_affair_show_detail));
                } else {
                    detailLayout.setVisibility(View.VISIBLE);
                    userNameTxt.setVisibility(View.GONE);
                    showTipTxt.setText(getResources().getString(R.string.home_affair_hide_detail));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_approval_detail_activity);

        approvalId = getIntent().getStringExtra(IntentKeys.EXTRA_DATA);
        // The document type defaults to 0 when the extra is absent.
        docType = getIntent().getIntExtra("extra_data1", 0);

        // Order matters: views and the presenter must exist before listeners are bound and the
        // first load is requested.
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        F_().inflate(R.menu.actionbar_reply, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_id_reply:
                // The document type is copied into the record so the reply screen receives both
                // together.
                if (detailBean != null) {
                    Intent intent = new Intent(this, ApprovalActivity.class);
                    detailBean.setDocuType(docType);
                    intent.putExtra(IntentKeys.EXTRA_DATA, detailBean);
                    startActivityForResult(intent, 0x101);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ReplyAdapter extends ItemViewBinder<ApprovalDetailReplyBean> {

        @Override
        public View createView(LayoutInflater inflater, int pos, ApprovalDetailReplyBean listItem) {
            return inflater.inflate(R.layout.home_affair_detail_reply_listview_item, null);
        }

        @Override
        public void bindView(View itemView, int pos, ApprovalDetailReplyBean bean) {
            // A null item leaves the row exactly as it was inflated.
            if (bean == null) {
                return;
            }

            ImageView image = ViewFinder.findView(itemView, R.id.reply_list_header_img);
            TextView nameTxt = ViewFinder.findView(itemView, R.id.reply_list_name_img);
            LinearLayout accessoryLayout = ViewFinder.findView(itemView, R.id.reply_list_accessory_layout);
            TextView contentTxt = ViewFinder.findView(itemView, R.id.reply_list_content_tv);
            TextView sendDateTxt = ViewFinder.findView(itemView, R.id.reply_list_data_layout);
            TextView ccNameTxt = ViewFinder.findView(itemView, R.id.reply_list_cc_name_tv);

            // The avatar loader is given both the photo and the user name.
            ImageLoader.getInstance(ApprovalDetailActivity.this.context).loadAvatar(image, bean.getReplyUserPhoto(), bean.getReplyUserName());
            nameTxt.setText(bean.getReplyUserName());
            contentTxt.setText(bean.getReplyContent());
            sendDateTxt.setText(bean.getReplyDate());

            // The cc line shows the receiver id as it is, and is hidden when that id is empty.
            if (TextUtils.isEmpty(bean.getReceiveUserid())) {
                ccNameTxt.setVisibility(View.GONE);
            } else {
                ccNameTxt.setVisibility(View.VISIBLE);
                ccNameTxt.setText(bean.getReceiveUserid());
            }

            String accessoryHrefs = bean.getDocAuditFile();
            // Clearing first stops a row that is bound again from piling up attachment rows.
            accessoryLayout.removeAllViews();

            // The literal string "null" is treated the same as an empty value.
            if (TextUtils.isEmpty(accessoryHrefs) || "null".equals(accessoryHrefs)) {
                accessoryLayout.setVisibility(View.GONE);
            } else {
                accessoryLayout.setVisibility(View.VISIBLE);
                String[] hrefs = accessoryHrefs.split(",");
                String accessoryName = bean.getFilenames();
                // Names are paired with hrefs by position, and missing names get the default label.
                String[] accessoryNames = accessoryName == null ? new String[0] : accessoryName.split(",");

                for (int i = 0; i < hrefs.length; i++) {
                    String fileName = ApprovalDetailActivity.this.getResources().getString(R.string.home_affair_detail_accessroy);
                    if (i < accessoryNames.length) {
                        fileName = accessoryNames[i];
                    }
                    // Passing true selects the compact reply style for each attachment row.
                    accessoryLayout.addView(createAccessoryView(hrefs[i], fileName, true));
                }
            }
        }
    }
}
