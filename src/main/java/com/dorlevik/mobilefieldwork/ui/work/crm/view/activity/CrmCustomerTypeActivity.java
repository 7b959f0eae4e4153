/*
 * Shows customer types as a single-choice list and returns the chosen one to the caller. onCreate
 * starts the type request, and onCustomerTypeFinish fills the adapter with the delivered list.
 * Each tap moves mSelectedPosition and redraws the old and new rows. The save icon finishes with
 * the selected item, if there is one, in the result intent.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerTypeItemBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.crm.request.CustomerTypeRequest;

import app.util2.IntentExtras;

import app.http.RequestCallback;

import app.crm.view.CustomerTypeView;

//客户类型选择页面（单选页）
public class CrmCustomerTypeActivity extends RTBaseRecyclerViewActivity<CrmCustomerTypeItemBean> implements CustomerTypeView {
    /**
     * Index of the checked row. It starts at 0, so the first loaded type is checked before any
     * tap, and saving without a tap returns that type.
     */
    public int mSelectedPosition = 0;
    public RequestCallback mPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(R.string.rs_crm_customer_type);
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // If the list is empty or not loaded yet, no extra is added, but the page still
                // finishes with RESULT_OK, so the caller gets OK with no item.
                if (getRVAdapter().getItem(mSelectedPosition) != null) {
                    intent.putExtra(IntentExtras.EXTRA_DATA, getRVAdapter().getItem(mSelectedPosition));
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mPresenter = new CustomerTypeRequest(this, this);
        showLoadingDialog();
        mPresenter.startRequest();
    }


    @Override
    public void onCustomerTypeFinish(List<CrmCustomerTypeItemBean> customerTypeItemBeans) {
        notifyDataSetChanged4Adapter(customerTypeItemBeans);
    }

    @Override
    public PullToRefreshBase.Mode initRVRefreshMode() {
        // Pull-to-refresh is off, so the list loads only once, from onCreate.
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_crm_type_single_selection_item;
    }

    @Override
    public void onRVItemClick(View itemView, int position) {
        int lastPosition = mSelectedPosition;
        mSelectedPosition = position;
        // Both the previous and the new rows are refreshed so the old checkbox clears and the new
        // one checks. Tapping the already checked row just redraws it twice with no change.
        notifyItemChanged4Adapter(lastPosition);
        notifyItemChanged4Adapter(mSelectedPosition);
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int viewType, CrmCustomerTypeItemBean item) {
        CheckBox selectCB = holder.itemView.findViewById(R.id.rs_single_selection_cb);
        TextView titleTV = holder.itemView.findViewById(R.id.rs_single_selection_title);

        // The checked state comes only from mSelectedPosition and not from the bean, so recycled
        // rows always show the current selection.
        selectCB.setChecked(mSelectedPosition == position);
        titleTV.setText(item.typeName);
    }
}
