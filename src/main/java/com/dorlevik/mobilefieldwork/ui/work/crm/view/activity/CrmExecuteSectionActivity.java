/*
 * Creates, edits or deletes one follow-up execution stage of a customer and returns the result to
 * the caller. onCreate reads the customer id, an optional stage bean and an edit flag from the
 * intent. It then runs initView, initListener and initData in that order, because the later two
 * use the layouts and status arrays that initView assigns. Saving checks the period and uploads
 * any photos through FileUploader; only after onFileUploadSuccess does it post the stage as JSON,
 * and with no photos it posts at once. Deleting posts the stage id and finishes with code 2 in an
 * extra.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusExecuteSectionBean;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.OnDialogClickListener;

import org.json.JSONObject;

import app.upload.FileUploader;

import app.util2.DateUtils;
import app.util2.GsonUtils;
import app.util2.IntentExtras;
import app.util2.JsonUtils;
import app.util2.ViewFinder;

import app.download.RequestHelper;
import app.download.request.HttpRequest.RequestBuilder;

import app.http.HttpCallback;

import dialog.OnDialogItemClickListener;

//客户跟进新增或编辑阶段的详情页
public class CrmExecuteSectionActivity extends RTBaseActivity implements FileUploader.UploadListener {
    public SingleEditLayout periodLayout = null;//阶段
    public SingleEditLayout executeTimeLayout = null;//执行时间
    public SingleEditLayout contentLayout = null;//执行内容
    public SingleEditLayout leaderLayout = null;//辅导领导
    public SingleEditLayout actualTimeLayout = null;//实际回款日期
    public SingleEditLayout statusLayout = null;//跟进状态
    public PhotoGridView photoGridView = null;//图片

    public FileUploader uploadPresenter = null;//上传附件控制器
    /**
     * Copied into the bean's contractId each time the stage is submitted.
     */
    public String customerId = ""; //合同ID
    /**
     * Set only by a successful upload. When no photos are chosen it stays null, which makes the
     * submitted filePath an empty string.
     */
    public String uploadedPath;//附件上传成功路径(服务器地址)
    /**
     * Status value sent to the server. Integer.valueOf on it also indexes statusNames, so the
     * default "0" shows the first name.
     */
    public String executeStatus = "0";//执行状态
    public CrmCusExecuteSectionBean sectionBean = null;//阶段信息
    /**
     * Read from the boolean extra. It picks the title, whether the delete icon appears, and
     * whether submit posts to the update method or the add method.
     */
    public boolean editMode = false;//编辑模式

    /**
     * statusNames and statusValues are paired by index, and both are loaded from resources in
     * initView.
     */
    public String[] statusNames;
    public String[] statusValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_cus_executesection_activity);
        if (null != getIntent()) {
            customerId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            // Null for a new stage. When present it prefills the form, and its executeId is the
            // only value deleteSection sends.
            sectionBean = (CrmCusExecuteSectionBean) getIntent().getSerializableExtra("extra_data1");
            editMode = getIntent().getBooleanExtra("extra_boolean", false);
        }
        RsBaseTitlebarView titlebarView = findViewById(R.id.rs_base_titlebar_view);
        titlebarView.setTitlebarLeftOnClickListener(v -> onBackPressed());
        titlebarView.setTitlebarTitleText(editMode ? R.string.rs_crm_customer_executesection_edit :
                R.string.rs_crm_customer_executesection_add);

        if (editMode) {
            titlebarView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titlebarView.setTitlebarRight2OnClickListener(v -> showDeleteConfirmDialog(v));
        }

        titlebarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titlebarView.setTitlebarRightOnClickListener(v -> onSaveClick(v));

        // Order matters: initListener and initData use the layouts and arrays that initView
        // assigns.
        initView();
        initListener();
        initData();
    }

    private void showDeleteConfirmDialog(View v) {
        showNotifyDialog(R.string.wqb_crm_cus_execute_del_confirm, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                deleteSection();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    public final void initData() {

        // For a new stage, the status field shows the name for executeStatus and both dates
        // default to today. A bean, if one was passed, then overwrites these values below.
        if (!editMode) {
            //初始执行状态
            try {
                // Any parse or index error is swallowed, and the status field keeps whatever the
                // layout already showed.
                statusLayout.setContent(statusNames[Integer.valueOf(executeStatus)]);
            } catch (Exception e) {
            }
            executeTimeLayout.setContent(DateUtils.formatNow("yyyy-MM-dd"));
            actualTimeLayout.setContent(DateUtils.formatNow("yyyy-MM-dd"));
        }

        //设置基本信息
        if (null == sectionBean) return;

        periodLayout.setContent(sectionBean.executePeroid);
        executeTimeLayout.setContent(sectionBean.executeDate);
        contentLayout.setContent(sectionBean.executeContent);
        leaderLayout.setContent(sectionBean.executeLeader);
        actualTimeLayout.setContent(sectionBean.actBackDate);

        //设置图片
        if (!TextUtils.isEmpty(sectionBean.filePath)) {
            String[] array = sectionBean.filePath.split(",");
            ArrayList<String> fileList = new ArrayList<String>(Arrays.asList(array));
            photoGridView.setPhotos(fileList);
        }

        try {
            // A blank status in the bean keeps the default "0". A non-blank one is copied into
            // executeStatus, so saving without touching the field keeps the stored status.
            if(!TextUtils.isEmpty(sectionBean.executeStatus)) {
                executeStatus = sectionBean.executeStatus;
                statusLayout.setContent(statusNames[Integer.valueOf(sectionBean.executeStatus)]);
            }
        } catch (Exception e) {
        }
    }

    public final void initListener() {
        //执行时间
        executeTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment datePickerDialog = new RsDatePickerDialogFragment();
                datePickerDialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long timeInMillis, int year, int month, int day, int hour, int minute) {
                        String text = DateUtil.formatDate(year, month, day);
                        executeTimeLayout.setContent(text);
                    }
                });
                datePickerDialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });

        //实际回款时间
        actualTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment datePickerDialog = new RsDatePickerDialogFragment();
                datePickerDialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long timeInMillis, int year, int month, int day, int hour, int minute) {
                        String text = DateUtil.formatDate(year, month, day);
                        actualTimeLayout.setContent(text);
                    }
                });
                datePickerDialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });

        //执行状态
        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsBottomSelectDialogFragment selectDialog = new RsBottomSelectDialogFragment();
                selectDialog.setTitle("事务类型");
                // Each dialog item pairs a value with its display name. The picked position
                // indexes both arrays, so the two arrays must have the same length.
                for (int i = 0; i < statusNames.length; i++) {
                    selectDialog.addItem(statusValues[i], statusNames[i]);
                }
                selectDialog.setOnItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onDialogFragmentItemClick(int position) {
                        statusLayout.setContent(statusNames[position]);
                        executeStatus = statusValues[position];
                    }
                });
                selectDialog.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
            }
        });
    }

    public final void initView() {
        uploadPresenter = new FileUploader(this, this);

        periodLayout = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_peroid_sedt);
        executeTimeLayout = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_time_sedt);
        contentLayout = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_content_sedt);
        leaderLayout = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_leader_sedt);
        actualTimeLayout = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_actual_time_sedt);
        statusLayout = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_status_sedt);
        photoGridView = ViewFinder.findView(this, R.id.wqb_crm_cus_execute_photo_gridview);


        statusNames = getResources().getStringArray(R.array.wqb_crm_cus_execute_status_names);
        statusValues = getResources().getStringArray(R.array.wqb_crm_cus_execute_status_values);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return before super is called, so nothing is forwarded in that case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only these request codes reach the photo grid's pick handling; any other code goes
            // only to super.
            case 17:
            case 18:
            case 2048:
                photoGridView.onPickResult(requestCode, resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //保存数据
    private void onSaveClick(View v) {
        saveWithPhotos();
    }

    @Override
    public void onFileUploadFailure(int errorCode) {
        // After a failed upload the stage is not submitted. Only the loading dialog closes, so the
        // user can press save again.
        dissLoadingDialog();
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean result) {
        // The path returned by the upload is what submitSection copies into the bean's filePath,
        // replacing any earlier value.
        uploadedPath = result.savePath;
        submitSection();
    }

    public final boolean checkPeriodValid() {
        // The period is the only required field. An empty value shows a toast and stops the save
        // before the loading dialog opens.
        if (TextUtils.isEmpty(periodLayout.getContent())) {
            showToast(R.string.wqb_crm_cus_execute_period_not_null);
            return false;
        }
        return true;
    }

    //删除
    public final void deleteSection() {
        // The request body is a JSON object holding only the stage's executeId.
        showLoadingDialog();

        //组装json
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "executeId", sectionBean.executeId);//id
        RequestBuilder requestBuilder = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delExecuteSection");
        requestBuilder.setBody(json.toString());
        RequestHelper.postRequest(CrmExecuteSectionActivity.this, requestBuilder, new HttpCallback() {
            @Override
            public void onError(RsHttpError httpError) {
                dissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dissLoadingDialog();
                JSONObject json = JsonUtils.parse(response);
                String result = json.optString("result");
                // Only the result "0" closes the page. Any other result, or an error, just hides
                // the loading dialog and leaves the page open.
                if ("0".equals(result)) {
                    finishWithResult(2);
                }
            }
        });
    }

    //返回结果，删除时为 2
    public final void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, sectionBean);
        // The result itself is always RESULT_OK, so callers recognise a delete by the value 2 in
        // "extra_data1". The save path never sets this extra.
        intent.putExtra("extra_data1", resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    //新增或编辑阶段
    public final void submitSection() {
        // A new bean is created for the add case. In edit mode the intent's bean is updated in
        // place, so fields the form does not show, such as executeId, keep their values.
        if (sectionBean == null) {
            sectionBean = new CrmCusExecuteSectionBean();
        }
        sectionBean.contractId = customerId;
        sectionBean.executePeroid = periodLayout.getContent();//阶段
        sectionBean.executeDate = executeTimeLayout.getContent();//执行时间
        sectionBean.executeContent = contentLayout.getContent();//执行内容
        sectionBean.executeLeader = leaderLayout.getContent();//辅导领导
        sectionBean.actBackDate = actualTimeLayout.getContent();//实际回款日期
        sectionBean.executeStatus = executeStatus;//跟进状态
        sectionBean.filePath = TextUtils.isEmpty(uploadedPath) ? "" : uploadedPath;// 附件

        // editMode alone chooses between the update and add methods, and the whole bean is sent as
        // Gson JSON.
        String interfaceMethod = editMode ? "/DorlevikPlatform/MobileInterface/ios.mb?method=updateExecuteSection" : "/DorlevikPlatform/MobileInterface/ios.mb?method=addExecuteSection";
        RequestBuilder requestBuilder = new RequestBuilder(interfaceMethod);
        requestBuilder.setBody(GsonUtils.toJson(sectionBean));
        RequestHelper.postRequest(CrmExecuteSectionActivity.this, requestBuilder, new HttpCallback() {
            @Override
            public void onError(RsHttpError httpError) {
                dissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                // Any response counts as success here, because the body is not checked as it is in
                // deleteSection.
                dissLoadingDialog();
                if (!editMode)
                    showToast(R.string.wqb_crm_cus_executek_add_success);
                else
                    showToast(R.string.wqb_crm_cus_execute_edit_success);

                // Rejoins the comma-separated parts, which drops trailing empty parts; for example
                // "a,b," becomes "a,b". The updated bean then goes back in EXTRA_DATA.
                if (!TextUtils.isEmpty(sectionBean.filePath)) {
                    String[] split = sectionBean.filePath.split(",");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < split.length; i++) {
                        sb.append(split[i]).append(",");
                    }
                    sectionBean.filePath = sb.substring(0, sb.length() - 1);
                }


                Intent intent = new Intent();
                intent.putExtra(IntentExtras.EXTRA_DATA, sectionBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    //保存数据
    public final void saveWithPhotos() {
        // Validation runs first, so no dialog or upload starts on invalid input.
        if (!checkPeriodValid()) {
            return;
        }
        showLoadingDialog();
        //有照片时先上传照片
        if (photoGridView.getDatas() != null && photoGridView.getDatas().size() > 0) {
            uploadPresenter.uploadFileList(photoGridView.getDatas());
        } else {
            submitSection();
        }
    }
}
