/*
 * Edits a customer's invoice details and submits them through InvoiceInfoEditRequest, which is
 * built with this activity. onCreate reads the customer id and an optional existing bean from the
 * intent, binds the eight text fields and prefills them from the bean. The save icon checks the
 * title, copies the trimmed field texts into the bean and runs the request. The customer id and
 * the bean are exposed through the two interface getters. onFinishByCrmInvoiceInfoEdit closes the
 * page only on success.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmInvoiceInfoBean;
import com.dorlevik.speconsultation.R;

import app.crm.request.InvoiceInfoEditRequest;

import app.crm.view.InvoiceInfoEditView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

//开票信息编辑页面
public class CrmInvoiceInfoEditActivity extends RTTitleBarBaseActivity implements InvoiceInfoEditView {
    public String customerId;//客户id
    public EditText accountNameEdit = null;//户名
    public EditText bankNameEdit = null;//开户行
    public EditText accountEdit = null;//银行账号
    public EditText invoiceTitleEdit = null;//发票抬头
    public EditText taxpayerIdEdit = null;//纳税人识别号
    public EditText contentEdit = null;//内容
    public EditText typeEdit = null;//类型
    public EditText remarkEdit = null;//备注
    public InvoiceInfoEditRequest presenter = null;//提交请求
    /**
     * Null when no bean was passed in. submitInvoiceInfo then creates one, so
     * getCrmInvoiceInfoBean returns null only before the first valid save.
     */
    public CrmInvoiceInfoBean invoiceInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crm_invoiceinfo_edit_activity);
        if (null != getIntent()) {
            customerId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            invoiceInfo = (CrmInvoiceInfoBean) getIntent().getSerializableExtra("extra_data1");
        }
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener(v -> submitInvoiceInfo());

        presenter = new InvoiceInfoEditRequest(this, this);

        accountNameEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_accountname_edit);
        bankNameEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_bankname_edit);
        accountEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_account_edit);
        invoiceTitleEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_invoicetitle_edit);
        taxpayerIdEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_taxpayerId_edit);
        contentEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_content_edit);
        typeEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_type_edit);
        remarkEdit = ViewFinder.findView(this, R.id.crm_invoiceinfo_edit_remark_edit);

        fillFields();
    }

    //填充字段
    public final void fillFields() {
        // Without a bean every field stays empty, for a new entry.
        if (null == invoiceInfo) return;

        accountNameEdit.setText(invoiceInfo.accountName);
        bankNameEdit.setText(invoiceInfo.bankName);
        accountEdit.setText(invoiceInfo.account);
        invoiceTitleEdit.setText(invoiceInfo.invoiceTitle);
        taxpayerIdEdit.setText(invoiceInfo.taxpayerId);
        contentEdit.setText(invoiceInfo.content);
        typeEdit.setText(invoiceInfo.type);
        remarkEdit.setText(invoiceInfo.remark);
    }

    @Override
    public String getInvoiceInfoEditCustomerId() {
        return customerId;
    }

    //开票信息提交
    public final void submitInvoiceInfo() {
        if (!checkInput()) {
            return;
        }

        // An existing bean is overwritten in place, so any other fields it holds keep their
        // values.
        if (invoiceInfo == null) {
            invoiceInfo = new CrmInvoiceInfoBean();
        }
        // Values are trimmed, and empty fields are stored as empty strings rather than null.
        invoiceInfo.accountName = accountNameEdit.getText().toString().trim();
        invoiceInfo.bankName = bankNameEdit.getText().toString().trim();
        invoiceInfo.account = accountEdit.getText().toString().trim();
        invoiceInfo.invoiceTitle = invoiceTitleEdit.getText().toString().trim();
        invoiceInfo.taxpayerId = taxpayerIdEdit.getText().toString().trim();
        invoiceInfo.content = contentEdit.getText().toString().trim();
        invoiceInfo.type = typeEdit.getText().toString().trim();
        invoiceInfo.remark = remarkEdit.getText().toString().trim();

        showLoadingDialog();
        presenter.execute();
    }

    public final boolean checkInput() {
        // The invoice title is the only required field, and whitespace-only input counts as empty.
        if (TextUtils.isEmpty(invoiceTitleEdit.getText().toString().trim())) {
            showToast(R.string.crm_invoice_invoicetitle_null_text);
            return false;
        }
        return true;
    }

    @Override
    public void onFinishByCrmInvoiceInfoEdit(boolean isSuccess) {
        dissLoadingDialog();

        // On failure only the dialog closes, and the page stays open with the entered values. On
        // success RESULT_OK is set with no data.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public CrmInvoiceInfoBean getCrmInvoiceInfoBean() {
        return invoiceInfo;
    }
}
