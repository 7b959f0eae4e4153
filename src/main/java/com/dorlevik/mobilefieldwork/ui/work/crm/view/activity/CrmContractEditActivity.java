/*
 * Shows a form for adding a new customer contract or editing an existing one, and sends it to the
 * server. onCreate reads the launch extras and sets up the title bar, then calls initView,
 * initListener and initData in that order. Each picked option is held twice: its name is shown in
 * a row and its code is kept in a string field. Pickers and child-activity results update both.
 * Saving validates the form, copies it into the contract bean and posts it as JSON. Saving and
 * deleting both finish with RESULT_OK, carrying the bean and a code: 0 add, 1 edit, 2 delete.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.bottomsheet.BottomSelectItemBean;
import app.http.HttpCallback;
import app.util.DateUtil;
import app.ui.OnDialogClickListener;
import dialog.OnDialogItemClickListener;
import app.filedownload.IntentNavigator;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.util2.DateUtils;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 合同 添加或修改
 */
public class CrmContractEditActivity extends RTBaseActivity {
    /**
     * Form rows bound in initView. When saving, a row's displayed text is read with getContent and
     * sent as it is, except for the three option rows, whose codes come from the string fields
     * below.
     */
    public SingleEditLayout titleLayout        = null;// 主题
    public SingleEditLayout nameLayout         = null;// 客户名称
    public SingleEditLayout opportunityLayout  = null;// 商机
    public SingleEditLayout numberLayout       = null;// 合同编号
    public SingleEditLayout moneyLayout        = null;// 合同金额
    public SingleEditLayout discountLayout     = null;// 折扣(%)
    public SingleEditLayout typeLayout         = null;// 合同类型
    public SingleEditLayout signDateLayout     = null;// 签约日期
    public SingleEditLayout startDateLayout    = null;// 开始日期
    public SingleEditLayout endDateLayout      = null;// 结束日期
    public SingleEditLayout payModeLayout      = null;// 合同回款方式
    public SingleEditLayout invoiceMoneyLayout = null;// 发票金额
    public SingleEditLayout statusLayout       = null;// 合同状态

    /**
     * Parallel arrays loaded from resources: names[i] is shown to the user and values[i] is the
     * code saved for that choice. showPickerDialog will not open if a pair's lengths differ.
     */
    public String[] payModeNames;
    public String[] payModeValues;
    public String[] typeNames;
    public String[] typeValues;
    public String[] statusNames;
    public String[] statusValues;

    /**
     * Set from the launching intent and replaced when a customer is picked. validateForm needs it
     * non-empty, and the business list is opened with it.
     */
    public String customerId = "";// 客户id
    public String customerName = "";// 客户名称
    /**
     * Stays empty until a business is picked or read from the contract being edited. Picking a new
     * customer clears it.
     */
    public String businessId = "";// 商机id
    /**
     * Default codes for add mode. initData shows names[code - 1], so pay mode "5" displays
     * payModeNames[4] and type "1" displays typeNames[0].
     */
    public String payMode = "5";// 回款方式
    public String contractType = "1";// 合同类型
    public String contractStatus = "1";// 合同状态

