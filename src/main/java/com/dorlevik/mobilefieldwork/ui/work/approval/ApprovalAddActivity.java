/*
 * Creates a new approval with a title, content, approval type, secrecy level, approver, optional
 * cc users and up to 9 attachments. The approval type and secrecy level come from bottom select
 * dialogs, and the users come from a user picker. At startup the default handler is fetched to
 * fill in the approver field. The save button calls checkIsExitPic, which checks the inputs and
 * uploads the selected files before submitting, or submits at once when no files are selected. The
 * add request reads its fields through the getters ending in 4ApprovalAdd. The result toast
 * depends on the server's state, but the activity always ends with RESULT_OK.
 */
package com.dorlevik.mobilefieldwork.ui.work.approval;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import approvalrequest.ApprovalAddRequest;

import app.affair.request.AffairDefaultHandlerRequest;
import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;
import app.upload.FileUploader;
import app.util2.ImagePicker;

import approvalview.ApprovalAddView;

import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;

import dialog.OnDialogItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.http.RequestCallback;

import affairview.AffairDefaultHandlerView;

/**
 * 功能：发起事务任务
 */
public class ApprovalAddActivity extends RTTitleBarBaseActivity implements ApprovalAddView, FileUploader.FileUploadView, AffairDefaultHandlerView
{
    public RequestCallback          addPresenter             = null;// 添加请求
    public AffairDefaultHandlerRequest    defaultHandlerPresenter  = null;// 默认处理人
    public FileUploader       fileUploadPresenter;     // 上传文件

    public ArrayList<String> selectedFilePaths;
    /**
     * Filled only by onFileUploadSuccess and sent by getDocpath4ApprovalAdd; it stays empty when
     * no files were uploaded.
     */
    public String            docPath             = "";     // 文件上传成功后的服务器地址
    public ImagePicker       imageSelector       = null;   // 图片(文件)选择器

    /**
     * Set only by the approval-type dialog, and checkInput rejects the form while it is empty.
     */
    public String            auditType; // 审批类型

