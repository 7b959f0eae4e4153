/*
 * Shows a pull-to-refresh list of affairs for one list type and opens the detail screen of the
 * tapped affair. The type comes in as a fragment argument through newInstance. onViewCreated reads
 * it, creates the request with this fragment as its view, fetches the shared image cache and then
 * starts the first load. Refresh, load-more and search all go through reloadData, which shows the
 * loading indicator and executes the request. Results arrive in onListLoaded, which hides the
 * indicator and passes the list to the base class adapter, and bindItem then fills each row.
 */
package com.dorlevik.mobilefieldwork.ui.work.affair.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.affair.request.AffairListRequest;
import app.util.DateUtil;
import app.util.ImageCache;
import app.util2.IntentExtras;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.affair.bean.AffairInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairDetailActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.http.RequestCallback;

import affairview.AffairListView;

/**
 * 功能：事务-收件箱
 */
public class AffairListInboxFragment extends WqbBaseListviewFragment<AffairInfoBean> implements AffairListView
{
    public ImageCache      headImageHelper;
    public RequestCallback inboxPresenter;// 收件箱

    /**
     * Stays 0 until onViewCreated reads the argument, so getListType returns 0 if it is called
     * before that.
     */
    public int affairType = 0;

    public AffairListInboxFragment() {
        inboxPresenter = null;
        affairType = 0;
    }

    /**
     * The type is stored as a boxed Integer under EXTRA_DATA. onViewCreated reads getArguments()
     * without a check, so the fragment must be built through this factory.
     */
    public static AffairListInboxFragment newInstance(int type) {
        AffairListInboxFragment fragment = new AffairListInboxFragment();
        Bundle                  args     = new Bundle();
        args.putSerializable(IntentExtras.EXTRA_DATA, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getListType() {
        return affairType;
    }

    @Override
    public String getSearchHint() {
        return "";
    }

    @Override
    public PullToRefreshListView initListView(View layoutView) {
        return (PullToRefreshListView) layoutView.findViewById(R.id.base_list_view);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_pull2refresh_listview, null);
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int index, View convertView, ViewGroup parent, AffairInfoBean infoBean) {
        // A new row is inflated on every call; convertView is not reused here.
        return inflater.inflate(R.layout.work_affair_inbox_list_item, null);
    }

    @Override
    public String getPageNumText() {
        return String.valueOf(getPageNum());
    }

    @Override
    public String getPageSizeText() {
        return String.valueOf(getPageSize());
    }

    @Override
    public void bindItem(int index, View convertView, ViewGroup parent, AffairInfoBean infoBean) {
        ImageView igvHead     = convertView.findViewById(R.id.affair_inbox_head_icon_igv);
        TextView  tvUserDept  = convertView.findViewById(R.id.affair_inbox_dept_txt);
        TextView  tvUserName  = convertView.findViewById(R.id.affair_inbox_name_txt);
        TextView  tvTitle     = convertView.findViewById(R.id.affair_inbox_title_txt);
        TextView  tvInputDate = convertView.findViewById(R.id.affair_inbox_date_txt);
        TextView  tvContent   = convertView.findViewById(R.id.affair_inbox_content_txt);
        // 请求网络图片
        headImageHelper.loadImage(igvHead, infoBean.getInitiateUserPhoto(), infoBean.getInitiateUserName());
        // 设置UI
        tvUserName.setText(infoBean.getInitiateUserName());
        // Wraps the department in parentheses after a space, e.g. "Sales" becomes " (Sales)"; a
        // null name is shown as " (null)" by string concatenation.
        tvUserDept.setText(" (" + infoBean.getInitiateUserDeptName() + ")");
        tvTitle.setText(infoBean.getTitle());
        tvInputDate.setText(DateUtil.formatRelativeDay(infoBean.getInputDate()));
        tvContent.setText(infoBean.getContent());
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more runs the same request as refresh; which page is fetched depends on what
        // getPageNum returns at that moment.
        reloadData();
    }

    @Override
    public void onSearchClick(String searchString) {
        reloadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List view positions are one ahead of the adapter data, as with a header row at position
        // 0, so tapping position 1 opens data index 0.
        AffairInfoBean detailBean = getAdapter().getData().get(position - 1);
        Intent           intent   = new Intent(getActivity(), AffairDetailActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, detailBean.getAffairId());
        startActivity(intent);
    }

    @Override
    public void onListLoaded(List<AffairInfoBean> list) {
        dismissLoading();
        refreshAdapterData(list);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request must exist before reloadData runs below, because reloadData calls execute on
        // it.
        inboxPresenter = new AffairListRequest(getActivity(), this); // 收件箱
        // Unboxes the Integer stored by newInstance; this throws if the argument is missing.
        affairType = (int) getArguments().get(IntentExtras.EXTRA_DATA);
        headImageHelper = ImageCache.getInstance();// 头像获取助手

        reloadData();
    }

    /**
     * 刷新列表
     */
    public final void reloadData() {
        // The indicator is dismissed only in onListLoaded, so it stays up until results arrive.
        showLoading();
        inboxPresenter.execute();
    }
}
