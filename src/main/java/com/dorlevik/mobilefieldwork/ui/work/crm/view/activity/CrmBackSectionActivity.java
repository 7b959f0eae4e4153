/*
 * Screen for adding or editing one payment-collection entry (回款) of a contract, and for deleting
 * it in edit mode. onCreate reads the contract id, contract amount, edit flag and any existing
 * bean from the intent, then initView wires the title bar and date pickers before initData fills
 * the fields. Saving validates the fields, copies them into backSection and posts it as JSON to
 * the add or update endpoint, while delete posts only its ids. Both flows end in finishWithResult,
 * which hands the bean and an action code back to the caller. The shared isEdit flag decides the
 * title, the delete button, the actual-payment fields and the endpoint.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBackSectionBean;
import com.dorlevik.speconsultation.R;

import app.util2.DateUtils;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import app.util.DateUtil;

import app.ui.OnDialogClickListener;

import app.http.HttpCallback;

import app.download.RequestHelper;

import org.json.JSONObject;

import app.download.request.HttpRequest;

/**
 * 回款金额、回款时间操作界面（新增、编辑）
 */
public class CrmBackSectionActivity extends RTBaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shows the contract amount passed in; saving never reads its content back.
     */
    public SingleEditLayout totalMoneyEdit = null;
    public SingleEditLayout backTimeEdit = null;
    public SingleEditLayout periodEdit = null;
    /**
     * This field and actualMoneyEdit are visible, filled and sent only when isEdit is true.
     */
    public SingleEditLayout actualTimeEdit = null;
    public SingleEditLayout actualMoneyEdit = null;

    public TextView percentText = null;
    public SingleEditLayout moneyEdit = null;
    public SingleEditLayout descEdit = null;
    public String contractId = "";//传递过来的合同id
    /**
     * Kept as text; onProgressChanged parses it each time the percentage changes.
     */
    public String contractMoney;//合同金额
    /**
     * In edit mode this is the caller's bean, changed in place by saveBackSection and returned; in
     * add mode it stays null until a save creates one.
     */
    public CrmCusBackSectionBean backSection = null;//回款信息
    public boolean isEdit = false;//是否是修改

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_cus_backsection_activity);
        Intent intent = getIntent();
        if (intent != null) {
            contractId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            backSection = (CrmCusBackSectionBean) getIntent().getSerializableExtra("extra_data1");//回款对象
            isEdit = getIntent().getBooleanExtra("extra_boolean", false);
            // The amount is read as a String even though the key suggests a double.
            contractMoney = getIntent().getStringExtra("extra_double");
        }
        // initView must run first, because initData writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        RsBaseTitlebarView titlebarView = findViewById(R.id.rs_base_titlebar_view);
        titlebarView.setTitlebarLeftOnClickListener(view -> {
            onBackPressed();
        });
        titlebarView.setTitlebarTitleText(isEdit ? R.string.rs_crm_customer_backsection_edit :
                R.string.rs_crm_customer_backsection_add);
        // Only an existing entry can be deleted, so the delete icon is added only in edit mode.
        if (isEdit) {
            titlebarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titlebarView.setTitlebarRight2OnClickListener(v -> showDeleteConfirm(v));
        }
        titlebarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titlebarView.setTitlebarRightOnClickListener(v -> onSaveClick(v));

        totalMoneyEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_total_money_sedt);
        backTimeEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_time_sedt);
        periodEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_peroid_sedt);
        actualTimeEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_actual_time_sedt);
        actualMoneyEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_actual_money_sedt);
        moneyEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_money_sedt);
        descEdit = ViewFinder.findView(this, R.id.wqb_crm_cus_back_desc_edt);

        totalMoneyEdit.setContent(contractMoney);
        actualMoneyEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        actualTimeEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        //回款时间选择
        backTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment dateSelectDialogFragment = new RsDatePickerDialogFragment();
                dateSelectDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long dateTimeInMillis, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                        // The formatted date becomes the field text, which saveBackSection sends
                        // as backDate.
                        backTimeEdit.setContent(DateUtil.formatDate(year, monthOfYear, dayOfMonth));
                    }
                });
                dateSelectDialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
        //实际回款时间选择
        actualTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment dateSelectDialogFragment = new RsDatePickerDialogFragment();
                dateSelectDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long dateTimeInMillis, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
                        // The chosen date becomes the field text that saveBackSection sends as
                        // actBackDate in edit mode.
                        actualTimeEdit.setContent(DateUtil.formatDate(year, monthOfYear, dayOfMonth));
                    }
                });
                dateSelectDialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
    }

    /*拖动进度0—100*/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar runs 0 to 100, so progress 25 is shown as "25%".
        percentText.setText(String.format("%s", progress + "%"));
        try {
            // A null or non-numeric contract amount throws here, and the catch below leaves the
            // money field unchanged.
            double money = Double.valueOf(contractMoney);
            // Example: an amount of "2000" at progress 25 gives 25 * 2000 / 100 = 500.0, shown as
            // "500.0".
            double retMoney = progress * money / 100;//回款金额
            moneyEdit.setText(String.format("%1$s", retMoney));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public final void initData() {
        // For a new entry only the planned date is prefilled, with today's date in yyyy-MM-dd
        // form.
        if (!isEdit) {
            backTimeEdit.setContent(DateUtils.getCurrentDate("yyyy-MM-dd"));
            return;
        }
        // In edit mode without a bean, every field stays empty.
        if (backSection == null) {
            return;
        }
        periodEdit.setContent(backSection.backPeroid);
        backTimeEdit.setContent(backSection.backDate);
        descEdit.setText(backSection.backDesc);
        if (isEdit) {
            actualMoneyEdit.setContent(backSection.actBackMoney);
            moneyEdit.setContent(backSection.backMoney);
            // An entry with no actual date yet shows today's date, so a save records today unless
            // the user picks another date.
            actualTimeEdit.setContent(TextUtils.isEmpty(backSection.actBackDate) ? DateUtils.getCurrentDate("yyyy-MM-dd") : backSection.actBackDate);
        }
    }

    //输入的检测
    public final boolean validateInput() {
        // Checks run in order and stop at the first empty field, so only one toast appears at a
        // time.
        if (TextUtils.isEmpty(periodEdit.getContent())) {
            showToast(R.string.wqb_crm_cus_back_period_not_null);
            return false;
        }
        if (TextUtils.isEmpty(moneyEdit.getContent())) {
            showToast(R.string.wqb_crm_cus_back_money_not_null);
            return false;
        }
        // Edit mode also requires the actual amount and the actual date.
        if (isEdit) {
            if (TextUtils.isEmpty(moneyEdit.getContent())) {
                showToast(R.string.wqb_crm_cus_back_money_not_null);
                return false;
            }
            if (TextUtils.isEmpty(actualMoneyEdit.getContent())) {
                showToast(R.string.wqb_crm_cus_back_actual_money_not_null);
                return false;
            }
            if (TextUtils.isEmpty(actualTimeEdit.getContent())) {
                showToast(R.string.wqb_crm_cus_back_actual_time_not_null);
                return false;
            }
        }
        return true;
    }

    private void showDeleteConfirm(View v) {
        // Only the positive button starts the delete; the negative button just closes the dialog.
        showNotifyDialog(R.string.wqb_crm_cus_back_del_confirm, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                deleteBackSection();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    /*删除*/
    public final void deleteBackSection() {
        showLoadingDialog();
        JSONObject object = new JSONObject();//传json字符串
        // The request body carries only these two ids, both taken from the bean.
        JsonUtils.put(object, "backId", backSection.backId);
        JsonUtils.put(object, "contractId", backSection.contractId);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delBackSection");
        builder.setBody(object.toString());
        RequestHelper.postRequest(this, builder, new HttpCallback() {
            @Override
            public void onError(RsHttpError error) {
                // A failed request only hides the loading dialog, and the screen stays open.
                dissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dissLoadingDialog();
                JSONObject dataObj = JsonUtils.parse(response);
                // The delete counts as done only when "result" is "0"; any other value hides the
                // dialog and keeps the screen open without a message.
                if ("0".equals(dataObj.optString("result"))) {
                    showToast(R.string.wqb_crm_del_success);
                    finishWithResult(2);
                }
            }
        });
    }

    //保存
    private void onSaveClick(View v) {
        saveBackSection();
    }

    /*退出页面*/
    public final void finishWithResult(int action) {
        // Sends the result back to the calling screen and closes this one.
        Intent data = new Intent();
        // The caller gets the bean under EXTRA_DATA and the action code under "extra_data1": 0 for
        // add, 1 for edit, 2 for delete.
        data.putExtra(IntentExtras.EXTRA_DATA, backSection);
        data.putExtra("extra_data1", action);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void saveBackSection() {
        // Validation comes before showLoadingDialog, so invalid input never shows the loading
        // dialog.
        if (!validateInput()) {
            return;
        }
        showLoadingDialog();
        if (backSection == null) {
            // Add mode has no bean yet, so a new one is created here to hold the form values.
            backSection = new CrmCusBackSectionBean();
        }
        // The contract id from the intent is written into the bean, even in edit mode.
        backSection.contractId = contractId;
        backSection.backMoney = moneyEdit.getContent();
        backSection.backPeroid = periodEdit.getContent();
        backSection.backDate = backTimeEdit.getContent();
        backSection.backDesc = descEdit.getContent();
        // For a new entry the actual-payment fields are not copied, so the bean keeps its own
        // values for them.
        if (isEdit) {
            backSection.actBackMoney = actualMoneyEdit.getContent();
            backSection.actBackDate = actualTimeEdit.getContent();
        }
        //传json字符串
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(isEdit ?
                "/DorlevikPlatform/MobileInterface/ios.mb?method=updateBackSection" :
                "/DorlevikPlatform/MobileInterface/ios.mb?method=addBackSection");
        // Gson serializes the whole bean, including fields the form does not edit, as the request
        // body.
        builder.setBody(GsonUtils.toJson(backSection));
        RequestHelper.postRequest(this, builder, new HttpCallback() {
            @Override
            public void onError(RsHttpError error) {
                dissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                // Unlike the delete callback, this one does not read the response body, so any
                // successful response ends the screen.
                dissLoadingDialog();
                // The code tells the caller how to treat the returned bean, for example 1 means an
                // existing entry was replaced.
                int action = 0;//action=0新增，action=1修改，action=2删除
                if (!isEdit) {
                    action = 0;
                    showToast(R.string.wqb_crm_cus_back_add_success);
                } else {
                    action = 1;
                    showToast(R.string.wqb_crm_cus_back_edit_success);
                }
                finishWithResult(action);
            }
        });
    }
}
