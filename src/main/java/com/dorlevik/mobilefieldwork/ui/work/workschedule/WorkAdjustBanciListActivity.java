/*
 * Shows the paged list of shifts and opens the edit screen from it. The add button opens that
 * screen in add mode, and a tapped row opens it in query mode with that row's bean. Both use
 * request code 258, so a RESULT_OK return resets paging and reloads. Refresh and load-more both
 * call the list presenter, which reads the page number and size through the get...4AdjustBanciList
 * callbacks and delivers rows to onFinish4AdjustBanciList.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import log.AppLogger;
import presenter.WorkAdjustBanciListPresenter;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import view.WorkAdjustBanciListView;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustBanciBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import java.util.List;

/**
 * 班次列表
 */
public class WorkAdjustBanciListActivity extends RTBaseRecyclerViewActivity<WorkAdjustBanciBean> implements WorkAdjustBanciListView {
    public WorkAdjustBanciListPresenter listPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        setTitlebarRightOnClickListener(v -> {
            Intent intent = new Intent(WorkAdjustBanciListActivity.this, WorkAdjustBanciEditActivity.class);
            intent.putExtra("extra_model", EXTRA.EditModel.MODEL_ADD);
            startActivityForResult(intent, 258);
        });

        listPresenter = new WorkAdjustBanciListPresenter(this, this);
        onRefreshListView();
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.workadjust_banci_list_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder viewHolder, int position, int viewType, WorkAdjustBanciBean data) {
        ImageView colorImg = (ImageView) ViewFinder.findIn(viewHolder.itemView, R.id.workadjust_banci_item_color_img);
        TextView nameTV = (TextView) ViewFinder.findIn(viewHolder.itemView, R.id.workadjust_banci_item_name_tv);

        // The text is set before the colour, so a bad bcColor that makes parseColor throw still
        // leaves the name shown.
        try {
            StringBuffer strBuff = new StringBuffer();

            // Rows whose bcId is "4" show only the name. Other rows show "name (start-end)" with
            // the place on a second line, for example "Day (08:00-17:00)" followed by the place
            // name.
            if ("4".equals(data.bcId)) {
                strBuff.append(data.banciName);
            } else {
                strBuff.append(String.format("%1s (%2s-%3s)", data.banciName, data.startTime, data.endTime));
                strBuff.append("\n");
                strBuff.append(data.workPlaceName);
            }
            nameTV.setText(strBuff);
            colorImg.setBackgroundColor(Color.parseColor(data.bcColor));
        } catch (Exception e) {
            AppLogger.w("onRVBindItemViewHolder is error.", e);
        }
    }

    @Override
    public void onRVItemClick(View clickView, int position) {
        // The tapped bean is passed whole as a Serializable extra for the edit screen to read.
        WorkAdjustBanciBean banciBean = (WorkAdjustBanciBean) getRVAdapter().getItem(position);
        Intent intent = new Intent(WorkAdjustBanciListActivity.this, WorkAdjustBanciEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, banciBean);
        intent.putExtra("extra_model", EXTRA.EditModel.MODEL_QUERY);
        startActivityForResult(intent, 258);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;

        if (258 == requestCode) {
            // Paging is reset first so the reload starts again from the first page.
            cleanRVListPageNum();
            onRefreshListView();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshListView() {
        listPresenter.loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadingMoreDatas() {
        // Uses the same presenter call as refresh; the page number read back through
        // getPage4AdjustBanciList decides which page is loaded.
        listPresenter.loadData();
    }

    @Override
    public int getPage4AdjustBanciList() {
        return getRVListPageNum();
    }

    @Override
    public int getPageSize4AdjustBanciList() {
        return getRVListPageSize();
    }

    @Override
    public void onFinish4AdjustBanciList(List<WorkAdjustBanciBean> dataList) {
        dissLoadingDialog();

        // 去掉末尾的一条数据
        List<WorkAdjustBanciBean> datas = getRVAdapter().getDatas();
        if (null != datas && datas.size() > 0) {
            datas.remove(datas.size() - 1);
        }
        notifyDataSetChanged4Adapter(dataList);
    }
}
