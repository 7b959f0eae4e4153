/*
 * Lists a contract's execution sections and opens the execution-section screen to add or edit one.
 * The contract comes from the arguments bundle in onViewCreated or from a later bindContract call,
 * and its executeSectionList is passed to refreshAdapterData. The base list fragment then calls
 * createCustomItemView and bindItem for each row. Each row's status code is turned into a name
 * from a string array loaded in onViewCreated. Adding and editing both use request code 257 and
 * send the contract id.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.view.CircleProgressBar;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusExecuteSectionBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmExecuteSectionActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.util2.DateUtils;
import app.util2.IntentExtras;

/**
 * 描述: 客户执行信息
 */

public class CrmContractExecuteFragment extends CrmContractDetailBaseFragment<CrmCusExecuteSectionBean> {
    /**
     * Looked up in onViewCreated from the shared root layout under the id
     * wqb_crm_contract_back_cb.
     */
    public CircleProgressBar progressBar = null;

    public CrmCusContractBean contract = null;
    public List<CrmCusExecuteSectionBean> executeSections = null;

    public static CrmContractExecuteFragment newInstance(CrmCusContractBean contract) {
        CrmContractExecuteFragment fragment = new CrmContractExecuteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtras.EXTRA_DATA, contract);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same root layout as the payment-collection fragment, which supplies both the
        // rs_base_listview list and the progress bar id.
        return inflater.inflate(R.layout.work_crm_contract_backsection_fragment, null);
    }

    @Override
    public void bindContract(CrmCusContractBean c) {
        super.bindContract(c);
        this.contract = c;
        executeSections = c.executeSectionList;
        refreshAdapterData(executeSections);
    }

    /**
     * Sends only the contract id, with no section or flag, unlike the edit path. The contract must
     * already be set.
     */
    public void startAddExecuteSection() {
        Intent intent = new Intent(getActivity(), CrmExecuteSectionActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, contract.contractId);
        startActivityForResult(intent, 257);
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parem, CrmCusExecuteSectionBean dataBean) {
        return inflater.inflate(R.layout.work_crm_contract_execute_item, null);
    }

    /**
     * Filled in onViewCreated only after refreshAdapterData has run. A row bound before then hits
     * a null array inside the try block in bindItem and gets no status text.
     */
    public String[] statusNames;

    @Override
    public void bindItem(int position, View itemView, ViewGroup parem, CrmCusExecuteSectionBean dataBean) {
        TextView leaderTxt = (TextView) itemView.findViewById(R.id.wqb_crm_cus_execute_leader);
        TextView timeTxt = (TextView) itemView.findViewById(R.id.wqb_crm_cus_execute_time);
        TextView contentTxt = (TextView) itemView.findViewById(R.id.wqb_crm_cus_execute_content);
        TextView statusTxt = (TextView) itemView.findViewById(R.id.wqb_crm_cus_execute_status);
        TextView executePeroidTxt = (TextView) itemView.findViewById(R.id.wqb_crm_execute_period);
        TextView actTimeTxt = (TextView) itemView.findViewById(R.id.wqb_crm_cus_execute_actual_time);

        leaderTxt.setText(dataBean.executeLeader);
        timeTxt.setText(DateUtils.formatDate(dataBean.executeDate));
        // The actual-time view is filled from the bean's actBackDate field.
        actTimeTxt.setText(DateUtils.formatDate(dataBean.actBackDate));
        contentTxt.setText(dataBean.executeContent);
        executePeroidTxt.setText(dataBean.executePeroid);
        // executeStatus is a zero-based index into statusNames, so "2" shows statusNames[2], the
        // third name. An empty or null value leaves the view unset. A non-numeric value, or one
        // outside the array's range, throws, and the empty catch swallows it.
        try {
            String statusValue = dataBean.executeStatus;
            if (!TextUtils.isEmpty(statusValue)) {
                int idx = Integer.valueOf(statusValue);
                statusTxt.setText(statusNames[idx]);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one before the adapter lookup, so list position 1 reads
        // adapter item 0. A null item ends the click.
        int realPosition = position - 1;
        CrmCusExecuteSectionBean executeSection = (CrmCusExecuteSectionBean) getAdapter().getItem(realPosition);
        if (executeSection == null) return;

        Intent intent = new Intent(getActivity(), CrmExecuteSectionActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, contract.contractId);
        intent.putExtra("extra_data1", executeSection);
        // The edit path sends the chosen section in "extra_data1" and a true "extra_boolean" along
        // with the contract id, under the same request code 257 as adding.
        intent.putExtra("extra_boolean", true);
        startActivityForResult(intent, 257);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, the previous contract and list are kept, so a list set by
        // bindContract still reaches refreshAdapterData.
        if (getArguments() != null) {
            contract = (CrmCusContractBean) getArguments().get(IntentExtras.EXTRA_DATA);
            executeSections = contract.executeSectionList;
        }

        progressBar = (CircleProgressBar) view.findViewById(R.id.wqb_crm_contract_back_cb);

        refreshAdapterData(executeSections);
        statusNames = getResources().getStringArray(R.array.wqb_crm_cus_execute_status_names);
    }

    @Override
    public PullToRefreshListView initListView(View view) {
        // Same list setup as the payment-collection fragment. The cast needs
        // FrameLayout.LayoutParams, the side and bottom margins and the transparent divider height
        // all take the "large" dimension, and the top margin is zero.
        PullToRefreshListView refreshListView = (PullToRefreshListView) view.findViewById(R.id.rs_base_listview);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.large);
        params.setMargins(padding, 0, padding, padding);
        refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        refreshListView.getRefreshableView().setDividerHeight(padding);
        return refreshListView;
    }
}
