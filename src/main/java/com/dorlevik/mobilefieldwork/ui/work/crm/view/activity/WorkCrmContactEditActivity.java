/*
 * Creates or edits a CRM contact. onCreate reads from the intent whether an existing contact is
 * being edited, along with the owning customer's id and name and the existing bean. It then must
 * run initView, initListener and initData in that order, because each uses what the one before it
 * set. Sex and relationship are picked in a bottom sheet from paired name/value string arrays, the
 * company from a customer-selection screen returned under request code 258, and the birthday from
 * a date picker. Save validates the form and starts ContacterSaveRequest; delete asks for
 * confirmation and starts ContacterDelRequest. Their callbacks finish with change tag 1 or 2.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bottomsheet.BottomSelectItemBean;
import app.crm.request.ContacterDelRequest;
import app.crm.request.ContacterSaveRequest;
import app.filedownload.IntentNavigator;
import app.ui.OnDialogClickListener;
import app.util.DateUtil;
import app.util.FormValidator;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import dialog.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestCallback;

import app.crm.view.ContacterEditView;

/**
 * 编辑|新建联系人
 * 00）activity：WorkCrmContactEditActivity
 * 01）布局：work_crm_contact_edit_activity
 *
 */
public class WorkCrmContactEditActivity extends RTBaseActivity implements ContacterEditView {

    public EditText          nameEdit         = null;// 联系人姓名
    public TextView          companyEdit      = null;// 公司
    public EditText          postEdit         = null;// 职务
    public EditText          mobileEdit       = null;// 手机
    public EditText          telEdit          = null;// 电话
    public EditText          emailEdit        = null;// 邮箱
    public TextView          sexView          = null;// 性别
    public TextView          birthdayView     = null;// 生日
    public TextView          relationshipView = null;// 和客户关系
    public EditText          hobbyEdit        = null;// 爱好，兴趣
    public EditText          remarkEdit       = null;// 描述
    /**
     * Both requests are built in onCreate with this activity passed twice. Each is started only
     * after the loading dialog is shown, and onFinish closes that dialog.
     */
    public RequestCallback saveCommand = null;
    public RequestCallback   deleteCommand    = null;

