/*
 * Lets the user reply to an approval passed in through the intent. The user types a reply and can
 * pick a next approver and cc users from a user picker and attach up to 9 files. doSubmit checks
 * the reply text. If an attachment is listed, files are selected and nothing has been uploaded
 * yet, it uploads them first. A successful upload stores the server path and calls doSubmit again,
 * which now skips the upload and sends the reply. The submit request reads its fields through the
 * getters ending in 4Approval. The reply's JSON state decides the activity result before the
 * activity finishes.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import approvalrequest.ApprovalSubmitRequest;

import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;
import app.upload.FileUploader;
import app.util2.ImagePicker;
import app.util2.IntentExtras;

import approvalview.ApprovalView;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.http.RequestCallback;

/**
 * 功能：发送回复事务
 */
public class ApprovalActivity extends RTTitleBarBaseActivity implements ApprovalView, FileUploader.FileUploadView
{
    public FileUploader       fileUploadPresenter;     // 上传文件
    public RequestCallback submitPresenter;// 回复表单提交

    /**
     * initView reads this bean without a null check, so the intent must carry it.
     */
    public ApprovalDetailBean detailBean;             // 上一个页面传递过来的数据

    public SingleEditLayout nextUserLayout;               // 下一审批人
    public SingleEditLayout chaosongLayout;              // 抄送人
    public EditText         contentEdit;                  // 回复内容
    public SingleEditLayout accessoryLayout; // 附件
    public ArrayList<String> filePaths;
    public String            uploadedFilePath    = "";     // 上传到服务器后的文件路径
    public ImagePicker       imageSelector       = null;   // 图片(文件)选择器
    /**
     * One listener serves all three select fields and matches the tapped EditText by identity.
     * Request code 514 opens the next-approver picker and 513 the cc picker, and onActivityResult
     * uses the same codes.
     */
    public SingleEditLayout.SingleEditSelectListener onSelectListener = new SingleEditLayout.SingleEditSelectListener()/* 所有需要选择的EditText点击事件 */
    {
        @Override
        public void onSelect(EditText editText) {
            if (editText == accessoryLayout.getContentEditText()) {
                imageSelector.showImageOptions();
            } else if (editText == nextUserLayout.getContentEditText()) {
                IntentNavigator.openUserPickerTitled(ApprovalActivity.this, ApprovalActivity.this.getString(R.string.home_approval_next_username), 514);
            } else if (editText == chaosongLayout.getContentEditText()) {
                IntentNavigator.openUserPickerTitled(ApprovalActivity.this, ApprovalActivity.this.getString(R.string.home_affair_add_chaosong), 513);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_approval_activity);
        // 上一个页面传递过来的数据
        detailBean = (ApprovalDetailBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });

        // 网络请求
        submitPresenter = new ApprovalSubmitRequest(this, this);
        fileUploadPresenter = new FileUploader(this, this);

        // The selector stores the chosen files in filePaths through onActivityResult, and doSubmit
        // later reads them.
        imageSelector = new ImagePicker(this);
        imageSelector.setMaxCount(9); // 最多9张
        filePaths = new ArrayList<>();
        // initView must run first, because initListener attaches listeners to the layouts that
        // initView finds.
        initView();
        initListener();
    }

    public final void initListener() {
        nextUserLayout.setOnSelectListener(onSelectListener); // 选择处理人
        accessoryLayout.setOnSelectListener(onSelectListener);// 选择附件
        chaosongLayout.setOnSelectListener(onSelectListener); // 选择抄送人
    }

