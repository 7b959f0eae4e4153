/*
 * Shows a pageable, pull-to-refresh list of work-circle items and lets the user praise, comment
 * on, reply to and delete them. CustomerDynamicRequest reads its paging and user values back from
 * this fragment through getPageIndex, getPageSize, getUserId and getExtraData. It hands rows to
 * onDataLoaded and ends loading through onFinish. Praise, comment and reply all act on the item at
 * selectedPosition, which is set when the user taps an item's comment button or one of its
 * comments. Praise changes the item before the server answers, and onFinishForPraise puts the old
 * values back on failure. Sending a comment and deleting an item post JSON bodies straight through
 * RequestHelper and refresh the adapter when they succeed.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import app.util2.ViewFinder;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import app.list.adapter.ViewCreatorAdapter;

import app.http.HttpCallback;

import work.circle.callback.PraiseCallback;
import work.circle.callback.ShareActionCallback;

import app.crm.view.CustomerDynamicView;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.module.emotions.EmotionEditView;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleCommentBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import crm.cooperation.adapter.CrmCooperationAdapter;

import ixsalor.CrmRemindUtil;

import app.ui.OnDialogClickListener;

import app.crm.request.CustomerDynamicRequest;

import java.util.List;

import app.download.request.HttpRequest;

import org.json.JSONObject;

import app.share.PraiseRequest;

import app.http.RequestCallback;

import app.download.RequestHelper;

import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ScreenUtils;

/**
 * 功能：协作列表fragment
 */
