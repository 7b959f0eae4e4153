package com.dorlevik.mobilefieldwork.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.module.im.ui.ChatGroupTypeListActivity;
import com.dorlevik.mobilefieldwork.module.im.utils.IMHelper;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgNumMsgBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.msg.MsgNumLoader;
import app.msg2.MsgNumCallback;
import app.msg3.MsgConversationFactory;
import log.AppLogger;
import app.util2.ViewFinder;

/**
 * 消息--系统信息提醒页面
 */
public class MsgSystemRemindActivityMsg extends BaseListActivity<MsgConversationBean> implements MsgNumCallback {
    /**
     * 业务处理P
     */
    private MsgNumLoader presenter = null;

    /**
     * 当前选择的数据位置
     */
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.base_pull2refresh_listview;
    }

    @Override
    protected PullToRefreshListView getListView() {
        return ViewFinder.findInActivity(this, R.id.base_list_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before the first request; onRefreshData reuses it on every
        // pull-to-refresh.
        presenter = new MsgNumLoader(this, this);

        // The first load. The list is filled only when onMsgNumResult arrives.
        presenter.loadMsgNum();
    }

    @Override
    protected void onRefreshData() {
        // A refresh sends the same count request again, and the whole list is rebuilt from the new
        // counts.
        presenter.loadMsgNum();
    }

    private MsgNumMsgBean msgNumBean = null;

    @Override
    public void onMsgNumResult(MsgNumMsgBean msgNumBean) {
        // Keeps the latest counts so refreshItemCount can subtract handled items from them. A null
        // result is replaced by a fresh bean, so later reads have an object to work on.
        if (null != msgNumBean) {
            this.msgNumBean = msgNumBean;
        } else {
            this.msgNumBean = new MsgNumMsgBean();
        }

        setListData(MsgConversationFactory.buildConversations(msgNumBean));
        // Tells the base list that loading is done, whether the counts came back or not.
        onRefreshComplete();
    }

    /**
     * 刷新指定item的未读消息数
     *
     * @param result 已处理的消息数
     */
    private void refreshItemCount(int result) {
        // 当前选中的数据bean
        MsgConversationBean convertBean = dataAdapter.getItem(selectedPosition);
        // Takes the stored count for the selected item's type and subtracts the number just
        // handled. For example, 5 pending with 2 handled gives 3 and the "pending 3" text, while 5
        // handled gives 0 and the "none" text.
        int unReadNum = 0;
        String txt = "";

        if (convertBean.getMsgType() == MsgConversationBean.MsgType.AFFAIR) { // 待办事项
            unReadNum = msgNumBean.getAffairNum() - result;
            // Results of zero or below are clamped to 0, so the badge never shows a negative
            // number.
            if (unReadNum <= 0) {
                txt = getString(R.string.home_msg_item_affair_null);

                unReadNum = 0;
            } else {
                txt = getString(R.string.home_msg_item_affair_pending_num, "" + unReadNum);
            }
        } else if (convertBean.getMsgType() == MsgConversationBean.MsgType.APPROVE) { // 审批
            unReadNum = msgNumBean.getApproveNum() - result;

            if (unReadNum <= 0) {
                txt = getString(R.string.home_msg_item_approve_null);

                unReadNum = 0;
            } else {
                txt = getString(R.string.home_msg_item_approve_pending_num, "" + unReadNum);
            }
        } else if (convertBean.getMsgType() == MsgConversationBean.MsgType.APPROVE) { // 日志
            unReadNum = msgNumBean.getDailyNum() - result;

            if (unReadNum <= 0) {
                txt = getString(R.string.home_msg_item_daily_null);

                unReadNum = 0;
            } else {
                txt = getString(R.string.home_msg_item_daily_pending_num, "" + unReadNum);
            }
        } else if (convertBean.getMsgType() == MsgConversationBean.MsgType.WORKFLOW) { // 工作流
            unReadNum = msgNumBean.getWorkFlowNum() - result;

            if (unReadNum <= 0) {
                txt = getString(R.string.home_msg_item_workflow_null);

                unReadNum = 0;
            } else {
                txt = getString(R.string.home_msg_item_workflow_pending_num, "" + unReadNum);
            }
        } else if (convertBean.getMsgType() == MsgConversationBean.MsgType.NOTICE) { // 公告
            unReadNum = msgNumBean.getUnreadNoticeNum() - result;

            if (unReadNum <= 0) {
                txt = getString(R.string.home_msg_item_notice_null);

                unReadNum = 0;
            } else {
                txt = getString(R.string.home_msg_item_notice_pending_num, "" + unReadNum);
            }
        }

        if (unReadNum <= 0) { // 全部已处理完了
            convertBean.setContent(txt);
            unReadNum = 0;
        } else {
            convertBean.setContent(txt);
        }
        // Only the bean is changed; notifyDataSetChanged redraws the row from it.
        convertBean.setUnReadMsgCount(unReadNum);

        dataAdapter.notifyDataSetChanged();

    }

    @Override
    protected View createItemView(LayoutInflater inflate, int position, MsgConversationBean msgBean) {
        // Inflated with no parent; the list attaches the row itself.
        View contentView = inflate.inflate(R.layout.home_tab_fragment_msg_item_layout, null);

        return contentView;
    }

    @Override
    protected void bindItemView(View contentView, int position, MsgConversationBean msgBean) {
        ImageView imgTypeIv = ViewFinder.find(contentView, R.id.home_msg_item_img);
        TextView nameTv = ViewFinder.find(contentView, R.id.home_msg_item_name_tv);
        TextView timeTv = ViewFinder.find(contentView, R.id.home_msg_item_time_tv);
        TextView contentTv = ViewFinder.find(contentView, R.id.home_msg_item_content_tv);
        TextView msgNumTv = ViewFinder.find(contentView, R.id.home_msg_item_msg_count_tv);

        nameTv.setText(msgBean.getTitle());
        contentTv.setText(msgBean.getContent());
        timeTv.setText(msgBean.getTime());
        // The time view is hidden when there is no time, so empty rows leave no gap.
        timeTv.setVisibility(TextUtils.isEmpty(msgBean.getTime()) ? View.GONE : View.VISIBLE);

        // A count of 0 hides the badge entirely.
        if (msgBean.getUnReadMsgCount() == 0) {
            msgNumTv.setVisibility(View.GONE);
        } else {
            msgNumTv.setVisibility(View.VISIBLE);
            // 如果是99就直接显示99，如果大于99就显示...
            msgNumTv.setText(msgBean.getUnReadMsgCount() > 99 ? "..." : String.valueOf(msgBean.getUnReadMsgCount()));
        }
        // 0 means no image resource, and in that case the view keeps whatever image it already
        // had.
        if (msgBean.getImgFilePath() != 0) {
            imgTypeIv.setImageResource(msgBean.getImgFilePath());
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the screen. The caller gets RESULT_OK only if onActivityResult set it
        // earlier.
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    public String getStaffUserId() {
        return AppConfigClient.getInstanceLazy().getUser().getUserId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has one header row, so list position 1 is adapter item 0.
        MsgConversationBean bean = dataAdapter.getItem(position - 1); // 去头部
        AppLogger.log("onItemClick = " + bean.toString());

        MsgConversationBean.MsgType msgType = bean.getMsgType();

        Intent intent = new Intent(getApplicationContext(), MsgSystemListActivity.class);
        // The group list opens chat group types and waits for no result, so selectedPosition is
        // left unchanged.
        if (msgType == MsgConversationBean.MsgType.GROUP_LIST) { // 跳转到群组类型列表
            intent.setClass(getApplicationContext(), ChatGroupTypeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("chatType", IMHelper.ChatType.Chat);
            intent.putExtra(EXTRA.DATA, bundle);
            startActivity(intent);
        } else {
            intent.putExtra(EXTRA.DATA, msgType);
            // 258 must match the request code checked in onActivityResult.
            startActivityForResult(intent, 258);

            // 保存当前位置
            selectedPosition = position - 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return with data from request 258 changes counts. A cancelled return
        // leaves the row as it was.
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == 258) { // 流程、事务处理后
            // A missing extra counts as 0 handled: the count stays the same but the row text is
            // rebuilt.
            refreshItemCount(data.getIntExtra(EXTRA.DATA, 0));
            // When this screen closes, its caller receives RESULT_OK.
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The screen is finished, but the item is still passed on to super, and super's return
            // value is used.
            closeActivity();

        }
        return super.onOptionsItemSelected(item);
    }
}
