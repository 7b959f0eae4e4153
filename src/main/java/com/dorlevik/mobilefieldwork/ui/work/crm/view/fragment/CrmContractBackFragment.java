/*
 * Shows a contract's payment-collection sections as a list and opens the section screen to add or
 * edit one. The contract comes from two places: the arguments bundle built by newInstance, which
 * onViewCreated reads, or a later bindContract call. Either way its backSectionList is copied into
 * backSections and passed to refreshAdapterData. The base list fragment then calls
 * createCustomItemView and bindItem for each row, and row taps arrive in onItemClick. Adding and
 * editing both start CrmBackSectionActivity with request code 257, sending the contract id and
 * contract money.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBackSectionBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmBackSectionActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import app.util2.DateUtils;
import app.util2.IntentExtras;

/**
 * 描述: 客户回款信息
 */
public class CrmContractBackFragment extends CrmContractDetailBaseFragment<CrmCusBackSectionBean> {
    public CrmCusContractBean contract = null;
    public List<CrmCusBackSectionBean> backSections = null;

    /**
     * Stores the contract as a Serializable argument under IntentExtras.EXTRA_DATA, so
     * onViewCreated can read it back even after the framework recreates the fragment.
     */
    public static CrmContractBackFragment newInstance(CrmCusContractBean contract) {
        CrmContractBackFragment fragment = new CrmContractBackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtras.EXTRA_DATA, contract);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_crm_contract_backsection_fragment, null);
    }

    /**
     * Replaces the shown rows with the given contract's list. This path does not touch the
     * arguments, so whichever of this call and onViewCreated runs last decides what is shown.
     */
    @Override
    public void bindContract(CrmCusContractBean contract) {
        super.bindContract(contract);
        this.contract = contract;
        backSections = contract.backSectionList;
        refreshAdapterData(backSections);
    }

    /**
     * Sends no "extra_data1" or "extra_boolean", which is what sets adding apart from the edit
     * path in onItemClick. The contract must already be set, since its id and money are read here.
     */
    public void startAddBackSection() {
        Intent backSectionIntent = new Intent(getActivity(), CrmBackSectionActivity.class);
        backSectionIntent.putExtra(IntentExtras.EXTRA_DATA, contract.contractId);
        backSectionIntent.putExtra("extra_double", contract.contractMoney);
        startActivityForResult(backSectionIntent, 257);
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parem, CrmCusBackSectionBean dataBean) {
        return inflater.inflate(R.layout.work_crm_contract_back_item, null);
    }

    /**
     * Looks up the six row views by id on every bind and copies the bean's fields into them. Date
     * fields go through DateUtils.formatDate, and the planned-date view is filled from createTime.
     */
    @Override
    public void bindItem(int position, View itemView, ViewGroup parem, CrmCusBackSectionBean dataBean) {
        TextView backMoneyTxt = (TextView) itemView.findViewById(R.id.wqb_crm_back_backMoney);
        TextView backDateTxt = (TextView) itemView.findViewById(R.id.wqb_crm_back_backDate);
        TextView actBackDateTxt = (TextView) itemView.findViewById(R.id.wqb_crm_back_actBackDate);
        TextView actBackMoneyTxt = (TextView) itemView.findViewById(R.id.wqb_crm_back_actBackMoney);

        TextView backPeriodTxt = (TextView) itemView.findViewById(R.id.wqb_crm_back_period);
        TextView backDescTxt = (TextView) itemView.findViewById(R.id.wqb_crm_back_backDesc);

        backMoneyTxt.setText(dataBean.backMoney);
        backDateTxt.setText(DateUtils.formatDate(dataBean.createTime));
        actBackMoneyTxt.setText(dataBean.actBackMoney);
        actBackDateTxt.setText(DateUtils.formatDate(dataBean.actBackDate));
        backPeriodTxt.setText(dataBean.backPeroid);
        backDescTxt.setText(dataBean.backDesc);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's click position runs one ahead of the adapter, so list position 1 reads
        // adapter item 0.
        int realPosition = position - 1;
        CrmCusBackSectionBean backSection = (CrmCusBackSectionBean) getAdapter().getItem(realPosition);
        // A null item ends the click without opening anything.
        if (backSection == null) return;

        Intent intent = new Intent(getActivity(), CrmBackSectionActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, contract.contractId);
        intent.putExtra("extra_data1", backSection);
        // Unlike startAddBackSection, this sends the chosen section and a true flag, while the
        // contract id and money go out the same way under the same request code.
        intent.putExtra("extra_boolean", true);
        intent.putExtra("extra_double", contract.contractMoney);
        startActivityForResult(intent, 257);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            contract = (CrmCusContractBean) getArguments().get(IntentExtras.EXTRA_DATA);
            backSections = contract.backSectionList;
        }
        // Runs even without arguments, so a list set earlier by bindContract is shown again, or
        // null is passed if none was set.
        refreshAdapterData(backSections);
    }


    @Override
    public PullToRefreshListView initListView(View parentView) {
        // The cast below needs the list's layout params to be FrameLayout.LayoutParams. For
        // example, if "large" is 16px, the left, right and bottom margins become 16px and the top
        // margin 0, and the transparent divider of the same height leaves a 16px gap between rows.
        PullToRefreshListView refreshListView = (PullToRefreshListView) parentView.findViewById(R.id.rs_base_listview);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshListView.getLayoutParams();
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.large);
        params.setMargins(padding, 0, padding, padding);
        refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        refreshListView.getRefreshableView().setDividerHeight(padding);
        return refreshListView;
    }
}
