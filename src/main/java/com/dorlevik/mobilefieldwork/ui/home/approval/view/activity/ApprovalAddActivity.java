/*
 * Builds and submits a new approval request. On creation it asks AffairDefaultHandlerPresenter for
 * a default drafter, and the callback pre-fills the drafter field and its id tag. Field pickers
 * return through onActivityResult by request code, storing the display text in the layouts and the
 * ids in tags or in approvalTypeId. Saving validates the form, uploads any chosen attachments with
 * FileUploader and, once the upload succeeds, asks ApprovalAddPresenter to send. The presenter
 * reads the values back through the view getters and reports to onAddResult, which closes the
 * screen.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.SelectTypeActivity;
import com.dorlevik.mobilefieldwork.ui.bean.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;
import com.dorlevik.mobilefieldwork.ui.module.file.FileBean;
import com.dorlevik.mobilefieldwork.ui.module.file.FileChooserActivity;
import app.filedownload.IntentNavigator;
import app.filedownload.AppUtils;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.mobilefieldwork.utils.FileUploader;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AffairDefaultHandlerPresenter;
import unnamed.AffairFormFields;
import unnamed.ApprovalAddFormView;
import unnamed.ApprovalAddPresenter;

/**
 * Acts as the upload listener and as the view for both presenters, so its getters supply the
 * request fields.
 */
public class ApprovalAddActivity extends BaseActivity implements FileUploader.FileUploadListener, AffairFormFields, ApprovalAddFormView {

    /** 拟稿人 */
    private SingleEditLayout userLayout;
    /** 抄送人 */
    private SingleEditLayout ccUserLayout;
    private EditText titleEdit;
    private EditText contentEdit;
    private SingleEditLayout accessoryLayout;
    private SingleEditLayout approvalTypeLayout; // 审批类型
    private SingleEditLayout importLayout;
    /** 审批类型ID */
    private String approvalTypeId;

    private FileUploader fileUploader;

    private BasePresenter addPresenter = null;
    private AffairDefaultHandlerPresenter defaultHandlerPresenter = null;

    /**
     * Filled by onUploadSuccess. It stays empty when the form is sent without attachments.
     */
    private String savedFilePath = "";