    public final void initView() {
        nextUserLayout = (SingleEditLayout) findViewById(R.id.approval_nextusername_sedt);
        chaosongLayout = (SingleEditLayout) findViewById(R.id.approval_chaosong_sedt);

        accessoryLayout = (SingleEditLayout) findViewById(R.id.approval_accessory_sedt);
        contentEdit = (EditText) findViewById(R.id.approval_content_edt);

        // The next-approver row is shown only when the current user is the addressee and isDone is
        // not "2"; otherwise it is hidden and its content stays empty, so getIsNextAudit4Approval
        // returns "0".
        if (detailBean.getToUserName().equals(mOAUser.getUserName()) && !detailBean.getIsDone().equals("2")) {
            nextUserLayout.setVisibility(View.VISIBLE);
        } else {
            nextUserLayout.setVisibility(View.GONE);
        }
        // Empty tags let getReceiveUserid4Approval and getAuditUserId4Approval call
        // getTag().toString() and get "" when nobody was picked.
        chaosongLayout.setTag("");
        nextUserLayout.setTag("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and failed picks leave the form unchanged.
        if (RESULT_OK != resultCode) return;

        // These three codes belong to the image selector, which turns the result into RsImage
        // entries.
        if (requestCode == 17 || requestCode == 18 || requestCode == 19) {// 选择文件
            List<RsImage> rsImages = imageSelector.resolveResults(requestCode, resultCode, data);
            if (rsImages.size() == 0) return;

            // A new selection replaces the previous one. Names are joined with commas, e.g. two
            // files give "a.jpg,b.jpg" in the attachment field.
            filePaths.clear(); // 清空数据
            String names = "";
            for (RsImage itemImage : rsImages) {// 显示文件
                filePaths.add(itemImage.getPath());
                if (!TextUtils.isEmpty(names)) {
                    names += ",";
                }
                names += itemImage.getName();
            }
            accessoryLayout.setContent(names);
        } else if (requestCode == 514) {
            // Element 0 of the picked user strings is displayed. Element 3 is kept in the tag,
            // which getAuditUserId4Approval sends.
            String[] resultValues = AppUtils.getOrgUserStrings(data);
            nextUserLayout.setContent(resultValues[0]);
            nextUserLayout.setTag(resultValues[3]);
        } else if (requestCode == 513) {
            // Same layout as the 514 case; the cc tag is what getReceiveUserid4Approval sends.
            String[] resultValues = AppUtils.getOrgUserStrings(data);
            chaosongLayout.setContent(resultValues[0]);
            chaosongLayout.setTag(resultValues[3]);
        }
    }

    public final boolean checkInput() {
        if (TextUtils.isEmpty(contentEdit.getText())) {
            showToast(R.string.home_approval_content_null);
            return false;
        }
        return true;
    }

    public final void doSubmit() {
        if (!checkInput()) return;

        showLoadingDialog();
        // An upload is needed only when the attachment field shows something and no server path
        // has been stored yet. After a successful upload, uploadedFilePath is set, so the repeat
        // call from onFileUploadSuccess goes straight to submitApproval.
        if (!TextUtils.isEmpty(accessoryLayout.getContent()) && TextUtils.isEmpty(uploadedFilePath)) {// 需要上传
            // A field with text but no stored file paths is submitted without an upload.
            if (filePaths == null || filePaths.size() <= 0) {
                submitApproval();
            } else {
                fileUploadPresenter.uploadFileList(filePaths);
            }
        } else {// 无需上传，直接提交
            submitApproval();
        }
    }

    /**
     * 请求-回复任务
     */
    public final void submitApproval() {
        showLoadingDialog();
        submitPresenter.execute();
    }

    @Override
    public String getDocuId4Approval() {
        return detailBean.getDocuId();
    }

    @Override
    public String getReceiveUserid4Approval() {
        return chaosongLayout.getTag().toString();
    }

    @Override
    public String getUserName4Approval() {
        return mOAUser.getUserName();
    }

    @Override
    public String getAuditUserId4Approval() {
        return nextUserLayout.getTag().toString();
    }

    @Override
    public String getAuditUserName4Approval() {
        return nextUserLayout.getContent();
    }

    @Override
    public String getIsNextAudit4Approval() {
        // "1" tells the server a next approver was chosen; a hidden or empty field gives "0".
        return TextUtils.isEmpty(nextUserLayout.getContent()) ? "0" : "1";
    }

    @Override
    public String getAudiContent4Approval() {
        return contentEdit.getText().toString();
    }

    @Override
    public String getDocAuditFile4Approval() {
        return uploadedFilePath;
    }

    @Override
    public String getDocpathname4Approval() {
        return accessoryLayout.getContent();
    }

    @Override
    public boolean getIsFromCc4Approval() {// 是否来自抄送列表
        // True only for docuType 3.
        return detailBean.getDocuType() == 3;
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean bean) {
        // Stores the server path before calling doSubmit again. The repeat call checks the reply
        // text again and then skips the upload.
        uploadedFilePath = bean.savePath;
        doSubmit();
    }

    @Override
    public void onFileUploadFailure(int status) {
        showToast(R.string.home_affair_upload_faild);
        // uploadedFilePath stays empty, so the next save tries the upload again.
        dissLoadingDialog();
    }

    @Override
    public void onFinish4Approval(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A state of 1 means success and sets RESULT_OK; any other state sets RESULT_CANCELED.
            if (jsonObject.getInt("state") == 1) {
                showToast(R.string.home_affair_reply_success);
                setResult(RESULT_OK);
            } else {
                showToast(R.string.home_affair_reply_faild);
                setResult(RESULT_CANCELED);
            }
            dissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The activity finishes even when the JSON cannot be parsed. In that case no result is set
        // here and the dismiss call above is skipped.
        finish();
    }
}
