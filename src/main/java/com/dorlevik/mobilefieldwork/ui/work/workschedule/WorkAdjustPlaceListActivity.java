/*
 * Lists work places page by page, each row showing the place name and a color swatch.
 * PlaceListPresenter reads the page number and page size back from this activity and delivers rows
 * to onFinish4AdjustPlaceList. The mode from the launching intent decides what a row tap does:
 * select mode returns the tapped place to the caller, and any other mode opens the editor
 * read-only. When the editor returns RESULT_OK, the page number is cleared and the list is
 * reloaded.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustPlaceBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.speconsultation.R;

import java.util.List;

import log.AppLogger;

import presenter.PlaceListPresenter;

import contract.PlaceListView;

public class WorkAdjustPlaceListActivity extends RTBaseRecyclerViewActivity<WorkAdjustPlaceBean> implements PlaceListView {
    public PlaceListPresenter presenter    = null;
    /**
     * Null until onCreate, where it defaults to view mode when the intent has no extra_model.
     */
    public EXTRA.EditModel editModel       = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        // Opens the editor in add mode. Request code 258 is shared with the row editor, so one
        // result branch reloads after either.
        setTitlebarRightOnClickListener(view -> {
            Intent intent = new Intent(this, WorkAdjustPlaceEditActivity.class);
            intent.putExtra("extra_model", EXTRA.EditModel.MODEL_ADD);
            startActivityForResult(intent, 258);
        });

        if(null != getIntent()) {
            editModel = (EXTRA.EditModel) getIntent().getSerializableExtra("extra_model");
        }
        if(null == editModel) {
            editModel = EXTRA.EditModel.MODEL_QUERY;
        }

        presenter = new PlaceListPresenter(this, this);

        onRefreshListView();
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.workadjust_place_list_item_layout;
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder baseViewHolder, int position, int viewType, WorkAdjustPlaceBean workAdjustPlaceBean) {
        ImageView colorImg      = ViewFinder.findView(baseViewHolder.itemView, R.id.workadjust_place_item_color_img);
        TextView placeNameTv    = ViewFinder.findView(baseViewHolder.itemView, R.id.workadjust_place_item_name_tv);
        // The name is set before the color is parsed, so a row with a color that cannot be parsed
        // still shows its name; the exception is logged.
        try {
            placeNameTv.setText(workAdjustPlaceBean.workPlaceName);
            colorImg.setBackgroundColor(Color.parseColor(workAdjustPlaceBean.workPlaceColor));
        } catch (Exception e) {
            AppLogger.warnWithThrowable("onRVBindItemViewHolder is error.", e);
        }
    }

    @Override
    public void onRVItemClick(View itemView, int position) {
        WorkAdjustPlaceBean placeBean = getRVAdapter().getItem(position);

        Intent intent = new Intent();
        // Select mode hands the bean back with RESULT_OK and closes instead of opening the editor.
        if(EXTRA.EditModel.MODEL_SEL == editModel) {
            intent.putExtra(IntentExtras.EXTRA_DATA, placeBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            intent.setClass(this, WorkAdjustPlaceEditActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, placeBean);
            intent.putExtra("extra_model", EXTRA.EditModel.MODEL_QUERY);
            startActivityForResult(intent, 258);
        }
    }

    @Override
    public void onLoadingMoreDatas() {
        presenter.loadPlaceList();
    }

    @Override
    public void onRefreshListView() {
        presenter.loadPlaceList();
    }

    @Override
    public void onFinish4AdjustPlaceList(List<WorkAdjustPlaceBean> beans) {
        // Hides the loading dialog and hands the rows to the base class adapter.
        dissLoadingDialog();
        notifyDataSetChanged4Adapter(beans);
    }

    @Override
    public int getPage4AdjustPlaceList() {
        return getRVListPageNum();
    }

    @Override
    public int getPageSize4AdjustPlaceList() {
        return getRVListPageSize();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK != resultCode) {
            return;
        }

        // After a save or delete in the editor, the page number is cleared before reloading, so
        // the presenter reads a fresh value through getPage4AdjustPlaceList.
        if(258 == requestCode) {
            cleanRVListPageNum();
            onRefreshListView();
        }
    }
}