    /**
     * Null in add mode until saveContract creates one. In edit mode it comes from the intent, is
     * overwritten field by field on save and is returned in the result intent.
     */
    public CrmCusContractBean contract = null;
    public boolean isEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_contract_edit_activity);

        // Extras: EXTRA_DATA is the customer id, "extra_data1" the contract, "extra_boolean" edit
        // mode and "extra_data3" the customer name. The customer id comes from the intent in edit
        // mode as well, not from the contract.
        if (getIntent() != null) {
            customerId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            contract = (CrmCusContractBean) getIntent().getSerializableExtra("extra_data1");
            isEdit = getIntent().getBooleanExtra("extra_boolean", false);
            customerName = getIntent().getStringExtra("extra_data3");
        }
        final CrmContractEditActivity activity = this;
        RsBaseTitlebarView titlebarView = (RsBaseTitlebarView) findViewById(R.id.rs_base_titlebar_view);
        titlebarView.setTitlebarLeftOnClickListener(v -> onBackPressed());
        titlebarView.setTitlebarTitleText(isEdit ? R.string.rs_crm_customer_contract_edit : R.string.rs_crm_customer_contract_add);
        // The delete action is added only in edit mode, where a contract with an id exists to
        // delete.
        if (isEdit) {
            titlebarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titlebarView.setTitlebarRight2OnClickListener(v -> activity.onDeleteClick(v));
        }
        titlebarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titlebarView.setTitlebarRightOnClickListener(v -> activity.onSaveClick(v));

        // initListener and initData use the layouts and arrays that initView assigns, so initView
        // must run first.
        initView();
        initListener();
        initData();
    }

    /**
     * Binds every form row and loads the three name/value array pairs used by the pickers and by
     * initData.
     */
    public final void initView() {
        titleLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_edit_title_sedt);
        nameLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_edit_name_sedt);
        opportunityLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_opportunity_sedt);
        numberLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_num_sedt);
        moneyLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_money_sedt);
        discountLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_discount_sedt);
        typeLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_type_sedt);
        signDateLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_signdate_sedt);
        startDateLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_starttime_sedt);
        endDateLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_endtime_sedt);
        payModeLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_paymode_sedt);
        invoiceMoneyLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_invoicemoney_sedt);
        statusLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_contract_status_sedt);

        payModeNames = getResources().getStringArray(R.array.rs_crm_cus_contract_paymode_names);
        payModeValues = getResources().getStringArray(R.array.rs_crm_cus_contract_paymode_values);
        typeNames = getResources().getStringArray(R.array.rs_crm_cus_contract_type_names);
        typeValues = getResources().getStringArray(R.array.rs_crm_cus_contract_type_values);
        statusNames = getResources().getStringArray(R.array.rs_crm_cus_contract_status_names);
        statusValues = getResources().getStringArray(R.array.rs_crm_cus_contract_status_values);
    }

    public final void initListener() {
        // Request code 4102 is matched in onActivityResult to read the chosen customer.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openCrmSelectCustomer(CrmContractEditActivity.this, 4102);
            }
        });
        opportunityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Businesses are listed per customer, so nothing opens until a customer id exists;
                // otherwise a toast asks for the customer first.
                if (!TextUtils.isEmpty(customerId)) {
                    IntentNavigator.openCrmBusinessList(CrmContractEditActivity.this, 258, customerId);
                } else {
                    showToast(R.string.rs_crm_contract_cus_name_null);
                }
            }
        });
        // All three option rows share showPickerDialog, which tells them apart by the layout
        // reference it is given.
        payModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog(payModeLayout, payModeNames, payModeValues);
            }
        });
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog(typeLayout, typeNames, typeValues);
            }
        });
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerDialog(statusLayout, statusNames, statusValues);
            }
        });
        signDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign date is taken as picked, with no check against the other dates.
                final RsDatePickerDialogFragment dialogFragment = new RsDatePickerDialogFragment();
                dialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long time, int year, int month, int day, int hour, int minute) {
                        signDateLayout.setContent(DateUtil.formatDate(year, month, day));
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment dialogFragment = new RsDatePickerDialogFragment();
                dialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long time, int year, int month, int day, int hour, int minute) {
                        // Worked case: if the end date is set and the picked start falls one day
                        // after it, the start date is larger and the toast shows, leaving the row
                        // unchanged.
                        long startDate = DateUtils.parseTime(DateUtil.formatDate(year, month, day), "yyyy-MM-dd");
                        long endDate = !TextUtils.isEmpty(endDateLayout.getContent()) ? DateUtils.parseTime(endDateLayout.getContent(), "yyyy-MM-dd") : 0;
                        // An empty end date counts as 0 and allows any start date. Otherwise the
                        // end date must be at or after the picked day. An equal date is
                        // allowed.
                        if (endDate == 0 || endDate >= startDate) {
                            startDateLayout.setContent(DateUtil.formatDate(year, month, day));
                        } else {
                            showToast(R.string.wqb_crm_cus_contarct_end_date_illegal);
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment dialogFragment = new RsDatePickerDialogFragment();
                dialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long time, int year, int month, int day, int hour, int minute) {
                        // The start date row always holds a value after initData in add mode, and
                        // the picked end date is kept only if it is on or after that start. A
                        // same-day end date is accepted.
                        long startDate = DateUtils.parseTime(startDateLayout.getContent(), "yyyy-MM-dd");
                        long endDate = DateUtils.parseTime(DateUtil.formatDate(year, month, day), "yyyy-MM-dd");
                        if (endDate >= startDate) {
                            endDateLayout.setContent(DateUtil.formatDate(year, month, day));
                        } else {
                            showToast(R.string.wqb_crm_cus_contarct_end_date_illegal);
                        }
                    }
                });
                dialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
    }

    public final void initData() {
        // In add mode the rows show the default option names, today as both sign and start date,
        // and the name passed in. The method then returns before the edit-mode code.
        if (!isEdit) {
            try {
                // Codes are 1-based, so the row shows entry code - 1. Any exception in this block
                // ends it silently, and the rows after it are left as they were.
                typeLayout.setContent(typeNames[Integer.valueOf(contractType) - 1]);
                payModeLayout.setContent(payModeNames[Integer.valueOf(payMode) - 1]);
                statusLayout.setContent(statusNames[Integer.valueOf(contractStatus) - 1]);

                signDateLayout.setContent(DateUtils.formatNow("yyyy-MM-dd"));
                startDateLayout.setContent(DateUtils.formatNow("yyyy-MM-dd"));

                nameLayout.setContent(customerName);
            } catch (Exception e) {
            }
            return;
        }
        // In edit mode without a contract the form stays blank and the default codes stay in
        // place.
        if (contract == null) {
            return;
        }

        titleLayout.setContent(contract.contractTitle);
        nameLayout.setContent(contract.contacterName);
        opportunityLayout.setContent(contract.opportunity);
        // A null businessId keeps the "" default, so saving sends an empty string rather than
        // null.
        if (contract.businessId != null) {
            businessId = contract.businessId;
        }
        numberLayout.setContent(contract.contractNo);
        moneyLayout.setContent(contract.contractMoney);
        discountLayout.setContent(contract.contractDiscount);
        // Stored dates go through toDateString so the rows hold the same text form the date
        // pickers write.
        signDateLayout.setContent(DateUtils.toDateString(contract.signDate));
        startDateLayout.setContent(DateUtils.toDateString(contract.beginDate));
        endDateLayout.setContent(DateUtils.toDateString(contract.endDate));
        invoiceMoneyLayout.setContent(contract.invoiceMoney);
        try {
            // A code of 1 or more is shown as entry code - 1; e.g. "3" shows typeNames[2], and "0"
            // stays 0, so it also shows the first entry. The stored code is kept unchanged and
            // only the display uses the shifted index.
            if (!TextUtils.isEmpty(contract.contractType)) {
                int index = Integer.valueOf(contract.contractType);
                if (1 <= index) {
                    index = index - 1;
                }
                contractType = contract.contractType;
                typeLayout.setContent(typeNames[index]);
            }
            if (!TextUtils.isEmpty(contract.payMode)) {
                int index = Integer.valueOf(contract.payMode);
                if (1 <= index) {
                    index = index - 1;
                }
                payMode = contract.payMode;
                payModeLayout.setContent(payModeNames[index]);
            }
            if (!TextUtils.isEmpty(contract.contractStatus)) {
                int index = Integer.valueOf(contract.contractStatus);
                if (1 <= index) {
                    index = index - 1;
                }
                contractStatus = contract.contractStatus;
                statusLayout.setContent(statusNames[index]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a bottom-sheet list from one name/value pair. On a click it writes the name into the
     * row and the value into the matching code field. If the lengths differ it returns without
     * showing anything.
     */
    public final void showPickerDialog(final SingleEditLayout layout, String[] names, String[] values) {
        if (names.length != values.length) {
            return;
        }
        // Each item carries the code as its id and the name as its text, so a click recovers both
        // from one position.
        final List<BottomSelectItemBean> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BottomSelectItemBean item = new BottomSelectItemBean();
            item.setId(values[i]);
            item.setContentStr(names[i]);
            items.add(item);
        }
        final RsBottomSelectDialogFragment fragment = new RsBottomSelectDialogFragment();
        fragment.setItems(items);
        fragment.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int position) {
                BottomSelectItemBean itemBean = items.get(position);
                String name = itemBean.getContentStr();
                String value = itemBean.getId();
                // Reference equality against the three fields picks which code to update. Any
                // other layout passed in would show the dialog but change nothing.
                if (layout == payModeLayout) {
                    payModeLayout.setContent(name);
                    payMode = value;
                } else if (layout == typeLayout) {
                    typeLayout.setContent(name);
                    contractType = value;
                } else if (layout == statusLayout) {
                    statusLayout.setContent(name);
                    contractStatus = value;
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
    }

    /**
     * Handles the customer (4102) and business (258) pickers. Results other than RESULT_OK, or OK
     * results with no intent, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // A new customer clears businessId because the business list was opened for the previous
        // customer id.
        if (requestCode == 4102 && data != null) {
            CrmCustomerInfoBean bean = (CrmCustomerInfoBean) data.getExtras().get(IntentExtras.EXTRA_DATA);
            customerId = bean.customerId;
            businessId = "";
            nameLayout.setContent(bean.customerName);
        } else if (requestCode == 258 && data != null) {
            // The customer result is read through getExtras().get, while this one uses
            // getSerializableExtra. Both use the EXTRA_DATA key.
            CrmCusBussinessBean bean = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            businessId = bean.businessId;
            opportunityLayout.setContent(bean.opportunity);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for confirmation first. Only the positive button calls deleteContract; the negative
     * button does nothing.
     */
    private void onDeleteClick(View view) {
        showNotifyDialog(R.string.rs_crm_contract_del_remind_content, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                deleteContract();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    private void onSaveClick(View view) {
        saveContract();
    }

    /**
     * 验证表单是否合法
     */
    public final boolean validateForm() {
        if (TextUtils.isEmpty(titleLayout.getContent())) {
            showToast(R.string.wqb_crm_cus_contarct_title_null);
            return false;
        }
        if (TextUtils.isEmpty(customerId) || TextUtils.isEmpty(nameLayout.getContent())) {
            showToast(R.string.wqb_crm_cus_contarct_name_null);
            return false;
        }
        if (TextUtils.isEmpty(moneyLayout.getContent())) {
            showToast(R.string.wqb_crm_cus_contarct_money_null);
            return false;
        }
        if (TextUtils.isEmpty(endDateLayout.getContent())) {
            showToast(R.string.wqb_crm_cus_contarct_end_date_null);
            return false;
        }
        // The discount is optional. Only a parsed value above 100 fails; for example 100 passes
        // and 100.5 fails.
        if (!TextUtils.isEmpty(discountLayout.getContent())) {
            try {
                if (Double.valueOf(discountLayout.getContent()) > 100) {
                    showToast(R.string.wqb_crm_cus_contarct_discount_hint_txt);
                    return false;
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Saves only after validateForm passes. It reuses or creates the bean, fills every field from
     * the form and the code fields, and posts it. The result is handled asynchronously in the
     * callback.
     */
    public final void saveContract() {
        if (!validateForm()) {
            return;
        }
        // The loading dialog is shown before the request, and both callbacks dismiss it. On error
        // nothing else happens and the form stays open for another try.
        showLoadingDialog();
        if (contract == null) {
            contract = new CrmCusContractBean();
        }
        contract.customerId = customerId;
        contract.businessId = businessId;
        contract.contractTitle = titleLayout.getContent();
        contract.contacterName = nameLayout.getContent();
        contract.opportunity = opportunityLayout.getContent();
        contract.contractNo = numberLayout.getContent();
        contract.contractMoney = moneyLayout.getContent();
        // A blank discount or invoice amount is sent as "0", while other blank text rows are sent
        // as empty strings.
        contract.contractDiscount = TextUtils.isEmpty(discountLayout.getContent()) ? "0" : discountLayout.getContent();
        contract.contractType = contractType;
        contract.signDate = signDateLayout.getContent();
        contract.beginDate = startDateLayout.getContent();
        contract.endDate = endDateLayout.getContent();
        contract.payMode = payMode;
        contract.invoiceMoney = !TextUtils.isEmpty(invoiceMoneyLayout.getContent()) ? invoiceMoneyLayout.getContent() : "0";
        contract.contractStatus = contractStatus;

        // The same bean and body format serve both operations; only the method name in the path
        // changes with isEdit.
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(
                isEdit ? "/DorlevikPlatform/MobileInterface/ios.mb?method=updateContractInfo" :
                        "/DorlevikPlatform/MobileInterface/ios.mb?method=addContractInfo");
        // The whole bean is serialized, so fields not set here, such as contractId from an edited
        // contract, are sent as they were received.
        builder.setBody(GsonUtils.toJson(contract));
        RequestHelper.postRequest(this, builder, new HttpCallback() {
            @Override
            public void onError(RsHttpError error) {
                dissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dissLoadingDialog();
                // Any successful response finishes the activity: code 0 after adding, 1 after
                // editing. The code is passed to finishWithResult and sent back as "extra_data1".
                int requestCode = 0;
                if (!isEdit) {
                    showToast(R.string.wqb_crm_cus_contarct_add_success);
                } else {
                    requestCode = 1;
                    showToast(R.string.wqb_crm_cus_contarct_edit_success);
                }
                finishWithResult(requestCode);
            }
        });
    }

    /**
     * Posts only the contract id. It reads contract without a null check, so it depends on a
     * contract having been passed in for edit mode.
     */
    public final void deleteContract() {
        showLoadingDialog();
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putValue(jsonObject, "contractId", contract.contractId);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delContractInfo");
        builder.setBody(jsonObject.toString());
        RequestHelper.postRequest(this, builder, new HttpCallback() {
            @Override
            public void onError(RsHttpError error) {
                dissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dissLoadingDialog();
                // Only a "result" value of "0" counts as deleted and closes the screen with code
                // 2. Any other value dismisses the loading dialog and leaves the form open with no
                // message.
                JSONObject dataObject = JsonUtils.parseObject(result);
                String delResult = dataObject.optString("result");
                if ("0".equals(delResult)) {
                    showToast(R.string.wqb_crm_del_success);
                    finishWithResult(2);
                }
            }
        });
    }

    /**
     * Returns RESULT_OK with the contract bean under EXTRA_DATA and the operation code (0 add, 1
     * edit, 2 delete) under "extra_data1", then closes the activity.
     */
    public final void finishWithResult(int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, contract);
        intent.putExtra("extra_data1", requestCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