    /** 多选附件列表 */
    private ArrayList<FileBean> selectedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_approval_add_activity);
        addPresenter = new ApprovalAddPresenter(this, this);
        defaultHandlerPresenter = new AffairDefaultHandlerPresenter(this, this);
        initViews();
        bindListeners();
        // Runs after initViews because the callback writes into userLayout.
        loadDefaultHandler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getToolbarMenuInflater().inflate(R.menu.actionbar_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_save) {
            submitForm();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDefaultHandler() {
        defaultHandlerPresenter.requestDefaultHandler();
    }

    private void initViews() {
        fileUploader = new FileUploader(this, this);
        // The list must exist before submitForm iterates over it.
        selectedFiles = new ArrayList<FileBean>();
        /**抄送人**/
        ccUserLayout = (SingleEditLayout) findViewById(R.id.approval_add_chaosong_sedt);
        /**拟稿人**/
        userLayout = (SingleEditLayout) findViewById(R.id.approval_add_username_sedt);
        /** 审批标题 **/
        titleEdit = (EditText) findViewById(R.id.approval_add_title_edt);
        /**审批内容**/
        contentEdit = (EditText) findViewById(R.id.approval_add_content_et);
        /** 附件属性 **/
        accessoryLayout = (SingleEditLayout) findViewById(R.id.approval_add_accessory_sedt);
        /** 审批类型 **/
        approvalTypeLayout = (SingleEditLayout) findViewById(R.id.approval_add_approval_sedt);
        /** 重要程度 **/
        importLayout = (SingleEditLayout) findViewById(R.id.approval_add_import_sedt);
    }

    private void bindListeners() {
        accessoryLayout.setOnSelectListener(pickerListener);
        approvalTypeLayout.setOnSelectListener(pickerListener);
        importLayout.setOnSelectListener(pickerListener);
        userLayout.setOnSelectListener(pickerListener);
        ccUserLayout.setOnSelectListener(pickerListener);
    }

    /**
     * Maps each tapped field to its picker and request code: 1 for importance, 257 for approval
     * type, 2 for attachments, 259 for the drafter and 260 for the copied users.
     */
    public SingleEditLayout.OnSelectListener pickerListener = new SingleEditLayout.OnSelectListener() {

        @Override
        public void onSelect(EditText editText) {
            if (editText == importLayout.getContentEditText()) {//重要级别
                Intent intent = new Intent(mContext, SelectTypeActivity.class);
                // The importance picker receives the name array under both keys, whereas the type
                // picker below gets a name array and a value array.
                intent.putExtra(EXTRA.DATA, R.array.home_approval_add_important_name);//数组名称
                intent.putExtra("extra_data1", R.array.home_approval_add_important_name);
                startActivityForResult(intent, 1);
            } else if (editText == approvalTypeLayout.getContentEditText()) {//审批类型
                Intent intent = new Intent(mContext, SelectTypeActivity.class);
                intent.putExtra(EXTRA.DATA, R.array.home_approval_list_type_name);
                intent.putExtra("extra_data1", R.array.home_approval_list_type_value);
                startActivityForResult(intent, 257);
            } else if (editText == accessoryLayout.getContentEditText()) {//附件栏
                Intent intnet = new Intent(mContext, FileChooserActivity.class);
                startActivityForResult(intnet, 2);
            }

            if (editText == userLayout.getContentEditText()) {//拟稿人联系人选择
                IntentNavigator.openUserPickerMultiSelect(mContext, false, 259);
            } else if (editText == ccUserLayout.getContentEditText()) {//抄送人联系人选择
                IntentNavigator.openUserPickerMultiSelect(mContext, true, 260);
            }

        }
    };

    /**
     * Uploads first when attachments are chosen, and submission then continues from
     * onUploadSuccess. With none chosen, the request goes out directly.
     */
    public void submitForm() {
        if (validateForm()) {
            List<String> listFilePath = new ArrayList<String>();
            for (int i = 0; i < selectedFiles.size(); i++) {
                listFilePath.add(selectedFiles.get(i).getFilePath());
            }
            if (listFilePath.size() > 0) {
                fileUploader.uploadFiles(listFilePath);
            } else {
                submitToServer();
            }
        }
    }

    private void submitToServer() {
        showLoadingDialog();
        addPresenter.request();
    }

    /**
     * Checks the fields in a fixed order and shows only the first missing one's message. For
     * example, with no drafter and no title, only the drafter message appears. The final branch is
     * the only way to return true, so msgInt is always set before the toast.
     */
    private boolean validateForm() {
        int msgInt = 0;
        if (TextUtils.isEmpty(userLayout.getContent())) {
            msgInt = R.string.home_approval_add_username_null;
        } else if (TextUtils.isEmpty(approvalTypeId)) {
            msgInt = R.string.home_approval_add_approval_null;
        } else if (TextUtils.isEmpty(titleEdit.getText())) {
            msgInt = R.string.home_approval_add_title_null;
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            msgInt = R.string.home_approval_add_content_null;
        } else if (TextUtils.isEmpty(importLayout.getText())) {
            msgInt = R.string.home_approval_add_import_null;
        } else {
            return true;
        }
        showToast(msgInt);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored as well as a cancelled result, because every branch reads from
        // it.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                // The chosen FileBean list is read as a serializable extra and kept for upload,
                // while the field shows only the names.
                selectedFiles = (ArrayList<FileBean>) data.getSerializableExtra(EXTRA.DATA);
                String list = AppUtils.getFileNames(data);
                if (!TextUtils.isEmpty(list)) {
                    accessoryLayout.setContent(list);
                }
                break;
            case 1:
                // The importance picker returns its text under "extra_data1". That text is shown
                // in the field and later sent through getImportContent.
                String type = data.getExtras().getString("extra_data1");
                importLayout.setContent(type);
                break;
            case 259:
                // Element 0 of the picker result becomes the shown names, and element 3 becomes
                // the tag that getApproverId returns. The result is parsed once per call.
                userLayout.setContent(AppUtils.getOrgUserStrings(data)[0]);
                userLayout.setTag(AppUtils.getOrgUserStrings(data)[3]);
                break;
            case 260:
                ccUserLayout.setContent(AppUtils.getOrgUserStrings(data)[0]);
                ccUserLayout.setTag(AppUtils.getOrgUserStrings(data)[3]);
                break;
            case 257:
                // The shown text comes from "extra_data1" and the stored id comes from EXTRA.DATA.
                // Only the id is sent, through getApprovalTypeId.
                String value = data.getStringExtra("extra_data1");
                approvalTypeId = data.getStringExtra(EXTRA.DATA);
                approvalTypeLayout.setText(value);
                break;
        }
    }

    @Override
    public String getApproverId() {
        // Returns the drafter tag, which the default handler or the drafter picker sets to a user
        // id.
        return (String) userLayout.getTag();
    }

    @Override
    public void onUploadFailed(int requestCode) {
        showToast(R.string.home_affair_upload_faild);
        dismissLoadingDialog();
    }

    @Override
    public void onUploadSuccess(FileUploadBean bean) {
        // Upload success submits directly, because validation already ran in submitForm.
        savedFilePath = bean.savePath;
        submitToServer();
    }

    @Override
    public void onDefaultHandlerLoaded(AffairDefaultHandlerBean bean) {
        userLayout.setContent(bean.getUserName());
        userLayout.setTag(bean.getUserId());
    }

    @Override
    public void onAddResult(String result) {
        // The loading dialog is dismissed first, so it closes even if parsing fails. State 1 shows
        // the success text and anything else shows the failure text, yet RESULT_OK is set and the
        // screen finishes in every case.
        dismissLoadingDialog();
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("state") == 1) {
                showToast(R.string.home_affair_add_success);
            } else {
                showToast(R.string.home_affair_add_faild);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getCurrentUserId() {
        // The signed-in user's id, as opposed to getApproverId, which comes from the drafter
        // field.
        return mUserInfo.getUserId();
    }

    @Override
    public String getCcUserId() {
        return (String) ccUserLayout.getTag();
    }

    @Override
    public String getApprovalTitle() {
        return titleEdit.getText().toString();
    }

    @Override
    public String getContent() {
        return contentEdit.getText().toString();
    }

    @Override
    public String getApprovalTypeId() {
        return approvalTypeId;
    }

    @Override
    public String getImportContent() {
        return importLayout.getContent();
    }

    @Override
    public String getSavedFilePath() {
        return savedFilePath;
    }

    @Override
    public String getAccessoryContent() {
        return accessoryLayout.getContent();
    }
}
