/*
 * Creates or edits one CRM business opportunity for a customer and posts it to the server.
 * onCreate reads the customer id, mode, existing bean and customer name from the intent, then runs
 * initView, initListener and initData in that order, because the listeners and the prefill need
 * the views and the label/code arrays that initView loads. Pickers and the prefill set both a
 * shown label and a code field (nowPhase, busiFrom, busiType), and saveBusiness copies those codes
 * and the field texts into the bean before sending it. Save and delete both finish with RESULT_OK,
 * and extra_data1 tells the caller which one happened: 1 for saved, 2 for deleted.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bottomsheet.BottomSelectItemBean;
import app.crm.request.BusinessDelRequest;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.filedownload.IntentNavigator;
import app.ui.OnDialogClickListener;
import app.util.DateUtil;
import app.util2.DateUtils;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import ixsalor.CrmRemindUtil;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.speconsultation.R;

import dialog.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.crm.view.BusinessDelView;

import app.http.HttpCallback;

/**
 * 【机会编辑页】
 */
public class CrmBusinessEditActivity extends RTBaseActivity implements BusinessDelView {
    /**
     * Views are looked up in initView, so they stay null until onCreate has run it.
     */
    public TextView  customerNameView = null;
    public SingleEditLayout opportunityLayout = null;
    public TextView signDateView      = null;
    public EditText moneyEdit         = null;
    public TextView phaseView         = null;
    public TextView findDateView      = null;
    public TextView busiFromView      = null;
    public TextView busiTypeView =null;
    public EditText descEdit    = null;
    /**
     * Each name/value array pair is parallel: the label at index i belongs to the code at index i.
     */
    public String[] phaseNames;
    public String[] phaseValues;
    /**
     * Codes sent to the server. They hold these defaults until initData or a picker selection
     * replaces them.
     */
    public String nowPhase = "10";
    public String[] busiFromNames;
    public String[] busiFromValues;
    public String busiFrom = "1";
    public String[] busiTypeNames;
    public String[] busiTypeValues;
    public String busiType = "1";
    /**
     * In edit mode this is the bean passed in through the intent. In add mode it stays null until
     * saveBusiness creates one.
     */
    public CrmCusBussinessBean businessBean = null;
    public BusinessDelRequest presenter = null;
    /**
     * Written into the bean on save. It comes from the intent and is replaced when the user picks
     * a customer.
     */
    public String customerId = "";
    public String customerNameExtra = "";//新增时传入的客户名称