    public CrmCusContacterBean contacterBean = null;
    public String            customerId       = "";
    public String            customerName     = "";
    /**
     * True when editing an existing contact. It switches the title, enables delete, decides
     * whether initData fills the form from contacterBean, and makes getContacterId return that
     * bean's id instead of null.
     */
    public boolean persistent = false;
    /**
     * Sex code to submit, kept apart from the shown name. It starts at "1" for a new contact and
     * is replaced by the bean's value when editing, or by a bottom-sheet pick.
     */
    public String            sexValue         = "1";
    /**
     * sexNames and sexValues, like the relationship pair, are parallel arrays loaded in initView:
     * index i of the names is shown and index i of the values is stored.
     */
    public String[]          sexNames;
    public String[]          sexValues;
    /**
     * Relationship code to submit, handled the same way as sexValue.
     */
    public String            relationshipValue = "1";       // 与客户关系
    public String[]          relationshipNames;             // 与客户关系名称
    public String[]          relationshipValues;            // 与客户关系值
    public Switch            mainSwitch        = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.work_crm_contact_edit_activity);

        saveCommand = new ContacterSaveRequest(this, this);
        deleteCommand = new ContacterDelRequest(this, this);

        if (getIntent() != null) {
            // A missing boolean extra gives a new-contact screen. Edit mode expects "extra_data2"
            // to hold the existing bean.
            persistent = getIntent().getBooleanExtra(IntentExtras.EXTRA_DATA, false);
            customerId = getIntent().getStringExtra("extra_data1");
            contacterBean = (CrmCusContacterBean) getIntent().getSerializableExtra("extra_data2");
            customerName = getIntent().getStringExtra("extra_data3");
        }

        RsBaseTitlebarView titlebarView = findViewById(R.id.rs_base_titlebar_view);
        titlebarView.setTitlebarLeftOnClickListener(v -> onBackPressed());
        titlebarView.setTitlebarTitleText(persistent ? R.string.rs_crm_contacter_edit : R.string.rs_crm_contacter_add);
        // 编辑时才有删除
        if (persistent) {
            titlebarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titlebarView.setTitlebarRight2OnClickListener(v -> confirmDelete(v));
        }
        titlebarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titlebarView.setTitlebarRightOnClickListener(v -> onSaveClick(v));

        // Order matters: initListener and initData use the views and string arrays that initView
        // assigns.
        initView();
        initListener();
        initData();
    }

    /**
     * 删除
     */
    private void confirmDelete(View v) {
        // Nothing happens unless the user confirms. The positive button shows the loading dialog
        // and starts the delete request, whose success path is onDelSuccess.
        showNotifyDialog(R.string.work_crm_contact_del_confirm, false, new OnDialogClickListener() {

            @Override
            public void onPositiveClick(Dialog dialog) {
                showLoadingDialog();
                deleteCommand.doRequest();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    /**
     * 保存
     */
    private void onSaveClick(View v) {
        // The request starts only after validateInput passes; a failed check has already shown its
        // toast.
        if (validateInput()) {
            showLoadingDialog();
            saveCommand.doRequest();
        }
    }

    @Override
    public String getContacterBirth() {
        // These getters expose the form's state through ContacterEditView. Text fields are read
        // live from the views, so they reflect edits made after initData.
        return birthdayView.getText().toString();
    }

    @Override
    public String getContacterDesc() {
        return remarkEdit.getText().toString();
    }

    @Override
    public String getContacterEmail() {
        return emailEdit.getText().toString();
    }

    @Override
    public String getContacterFax() {
        // The form has no fax field, so this always returns null.
        return null;
    }

    @Override
    public String getContacterId() {
        // A new contact has no id yet, so null is returned. onSuccess later builds the bean from
        // the id passed to it.
        if (persistent) {
            return contacterBean.contacterId;
        }
        return null;
    }

    @Override
    public String getContacterMobilePhone() {
        return mobileEdit.getText().toString();
    }

    @Override
    public String getContacterName() {
        return nameEdit.getText().toString();
    }

    @Override
    public String getContacterPost() {
        return postEdit.getText().toString();
    }

    @Override
    public String getContacterSex() {
        return sexValue;
    }

    @Override
    public String getContacterTel() {
        return telEdit.getText().toString();
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public String getCustomerName() {
        // Reads the company text view rather than the customerName field, so it reflects a
        // customer picked later through request 258.
        return companyEdit.getText().toString();
    }

    @Override
    public String getHobby() {
        return hobbyEdit.getText().toString();
    }

    @Override
    public boolean getIsEdit() {
        return persistent;
    }

    @Override
    public String getMainContacterFlag() {
        // Maps the switch to "1" when on and "0" when off. initData turns it on only when the
        // bean's flag equals "1".
        return mainSwitch.isChecked() ? "1" : "0";
    }

    @Override
    public String getRelationship() {
        return relationshipValue;
    }

    public final void initData() {
        if (!persistent) {
            // For a new contact, the default codes "1" are passed with their paired arrays to
            // CrmRemindUtil.findMatchingValue and the result is shown. The company text starts
            // from the customer name passed in.
            sexView.setText(CrmRemindUtil.findMatchingValue(sexNames, sexValues, sexValue));
            relationshipView.setText(CrmRemindUtil.findMatchingValue(relationshipNames, relationshipValues, relationshipValue));
            companyEdit.setText(customerName);
        } else {
            nameEdit.setText(contacterBean.contacterName);
            companyEdit.setText(contacterBean.customerName);
            postEdit.setText(contacterBean.contacterPost);
            mobileEdit.setText(contacterBean.contacterMobilephone);
            telEdit.setText(contacterBean.contacterTel);
            emailEdit.setText(contacterBean.contacterEmail);
            birthdayView.setText(contacterBean.contacterBirth);
            hobbyEdit.setText(contacterBean.hobby);
            remarkEdit.setText(contacterBean.contacterDesc);

            // The views show names looked up from the bean's codes. The next lines copy those
            // codes into sexValue and relationshipValue, so saving without a new pick sends the
            // original codes back.
            sexView.setText(CrmRemindUtil.findMatchingValue(sexNames, sexValues, contacterBean.contacterSex));
            relationshipView.setText(CrmRemindUtil.findMatchingValue(relationshipNames, relationshipValues, contacterBean.relationship));

            sexValue = contacterBean.contacterSex;
            relationshipValue = contacterBean.relationship;
            if ("1".equals(contacterBean.mainContacterFlag)) {
                mainSwitch.setChecked(true);
            } else {
                mainSwitch.setChecked(false);
            }
        }
    }

    public final void initListener() {
        relationshipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionDialog(relationshipView, relationshipNames, relationshipValues);
            }
        });

        companyEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result returns in onActivityResult under the same code 258, which sets both
                // customerId and the company text.
                IntentNavigator.openCrmSelectCustomer(WorkCrmContactEditActivity.this, 258);
            }
        });

        sexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(sexView, sexNames, sexValues);
            }
        });

        birthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RsDatePickerDialogFragment rsDatePickerDialogFragment = new RsDatePickerDialogFragment();
                rsDatePickerDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long timestamp, int year, int month, int day, int hour, int minute) {
                        // Only year, month and day are used, so hour and minute are dropped. The
                        // shown text is whatever DateUtil.formatDate builds, and getContacterBirth
                        // later sends that text as it is.
                        birthdayView.setText(DateUtil.formatDate(year, month, day));
                    }
                });
                rsDatePickerDialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
    }

    public final void initView() {
        nameEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_name_edit);
        companyEdit = (TextView) ViewFinder.findView(this, R.id.work_crm_contact_company_edit);
        postEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_post_edit);
        mobileEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_mobile_edit);
        telEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_work_phone_edit);
        emailEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_email_edit);
        sexView = (TextView) ViewFinder.findView(this, R.id.work_crm_contact_sex_edit);
        birthdayView = (TextView) ViewFinder.findView(this, R.id.work_crm_contact_birthday_edit);
        hobbyEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_hobby_edit);
        remarkEdit = (EditText) ViewFinder.findView(this, R.id.work_crm_contact_remark_edit);
        relationshipView = (TextView) ViewFinder.findView(this, R.id.work_crm_contact_relationship_edit);
        mainSwitch = (Switch) ViewFinder.findView(this, R.id.work_crm_contact_main_switch);

        // The arrays are read once here. showOptionDialog and initData rely on names and values
        // having the same order.
        sexNames = getResources().getStringArray(R.array.rs_crm_contacter_sex_name);
        sexValues = getResources().getStringArray(R.array.rs_crm_contacter_sex_values);
        relationshipNames = getResources().getStringArray(R.array.rs_crm_contacter_relationship_name);
        relationshipValues = getResources().getStringArray(R.array.rs_crm_contacter_relationship_values);
    }

    /**
     * 输入有效性检查
     *
     * @return 是否有效
     */
    public final boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one toast shows. For example,
        // an empty name together with a bad email reports just the name.
        if (TextUtils.isEmpty(getContacterName())) {
            showToast(R.string.rs_crm_contacter_add_name_null);
            return false;
        }

        // Both the shown company text and customerId must be non-empty. The id is set only from
        // the intent, a selection result or setCustomerId.
        if (TextUtils.isEmpty(getCustomerName()) || TextUtils.isEmpty(customerId) || customerId == null) {
            showToast(R.string.rs_crm_contacter_add_company_null);
            return false;
        }

        // Mobile is required and must pass FormValidator.isMobile. Email may be left empty, but if
        // given it must pass FormValidator.isEmail.
        if (TextUtils.isEmpty(getContacterMobilePhone())) {
            showToast(R.string.work_crm_contact_no_mobile_txt);
            return false;
        } else if (!TextUtils.isEmpty(getContacterMobilePhone()) && !FormValidator.isMobile(getContacterMobilePhone())) {
            showToast(R.string.rs_illegal_mobile);
            return false;
        }

        if (!TextUtils.isEmpty(getContacterEmail()) && !FormValidator.isEmail(getContacterEmail())) {
            showToast(R.string.rs_illegal_email);
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(String mainId) {
        // When creating, there is no bean yet, so one is made with the id passed to this callback.
        // When editing, the existing bean and its id are kept.
        if (contacterBean == null) {
            contacterBean = new CrmCusContacterBean();
            contacterBean.contacterId = mainId;
        }

        // Bean fields are copied from the form as it stood at save time, so the caller receives
        // the updated contact without reloading.
        contacterBean.contacterName = getContacterName();
        contacterBean.customerName = getCustomerName();
        contacterBean.contacterPost = getContacterPost();
        contacterBean.contacterMobilephone = getContacterMobilePhone();
        contacterBean.contacterTel = getContacterTel();
        contacterBean.contacterEmail = getContacterEmail();
        contacterBean.contacterSex = sexValue;
        contacterBean.contacterBirth = getContacterBirth();
        contacterBean.hobby = getHobby();
        contacterBean.contacterDesc = getContacterDesc();
        contacterBean.mainContacterFlag = getMainContacterFlag();
        contacterBean.relationship = relationshipValue;

        showToast(R.string.work_crm_edit_success_txt);
        // Tag 1 tells the caller the contact changed; onDelSuccess uses 2 for removal.
        finishWithResult(1);
    }

    @Override
    public void onDelSuccess() {
        showToast(R.string.wqb_crm_del_success);
        // The bean sent back is the one held before deletion.
        finishWithResult(2);
    }

    @Override
    public void onFinish() {
        dissLoadingDialog();
    }

    /**
     * 需要重新请求数据时状态
     *
     * @param changeTag 状态
     */
    public final void finishWithResult(int changeTag) {
        // The result intent carries the bean under IntentExtras.EXTRA_DATA and the tag under
        // "extra_data1", the keys the detail screen reads back.
        Intent mIntent = new Intent();
        mIntent.putExtra(IntentExtras.EXTRA_DATA, contacterBean);
        mIntent.putExtra("extra_data1", changeTag);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only code 258 is handled, which is the customer selection started from the company view.
        // It updates both the id used by validation and getCustomerId, and the displayed name.
        if (258 == requestCode) {
            // 客户
            CrmCustomerInfoBean customerInfoBean = (CrmCustomerInfoBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            customerId = customerInfoBean.customerId;
            companyEdit.setText(customerInfoBean.customerName);
        }
    }

    /**
     * 数据字典选择
     *
     * @param targetView 目标控件
     * @param valueNames 数组
     */
    public final void showOptionDialog(final TextView targetView, final String[] valueNames, final String[] values) {
        // 判断2个数组大小是否一致
        if (valueNames.length != values.length) {
            // Arrays of different lengths would mis-pair names and values, so in that case no
            // dialog is shown at all.
            return;
        }
        // 组装选项
        final List<BottomSelectItemBean> items = new ArrayList<>();
        // Each item keeps the value as its id and the name as its text, so a click at position i
        // maps back to values[i] and valueNames[i].
        for (int i = 0; i < valueNames.length; i++) {
            BottomSelectItemBean bottomSelectItemBean = new BottomSelectItemBean();
            bottomSelectItemBean.setId(values[i]);
            bottomSelectItemBean.setContentStr(valueNames[i]);
            items.add(bottomSelectItemBean);
        }
        RsBottomSelectDialogFragment rsBottomSelectDialogFragment = new RsBottomSelectDialogFragment();
        rsBottomSelectDialogFragment.setItems(items);
        rsBottomSelectDialogFragment.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int position) {
                BottomSelectItemBean bottomSelectItemBean = items.get(position);
                String paramName = bottomSelectItemBean.getContentStr();
                String paramValue = bottomSelectItemBean.getId();
                // The field to update is chosen by view identity; a pick made for any other view
                // is ignored.
                if (targetView == sexView) {
                    sexView.setText(paramName);
                    sexValue = paramValue;
                } else if (targetView == relationshipView) {
                    relationshipView.setText(paramName);
                    relationshipValue = paramValue;
                }
            }
        });
        rsBottomSelectDialogFragment.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
    }


    public void setContacterBirth(String birth) {
        // These setters write straight into the views, so the matching getters return the new
        // values.
        birthdayView.setText(birth);
    }

    public void setContacterDesc(String desc) {
        remarkEdit.setText(desc);
    }

    public void setContacterEmail(String email) {
        emailEdit.setText(email);
    }

    public void setContacterFax(String fax) {

    }

    public void setContacterId(String id) {

    }

    public void setContacterMobilePhone(String mobile) {
        mobileEdit.setText(mobile);
    }

    public void setContacterName(String name) {
        nameEdit.setText(name);
    }

    public void setContacterPost(String post) {
        postEdit.setText(post);
    }

    public void setContacterSex(String sex) {

    }

    public void setContacterTel(String tel) {
        telEdit.setText(tel);
    }

    public void setCustomerId(String customId) {
        // Changes only the id used for validation and saving. The shown company text is set
        // separately by setCustomerName.
        this.customerId = customId;
    }

    public void setCustomerName(String customName) {
        companyEdit.setText(customName);
    }

    public void setHobby(String hobby) {
        hobbyEdit.setText(hobby);
    }

    public void setRelationship(String relationship) {

    }
}
