package com.dorlevik.mobilefieldwork.ui.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.web.H5WebViewActivity;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean.MsgType;
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeHtmlActivity;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import app.util2.DateUtils;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.LeaveTypeResolver;
import unnamed.MsgRemindListPresenter;
import unnamed.MsgRemindListView;
import unnamed.MsgRemindReadPresenter;
import unnamed.MsgRemindReadView;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 功能：消息界面列表，事务、审批、日报、流程、公告、巡查、巡查结果、会议、调班消息
 */
public class MsgSystemListActivity extends BaseListActivity<SysMsgRemindListBean> implements MsgRemindListView, MsgRemindReadView, View.OnClickListener {
	/**
	 * Null when the intent carries none. Then no title is set and both type codes and module code
	 * are empty.
	 */
	private MsgType		msgType		= null;

	// 全部——1、未读——0
	private final String	allMsgFlag	= "1";
	private final String	unreadMsgFlag	= "0";

	private BasePresenter	msgPresenter;
	private int				listPosition	= 0;
	/**
	 * True when the read marker in a row was tapped. onMarkReadResult then only updates the list.
	 * After a row tap it is false, and the detail opens once marking succeeds.
	 */
	private boolean			isMarkingRead	= false;		// 仅标记已读时不进入详情
	private MsgRemindReadPresenter	markReadPresenter;

	// 返回后更新，空不更新
	private int			readCount			= 0;
	private TextView	filterToggleText;						// 顶部开关文本框
	/**
	 * "" means unread only, which is the default, and allMsgFlag means all. onClick switches
	 * between the two.
	 */
	private String		readFilter			= "";					// 全部未读标志位
	/**
	 * The presenters read this through getCurrentFkId, so it must be set before
	 * markReadPresenter.request().
	 */
	private String		currentFkId			= null;			// 当前操作对象ID

