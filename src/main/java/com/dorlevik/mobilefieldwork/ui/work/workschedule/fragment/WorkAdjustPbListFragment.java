/*
 * Loads shift entries for a date range into a sticky-header list and lets the user submit them.
 * newInstance stores start and end times in the arguments. onActivityCreated reads them, creates a
 * list presenter and an insert presenter that both take this fragment as their view, and starts
 * the first load. onPbListLoaded switches between list and empty text and reveals the submit
 * footer only when an entry has a pbId and type "1". A successful onInsertFinished hides the
 * footer and reloads.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.filedownload.IntentNavigator;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.workadjust.adapter.WorkAdjustPbListAdapter;
import app.workadjust.presenter.WorkAdjustPbInsertPresenter;
import app.workadjust.presenter.WorkAdjustPbListPresenter;
import app.workadjust.view.WorkAdjustPbInsertView;
import app.workadjust.view.WorkAdjustPbListView;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustMiretoBean;
import com.dorlevik.rssdk.view.stickylistheaders.ExpandableStickyListHeadersListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

/**
 * 功能：电子班次-提交
 */

public class WorkAdjustPbListFragment extends RTBaseFragment implements WorkAdjustPbListView, View.OnClickListener, WorkAdjustPbInsertView {

    /**
     * Saved from onCreateView because onViewCreated and onActivityCreated need it for the footer
     * and the adapter.
     */
    public LayoutInflater inflater = null;

    public ExpandableStickyListHeadersListView listView = null;
    public WorkAdjustPbListAdapter adapter = null;
    public TextView emptyView = null;
    public View footerView = null;

    public WorkAdjustPbListPresenter presenter = null;
    public WorkAdjustPbInsertPresenter insertPresenter = null;

    /* 开始日期 */
    public String startTime = null;
    /* 截止日期 */
    public String endTime = null;

    /**
     * The keys EXTRA_DATA and "extra_data1" must match those read back in onActivityCreated.
     */
    public static WorkAdjustPbListFragment newInstance(String startTime, String endTime) {
        WorkAdjustPbListFragment fragment = new WorkAdjustPbListFragment();
        Bundle bd = new Bundle();
        bd.putString(IntentExtras.EXTRA_DATA,startTime);
        bd.putString("extra_data1",endTime);
        fragment.setArguments(bd);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.workadjust_pb_list_fragment,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        listView = ViewFinder.findView(view, R.id.workadjust_pb_list_listview);

        emptyView = ViewFinder.findViewAndSetOnClick(view, R.id.workadjust_pb_list_empty_tv, this);

        // The footer is added to the list and hidden at once; only onPbListLoaded makes it visible
        // again.
        footerView  =inflater.inflate(R.layout.workadjust_mireto_footerview_layout, null);
        ViewFinder.findViewAndSetOnClick(footerView, R.id.workadjust_mireto_insert_btn, this);
        // listView底部按钮添加
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getArguments()!=null){
            startTime = getArguments().getString(IntentExtras.EXTRA_DATA);
            endTime = getArguments().getString("extra_data1");
        }

        presenter = new WorkAdjustPbListPresenter(getActivity(),this);
        insertPresenter = new WorkAdjustPbInsertPresenter(getActivity(),this);
        // Starts with null data; onPbListLoaded fills it.
        adapter = new WorkAdjustPbListAdapter(getActivity(), inflater,null);
        listView.setAdapter(adapter);

        refreshList();
    }

    /**
     * Loading shows before the request; onPbListLoaded or a failed insert dismisses it.
     */
    public void refreshList(){
        showLoading();
        presenter.request();
    }

    @Override
    public void onInsertFinished(boolean succ) {
        // On success, loading stays up through the reload until onPbListLoaded dismisses it.
        if(succ){
            footerView.setVisibility(View.GONE);
            presenter.request();
        }else{
            dismissLoading();
        }
    }

    @Override
    public void onPbListLoaded(List<WorkAdjustMiretoBean> dataList) {
        dismissLoading();
        // A null list and an empty list both show the empty view.
        if(dataList!=null && dataList.size()>0){
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();

            // Stops at the first qualifying entry. This loop only shows the footer and never hides
            // it, so a footer made visible earlier stays visible.
            for(WorkAdjustMiretoBean bean : dataList){
                if(!TextUtils.isEmpty(bean.pbId) && "1".equals(bean.type)){
                    footerView.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }else{
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty text opens the user picker for a result with request code 258, passing
        // the host activity. The footer button instead starts a submission while loading is shown.
        if(v.getId() == R.id.workadjust_pb_list_empty_tv){
            // 选择人员
            IntentNavigator.openUserPickerForResult(getActivity(), 258);
        }else if(v.getId() == R.id.workadjust_mireto_insert_btn){
            showLoading();
            insertPresenter.request();
        }
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    /**
     * Joins the same entries the footer check selects (non-empty pbId, type "1") into a comma
     * list, using whatever the last load put in the adapter. For example, pbIds "11" and "12" give
     * "11,12", and no match gives "".
     */
    @Override
    public String getPbIds() {
        StringBuffer strBuff = new StringBuffer();
        List<WorkAdjustMiretoBean> beans = adapter.getDataList();
        for(WorkAdjustMiretoBean bean : beans){
            if(!TextUtils.isEmpty(bean.pbId) && "1".equals(bean.type)){
                strBuff.append(bean.pbId).append(",");
            }
        }

        // Drops the trailing comma that the loop leaves after the last id.
        String pbIds = strBuff.length()>0 ? strBuff.substring(0,strBuff.length()-1):"";

        return pbIds;
    }
}