public class WorkCrmCooperationListFragment extends RTBaseFragment implements ShareActionCallback, View.OnClickListener,
        EmotionEditView.OnSendListener, PraiseCallback, CustomerDynamicView {
    public PullToRefreshListView pullRefreshListView = null;
    public ViewCreatorAdapter<WorkCircleItemBean> adapter = null;
    public PopupWindow commentPopup = null;
    public EmotionEditView emotionEditView = null;
    /**
     * Builds the row views for the adapter and reports row actions back to this fragment through
     * the ShareActionCallback methods.
     */
    public CrmCooperationAdapter contentHelper = null;

    /**
     * A PraiseRequest created with this fragment as callback: it asks getShareIdForPraise for the
     * target and reports the result to onFinishForPraise.
     */
    public RequestCallback praisePresenter = null;
    public WorkCircleCommentBean replyComment = null;
    /**
     * Adapter position of the item that a pending praise or comment targets; -1 means none has
     * been chosen, and onClick and onSend then do nothing. Only onShareComments and
     * onReplyComments set it.
     */
    public int selectedPosition = -1;
    /**
     * Snapshot taken just before a praise is applied locally, so that onFinishForPraise can
     * restore isPraise and praiseUsers if the request fails; it is cleared after every result.
     */
    private WorkCircleItemBean praiseItem = null;
    private String praiseOldState = null;
    private String praiseOldUsers = null;

    // 分页：页码与每页条数
    public int pageIndex = 1;
    /**
     * Sent to the list request as a string through getPageSize.
     */
    public int pageSize = 10;
    /**
     * Filled in onViewCreated from the two arguments written by newInstance; extraData is returned
     * as-is by getExtraData.
     */
    public String argValue = "1";
    public String extraData = "";
    // 网络层
    public RequestCallback listPresenter = null;
    public LinearLayout emptyLayout = null;

    public int startPage = 1;
    // 详情页头部的展开(1)/收起(2)状态，由所在详情页在切换到本页时告知
    public int expandState = 1;

    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    /**
     * @return WorkCrmCooperationListFragment实例
     */
    public static Fragment newInstance(String type, String extra) {
        // The type goes under EXTRA_DATA and the extra under "extra_data1", the same keys
        // onViewCreated reads back.
        Fragment fragment = new WorkCrmCooperationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IntentExtras.EXTRA_DATA, type);
        bundle.putString("extra_data1", extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_crm_work_circle_list_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != getArguments()) {
            argValue = getArguments().getString(IntentExtras.EXTRA_DATA);
            extraData = getArguments().getString("extra_data1");
        }

        // Both presenters must exist before onActivityCreated calls loadListData.
        listPresenter = new CustomerDynamicRequest(getActivity(), this);
        praisePresenter = new PraiseRequest(getActivity(), this);
        emptyLayout = ViewFinder.find(view, R.id.base_empty_layout);
        pullRefreshListView = ViewFinder.find(view, R.id.work_workcircle_listview);
        contentHelper = new CrmCooperationAdapter(getActivity(), mOAUser, this);
        // When a row is expanded or collapsed, the whole adapter is invalidated so the list
        // redraws every row.
        contentHelper.setListener(new CrmCooperationAdapter.ExpandListener() {
            @Override
            public void onExpandClicked() {
                adapter.notifyDataSetInvalidated();
            }
        });
        adapter = new ViewCreatorAdapter<WorkCircleItemBean>(getActivity().getLayoutInflater(), contentHelper);
        pullRefreshListView.setAdapter(adapter);
        emotionEditView = ViewFinder.find(view, R.id.work_workcircle_emo);
        emotionEditView.setOnSendClickListener(this);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // 触发刷新
                if (pullToRefreshBase.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageIndex = 1;
                } else {
                    pageIndex++;
                }
                loadListData();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onViewCreated has created listPresenter and found the
        // list view.
        loadListData();
    }

    @Override
    public void onDataLoaded(List<WorkCircleItemBean> wqbList) {
        // An empty page 1 shows the empty layout, while an empty later page only shows a "no more
        // data" toast and leaves the rows already loaded.
        if (wqbList == null || wqbList.size() == 0) {
            if (1 == pageIndex) {
                if (null != emptyLayout) emptyLayout.setVisibility(View.VISIBLE);
            } else {
                showToastRes(R.string.wqb_base_no_more_data);
            }
        } else {
            if (null != emptyLayout) emptyLayout.setVisibility(View.GONE);
        }

        // Page 1 replaces the adapter's rows and any later page is appended to them.
        if (1 == pageIndex) {
            adapter.setData(wqbList);
        } else {
            adapter.addData(wqbList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除动态：询问对话框
     *
     * @param position 位置索引，用于定位该条记录
     */
    @Override
    public void onDelShareInfo(final int position) {
        new StringBuilder().append("onDelShareInfo = ").append(adapter.getItem(position).toString());

        // The item is deleted only after the user confirms the dialog.
        showDialogRes(R.string.work_circle_del_share_remind_txt, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                deleteShare(position);
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    /**
     * 点评
     *
     * @param position 位置索引
     */
    @Override
    public void onShareComments(View view, int position) {
        this.selectedPosition = position;
        replyComment = null;
        emotionEditView.setHint("");
        int w = ScreenUtils.getScreenWidth(getActivity());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The popup is built once and reused; its praise and comment buttons both go to onClick.
        if (commentPopup == null) {
            View customView = getActivity().getLayoutInflater().inflate(R.layout.work_workcircle_layout_comment, null);
            customView.findViewById(R.id.workcircle_praise_layout).setOnClickListener(this);
            customView.findViewById(R.id.workcircle_comment_layout).setOnClickListener(this);
            // The popup is half the screen wide. Its left edge is placed half that width left of
            // the tapped view, plus 16 px. For example, on a 1080 px screen with the view at
            // x=900, the popup is 540 wide and starts at x=376, so it ends at x=916. It sits 8 px
            // above the view's top.
            commentPopup = new PopupWindow(w / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentPopup.setFocusable(true);
            commentPopup.setOutsideTouchable(true);
            // A non-null background is what lets outside touches dismiss a PopupWindow on older
            // Android versions.
            commentPopup.setBackgroundDrawable(new BitmapDrawable());
            commentPopup.setContentView(customView);
        }
        commentPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, location[0] - w / 2 + 16, location[1] - 8);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.workcircle_praise_layout) {
            if (-1 == selectedPosition) {
                return;
            }
            if (commentPopup != null && commentPopup.isShowing()) commentPopup.dismiss();
            WorkCircleItemBean itemBean = adapter.getItem(selectedPosition);
            // "2" marks an item the user has already praised, the same value set below.
            if ("2".equals(itemBean.isPraise)) {
                showToastRes(R.string.work_circle_has_praised);
                return;
            }
            // The old values are saved before anything changes, so that a failure can undo them.
            praiseItem = itemBean;
            praiseOldState = itemBean.isPraise;
            praiseOldUsers = itemBean.praiseUsers;
            showLoading();
            praisePresenter.request();
            // The item is marked as praised and the user name is added at once, without waiting
            // for the server. onFinishForPraise puts both back if the praise failed.
            itemBean.isPraise = "2";    // 变成已点赞
            // 点赞者组合
            if (!TextUtils.isEmpty(itemBean.praiseUsers)) itemBean.praiseUsers += ",";
            // For example, "Alice" becomes "Alice,Bob", and an empty list becomes just "Bob".
            itemBean.praiseUsers += mOAUser.getUserName();    // 组合点赞人
        } else if (v.getId() == R.id.workcircle_comment_layout) {
            // onShareComments has just cleared replyComment, so this opens the editor for a
            // top-level comment.
            emotionEditView.showEmotions();
            if (commentPopup != null && commentPopup.isShowing()) commentPopup.dismiss();
        }
    }

    /**
     * 点评@TA
     *
     * @param position 位置索引，用于定位当前点评的是动态中的哪条记录
     * @param comment  评论信息实体类
     */
    @Override
    public void onReplyComments(int position, WorkCircleCommentBean comment) {
        new StringBuilder().append("position = ").append(position).append(", commentBean = ").append(comment.toString());

        // Only the reply target is filled in here; onSend adds the text, share id and author when
        // the user sends.
        selectedPosition = position;
        // 评论者信息，同时生成评论实体类
        replyComment = new WorkCircleCommentBean();
        replyComment.replyUserId = comment.commentUserId;
        replyComment.replyUserName = comment.commentUserName;
        // 设置回复提示
        emotionEditView.setHint(String.format("%s%s:", getString(R.string.work_circle_reply_txt), comment.commentUserName));
        // 显示评论编辑框
        emotionEditView.showEmotions();
    }

    @Override
    public void onFinish() {
        // Stops the refresh indicator that was started by loadListData or by the user's pull.
        pullRefreshListView.onRefreshComplete();
    }

    public final void loadListData() {
        // Only page 1 starts the indicator in code; later pages come from a pull-up gesture, which
        // already shows it.
        if (1 == pageIndex) {
            pullRefreshListView.setRefreshing();
        }
        listPresenter.request();
    }

    @Override
    public String getPageSize() {
        return String.valueOf(pageSize);
    }

    @Override
    public String getPageIndex() {
        return String.valueOf(pageIndex);
    }

    @Override
    public String getUserId() {
        // A non-empty CrmRemindUtil.defaultText takes the place of the logged-in user's id.
        return TextUtils.isEmpty(CrmRemindUtil.defaultText) ? mOAUser.getUserId() : CrmRemindUtil.defaultText;
    }

    @Override
    public String getExtraData() {
        return extraData;
    }

    @Override
    public void onFinishForPraise(boolean isSuccess) {
        dismissLoading();
        // Restores the values only on failure; on success the item keeps its locally applied
        // praise.
        if (!isSuccess && null != praiseItem) {
            praiseItem.isPraise = praiseOldState;
            praiseItem.praiseUsers = praiseOldUsers;
        }
        praiseItem = null;
        // The adapter is notified in both cases, so the row shows either the new praise or the
        // restored state.
        adapter.notifyDataSetChanged();
    }

    /**
     * 点赞直接执行，先不管是否网络连接成功
     *
     * @return shareId
     */
    @Override
    public String getShareIdForPraise() {
        // Reads selectedPosition when the request asks for it, so selectedPosition must not change
        // between the praise click and this call.
        return adapter.getItem(selectedPosition).shareId;
    }

    /***********************************************************************************************
     ****************************************** 删除动态条目处理 ************************************
     **********************************************************************************************/

    /**
     * 删除动态：根据position索引，获取该条动态记录
     *
     * @param position 位置索引
     */
    public final void deleteShare(int position) {
        final WorkCircleItemBean workCircleItemBean = adapter.getItem(position);
        if (workCircleItemBean == null) {
            return;
        }

        // The item is captured here, and its shareId alone forms the body {"shareId": ...}.
        new StringBuilder().append("del info = ").append(adapter.getItem(position).toString());

        showLoading();
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "shareId", workCircleItemBean.shareId);

        HttpRequest.RequestBuilder wrap = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delShareInfo");
        wrap.setBody(params.toString());
        RequestHelper.postRequest(getActivity(), wrap, new HttpCallback() {
            @Override
            public void onError(RsHttpError error) {
                dismissLoading();
                showToastRes(R.string.work_circle_del_share_failure_txt);
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                showToastRes(R.string.work_circle_del_share_success_txt);

                // The row is removed by object rather than by position, so the captured item is
                // the one removed even if positions shifted while the request was pending.
                adapter.getData().remove(workCircleItemBean);    // 这里是先处理网络，再删除集合
                adapter.notifyDataSetChanged();
            }
        });
    }

    /***********************************************************************************************
     ****************************************** 点评处理 *******************************************
     **********************************************************************************************/

    /**
     * 点评发布入口
     */
    @Override
    public void onSend(String content) {
        if (-1 == selectedPosition) {
            return;
        }

        WorkCircleItemBean itemBean = adapter.getItem(selectedPosition);

        // replyComment is null for a top-level comment; for a reply it already holds the target
        // user set by onReplyComments.
        if (replyComment == null) {
            replyComment = new WorkCircleCommentBean();
        }
        replyComment.shareId = itemBean.shareId;
        replyComment.shareComment = content;
        replyComment.commentUserId = mOAUser.getUserId();
        replyComment.commentUserName = mOAUser.getUserName();

        // The comment is added to the item locally before it is sent, and it appears once the
        // adapter is next notified.
        itemBean.shareComments.add(replyComment);
        // 网络连接
        sendComment(replyComment);
    }

    /**
     * 发布点评：根据传入的评论内容生成网络层参数
     */
    public final void sendComment(WorkCircleCommentBean commentBean) {
        new StringBuilder().append("commentBean = ").append(commentBean.toString());

        showLoading();
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "shareId", commentBean.shareId);
        JsonUtils.put(params, "shareComment", commentBean.shareComment);
        // replyUserId is sent only for replies, which is how the server tells a reply from a
        // top-level comment.
        if (!TextUtils.isEmpty(commentBean.replyUserId)) {
            JsonUtils.put(params, "replyUserId", commentBean.replyUserId);
        }

        HttpRequest.RequestBuilder wrap = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=shareComments");
        wrap.setBody(params.toString());
        RequestHelper.postRequest(getActivity(), wrap, new HttpCallback() {
            @Override
            public void onError(RsHttpError rsHttpError) {
                dismissLoading();
                showToastRes(R.string.work_circle_comment_failure_txt);
            }

            @Override
            public void onSuccess(String s) {
                dismissLoading();
                showToastRes(R.string.work_circle_comment_success_txt);
                // 评论发布成功后，变更UI
                emotionEditView.clearInput();
                emotionEditView.setHint("");
                emotionEditView.hideEmotions();
                // The reply target is cleared so that the next comment is top-level unless the
                // user picks a comment again.
                replyComment = null;
                adapter.notifyDataSetChanged();
            }
        });
    }
}
