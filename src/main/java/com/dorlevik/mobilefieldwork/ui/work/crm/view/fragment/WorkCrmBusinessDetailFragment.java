/*
 * Shows one business opportunity of a customer as text fields and handles the result of an edit or
 * delete screen. onViewCreated reads the record from the arguments, finds the views and loads the
 * name arrays. Only then does it call fillData, which needs all of them. Source and type codes
 * become names by 1-based index, and the phase goes through CrmRemindUtil. A result for request
 * code 258 either replaces the record and refills the views, or passes a delete on to the host's
 * caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 描述：客户详情-商机内容
 */
public class WorkCrmBusinessDetailFragment extends RTBaseFragment {
    public CrmCusBussinessBean business;
    public TextView opportunityText = null, customerNameText;
    public TextView signDateText = null, moneyText = null, findDateText = null;
    public TextView descText = null, fromText = null, typeText = null, nowPhaseText;

    /**
     * Loaded from string arrays in onViewCreated; fillData needs them set before it runs.
     */
    public String[] fromNames, typeNames, phaseNames, phaseValues;

    public static WorkCrmBusinessDetailFragment newInstance(CrmCusBussinessBean param) {
        WorkCrmBusinessDetailFragment fragment = new WorkCrmBusinessDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtras.EXTRA_DATA, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns at once when no record is set.
     */
    public final void fillData() {
        if (business == null) return;

        customerNameText.setText(business.customerName);
        opportunityText.setText(business.opportunity);
        signDateText.setText(DateUtils.formatDate(business.planSignDate));
        moneyText.setText(business.planMoney);
        findDateText.setText(DateUtils.formatDate(business.findDate));
        descText.setText(business.busiDesc);

        // The phase view shows whatever CrmRemindUtil.findMatchingValue returns for the raw
        // nowPhase and the two phase arrays.
        nowPhaseText.setText(CrmRemindUtil.findMatchingValue(phaseNames, phaseValues, business.nowPhase));

        // Source codes 1 to 7 and type codes 1 to 3 are 1-based, so busiFrom "3" shows
        // fromNames[2]. Codes outside those ranges leave the view unset. Both lookups share one
        // try, so a non-numeric busiFrom throws before busiType is read, and the type stays blank.
        try {
            if (!TextUtils.isEmpty(business.busiFrom)) {
                int fromIdx = Integer.parseInt(business.busiFrom);
                if (fromIdx >= 1 && fromIdx <= 7)
                    fromText.setText(fromNames[fromIdx - 1]);
            }
            if (!TextUtils.isEmpty(business.busiType)) {
                int typeIdx = Integer.parseInt(business.busiType);
                if (typeIdx >= 1 && typeIdx <= 3)
                    typeText.setText(typeNames[typeIdx - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything but RESULT_OK is ignored, and only request code 258 is handled. A missing
        // action reads as -1 and does nothing.
        if (Activity.RESULT_OK != resultCode) return;

        if (requestCode == 258) {
            int action = data.getIntExtra("extra_data1", -1);
            // Action 1 carries the edited record under EXTRA_DATA; it replaces the current one and
            // is shown again.
            if (action == 1) {//编辑商机
                business = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                fillData();
            } else if (action == 2) {//删除商机
                // Action 2 is passed on as RESULT_OK with 2 in "extra_data1", and the host
                // activity is finished so that its caller learns of the delete.
                Intent result = new Intent();
                result.putExtra("extra_data1", 2);
                getActivity().setResult(Activity.RESULT_OK, result);
                getActivity().finish();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_crm_business_detail_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化数据
        if (getArguments() != null) {
            business = (CrmCusBussinessBean) getArguments().get(IntentExtras.EXTRA_DATA);
        }
        // 初始化控件
        opportunityText = ViewFinder.findView(view, R.id.wqb_crm_busi_opportunity_sedt);
        signDateText = ViewFinder.findView(view, R.id.rs_crm_busi_sign_sedt);
        moneyText = ViewFinder.findView(view, R.id.rs_crm_bus_money_sedt);
        findDateText = ViewFinder.findView(view, R.id.rs_crm_bus_date_sedt);
        descText = ViewFinder.findView(view, R.id.rs_crm_bus_desc_sedt);
        fromText = ViewFinder.findView(view, R.id.rs_crm_bus_from_sedt);
        typeText = ViewFinder.findView(view, R.id.rs_crm_bus_type_sedt);
        customerNameText = ViewFinder.findView(view, R.id.wqb_crm_busi_cus_name_sedt);
        nowPhaseText = ViewFinder.findView(view, R.id.wqb_crm_cus_business_phase_sedt);

        // The source and type arrays need at least 7 and 3 entries for the range checks in
        // fillData to hold; otherwise the lookup throws and is caught there.
        fromNames = getResources().getStringArray(R.array.rs_crm_busi_from_name);
        typeNames = getResources().getStringArray(R.array.rs_crm_busi_type_name);
        phaseNames = getResources().getStringArray(R.array.rs_crm_now_phasey_name);
        phaseValues = getResources().getStringArray(R.array.rs_crm_now_phasey_values);

        fillData();
    }
}
