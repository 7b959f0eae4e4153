/*
 * Shows a paged, pull-to-refresh feed of work-circle shares and lets the user praise, comment on,
 * reply to and delete them through POST calls to the mobile interface. requestListData loads pages
 * into the adapter: page 1 replaces the list and higher pages are appended. The row callbacks pass
 * a position that is kept in replyPosition and later read by onClick, onSend and
 * getShareIdForPraise, so those depend on onShareComments or onReplyComments having run first.
 * Praise and comment changes are applied to the item beans before the server answers and undone in
 * the failure paths.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.http.RequestCallback;

import work.circle.callback.PraiseCallback;
import work.circle.callback.ShareActionCallback;

import circlepresenter.WorkCirclePresenter;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.emotions.EmotionEditView;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleCommentBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.ui.OnDialogClickListener;

import app.http.HttpCallback;

import app.download.RequestHelper;

import app.download.request.HttpRequest;

import app.list.adapter.ViewCreatorAdapter;

import org.json.JSONObject;

import app.share.PraiseRequest;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.util2.ScreenUtils;

/**
 * <B>功能描述：工作圈列表</B><BR>
 * 
 */
public class WorkCircleListActivity extends RTTitleBarBaseActivity
		implements ShareActionCallback, View.OnClickListener,
		EmotionEditView.OnSendListener, PraiseCallback {

	/**
	 * Pulling from the start reloads page 1; pulling from the end loads the next page.
	 */
	public PullToRefreshListView listView = null;
	public ViewCreatorAdapter<WorkCircleItemBean> adapter = null;
	public PopupWindow commentPopup = null;
	public EmotionEditView emotionView = null;

	public WorkCirclePresenter presenter = null;
	public RequestCallback praiseHelper = null; // 点赞
	/**
	 * praiseItem and the two old values snapshot the praised item before its local update so
	 * onFinishForPraise can restore them on failure; praiseItem is null when no praise is pending.
	 */
	private WorkCircleItemBean praiseItem = null;
	private String praiseOldState = null;
	private String praiseOldUsers = null;

	/**
	 * Comment being composed: a reply when onReplyComments set it, or null for a plain comment, in
	 * which case onSend creates it. replyPosition is the adapter position of the item last chosen
	 * in a row callback, -1 until then.
	 */
	public WorkCircleCommentBean pendingComment = null;
	public int replyPosition = -1;
	/**
	 * pageIndex is 1-based; each request asks for pageSize items.
	 */
	public int pageIndex = 1;
	public int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.work_activity_circle_list);

		// right
		setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_camera);
		// The camera icon opens the share screen with request code 257, which onActivityResult
		// checks.
		setTitlebarRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WorkCircleListActivity.this, WorkCircleShareActivity.class);
				startActivityForResult(intent, 257);
			}
		});

		// 请求点赞
		praiseHelper = new PraiseRequest(this, this);
		listView = (PullToRefreshListView) findViewById(R.id.work_workcircle_listview);
		presenter = new WorkCirclePresenter(this, mOAUser, this);
		adapter = new ViewCreatorAdapter<WorkCircleItemBean>(getLayoutInflater(), presenter);
		listView.setAdapter(adapter);
		emotionView = (EmotionEditView) findViewById(R.id.work_workcircle_emo);
		emotionView.setOnSendClickListener(this);

		// add head header
		View headerView = getLayoutInflater().inflate(R.layout.work_workcircle_layout_list_header, null);
		listView.getRefreshableView().addHeaderView(headerView);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: at page 2, a pull from the end makes pageIndex 3; if that load fails,
				// onError puts it back to 2 so the next pull asks for page 3 again.
				if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
					pageIndex = 1;
				} else {
					pageIndex++;
				}
				requestListData();
			}
		});

		// first request
		showLoadingDialog();
		requestListData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A post saved on the share screen (257) reloads page 1, where it now stands first.
		if (257 == requestCode && RESULT_OK == resultCode) {
			pageIndex = 1;
			requestListData();
		}
	}

	/**
	 * Asks for confirmation first; only the positive button starts the delete request, and
	 * cancelling leaves the item alone.
	 */
	@Override
	public void onDelShareInfo(final int position) {
		new StringBuilder().append("onDelShareInfo = ").append(adapter.getItem(position).toString());
		showNotifyDialog(R.string.work_circle_del_share_remind_txt, false, new OnDialogClickListener() {

			@Override
			public void onPositiveClick(Dialog dialog) {
				requestDelShare(position);
			}

			@Override
			public void onNegativeClick(Dialog dialog) {
			}
		});
	}

	/**
	 * Names the share for the praise request by reading replyPosition, so that must still point at
	 * the praised item when this is called.
	 */
	@Override
	public String getShareIdForPraise() {
		return adapter.getItem(replyPosition).shareId;
	}

	/**
	 * On failure restores the isPraise and praiseUsers values saved in onClick, undoing the local
	 * update; in every case it clears praiseItem and redraws the list.
	 */
	@Override
	public void onFinishForPraise(boolean isPraiseSuccess) {
		dissLoadingDialog();
		if (!isPraiseSuccess && null != praiseItem) {
			praiseItem.isPraise = praiseOldState;
			praiseItem.praiseUsers = praiseOldUsers;
		}
		praiseItem = null;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts a reply to an existing comment: the pending comment gets the commented user's id and
	 * name as its reply target, and the input hint becomes the reply label followed by that name
	 * and a colon.
	 */
	@Override
	public void onReplyComments(int position, final WorkCircleCommentBean commentBean) {
		new StringBuilder().append("position = ").append(position).append(", commentBean = ").append(commentBean.toString());
		replyPosition = position;
		pendingComment = new WorkCircleCommentBean();
		pendingComment.replyUserId = commentBean.commentUserId;
		pendingComment.replyUserName = commentBean.commentUserName;
		emotionView.setHint(String.format("%s%s:", getString(R.string.work_circle_reply_txt), commentBean.commentUserName));
		emotionView.showEmotions();
	}

	/**
	 * Sends the typed text for the item at replyPosition, doing nothing if no item was chosen. The
	 * comment is added to the item's list before the server answers; submitComment removes it
	 * again if the request fails.
	 */
	@Override
	public void onSend(String content) {
		if (-1 == replyPosition) {
			return;
		}

		WorkCircleItemBean itemBean = adapter.getItem(replyPosition);
		if (null == pendingComment) {
			pendingComment = new WorkCircleCommentBean();
		}

		pendingComment.shareId = itemBean.shareId;
		pendingComment.shareComment = content;
		pendingComment.commentUserId = mOAUser.getUserId();
		pendingComment.commentUserName = mOAUser.getUserName();
		itemBean.shareComments.add(pendingComment);
		submitComment(pendingComment);
	}

	/**
	 * Opens the praise/comment popup beside the tapped view and clears pendingComment, so text
	 * sent after choosing comment goes out as a plain comment, not a reply.
	 */
	@Override
	public void onShareComments(View view, int position) {
		replyPosition = position;
		pendingComment = null;
		int popWidth = ScreenUtils.getScreenWidth(this);
		int[] location = new int[2];
		view.getLocationInWindow(location);

		// The popup is built once and reused; it is half the screen wide, and being focusable and
		// outside-touchable with a background set lets a tap outside close it.
		if (null == commentPopup) {
			View layoutComment = getLayoutInflater().inflate(R.layout.work_workcircle_layout_comment, null);
			layoutComment.findViewById(R.id.workcircle_praise_layout).setOnClickListener(this);
			layoutComment.findViewById(R.id.workcircle_comment_layout).setOnClickListener(this);

			commentPopup = new PopupWindow(popWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
			commentPopup.setFocusable(true);
			commentPopup.setOutsideTouchable(true);
			commentPopup.setBackgroundDrawable(new BitmapDrawable());
			commentPopup.setContentView(layoutComment);
		}

		Window window = getWindow();
		// Places the popup to the left of the anchor: with a 1080 px wide screen and an anchor at
		// x 900, y 500, the 540 px popup goes to x 900 - 540 + 16 = 376 and y 492.
		commentPopup.showAtLocation(window.getDecorView(), Gravity.NO_GRAVITY,
				location[0] - popWidth / 2 + 16, // popwindow marginTop 8 mirror:8
				location[1] - 8);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.workcircle_praise_layout) { // praise
			if (-1 == replyPosition) {
				return;
			}
			if (null != commentPopup && commentPopup.isShowing()) {
				commentPopup.dismiss();
			}

			WorkCircleItemBean itemBean = adapter.getItem(replyPosition);
			// "2" marks an item the user has already praised; the same value is set below once a
			// praise is sent.
			if ("2".equals(itemBean.isPraise)) {
				// toast: 已经点过赞了
				showToast(R.string.work_circle_has_praised);
				return;
			}

			showLoadingDialog();
			// The old state is saved before the item changes so onFinishForPraise can roll it
			// back; the list is redrawn there.
			praiseItem = itemBean;
			praiseOldState = itemBean.isPraise;
			praiseOldUsers = itemBean.praiseUsers;
			praiseHelper.praise();

			// 刷新当前操作的列表项UI
			itemBean.isPraise = "2";
			// Appends the user's name to the comma-separated praisers, e.g. "A" becomes "A,Me".
			if (!TextUtils.isEmpty(itemBean.praiseUsers)) {
				itemBean.praiseUsers += ",";
			}
			itemBean.praiseUsers += mOAUser.getUserName();
		} else if (v.getId() == R.id.workcircle_comment_layout) { // comment
			// Only opens the input; pendingComment is still null from onShareComments, so onSend
			// builds a plain comment.
			emotionView.showEmotions();
			if (null != commentPopup && commentPopup.isShowing()) {
				commentPopup.dismiss();
			}
		}
	}

	/**
	 * 提交评论
	 * 
	 * @param commentBean
	 */
	public final void submitComment(final WorkCircleCommentBean commentBean) {
		new StringBuilder().append("commentBean = ").append(commentBean.toString());

		showLoadingDialog();
		JSONObject body = new JSONObject();
		JsonUtils.put(body, "shareId", commentBean.shareId);
		JsonUtils.put(body, "shareComment", commentBean.shareComment);
		// replyUserId is sent only when set, which is what separates a reply from a plain comment.
		if (!TextUtils.isEmpty(commentBean.replyUserId)) {
			JsonUtils.put(body, "replyUserId", commentBean.replyUserId);
		}

		HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePlatform/MobileInterface/ios.mb?method=shareComments");
		builder.setBody(body.toString());

		RequestHelper.postRequest(this, builder, new HttpCallback() {
			@Override
			public void onError(RsHttpError error) {
				dissLoadingDialog();
				showToast(R.string.work_circle_comment_failure_txt);
				// Takes the failed comment back out of the item lists with List.remove, which
				// matches through the comment bean's equals.
				for (WorkCircleItemBean item : adapter.getList()) {
					if (null != item.shareComments) {
						item.shareComments.remove(commentBean);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onSuccess(String result) {
				// 提交成功
				dissLoadingDialog();
				showToast(R.string.work_circle_comment_success_txt);
				// The comment stays in the list as onSend added it; the input is cleared and
				// closed and pendingComment reset for the next comment.
				emotionView.clearInput();
				emotionView.setHint("");
				emotionView.hideEmotions();
				pendingComment = null;
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 请求删除
	 * 
	 * @param position
	 */
	public void requestDelShare(int position) {
		// The item is captured before the request, so the removal on success targets this same
		// object even if positions have shifted meanwhile.
		final WorkCircleItemBean item = adapter.getItem(position);
		if (null == item) {
			return;
		}

		new StringBuilder().append("del info = ").append(adapter.getItem(position).toString());
		showLoadingDialog();
		JSONObject body = new JSONObject();
		JsonUtils.put(body, "shareId", item.shareId);

		HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePlatform/MobileInterface/ios.mb?method=delShareInfo");
		builder.setBody(body.toString());
		RequestHelper.postRequest(this, builder, new HttpCallback() {
			@Override
			public void onError(RsHttpError error) {
				dissLoadingDialog();
				showToast(R.string.work_circle_del_share_failure_txt);
			}

			@Override
			public void onSuccess(String result) {
				dissLoadingDialog();
				showToast(R.string.work_circle_del_share_success_txt);
				adapter.getList().remove(item);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取OW列表
	 */
	public void requestListData() {
		// Page 1 replaces the adapter list and later pages are appended; page and pageSize both go
		// out as strings.
		if (1 == pageIndex) {
			listView.resetLoadState();
		}
		JSONObject body = new JSONObject();
		JsonUtils.put(body, "page", String.valueOf(pageIndex));
		JsonUtils.put(body, "pageSize", String.valueOf(pageSize));

		HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePlatform/MobileInterface/ios.mb?method=getOwShareListForAndroid");
		builder.setBody(body.toString());

		RequestHelper.postRequest(this, builder, new HttpCallback() {
			@Override
			public void onError(RsHttpError error) {
				// Undoes the increment made for a load-more so the failed page is asked for again
				// next time; page 1 stays 1.
				if (1 < pageIndex) {
					pageIndex--;
				}
				dissLoadingDialog();
				listView.onRefreshComplete();
			}

			@Override
			public void onSuccess(String result) {
				RsBaseListField<WorkCircleItemBean> listField = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseListField<WorkCircleItemBean>>() {
				}.getType());

				// A null parse result or null result list leaves the adapter unchanged, while the
				// dialog and refresh indicator are still cleared below.
				if (null != listField && null != listField.result) {
					if (1 == pageIndex) {
						adapter.setList(listField.result);
					} else {
						adapter.addList(listField.result);
					}
					adapter.notifyDataSetChanged();
				}
				dissLoadingDialog();
				listView.onRefreshComplete();
			}
		});
	}
}