    public EditText          titleEdit;     // 审批实体标题
    public EditText            contentEdit;  // 审批内容
    public SingleEditLayout    approvalTypeLayout;// 审批类型
    public SingleEditLayout    accessoryLayout; // 附件
    public SingleEditLayout    importLayout;     // 审批级别
    public SingleEditLayout    userNameLayout;// 审核的人名称
    public SingleEditLayout    toUserLayout;  // 抄送

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_approval_add_activity);

        addPresenter = new ApprovalAddRequest(this, this); // 添加请求
        defaultHandlerPresenter = new AffairDefaultHandlerRequest(this, this);
        fileUploadPresenter = new FileUploader(this, this);
        imageSelector = new ImagePicker(this); // 图片选择器
        imageSelector.setMaxCount(9); // 最多9张
        selectedFilePaths = new ArrayList<>();

        // 右边提交按钮
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar save button is the only place shown that starts a submit.
                checkIsExitPic();// 检查是否存在图片
            }
        });

        // The layouts must exist before listeners are attached and before the default-handler
        // callback writes into userNameLayout.
        initView();
        initListener();
        loadDefaultHandler();// 拉取默认处理人
    }

    public final void initView() {
        toUserLayout = findViewById(R.id.approval_add_chaosong_sedt);
        userNameLayout = findViewById(R.id.approval_add_username_sedt);
        titleEdit = findViewById(R.id.approval_add_title_edt);
        contentEdit = findViewById(R.id.approval_add_content_et);

        // 单选框
        accessoryLayout = findViewById(R.id.approval_add_accessory_sedt);
        approvalTypeLayout = findViewById(R.id.approval_add_approval_sedt);
        importLayout = findViewById(R.id.approval_add_import_sedt);
    }

    public final void initListener() {
        accessoryLayout.setOnSelectListener(onSelectListener);
        approvalTypeLayout.setOnSelectListener(onSelectListener);
        importLayout.setOnSelectListener(onSelectListener);
        userNameLayout.setOnSelectListener(onSelectListener);
        toUserLayout.setOnSelectListener(onSelectListener);
    }

    public final void loadDefaultHandler() {
        defaultHandlerPresenter.execute();
    }

    /**
     * Type 1 builds the secrecy-level dialog; any other value builds the approval-type dialog.
     * Items are added as value and label pairs by index, so the value array must be at least as
     * long as the names array.
     */
    public final void showOptionDialog(final int type) {
        String       title = "";
        final String[] names;
        final String[] values;
        if (1 == type) {
            // 审批密级
            names = getResources().getStringArray(R.array.home_approval_add_important_name);
            // Both arrays come from the same resource, so each secrecy value equals its label.
            values = getResources().getStringArray(R.array.home_approval_add_important_name);
            title = "审批密级";
        } else {
            // 审核类型
            names = getResources().getStringArray(R.array.home_approval_list_type_name);
            values = getResources().getStringArray(R.array.home_approval_list_type_value);
            title = "审批类型";
        }

        RsBottomSelectDialogFragment fragment = new RsBottomSelectDialogFragment();
        fragment.setTitle(title);
        for (int i = 0; i < names.length; i++) {
            fragment.addItem(values[i], names[i]);
        }
        fragment.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int position) {
                // For secrecy, only the label goes into importLayout, and getFileClass4ApprovalAdd
                // sends it. For type, the matching value goes into auditType and the label is only
                // displayed.
                if (1 == type) {
                    importLayout.setContent(names[position]);
                } else {
                    auditType = String.valueOf(values[position]);
                    approvalTypeLayout.setContent(names[position]);
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
    }

    /**
     * Each save with selected files uploads them again; docPath is not checked here, so an earlier
     * successful upload is not reused.
     */
    public void checkIsExitPic() {
        if (!checkInput()) return;

        if (selectedFilePaths == null || selectedFilePaths.size() <= 0) {
            submitAdd();
        } else {
            fileUploadPresenter.uploadFileList(selectedFilePaths);
        }
    }

    public final boolean checkInput() {
        // Checks run in field order and stop at the first failure, so only one toast appears, e.g.
        // a missing approver is reported before a missing title.
        if (TextUtils.isEmpty(userNameLayout.getContent())) {
            showToast(R.string.home_approval_add_username_null);
            return false;
        } else if (TextUtils.isEmpty(auditType)) {
            showToast(R.string.home_approval_add_approval_null);
            return false;
        } else if (TextUtils.isEmpty(titleEdit.getText())) {
            showToast(R.string.home_approval_add_title_null);
            return false;
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            showToast(R.string.home_approval_add_content_null);
            return false;
        } else if (TextUtils.isEmpty(importLayout.getText())) {
            showToast(R.string.home_approval_add_import_null);
            return false;
        }
        return true;
    }

    public final void submitAdd() {
        // The loading dialog is dismissed in onFinish4ApprovalAdd, or in onFileUploadFailure for
        // the upload path.
        showLoadingDialog();
        addPresenter.execute();
    }

    /**
     * addPresenter --- 参数
     */
    @Override
    public String getToUserId4ApprovalAdd() {
        // The cc tag is set only in onActivityResult, so this returns null when no cc user was
        // picked.
        return (String) toUserLayout.getTag();
    }

    @Override
    public String getNextAuditUserId4ApprovalAdd() {
        // Comes from the default handler or from a later pick with code 514, whichever happened
        // last.
        return (String) userNameLayout.getTag();
    }

    @Override
    public String getFileClass4ApprovalAdd() {
        return importLayout.getContent();
    }

    @Override
    public String getApprovalTitle4ApprovalAdd() {
        return titleEdit.getText().toString();
    }

    @Override
    public String getContent4ApprovalAdd() {
        return contentEdit.getText().toString();
    }

    @Override
    public String getAuditType4ApprovalAdd() {
        return auditType;
    }

    @Override
    public String getDocpathname4ApprovalAdd() {
        return accessoryLayout.getContent();
    }

    @Override
    public String getDocpath4ApprovalAdd() {
        return docPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current files and users unchanged.
        if (RESULT_OK != resultCode) return;

        // These codes belong to the image selector, which turns the result into RsImage entries.
        if (requestCode == 17 || requestCode == 18 || requestCode == 19) {// 选择文件
            List<RsImage> rsImages = imageSelector.resolveResults(requestCode, resultCode, data);
            if (rsImages.size() == 0) return;

            // A new selection replaces the old one, and the names are shown comma-joined, e.g.
            // "a.jpg,b.jpg".
            selectedFilePaths.clear(); // 清空数据
            String names = "";
            for (RsImage itemImage : rsImages) {// 显示文件
                selectedFilePaths.add(itemImage.getPath());
                if (!TextUtils.isEmpty(names)) {
                    names += ",";
                }
                names += itemImage.getName();
            }
            accessoryLayout.setContent(names);
        } else if (requestCode == 514) {
            // Element 0 of the picked user strings is displayed and element 3 becomes the tag that
            // getNextAuditUserId4ApprovalAdd sends; this overwrites the default handler.
            String[] resultValues = AppUtils.getOrgUserStrings(data);
            userNameLayout.setContent(resultValues[0]);
            userNameLayout.setTag(resultValues[3]);
        } else if (requestCode == 513) {
            // Same layout as the 514 case; the tag becomes the cc id returned by
            // getToUserId4ApprovalAdd.
            String[] resultValues = AppUtils.getOrgUserStrings(data);
            toUserLayout.setContent(resultValues[0]);
            toUserLayout.setTag(resultValues[3]);
        }
    }

    /**
     * 各种输入的监听事件
     */
    public SingleEditLayout.SingleEditSelectListener onSelectListener = new SingleEditLayout.SingleEditSelectListener() {
        @Override
        public void onSelect(EditText editText) {
            if (editText == importLayout.getContentEditText()) {
                showOptionDialog(1);
            } else if (editText == approvalTypeLayout.getContentEditText()) {
                showOptionDialog(2);
            } else if (editText == accessoryLayout.getContentEditText()) {// 文件添加
                imageSelector.showImageOptions();
            } else if (editText == userNameLayout.getContentEditText()) {
                IntentNavigator.openUserPickerTitled(ApprovalAddActivity.this, ApprovalAddActivity.this.getString(R.string.home_approval_add_username_null), 514);
            } else if (editText == toUserLayout.getContentEditText()) {
                IntentNavigator.openUserPickerTitled(ApprovalAddActivity.this, ApprovalAddActivity.this.getString(R.string.home_affair_add_chaosong_null), 513);
            }
        }
    };

    @Override
    public void onFileUploadSuccess(FileUploadBean bean) {
        // The server path is stored before submitAdd so that getDocpath4ApprovalAdd can send it.
        docPath = bean.savePath;
        submitAdd();
    }

    @Override
    public void onFileUploadFailure(int status) {
        showToast(R.string.home_affair_upload_faild);
        // docPath stays empty and the form stays open; the next save uploads the selected files
        // again.
        dissLoadingDialog();
    }

    /**
     * addPresenter - 回调
     */
    @Override
    public void onFinish4ApprovalAdd(String jsonString) {
        // The dialog is dismissed before parsing, so it closes even when the JSON is unreadable.
        dissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int        state      = jsonObject.getInt("state");
            if (state == 1) {
                showToast(R.string.home_affair_add_success);
            } else {
                showToast(R.string.home_affair_add_faild);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RESULT_OK is set for every outcome, including a failed state or a parse error; only the
        // toast tells them apart.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 默认处理人
     */
    @Override
    public void onFinish4DefaultHandler(AffairDefaultHandlerBean defaultHandlerBean) {
        // Fills in the approver name and keeps the user id in the tag, giving checkInput and
        // getNextAuditUserId4ApprovalAdd a value without a manual pick.
        userNameLayout.setContent(defaultHandlerBean.getUserName());
        userNameLayout.setTag(defaultHandlerBean.getUserId());
    }
}