	private LeaveTypeResolver	toolbarHelper	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			msgType = (MsgType) getIntent().getSerializableExtra(EXTRA.DATA);
		}
		msgPresenter = new MsgRemindListPresenter(this, this);
		markReadPresenter = new MsgRemindReadPresenter(this, this);

		initViews();
		reload();
	}

	private void reload() {
		showLoadingDialog();
		msgPresenter.request();
	}

	private void initViews() {
		toolbarHelper = LeaveTypeResolver.getInstance(this);

		// 标题
		if (msgType == MsgType.AFFAIR) {
			setActionBarTitle(R.string.home_msg_item_affair);
		} else if (msgType == MsgType.APPROVE) {
			setActionBarTitle(R.string.home_msg_item_approve);
		} else if (msgType == MsgType.DAILY) {
			setActionBarTitle(R.string.home_msg_item_daily);
		} else if (msgType == MsgType.WORKFLOW) {
			setActionBarTitle(R.string.home_msg_item_workflow);
		} else if (msgType == MsgType.NOTICE) {
			setActionBarTitle(R.string.home_msg_item_notice);
		} else if (msgType == MsgType.INSPECT) {
			setActionBarTitle(R.string.home_msg_item_inspect_num);
		} else if (msgType == MsgType.INSPECTRESULT) {
			setActionBarTitle(R.string.home_msg_item_inspect_result_num);
		} else if (msgType == MsgType.MEETING) {
			setActionBarTitle(R.string.home_msg_item_meeting_num);
		} else if (msgType == MsgType.CHANGESHIFTS) {
			setActionBarTitle(R.string.home_msg_item_change_shifts_num);
		}

		// 右方标题开关
		filterToggleText = ViewFinder.findWithClick(this, R.id.msg_remind_list_top_right_txt, this);

		// 设置padding
		int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.large);
		listView.setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding);
		((ListView) listView.getRefreshableView()).setDivider(null);
	}

	@Override
	protected View createItemView(LayoutInflater inflater, int position, SysMsgRemindListBean bean) {
		return inflater.inflate(R.layout.msg_remind_list_item, null);
	}

	@Override
	protected void bindItemView(View convertView, final int position, final SysMsgRemindListBean bean) {
		TextView timeText = ViewFinder.find(convertView, R.id.msg_item_time_txt);
		TextView titleText = ViewFinder.find(convertView, R.id.msg_item_title_txt);
		TextView dateText = ViewFinder.find(convertView, R.id.msg_item_date_txt);
		TextView senderText = ViewFinder.find(convertView, R.id.msg_item_senduser_txt);
		TextView contentText = ViewFinder.find(convertView, R.id.msg_item_content_txt);
		TextView alreadyText = ViewFinder.find(convertView, R.id.msg_item_alredy_read_txt);
		ImageView arrowIgv = ViewFinder.find(convertView, R.id.msg_item_arrow_right_igv);
		ImageView circleIgv = ViewFinder.find(convertView, R.id.msg_item_red_circle_igv);
		RelativeLayout bottomLay = ViewFinder.find(convertView, R.id.msg_item_buttom_layout);

		// State must not be null here, since equals is called on it.
		if (bean.getState().equals("1")) {
			// 未读为1，已读为0
			alreadyText.setVisibility(View.VISIBLE);
			arrowIgv.setVisibility(View.GONE);
			circleIgv.setVisibility(View.VISIBLE);
			titleText.setTextColor(getResources().getColor(R.color.default_gray_dark));
			senderText.setTextColor(getResources().getColor(R.color.default_gray_dark));
		} else {
			alreadyText.setVisibility(View.GONE);
			arrowIgv.setVisibility(View.VISIBLE);
			titleText.setTextColor(getResources().getColor(R.color.default_gray));
			senderText.setTextColor(getResources().getColor(R.color.default_gray));
			circleIgv.setVisibility(View.GONE);
		}

		timeText.setText(bean.getCreateTime());
		titleText.setText(bean.getChar1());
		dateText.setText(DateUtils.formatMsgDate(bean.getCreateTime()));
		senderText.setText(bean.getSenderUserName());
		contentText.setText(bean.getContents());

		// The bottom area is hidden for the same types whose row taps onItemClick ignores.
		if (msgType == MsgType.INSPECT || msgType == MsgType.INSPECTRESULT || msgType == MsgType.MEETING || msgType == MsgType.CHANGESHIFTS) {
			bottomLay.setVisibility(View.GONE);
		} else {
			bottomLay.setVisibility(View.VISIBLE);
		}

		alreadyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isMarkingRead = true;
				listPosition = position;
				currentFkId = bean.getFkId();
				if (TextUtils.isEmpty(currentFkId)) {
					return;
				}

				markReadPresenter.request();
			}
		});
	}

	@Override
	public void onDataLoaded(List<SysMsgRemindListBean> data) {
		dismissLoadingDialog();
		setListData(data);
	}

	@Override
	protected void onRefreshData() {
		reload();
	}

	@Override
	protected void onLoadMoreData() {
		reload();
	}

	@Override
	public void onMarkReadResult(boolean success) {
		if (!success) {
			isMarkingRead = false;
			return;
		}

		if (TextUtils.isEmpty(currentFkId)) {
			isMarkingRead = false;
			return;
		}

		// counter累加
		List<SysMsgRemindListBean> datas = dataAdapter.getDataList();
		// Every row sharing this fkId is marked read, and each one adds to readCount.
		for (SysMsgRemindListBean data : datas) {
			if (data.getFkId().equals(currentFkId)) {
				data.setState("0");
				readCount += 1;
			}
		}

		dataAdapter.notifyDataSetChanged();
		// Reached only from a row tap, so marking an unread row read leads straight into its
		// detail.
		if (!isMarkingRead) {
			openMessageDetail();
		}
		isMarkingRead = false;
	}

	private void openMessageDetail() {
		// 跳转至详情页面
		Intent intent = null;

		// listPosition is already an adapter index, with the list header offset removed.
		SysMsgRemindListBean unreadBean = dataAdapter.getItem(listPosition);
		if (msgType == MsgType.AFFAIR) {
			ActivityUtils.startAffairDetail(this, unreadBean.getFkId());
			return;
		} else if (msgType == MsgType.APPROVE) {
			ActivityUtils.startApproveDetail(this, unreadBean.getFkId(), 1);
			return;
		} else if (msgType == MsgType.DAILY) {
			intent = new Intent(this, WorkDailyListActivity.class);
			intent.putExtra(EXTRA.DATA, unreadBean);
		} else if (msgType == MsgType.WORKFLOW) {
			intent = new Intent(this, H5WebViewActivity.class);
			String params = "?userId=" + AppConfigClient.getInstanceLazy().getUser().getUserId() + "&msgType=" + unreadBean.getSubType() + "&fkId=" + unreadBean.getFkId();
			String url = "/AcmeServer/jsp/workFlow/app/index.jsp" + params;
			intent.putExtra(com.priletec.rsbaselib.utils.EXTRA.Web.URL, url);
		} else if (msgType == MsgType.NOTICE) {
			intent = new Intent();
			// Subtype "5_2" shows the message URL as an HTML page. Other notices open the detail
			// screen by fkId.
			if (!"5_2".equals(unreadBean.getSubType())) {
				intent.setClass(this, NoticeDetailActivity.class);
				intent.putExtra(IntentExtras.EXTRA_DATA, unreadBean.getFkId());
				intent.putExtra("extra_data1", 1);
			} else {
				intent.setClass(this, NoticeHtmlActivity.class);
				intent.putExtra(EXTRA.URL, unreadBean.getUrl());
			}
		} else {
			// Remaining types can only open a URL, so a message without one opens nothing.
			if (TextUtils.isEmpty(unreadBean.getUrl())) {
				return;
			}

			intent = new Intent(this, H5WebViewActivity.class);
			intent.putExtra(com.priletec.rsbaselib.utils.EXTRA.Web.URL, unreadBean.getUrl());
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.msg_remind_list_top_right_txt) {
			// Resetting the page makes the new filter load from the start.
			resetPage();
			// 默认为未读消息

			if (TextUtils.isEmpty(readFilter)) {
				// 未读切全部
				filterToggleText.setText(getResources().getString(R.string.msg_all_msg_list));
				readFilter = allMsgFlag;
			} else if (readFilter.equals(allMsgFlag)) {
				// readFilter only ever holds "" or allMsgFlag, so each tap flips between them.
				filterToggleText.setText(getResources().getString(R.string.msg_not_read_list));
				// 从全部到未读时
				readFilter = "";
			}

			reload();
		}
	}

	private void exitWithResult() {
		if (readCount > 0) {
			Intent data = new Intent();
			data.putExtra(EXTRA.DATA, readCount);

			setResult(RESULT_OK, data);
		}

		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);

		// These types have no detail screen reachable from this list.
		if (msgType == MsgType.INSPECT || msgType == MsgType.INSPECTRESULT || msgType == MsgType.MEETING) {
			return;
		} else if (msgType == MsgType.CHANGESHIFTS) {
			return;
		}

		// listView的position从1开始
		listPosition = position - 1;
		currentFkId = dataAdapter.getItem(listPosition).getFkId();
		if (TextUtils.isEmpty(currentFkId)) {
			return;
		}

		// Unread rows are marked first, and the detail opens from onMarkReadResult. Already read
		// rows open directly.
		if (dataAdapter.getItem(listPosition).getState().equals("1")) {
			markReadPresenter.request();
		} else {
			openMessageDetail();
		}
	}

	@Override
	public String getMsgTypeCodes() {
		String msgCodes = "";
		if (msgType == MsgType.AFFAIR) {
			// Comma-separated subtype codes sent to the presenter. They must cover the subtypes
			// openMessageDetail routes on, such as "5_2" for NOTICE.
			msgCodes = "6_1,6_2,6_11,6_21,9_1,9_2";
		} else if (msgType == MsgType.APPROVE) {
			msgCodes = "10,10_1,10_2";
		} else if (msgType == MsgType.DAILY) {
			// 11:日报读取
			msgCodes = "11";
		} else if (msgType == MsgType.WORKFLOW) {
			msgCodes = "wf_cs,wf_end,wf_back,wf_waitting";
		} else if (msgType == MsgType.NOTICE) {
			// 5:公告,5_2:外部网站链接
			msgCodes = "5,5_2";
		} else if (msgType == MsgType.INSPECT) {
			// 20 巡查通知
			msgCodes = "20";
		} else if (msgType == MsgType.INSPECTRESULT) {
			// 21 巡查结果反馈
			msgCodes = "21";
		} else if (msgType == MsgType.MEETING) {
			// 27 会议通知
			msgCodes = "27";
		} else if (msgType == MsgType.CHANGESHIFTS) {
			// 28 调班通知
			msgCodes = "28";
		}

		return msgCodes;
	}

	@Override
	public String getPageNumParam() {
		return String.valueOf(getPageIndex());
	}

	@Override
	public String getPageSizeParam() {
		return String.valueOf(getPageRows());
	}

	@Override
	public String getReadFilter() {
		return readFilter;
	}

	@Override
	public String getCurrentFkId() {
		return currentFkId;
	}

	@Override
	public String getStaffUserId() {
		return AppConfigClient.getInstanceLazy().getUser().getUserId();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == android.R.id.home) {
			// Toolbar home and the back key both pass through exitWithResult, so the read count
			// reaches the caller either way.
			exitWithResult();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getModuleCode() {
		String moduleCode = "";
		if (msgType == MsgType.AFFAIR || msgType == MsgType.INSPECT || msgType == MsgType.INSPECTRESULT || msgType == MsgType.MEETING || msgType == MsgType.CHANGESHIFTS) {
			moduleCode = "0000";
		} else if (msgType == MsgType.APPROVE || msgType == MsgType.WORKFLOW) {
			moduleCode = "0002";
		} else if (msgType == MsgType.DAILY) {
			moduleCode = "0005";
		} else if (msgType == MsgType.NOTICE) {
			moduleCode = "0001";
		}

		return moduleCode;
	}

	@Override
	public void onBackPressed() {
		exitWithResult();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.msg_remind_list_activity;
	}

	@Override
	protected PullToRefreshListView getListView() {
		return (PullToRefreshListView) findViewById(R.id.base_list_view);
	}
}