    /**
     * 操作模式：<br/>
     * 0-新增模式；
     * 1-编辑模式；
     */
    public int editMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_business_edit_activity);
        // Extras: EXTRA_DATA is the customer id, extra_data1 the mode, extra_data2 the existing
        // bean and extra_data3 the customer name used in add mode.
        if (getIntent() != null) {
            customerId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            editMode = getIntent().getIntExtra("extra_data1", 0);
            businessBean = (CrmCusBussinessBean) getIntent().getSerializableExtra("extra_data2");
            customerNameExtra = getIntent().getStringExtra("extra_data3");
        }
        //标题栏
        RsBaseTitlebarView titleBarView = (RsBaseTitlebarView) findViewById(R.id.rs_base_titlebar_view);
        titleBarView.setTitlebarLeftOnClickListener((l) -> onBackPressed());
        // The title and the delete icon depend on editMode, so the extras must be read before this
        // point.
        titleBarView.setTitlebarTitleText(editMode == 0 ? R.string.rs_crm_cus_bus_add : R.string.rs_crm_bus_edit);
        if (editMode != 0) {
            titleBarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titleBarView.setTitlebarRight2OnClickListener((l) -> onDeleteClick(l));
        }
        titleBarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titleBarView.setTitlebarRightOnClickListener((l) -> onSaveClick(l));
        // Created before the views are set up. The delete confirmation runs it and it reads the id
        // through getBusinessId.
        presenter = new BusinessDelRequest(this, this);
        initView();
        initListener();
        initData();
    }

    @Override
    public String getBusinessId() {
        // Reads the bean passed in edit mode. The delete action that needs it is only wired up
        // when editMode is not 0.
        return businessBean.businessId;
    }

    @Override
    public void onDelFinish() {
        dissLoadingDialog();
    }

    @Override
    public void onDelSuccess() {
        showToast(R.string.wqb_crm_del_success);
        Intent intent = new Intent();
        // extra_data1 = 2 tells the caller that the record was deleted rather than saved.
        intent.putExtra("extra_data1", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onDeleteClick(View v) {
        // Nothing happens until the user confirms. The positive button shows the loading dialog
        // and then runs the delete request, and the negative button does nothing.
        showNotifyDialog(R.string.rs_crm_bus_del_remind_content, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                showLoadingDialog();
                presenter.execute();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    private void onSaveClick(View v) {
        saveBusiness();
    }

    /**
     * 【单项选择器】
     *
     * @param targetView 目标View
     * @param contents   集合
     * @param ids        ids
     */
    public final void showOptionDialog(TextView targetView, final String[] contents, final String[] ids) {
        // If the arrays differ in length, the method returns without showing a dialog and without
        // any message.
        if (contents.length != ids.length) {
            return;
        }
        final List<BottomSelectItemBean> entities = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            BottomSelectItemBean item = new BottomSelectItemBean();
            item.setId(ids[i]);
            item.setContentStr(contents[i]);
            entities.add(item);
        }

        RsBottomSelectDialogFragment selectDialog = new RsBottomSelectDialogFragment();
        selectDialog.setItems(entities);
        selectDialog.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int position) {
                BottomSelectItemBean selectBean = entities.get(position);
                String resultText = selectBean.getContentStr();
                String resultId = selectBean.getId();

                // The target is matched by reference, and the chosen item's id becomes the code.
                // For example, picking the second phase entry shows phaseNames[1] and stores
                // phaseValues[1] in nowPhase. Any other view is ignored.
                if (targetView == phaseView) {
                    phaseView.setText(resultText);
                    nowPhase = resultId;
                } else if (targetView == busiFromView) {
                    busiFromView.setText(resultText);
                    busiFrom = resultId;
                } else if (targetView == busiTypeView) {
                    busiTypeView.setText(resultText);
                    busiType = resultId;
                }
            }
        });
        selectDialog.show(getSupportFragmentManager(), RsBottomSelectDialogFragment.class.getSimpleName());
    }

    public final void saveBusiness() {
        // A failed check has already shown a toast, so no request is sent.
        if (!checkInput()) {
            return;
        }

        // In add mode a new bean is built. In edit mode the passed bean is updated in place, so
        // fields not set here, such as businessId, still go out in the JSON.
        if (businessBean == null) {
            businessBean = new CrmCusBussinessBean();
        }
        businessBean.customerId = customerId;
        businessBean.opportunity = opportunityLayout.getContent();
        businessBean.planSignDate = signDateView.getText().toString().trim();
        // A blank amount is sent as "0".
        businessBean.planMoney = getMoneyInput();
        businessBean.nowPhase = nowPhase;
        businessBean.findDate = findDateView.getText().toString().trim();
        businessBean.busiFrom = busiFrom;
        businessBean.busiType = busiType;
        businessBean.busiDesc = this.descEdit.getText().toString().trim();

        showLoadingDialog();

        HttpRequest.RequestBuilder requestBuilder;
        // The same JSON body goes to the add method or the update method, depending on editMode.
        if (editMode == 0) { // 新增模式
            requestBuilder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=addCustBusiness");
        } else {// 修改模式
            requestBuilder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=updateCustBusiness");
        }
        requestBuilder.setBody(GsonUtils.toJson(businessBean));
        RequestHelper.postRequest(this, requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                dissLoadingDialog();
                showToast(R.string.work_crm_edit_success_txt);
                // The updated bean is returned under EXTRA_DATA with extra_data1 = 1.
                Intent intent = new Intent();
                intent.putExtra(IntentExtras.EXTRA_DATA, businessBean);
                intent.putExtra("extra_data1", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(RsHttpError error) {
                // On error only the loading dialog closes, and the page and its input remain so
                // the user can save again.
                dissLoadingDialog();
            }
        });
    }

    /**
     * 校验用户输入
     */
    public final boolean checkInput() {
        // Checks the shown customer name, not customerId. Both values are updated together when a
        // customer is picked.
        if (TextUtils.isEmpty(customerNameView.getText().toString())) {
            showToast(R.string.rs_crm_custom_name_null);
            return false;
        }
        if (TextUtils.isEmpty(opportunityLayout.getContent())) {
            showToast(R.string.rs_crm_opportunity_null);
            return false;
        }
        return true;
    }

    public final void initData() {
        if (editMode == 0) {//新增
            // The label shown for each default code comes from CrmRemindUtil.findMatchingValue
            // over the matching name and value arrays.
            phaseView.setText(CrmRemindUtil.findMatchingValue(phaseNames, phaseValues, nowPhase));
            busiFromView.setText(CrmRemindUtil.findMatchingValue(busiFromNames, busiFromValues, busiFrom));
            busiTypeView.setText(CrmRemindUtil.findMatchingValue(busiTypeNames, busiTypeValues, busiType));
            findDateView.setText(DateUtils.getCurrentDate("yyyy-MM-dd"));
            // The planned sign date is prefilled from DateUtil.formatDateOffset with 30, and the
            // found date is today.
            signDateView.setText(DateUtil.formatDateOffset(30, "yyyy-MM-dd"));
            customerNameView.setText(customerNameExtra);
        } else {//修改
            customerNameView.setText(businessBean.customerName);
            opportunityLayout.setContent(businessBean.opportunity);
            signDateView.setText(DateUtils.toDisplayDate(businessBean.planSignDate));
            moneyEdit.setText(businessBean.planMoney);
            findDateView.setText(DateUtils.toDisplayDate(businessBean.findDate));
            // 网络数据解析异常时，防止崩溃
            try {
                String busiFromStr = businessBean.busiFrom;
                if (!TextUtils.isEmpty(busiFromStr)) {
                    // A code from 1 to 7 maps to the name at index - 1, so "3" shows
                    // busiFromNames[2]. A code outside that range keeps the default code "1" and
                    // leaves the label unset.
                    int index = Integer.parseInt(busiFromStr);
                    if (index >= 1 && index <= 7) {
                        busiFromView.setText(busiFromNames[index - 1]);
                        busiFrom = businessBean.busiFrom;
                    }
                }
                String busiTypeStr = businessBean.busiType;
                if (!TextUtils.isEmpty(busiTypeStr)) {
                    // The same mapping for codes 1 to 3, so "2" shows busiTypeNames[1].
                    int index = Integer.parseInt(busiTypeStr);
                    if (index >= 1 && index <= 3) {
                        busiTypeView.setText(busiTypeNames[index - 1]);
                        busiType = businessBean.busiType;
                    }
                }
                String nowPhaseStr = businessBean.nowPhase;
                if (!TextUtils.isEmpty(nowPhaseStr)) {
                    // The phase is found by string match against phaseValues, not by position. The
                    // loop is bounded by phaseNames.length, so phaseValues must be at least that
                    // long.
                    int length = phaseNames.length;
                    for (int i = 0; i < length; i++) {
                        String p = phaseValues[i];
                        if (p.equals(nowPhaseStr)) {
                            phaseView.setText(phaseNames[i]);
                            nowPhase = businessBean.nowPhase;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            descEdit.setText(businessBean.busiDesc);
        }
    }

    public void initListener() {
        customerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer picker with request code 0x0102, which onActivityResult
                // checks for.
                IntentNavigator.openCrmSelectCustomer(CrmBusinessEditActivity.this, 0x0102);
            }
        });

        phaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(phaseView, phaseNames, phaseValues);
            }
        });
        busiFromView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(busiFromView, busiFromNames, busiFromValues);
            }
        });
        busiTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(busiTypeView, busiTypeNames, busiTypeValues);
            }
        });
        findDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh picker, and the picked day is written as
                // DateUtil.formatDate(year, month, day).
                RsDatePickerDialogFragment datePicker = new RsDatePickerDialogFragment();
                datePicker.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long currentDateMillis, int year, int month, int day, int hour, int minute) {
                        findDateView.setText(DateUtil.formatDate(year, month, day));
                    }
                });
                datePicker.show(getSupportFragmentManager(), RsDatePickerDialogFragment.class.getSimpleName());
            }
        });
        signDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment datePicker = new RsDatePickerDialogFragment();
                datePicker.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long currentDateMillis, int year, int month, int day, int hour, int minute) {
                        signDateView.setText(DateUtil.formatDate(year, month, day));
                    }
                });
                datePicker.show(getSupportFragmentManager(), RsDatePickerDialogFragment.class.getSimpleName());
            }
        });

        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                //保留两位小数
                int ldFlag = inputStr.indexOf(".");
                // If there is no dot (-1) or the dot is the first character (0), nothing is
                // trimmed.
                if (ldFlag <= 0) return;
                if (inputStr.length() - ldFlag - 1 > 2) {
                    // Removes the single character at dot + 3, so "12.345" becomes "12.34".
                    // Editing the Editable here fires afterTextChanged again, which repeats the
                    // trim until at most two decimals remain.
                    s.delete(ldFlag + 3, ldFlag + 4);
                }
            }
        });
    }

    /**
     * 初始化UI控件
     */
    public void initView() {
        customerNameView = (TextView) ViewFinder.findView(this, R.id.wqb_crm_cus_business_edit_name_sedt);
        opportunityLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_cus_business_opportunity_sedt);
        signDateView = (TextView) ViewFinder.findView(this, R.id.wqb_crm_cus_business_sign_date_sedt);
        moneyEdit = (EditText) ViewFinder.findView(this, R.id.wqb_crm_cus_business_money_sedt);
        phaseView = (TextView) ViewFinder.findView(this, R.id.wqb_crm_cus_business_phase_sedt);
        busiFromView = (TextView) ViewFinder.findView(this, R.id.wqb_crm_cus_business_from_sedt);
        findDateView = (TextView) ViewFinder.findView(this, R.id.wqb_crm_cus_business_date_sedt);
        busiTypeView = (TextView) ViewFinder.findView(this, R.id.wqb_crm_cus_business_type_sedt);
        descEdit = (EditText) ViewFinder.findView(this, R.id.wqb_crm_cus_business_desc_medt);
        // The label and code arrays are loaded here because initListener and initData both read
        // them.
        phaseNames = getResources().getStringArray(R.array.rs_crm_now_phasey_name);
        phaseValues = getResources().getStringArray(R.array.rs_crm_now_phasey_values);
        busiFromNames = getResources().getStringArray(R.array.rs_crm_busi_from_name);
        busiFromValues = getResources().getStringArray(R.array.rs_crm_busi_from_values);
        busiTypeNames = getResources().getStringArray(R.array.rs_crm_busi_type_name);
        busiTypeValues = getResources().getStringArray(R.array.rs_crm_busi_type_values);
    }

    public final String getMoneyInput() {
        // Whitespace-only input counts as empty and returns "0". Any other input is returned
        // trimmed.
        return TextUtils.isEmpty(moneyEdit.getText().toString().trim()) ? "0"
                : moneyEdit.getText().toString().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Only a RESULT_OK from the customer picker changes state: the picked customer
                // replaces both customerId and the shown name.
                case 0x0102:
                    if (intent != null) {
                        Bundle res = intent.getExtras();
                        // The picker's result is expected to carry a CrmCustomerInfoBean under
                        // EXTRA_DATA.
                        CrmCustomerInfoBean bean = (CrmCustomerInfoBean) res.get(IntentExtras.EXTRA_DATA);
                        customerId = bean.customerId;
                        customerNameView.setText(bean.customerName);
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }
}
