/*
 * Lets the current user reply to an approval item that arrives as an ApprovalDetailBean in the
 * launching intent. Pickers for the next approver, the copied users and the attachments report
 * back through onActivityResult, which fills the matching field's text and tag. Saving first
 * uploads any chosen attachments through FileUploader. Its success callback stores the saved path
 * and calls submitReply again, which then skips the upload and asks ApprovalReplyPresenter to
 * send. The presenter reads the form back through the ApprovalReplyView getters, and
 * onReplySuccess reports the server state and closes the screen.
 */
package com.dorlevik.mobilefieldwork.ui.home.approval.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.bean.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.home.approval.beans.ApprovalDetailBean;
import com.dorlevik.mobilefieldwork.ui.module.file.FileBean;
import com.dorlevik.mobilefieldwork.ui.module.file.FileChooserActivity;
import app.filedownload.IntentNavigator;
import app.filedownload.AppUtils;
import com.dorlevik.mobilefieldwork.utils.FileUploader;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApprovalReplyPresenter;
import unnamed.ApprovalReplyView;
import unnamed.IntentKeys;

/**
 * Acts as both the upload listener and the view that the reply presenter queries, so the getters
 * below supply what gets sent.
 */
public class ApprovalActivity extends BaseActivity implements FileUploader.FileUploadListener, ApprovalReplyView {
    private FileUploader fileUploader;

    /** 存放附件属性 */
    private SingleEditLayout accessoryLayout;
    private EditText contentEdit;

    /** 下一审批人 */
    private SingleEditLayout approvalUserLayout;
    /** 抄送人 */
    private SingleEditLayout ccUserLayout;

    private ApprovalDetailBean approvalDetail;

    private BasePresenter replyPresenter;

    /**
     * Path returned by the upload. While it is empty, submitReply treats the save as a first
     * attempt and uploads; once set, the repeated call goes straight to the server.
     */
    private String savedFilePath = "";

