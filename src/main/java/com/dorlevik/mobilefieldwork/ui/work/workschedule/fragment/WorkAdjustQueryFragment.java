/*
 * Queries a user's shift schedule for a date range and shows one row per day in a pull-to-refresh
 * recycler list. newInstance puts the range and user id in the arguments. onActivityCreated reads
 * them, falls back to the logged-in user when no id was given, and starts the presenter with this
 * fragment as its view. The getters expose the range as yyyy-MM-dd strings plus the user id.
 * Loaded rows go to the base class through onDataLoaded, and onRVBindItemViewHolder fills each row
 * from that day's shift data.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateUtil;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.workadjust.presenter.WorkAdjustQueryPresenter;
import app.workadjust.view.WorkAdjustQueryView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustQueryBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import java.util.List;

import log.AppLogger;

/**
 * 功能:电子班次-查询
 */

public class WorkAdjustQueryFragment extends RTBaseRecyclerViewFragment<WorkAdjustQueryBean> implements  WorkAdjustQueryView{

    /* 开始日期 */
    public long startMillis = 0;
    /* 截止日期 */
    public long endMillis = 0;
    /* 人员Id, 为空时取登录人Id */
    public String userId = null;

    public WorkAdjustQueryPresenter presenter = null;

    /**
     * Missing times read back as 0; a null or empty user id is replaced in onActivityCreated.
     */
    public static WorkAdjustQueryFragment newInstance(long startMillis, long endMillis, String userId) {
        WorkAdjustQueryFragment fragment = new WorkAdjustQueryFragment();
        Bundle bd = new Bundle();
        bd.putLong(IntentExtras.EXTRA_DATA,startMillis);
        bd.putLong("extra_data1",endMillis);
        bd.putString("extra_data2",userId);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments()!=null){
            startMillis = getArguments().getLong(IntentExtras.EXTRA_DATA,0);
            endMillis = getArguments().getLong("extra_data1",0);
            userId = getArguments().getString("extra_data2");
        }

        // TextUtils.isEmpty treats null and "" alike, so both select the logged-in user.
        if(TextUtils.isEmpty(userId)){
            userId = this.mOAUser.getUserId();
        }

        presenter = new WorkAdjustQueryPresenter(getActivity(),this);
        presenter.request();
    }

    @Override
    public void onQueryDataLoaded(List<WorkAdjustQueryBean> dataList) {
        // Passes the presenter's list to the base class, which feeds the recycler rows.
        onDataLoaded(dataList);
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.workadjust_bc_query_list_item_layout;
    }

    @Override
    public PullToRefreshBase.Mode getRefreshMode() {
        // Only pulling down from the top of the list is enabled.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull final EHRRVBaseViewHolder holder, int position, int viewType, WorkAdjustQueryBean itemData) {
        TextView dateTv = ViewFinder.findView(holder.itemView, R.id.workadjust_bc_query_item_dateinfo_tv);
        TextView workHoursTv = ViewFinder.findView(holder.itemView, R.id.workadjust_bc_query_item_workhours_tv);
        ImageView colorImg = ViewFinder.findView(holder.itemView, R.id.workadjust_bc_query_item_color_img);
        TextView nameTv = ViewFinder.findView(holder.itemView, R.id.workadjust_bc_query_item_name_tv);

        // Any exception while binding, such as parseColor rejecting a malformed bcColor, is logged
        // and leaves the row partly filled.
        try{
            dateTv.setText(itemData.date);
            // 没有排班数据情况
            if(itemData.mireto==null){
                workHoursTv.setVisibility(View.GONE);
                nameTv.setText(R.string.workadjust_banci_unschedule);
                colorImg.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }else{
                workHoursTv.setVisibility(View.VISIBLE);
                nameTv.setVisibility(View.VISIBLE);
                workHoursTv.setText(itemData.mireto.workingHours);
                // Puts the work place on its own line under the name; for these values %1s behaves
                // like %s.
                String place = String.format("\n%1s",itemData.mireto.workPlaceName);
                String color = itemData.mireto.bcColor;

                // bcId为休息的
                if("4".equals(itemData.mireto.bcId)){
                    color = "#0ABE0A";
                    itemData.mireto.banciName = getResources().getString(R.string.workadjust_banci_xiuxi);
                    place = "";
                }
                // For example, name "Day", 08:00 and 17:00 with place "Ward A" display as "Day
                // (08:00-17:00)" with "Ward A" on the next line.
                nameTv.setText(String.format("%1s (%2s-%3s)%4s",
                        itemData.mireto.banciName,itemData.mireto.startTime,itemData.mireto.endTime,place));
                colorImg.setBackgroundColor(Color.parseColor(color));
            }
        }catch (Exception e){
            AppLogger.warnWithThrowable("onRVBindItemViewHolder is error.", e);
        }
    }

    @Override
    public String getStartDate() {
        // Formats the stored millis as yyyy-MM-dd; getEndDate does the same for the end of the
        // range.
        return DateUtil.formatMillis(startMillis, "yyyy-MM-dd");
    }

    @Override
    public String getEndDate() {
        return DateUtil.formatMillis(endMillis, "yyyy-MM-dd");
    }

    @Override
    public String getQueryUserId() {
        return userId;
    }
}
