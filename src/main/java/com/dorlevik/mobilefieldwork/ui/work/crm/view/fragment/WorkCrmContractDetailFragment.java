/*
 * Shows one CRM contract and offers delete and edit actions for it. newInstance puts the
 * serialized contract in the arguments. onViewCreated reads it back, finds the views, wires the
 * customer-name click and calls bindData. bindData writes the texts, formats the three dates with
 * DateUtils and maps the numeric status, type and pay-mode codes to names from string arrays.
 * showDeleteDialog asks for confirmation, then deleteContract posts the contract id and finishes
 * the host activity with RESULT_OK on success; openEditPage launches CrmContractEditActivity for a
 * result, and setContract swaps the contract and refreshes the views.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.filedownload.IntentNavigator;
import app.ui.OnDialogClickListener;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmContractEditActivity;
import com.dorlevik.speconsultation.R;

import org.json.JSONObject;

import app.http.HttpCallback;

public class WorkCrmContractDetailFragment extends RTBaseFragment {

    public TextView titleText = null;
    public TextView cusNameText = null;
    public TextView opportunityText = null;
    public TextView statusText = null;
    public TextView contractNumText = null;
    public TextView typeText = null;
    public TextView signDateText = null;
    public TextView beginDateText = null;
    public TextView endDateText = null;
    public TextView moneyText = null;
    public TextView discountText = null;
    public TextView payModeText = null;
    public TextView invoiceMoneyText = null;
    public ViewGroup scrollView = null;
    public int actionBarHeight;
    public int screenHeight;
    /**
     * Read at call time by bindData, the customer click, deleteContract and openEditPage.
     */
    public CrmCusContractBean contract = null;

    public static WorkCrmContractDetailFragment newInstance(CrmCusContractBean contract) {
        WorkCrmContractDetailFragment fragment = new WorkCrmContractDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtras.EXTRA_DATA, contract);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TypedValue tv = new TypedValue();
        // actionBarHeight and screenHeight are set only when the theme defines actionBarSize;
        // otherwise both keep their default of 0. The attribute is converted from its complex
        // dimension form to pixels using the display metrics.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

            screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_crm_contract_detail_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Uses the same EXTRA_DATA key that newInstance writes.
            this.contract = (CrmCusContractBean) getArguments().getSerializable(IntentExtras.EXTRA_DATA);
        }
        this.titleText = ViewFinder.find(view, R.id.wqb_crm_contract_title);
        this.cusNameText = ViewFinder.find(view, R.id.wqb_crm_contract_cus_name);
        this.opportunityText = ViewFinder.find(view, R.id.wqb_crm_contract_opportunity);
        this.statusText = ViewFinder.find(view, R.id.wqb_crm_contract_status);
        this.contractNumText = ViewFinder.find(view, R.id.wqb_crm_contract_num);
        this.typeText = ViewFinder.find(view, R.id.wqb_crm_contract_type);
        this.signDateText = ViewFinder.find(view, R.id.wqb_crm_contract_sign_date);
        this.beginDateText = ViewFinder.find(view, R.id.wqb_crm_contract_begin_date);
        this.endDateText = ViewFinder.find(view, R.id.wqb_crm_contract_end_date);
        this.moneyText = ViewFinder.find(view, R.id.wqb_crm_contract_money);
        this.discountText = ViewFinder.find(view, R.id.wqb_crm_contract_discount);
        this.payModeText = ViewFinder.find(view, R.id.wqb_crm_contract_paymode);
        this.invoiceMoneyText = ViewFinder.find(view, R.id.wqb_crm_contract_invoicemoney);
        this.scrollView = ViewFinder.find(view, R.id.wqb_crm_contract_scroll_view);

        // The listener reads contract when tapped, so a later setContract changes the target
        // customer without rebinding.
        bindClickListeners();
        bindData();
    }

    public final void bindClickListeners() {
        this.cusNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer by customerId, even though the label shows contacterName.
                IntentNavigator.openCrmCusDetail(getActivity(), contract.customerId);
            }
        });
    }

    public final void bindData() {
        new StringBuilder().append("mContractDetailBean: ").append(String.valueOf(contract));
        // With no contract, the views keep their inflated content.
        if (this.contract == null) {
            return;
        }
        int TYPE_INDEX;

        titleText.setText(this.contract.contractTitle);
        cusNameText.setText(this.contract.contacterName);
        opportunityText.setText(this.contract.opportunity);
        contractNumText.setText(this.contract.contractNo);
        signDateText.setText(DateUtils.format(this.contract.signDate));
        beginDateText.setText(DateUtils.format(this.contract.beginDate));
        endDateText.setText(DateUtils.format(this.contract.endDate));
        moneyText.setText(this.contract.contractMoney);
        discountText.setText(this.contract.contractDiscount);
        invoiceMoneyText.setText(this.contract.invoiceMoney);

        // codes from 1 upwards are shifted down to array indexes
        if (!TextUtils.isEmpty(this.contract.contractStatus)) {
            // Codes are decimal strings, and a non-numeric value makes Integer.valueOf throw
            // NumberFormatException. For example, status "3" gives index 2, the third name; "0"
            // stays at 0, so codes 0 and 1 both show the first entry. The resulting index must lie
            // inside the array.
            TYPE_INDEX = Integer.valueOf(this.contract.contractStatus);
            if (1 <= TYPE_INDEX) {
                TYPE_INDEX--;
            }
            String[] statuss = getResources().getStringArray(R.array.rs_crm_cus_contract_status_names);
            statusText.setText(statuss[TYPE_INDEX]);
        }
        if (!TextUtils.isEmpty(this.contract.contractType)) {

            String[] TYPES;
            // Same mapping as the status code, applied to the type-name array.
            TYPE_INDEX = Integer.valueOf(this.contract.contractType);
            if (1 <= TYPE_INDEX) {
                TYPE_INDEX--;
            }
            TYPES = getResources().getStringArray(R.array.rs_crm_cus_contract_type_names);
            typeText.setText(TYPES[TYPE_INDEX]);
        }
        if (!TextUtils.isEmpty(this.contract.payMode)) {
            String[] PayModes;
            // Same mapping again, applied to the pay-mode names; for example, "1" shows entry 0.
            TYPE_INDEX = Integer.valueOf(this.contract.payMode);
            if (1 <= TYPE_INDEX) {
                TYPE_INDEX--;
            }
            PayModes = getResources().getStringArray(R.array.rs_crm_cus_contract_paymode_names);
            payModeText.setText(PayModes[TYPE_INDEX]);
        }
    }

    public void showDeleteDialog() {
        // Only the positive button acts. The negative callback is empty, so cancelling leaves the
        // contract in place.
        showDialogRes(R.string.rs_crm_contract_del_remind_content, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                deleteContract();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    public final void deleteContract() {
        // The loading indicator shown here is dismissed at the start of both callbacks.
        showLoading();
        JSONObject params = new JSONObject();
        // The request body is a JSON object holding only contractId, sent as the POST body.
        JsonUtils.put(params, "contractId", contract.contractId);

        HttpRequest.RequestBuilder builder;
        builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delContractInfo");
        builder.setBody(params.toString());
        RequestHelper.postRequest(getActivity(), builder, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                dismissLoading();
                JSONObject jsonObject = JsonUtils.parseJson(content);
                // opt returns the raw value, and only the string "0" matches. Any other result,
                // including a numeric 0, hides the loading indicator and leaves the screen open
                // with no message.
                if ("0".equals(jsonObject.opt("result"))) { //删除成功
                    showToastRes(R.string.wqb_crm_del_success);
                    // RESULT_OK tells the caller of the host activity that the contract was
                    // removed, and then the screen closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onError(RsHttpError error) {
                // Errors only hide the loading indicator; no message is shown from here.
                dismissLoading();
            }
        });
    }
    /**
     * Started for a result, so the detail screen reloads the contract after an edit. The customer
     * id goes in EXTRA_DATA and the contract in extra_data1.
     */
    public void openEditPage() {
        Intent intent = new Intent(getActivity(), CrmContractEditActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, contract.customerId);
        intent.putExtra("extra_data1", contract);
        intent.putExtra("extra_boolean", true);
        // Uses request code 257. Fragment.startActivityForResult delivers the result back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 257);
    }

    /**
     * Call only after onViewCreated, because bindData writes to the views found there; a null
     * contract leaves them unchanged.
     */
    public void setContract(CrmCusContractBean contract) {
        this.contract = contract;
        bindData();
    }
}