    /** 多选附件列表 */
    private ArrayList<FileBean> selectedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_approval_activity);
        // The detail must be read before initViews, which uses it to decide whether the approver
        // field is visible.
        approvalDetail = (ApprovalDetailBean) getIntent().getExtras().get(IntentKeys.DATA);
        replyPresenter = new ApprovalReplyPresenter(this, this);
        initViews();
        bindListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getToolbarMenuInflater().inflate(R.menu.actionbar_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_save) {
            submitReply();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        fileUploader = new FileUploader(mContext, this);

        approvalUserLayout = findViewById(R.id.approval_nextusername_sedt);
        ccUserLayout = findViewById(R.id.approval_chaosong_sedt);
        accessoryLayout = findViewById(R.id.approval_accessory_sedt);
        contentEdit = findViewById(R.id.approval_content_edt);

        // The next-approver field is shown only when the item's recipient user name equals the
        // signed-in user name and its done flag is not "2". For example, a matching recipient with
        // flag "2" still hides the field.
        int visibility = approvalDetail.getToUserName().equals(mUserInfo.getUserName())//收件人是自己；
                && !approvalDetail.getIsDone().equals("2")
                ? View.VISIBLE : View.GONE;
        approvalUserLayout.setVisibility(visibility);
        // tag 初始化为 ""，避免取值时为 null
        ccUserLayout.setTag("");
        approvalUserLayout.setTag("");
    }

    private void bindListeners() {
        approvalUserLayout.setOnSelectListener(pickerListener);
        accessoryLayout.setOnSelectListener(pickerListener);
        ccUserLayout.setOnSelectListener(pickerListener);
    }

    /**
     * Routes a tap on a field to its picker, using the request codes 2, 259 and 260 that
     * onActivityResult matches.
     */
    public SingleEditLayout.OnSelectListener pickerListener = new SingleEditLayout.OnSelectListener() {

        @Override
        public void onSelect(EditText editText) {
            if (editText == accessoryLayout.getContentEditText()) {
                Intent intnet = new Intent(mContext, FileChooserActivity.class);
                startActivityForResult(intnet, 2);
            } else if (editText == approvalUserLayout.getContentEditText()) {
                IntentNavigator.openUserPickerMultiSelect(mContext, false, 259);
            } else if (editText == ccUserLayout.getContentEditText()) {
                IntentNavigator.openUserPickerMultiSelect(mContext, true, 260);
            }
        }
    };

    /**
     * Runs for the save action and again after a successful upload.
     */
    private void submitReply() {
        if (!checkContentNotEmpty())
            return;

        showLoadingDialog();

        // 1、上传附件
        if (!TextUtils.isEmpty(accessoryLayout.getContent()) && TextUtils.isEmpty(savedFilePath)) {
            List<String> listFilePath = new ArrayList<String>();
            for (int i = 0; i < selectedFiles.size(); i++) {
                listFilePath.add(selectedFiles.get(i).getFilePath());
            }
            if (listFilePath.size() > 0) {
                fileUploader.uploadFiles(listFilePath);
                return;
            }
        }
        // 2、提交
        submitToServer();
    }

    private void submitToServer() {
        showLoadingDialog();
        replyPresenter.request();
    }

    private boolean checkContentNotEmpty() {
        if (TextUtils.isEmpty(contentEdit.getText())) {
            showToast(R.string.home_approval_content_null);
            return false;
        }
        return true;
    }

    @Override
    public boolean isSpecialDocu() {
        // Document type 3 is reported to the presenter as a special document.
        return approvalDetail.getDocuType() == 3;
    }

    @Override
    public String getDocuId() {
        return approvalDetail.getDocuId();
    }

    @Override
    public void onUploadFailed(int requestCode) {
        showToast(R.string.home_affair_upload_faild);
        dismissLoadingDialog();
    }

    @Override
    public void onUploadSuccess(FileUploadBean bean) {
        // The path is stored before re-entering submitReply, and that is what prevents a second
        // upload.
        savedFilePath = bean.savePath;
        submitReply();
    }

    @Override
    public void onReplySuccess(String result) {
        // A state of 1 shows success and sets RESULT_OK, and any other state sets RESULT_CANCELED.
        // The activity finishes in either case, including when the response cannot be parsed.
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("state") == 1) {
                showToast(R.string.home_affair_reply_success);
                setResult(RESULT_OK);
            } else {
                showToast(R.string.home_affair_reply_faild);
                setResult(RESULT_CANCELED);
            }
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public String getUserId() {
        return mUserInfo.getUserName();
    }

    @Override
    public String getContent() {
        return contentEdit.getText().toString();
    }

    @Override
    public String getHasNextUser() {
        // Sends "1" when a next-approver name is filled in, otherwise "0".
        return TextUtils.isEmpty(approvalUserLayout.getContent()) ? "0" : "1";
    }

    @Override
    public String getNextUserId() {
        // The tag holds the user ids that the picker result stored in onActivityResult.
        return approvalUserLayout.getTag().toString();
    }

    @Override
    public String getNextUserName() {
        return approvalUserLayout.getContent();
    }

    @Override
    public String getCcUserId() {
        return ccUserLayout.getTag().toString();
    }

    @Override
    public String getSavedFilePath() {
        return savedFilePath;
    }

    @Override
    public String getAccessoryContent() {
        return accessoryLayout.getContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the fields unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 259:
                // Element 0 of the picker result is shown as the names, and element 3 is kept as
                // the tag and later sent as the ids.
                String[] names0 = AppUtils.getOrgUserStrings(data);
                approvalUserLayout.setContent(names0[0]);
                approvalUserLayout.setTag(names0[3]);
                break;
            case 260:
                String[] names1 = AppUtils.getOrgUserStrings(data);
                ccUserLayout.setContent(names1[0]);
                ccUserLayout.setTag(names1[3]);
                break;
            case 2:
                // Keeps the chosen FileBean list for upload, while the field shows only the joined
                // names. An empty name string leaves the previous text in place.
                selectedFiles = (ArrayList<FileBean>) data.getExtras().get(IntentKeys.DATA);
                String list = AppUtils.getFileNames(data);
                if (!TextUtils.isEmpty(list)) {
                    accessoryLayout.setContent(list);
                }
                break;
        }
    }
}
