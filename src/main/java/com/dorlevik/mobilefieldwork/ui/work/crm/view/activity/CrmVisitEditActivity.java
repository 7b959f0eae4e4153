/*
 * Collects a CRM visit's customer, contact, business opportunity, start time, handler, title,
 * plan, result, state, address, reminder methods and photos, then hands them to a save request.
 * onCreate reads the schedule and customer extras, builds the title bar, fixes visitTime, creates
 * the save, delete and upload objects, then runs initView, initListener and initDate in that
 * order. Picker screens are opened with request codes 500, 501, 502, 503 and 2049, and
 * onActivityResult writes each choice into the relate beans and fields. When photos are attached,
 * saving uploads them first and submits only from the upload callback. The request objects then
 * pull every value through the getters, and the finish callbacks return a result code and close
 * the screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.filedownload.AppUtils;
import app.filedownload.IntentNavigator;

import app.schedule.ScheduleDeleteRequest;
import app.schedule.ScheduleRemindResultRequest;

import app.schedule2.ScheduleDeleteCallback;
import app.schedule2.ScheduleSaveView;

import app.ui.OnDialogClickListener;
import dialog.OnDialogItemClickListener;

import app.upload.FileUploader;

import app.util.DateUtil;

import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.CrmRemindTypeDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Creates or edits one CRM visit schedule. A null scheduleInfo means a new visit; otherwise the
 * existing schedule is updated. The request objects read every field back through the
 * ScheduleSaveView getters below.
 */
public class CrmVisitEditActivity extends RTBaseActivity implements View.OnClickListener, FileUploader.UploadListener, ScheduleSaveView, ScheduleDeleteCallback {
    /**
     * Bound in initView. The getters read their text when the request asks for it, so each must be
     * set before any save starts.
     */
    public SingleEditLayout customerLayout = null;
    public SingleEditLayout contacterLayout = null;
    public SingleEditLayout businessLayout = null;
    public SingleEditLayout dateLayout = null;
    public SingleEditLayout handlerLayout = null;
    public SingleEditLayout resultLayout = null;
    public SingleEditLayout contentLayout = null;
    public SingleEditLayout titleLayout = null;

    /**
     * Uploads the photo grid's files. Its success callback is what starts the save when photos
     * exist.
     */
    public FileUploader attachPresenter = null;

    /**
     * Shows the chosen reminder methods as a row of icons built by refreshRemindIcons.
     */
    public TextView typeText = null;
    public EditText addressEdit = null;
    public Switch stateSwitch = null;
    public PhotoGridView photoGridView = null;

    /**
     * submit(true) updates the existing schedule and submit(false) creates a new one. Both call
     * sites pass scheduleInfo != null.
     */
    public ScheduleRemindResultRequest visitPresenter = null;
    public ScheduleDeleteRequest deletePresenter = null;

    // 来自上一个页面
    public WorkQualaVioInfoBean scheduleInfo = null;
    /**
     * Prefills the customer, contact and address through fillCustomerInfo, for both new and edited
     * visits.
     */
    public CrmCustomerInfoBean customerInfo = null;

    /**
     * Source of the address, latitude and longitude getters. While it is null, all three return
     * null.
     */
    public LbsLocationBean location = null;

    /**
     * Only set by onFileUploadSuccess. It stays null when nothing is uploaded on this screen.
     */
    public String fileId = null; // 文件ID
    /**
     * Staff id sent as the handler. It comes from the current user for a new visit, from the
     * schedule when editing, and from the 2049 picker afterwards.
     */
    public String handlerId = null;
    /**
     * Start time in epoch milliseconds. The value 0 means unset, and onCreate replaces it with the
     * current time.
     */
    public long visitTime = 0;
    /**
     * Comma-separated reminder codes. For example, "0,2" renders as a phone icon followed by an
     * email icon.
     */
    public String remindMethod = "0";
    /**
     * Stays "1" until the state switch is checked. The switch toggles it between "1" and "3".
     */
    public String scheduleState = "1";

    /**
     * Created on demand with relateType "1", "2" or "3" and baseDataId set to the schedule id,
     * which is null for a new visit. The getters hand these same objects to the save request.
     */
    public WorkQualaVioRelateBean customerRelate = null;     /*客户 */
    public WorkQualaVioRelateBean contacterRelate = null;     /* 联系人  */
    public WorkQualaVioRelateBean businessRelate = null;    /*商机  */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_visit_edit_activity);
        // Either extra may be absent. A missing schedule means a new visit, and a missing customer
        // means nothing is prefilled from it.
        if (getIntent() != null) {
            scheduleInfo = (WorkQualaVioInfoBean) getIntent().getSerializableExtra("extra_data1");
            customerInfo = (CrmCustomerInfoBean) getIntent().getSerializableExtra("extra_data2");
        }
        RsBaseTitlebarView titleView = findViewById(R.id.rs_base_titlebar_view);
        // The left title bar button behaves like the system back key.
        titleView.setTitlebarLeftOnClickListener((View v) -> onBackPressed());
        if (!TextUtils.isEmpty(getTitle())) {
            titleView.setTitlebarTitleText(getTitle());
        }
        // The delete icon appears only when editing, because a new visit has no id to delete.
        if (scheduleInfo != null) {
            titleView.setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);
            titleView.setTitlebarRight2OnClickListener((View v) -> confirmDelete(v));
        }
        titleView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        titleView.setTitlebarRightOnClickListener((View v) -> submitVisit(v));
        // 初始化数据

        if (scheduleInfo != null && !TextUtils.isEmpty(scheduleInfo.startTime)) {
            // Uses the same pattern that getScheduleStartTime writes, so a stored time round-trips
            // at seconds precision. If the stored time is empty or parsing leaves 0, the check
            // below falls back to now.
            visitTime = DateUtils.parseTime(scheduleInfo.startTime, "yyyy-MM-dd HH:mm:ss");
        }
        if (0 == visitTime) {
            visitTime = Calendar.getInstance().getTimeInMillis();
        }
        // The activity is passed as both arguments. It implements the view and callback interfaces
        // these objects read from and report to.
        visitPresenter = new ScheduleRemindResultRequest(this, this);
        deletePresenter = new ScheduleDeleteRequest(this, this);
        attachPresenter = new FileUploader(this, this);
        // Order matters here. initListener and initDate dereference the views found by initView,
        // and initDate formats the visitTime fixed above.
        initView();
        initListener();
        initDate();
    }

    /**
     * Reachable only in edit mode, because the delete icon is installed only when scheduleInfo
     * exists.
     */
    private void confirmDelete(View v) {
        showNotifyDialog(R.string.wqb_crm_visit_del_confirm, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                // The loading dialog stays up until onScheduleDelFinish dismisses it.
                showLoadingDialog();
                // 执行删除
                deletePresenter.delete();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
            }
        });
    }

    /* 校验并提交数据 */
    private void submitVisit(View v) {
        // On failure checkInput has already shown a toast, and nothing is sent.
        if (checkInput()) {
            showLoadingDialog();
            // Upload runs first so that fileId is filled before the save reads it. The save then
            // starts from onFileUploadSuccess. On upload failure only the dialog is dismissed.
            if (photoGridView.getDatas() != null && photoGridView.getDatas().size() > 0) {
                attachPresenter.uploadFileList(photoGridView.getDatas());
            } else {
                visitPresenter.submit(scheduleInfo != null);
            }
        }
    }


    /**
     * 数据校验
     */
    public boolean checkInput() {
        // Checks run in order: customer, then contact, then title. The first failure shows its
        // toast and returns false. Both the relate id and the shown text must be present, and a
        // business opportunity is optional.
        if (customerRelate == null || TextUtils.isEmpty(customerRelate.relateDataId) || TextUtils.isEmpty(customerLayout.getContent())) {
            showToast(R.string.rs_crm_custom_name_null);
        } else if (contacterRelate == null || TextUtils.isEmpty(contacterRelate.relateDataId) || TextUtils.isEmpty(contacterLayout.getContent())) {
            showToast(R.string.rs_crm_contacter_name_null);
        } else if (TextUtils.isEmpty(titleLayout.getContent())) {
            showToast(R.string.rs_crm_visit_title_null);
        } else {
            return true;
        }
        return false;
    }

    /**
     * These getters read live field and view state at the moment the request calls them, not a
     * snapshot taken at submit.
     */
    @Override
    public WorkQualaVioRelateBean getBusinessRelateBean() {
        return businessRelate;
    }

    @Override
    public WorkQualaVioRelateBean getContactRelateBean() {
        return contacterRelate;
    }

    @Override
    public WorkQualaVioRelateBean getCustomerRelateBean() {
        return customerRelate;
    }

    @Override
    public String getScheduleAddress() {
        // The address comes from location, not from whatever is typed into addressEdit.
        return location == null ? null : location.getLocationStr();
    }

    @Override
    public String getScheduleFileId() {
        return fileId;
    }

    @Override
    public String getScheduleHandler() {
        return handlerLayout.getContent();
    }

    @Override
    public String getScheduleHandlerId() {
        return handlerId;
    }

    @Override
    public String getScheduleIdForDel() {
        // Delete sends the same id as save. The id is null for a new visit, which has no delete
        // icon.
        return getScheduleScheduleId();
    }

    @Override
    public String getScheduleLatitude() {
        // The coordinates are sent as text. For example, a latitude of 31.25 becomes "31.25".
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    @Override
    public String getScheduleLongitude() {
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    @Override
    public String getSchedulePlan() {
        return contentLayout.getContent();
    }

    /**
     * Returns the relate list of the schedule being edited unchanged, or null for a new visit.
     */
    public List<WorkQualaVioRelateBean> getScheduleRelateListd() {
        return scheduleInfo == null ? null : scheduleInfo.relateList;
    }

    @Override
    public String getScheduleRemindMothed() {
        return remindMethod;
    }

    @Override
    public String getScheduleResult() {
        return resultLayout.getContent();
    }

    @Override
    public String getScheduleScheduleId() {
        return scheduleInfo == null ? null : scheduleInfo.scheduleId;
    }

    @Override
    public String getScheduleScheduleType() {
        // The VISIT enum value as text. The same value is stamped into every relate bean's
        // baseType.
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.VISIT.getValue());
    }

    @Override
    public String getScheduleStartTime() {
        return DateUtil.formatMillis(visitTime, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String getScheduleState() {
        return scheduleState;
    }

    @Override
    public String getScheduleTitle() {
        return titleLayout.getContent();
    }


    @Override
    public void onScheduleFinish(WorkQualaVioInfoBean dataBean) {
        // The saved bean goes back under EXTRA_DATA. extra_data1 = 1 tells the caller the visit
        // was saved, and onScheduleDelFinish uses 2 for a deletion.
        dissLoadingDialog();
        showToast(R.string.work_crm_edit_success_txt);
        // 返回数据
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, dataBean);
        intent.putExtra("extra_data1", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScheduleDelFinish(boolean isSuccess) {
        // The loading dialog was opened by the delete confirmation and is closed here.
        dissLoadingDialog();
        showToast(R.string.wqb_crm_del_success);
        // 返回数据
        Intent intent = new Intent();
        intent.putExtra("extra_data1", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化数据
     */
    public void initDate() {
        // 填充客户信息
        if (scheduleInfo == null) {
            // Returning here skips refreshRemindIcons, so for a new visit typeText is not filled
            // until a reminder choice is made.
            fillCustomerInfo(customerInfo);
            // 新建时默认由当前用户处理
            handlerId = mOAUser.getStaffId();
            handlerLayout.setText(mOAUser.getUserName());
            dateLayout.setText(getScheduleStartTime());
            return;
        } else {
            // fillCustomerInfo runs first. The loop below then replaces customerRelate,
            // contacterRelate and businessRelate with the stored beans, so stored links win over
            // the passed customer.
            fillCustomerInfo(customerInfo);
            List<WorkQualaVioRelateBean> relateList = scheduleInfo.relateList;
            if (relateList != null && relateList.size() > 0) {
                // If several beans share a type, the last one wins. Beans with any other type are
                // ignored.
                for (WorkQualaVioRelateBean relateBean : scheduleInfo.relateList) {
                    String relateType = relateBean.relateType; /* 关联数据类型。1:客户;2:联系人;3:机会 */
                    if ("1".equals(relateType)) {
                        customerRelate = relateBean;
                        customerLayout.setText(relateBean.relateDataName);
                    } else if ("2".equals(relateType)) {
                        contacterRelate = relateBean;
                        contacterLayout.setText(relateBean.relateDataName);
                    } else if ("3".equals(relateType)) {
                        businessRelate = relateBean;
                        businessLayout.setText(relateBean.relateDataName);
                    }
                }
            }
            titleLayout.setText(scheduleInfo.title);
            // Shown in display format. A new visit instead shows the full pattern from
            // getScheduleStartTime.
            dateLayout.setText(DateUtils.formatDisplayTime(scheduleInfo.startTime));
            handlerId = scheduleInfo.handlerId;
            handlerLayout.setText(scheduleInfo.handler);
            contentLayout.setText(scheduleInfo.plan);
            resultLayout.setText(scheduleInfo.result);
            stateSwitch.setChecked("3".equals(scheduleInfo.state)); /* 日程状态（1：未开始 3：已完成） */
            // 地址
            LbsLocationBean locationBean = new LbsLocationBean();
            location = locationBean;
            locationBean.setLocationStr(scheduleInfo.address);
            // scheduleInfo.longitude and latitude, when present, must be numeric text, because
            // Double.valueOf throws otherwise. This replaces any location set by fillCustomerInfo just above.
            if (!TextUtils.isEmpty(scheduleInfo.longitude) && !TextUtils.isEmpty(scheduleInfo.latitude)) {
                locationBean.setLongitude(Double.valueOf(scheduleInfo.longitude));
                locationBean.setLatitude(Double.valueOf(scheduleInfo.latitude));
            }
            addressEdit.setText(scheduleInfo.address);
            // 提醒方式
            if (scheduleInfo.remindMothed != null) {
                // A null method keeps the default "0".
                remindMethod = scheduleInfo.remindMothed;
            }
            // 已有附件展示
            if (!TextUtils.isEmpty(scheduleInfo.fileId)) {
                // Stored attachment ids are comma-separated. For example, "a,b" yields two photo
                // ids for the grid.
                String[] fileIdStr = scheduleInfo.fileId.split(",");
                ArrayList<String> ids = new ArrayList<>(Arrays.asList(fileIdStr));
                photoGridView.setPhotos(ids);
            }
        }
        // Runs after remindMethod has been loaded from the schedule, so the icons match the stored
        // methods.
        refreshRemindIcons();
    }


    public void initListener() {
        // 客户
        customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each request code here must match a branch in onActivityResult: 500 customer,
                // 503 contact, 501 business, 2049 handler.
                IntentNavigator.openCrmSelectCustomer(CrmVisitEditActivity.this, 500);
            }
        });
        // 联系人
        contacterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact and business lists are filtered by customer id. Without a customer,
                // the same toast as validation is shown and no list opens.
                if (customerRelate == null || TextUtils.isEmpty(customerRelate.relateDataId)) {
                    showToast(R.string.rs_crm_custom_name_null);
                } else {
                    IntentNavigator.openCrmContactList(CrmVisitEditActivity.this, 503, 3, customerRelate.relateDataId);
                }
            }
        });
        // 商机
        businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerRelate == null || TextUtils.isEmpty(customerRelate.relateDataId)) {
                    showToast(R.string.rs_crm_custom_name_null);
                } else {
                    IntentNavigator.openCrmBusinessList(CrmVisitEditActivity.this, 501, customerRelate.relateDataId);
                }
            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RsDatePickerDialogFragment datePickDialog = new RsDatePickerDialogFragment();
                datePickDialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long milliseconds, int year, int month, int day, int hourOfDay, int minute) {
                        // The full picked milliseconds are kept and sent, but the field shows only
                        // year, month and day.
                        visitTime = milliseconds;
                        dateLayout.setContent(DateUtil.formatDate(year, month, day));
                    }
                });
                datePickDialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
        handlerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openUserPickerMultiSelect(CrmVisitEditActivity.this, false, 2049);
            }
        });
    }

    public final void initView() {
        customerLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.rs_crm_customer_name_sedt);
        contacterLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.rs_crm_visit_contacter_name_sedt);
        businessLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.rs_crm_business_sedt);
        dateLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.rs_crm_visit_date_sedt);
        handlerLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_visit_handler);
        // 提醒类型
        typeText = (TextView) ViewFinder.findClickableView(this, R.id.crm_schedule_visit_type_tv, this);
        // 地址
        ViewFinder.findClickableView(this, R.id.wqb_crm_visit_address_img, this);
        resultLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.rs_crm_visit_result_medt);
        contentLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.rs_crm_visit_content_medt);
        titleLayout = (SingleEditLayout) ViewFinder.findView(this, R.id.wqb_crm_visit_title);
        // 地址
        addressEdit = (EditText) ViewFinder.findView(this, R.id.wqb_crm_visit_address);
        stateSwitch = (Switch) ViewFinder.findView(this, R.id.crm_schedule_visit_state_switch);
        // Keeps scheduleState in step with the switch, which getScheduleState reports at save
        // time.
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 日程状态（1：未开始 3：已完成）
                scheduleState = isChecked ? "3" : "1";
            }
        });
        // 照片
        photoGridView = (PhotoGridView) ViewFinder.findView(this, R.id.rs_crm_visit_photo_gridview);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every code, including the photo pickers.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (500 == requestCode && data != null) {
            CrmCustomerInfoBean bean = (CrmCustomerInfoBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // A business belongs to one customer, so picking another customer clears it.
            if (businessRelate != null && customerRelate != null && !TextUtils.equals(customerRelate.relateDataId, bean.customerId)) {
                businessRelate = null;
                businessLayout.setContent("");
            }
            fillCustomerInfo(bean);
        }
        if (503 == requestCode && data != null) {
            CrmCusContacterBean bean = (CrmCusContacterBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // Created on demand in the same way as in fillCustomerInfo, with relateType "2".
            if (contacterRelate == null) {
                contacterRelate = new WorkQualaVioRelateBean();
                contacterRelate.relateType = "2";
                contacterRelate.baseType = getScheduleScheduleType();
                contacterRelate.baseDataId = getScheduleScheduleId();
            }
            contacterRelate.relateDataId = bean.contacterId;
            String contactName = bean.contacterName;
            contacterRelate.relateDataName = contactName;
            // char1 carries the contact's mobile number.
            contacterRelate.char1 = bean.contacterMobilephone;
            contacterLayout.setContent(contactName);
        }
        if (501 == requestCode && data != null) {
            CrmCusBussinessBean bean = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            fillBusinessInfo(bean);
        }
        if (2049 == requestCode) {
            String[] objStr = AppUtils.getOrgUserStrings(data);
            // Element 1 of the picker result is stored as handlerId, and element 0 is shown as the
            // handler name.
            handlerId = objStr[1];
            handlerLayout.setContent(objStr[0]);
        }
        if (502 == requestCode && data != null) {
            // The picked location replaces the old one wholesale, and the address box is refreshed
            // from it.
            location = (LbsLocationBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            addressEdit.setText(getScheduleAddress());
        }
        // Photo picker results, with their result code, are passed straight to the grid.
        if (requestCode == 2048 || 17 == requestCode || 18 == requestCode) {
            photoGridView.onPickResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crm_schedule_visit_type_tv) {
            // The option list is rebuilt on each tap. The clicked index is not used: the new code
            // string is derived from the types list and the current remindMethod.
            final ArrayList<CrmRemindTypeItemBean> types = CrmRemindUtil.createRemindTypes();
            CrmRemindTypeDialogFragment dialog = new CrmRemindTypeDialogFragment();
            dialog.setTitle("提醒方式");
            dialog.setItems(types);
            dialog.setItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int index) {
                    remindMethod = CrmRemindUtil.joinSelectedMethods(types, remindMethod);
                    refreshRemindIcons();
                }
            });
            dialog.show(getSupportFragmentManager(), "CrmRemindTypeDialogFragment");
        } else if (v.getId() == R.id.wqb_crm_visit_address_img) {
            // The current trimmed address text is passed as the starting point. The result comes
            // back under request code 502.
            IntentNavigator.openLocationDefault(this, 502, addressEdit.getText().toString().trim());
        }
    }

    /**
     * Only the dialog is dismissed. Nothing is saved, and the user can press save again.
     */
    @Override
    public void onFileUploadFailure(int uploadPos) {
        // 文件上传失败
        dissLoadingDialog();
    }

    @Override
    public void onFileUploadSuccess(FileUploadBean fileUploadBean) {
        // The upload's savePath becomes fileId before the save request reads it.
        fileId = fileUploadBean.savePath;
        visitPresenter.submit(scheduleInfo != null);
    }

    /**
     * This getter and the ones below return null, so the request receives no value for these
     * schedule attributes.
     */
    @Override
    public String getScheduleEndTime() {
        return null;
    }

    public String getScheduleForeignType() {
        return null;
    }

    public String getScheduleForeignDataId() {
        return null;
    }

    public String getScheduleSource() {
        return null;
    }

    public String getScheduleLevel() {
        return null;
    }

    public String getScheduleOperator() {
        return null;
    }

    public String getScheduleOperatorId() {
        return null;
    }

    public String getScheduleOperateTime() {
        return null;
    }

    public String getScheduleRelateDataName() {
        return null;
    }

    public String getScheduleRootId() {
        return null;
    }

    public String getScheduleCreateTime() {
        return null;
    }

    public String getScheduleInUse() {
        return null;
    }

    @Override
    public String getScheduleToUserId() {
        return null;
    }

    public String getScheduleLinkUrl() {
        return null;
    }

    public String getScheduleBelongUnitOrgName() {
        return null;
    }

    public String getScheduleBelongUnitStruId() {
        return null;
    }

    @Override
    public String getScheduleAffairType() {
        return null;
    }

    @Override
    public String getScheduleWeightLevel() {
        return null;
    }

    @Override
    public String getScheduleAffairFile() {
        return null;
    }

    public String getScheduleCreator() {
        return null;
    }

    public String getScheduleCreatorId() {
        return null;
    }

    @Override
    public String getScheduleFileNames() {
        return null;
    }

    public String getScheduleAllHandlers() {
        return null;
    }

    /**
     * 填充选择的客户信息
     */
    public void fillCustomerInfo(CrmCustomerInfoBean customerInfoBean) {
        // A null customer leaves every field untouched.
        if (customerInfoBean == null) {
            return;
        }
        // If either coordinate is null or not numeric, Double.valueOf throws. The rest of this
        // block is then skipped, but the address text already set on location stays.
        try {
            if (location == null) {
                location = new LbsLocationBean();
            }
            location.setLocationStr(customerInfoBean.customerAddr);
            location.setLongitude(Double.valueOf(customerInfoBean.longitude));
            location.setLatitude(Double.valueOf(customerInfoBean.latitude));
            if (!TextUtils.isEmpty(getScheduleAddress())) {
                addressEdit.setText(getScheduleAddress());
            }
        } catch (Exception e) {
        }
        // Created only once. Later calls overwrite the id and name but keep baseType and
        // baseDataId.
        if (customerRelate == null) {
            customerRelate = new WorkQualaVioRelateBean();
            customerRelate.baseType = getScheduleScheduleType();
            customerRelate.relateType = "1";
            customerRelate.baseDataId = getScheduleScheduleId();
        }
        // 关联客户ID
        customerRelate.relateDataId = customerInfoBean.customerId;
        customerRelate.relateDataName = customerInfoBean.customerName;
        // customerRelate also carries the customer's contact id, in operatorId.
        customerRelate.operatorId = customerInfoBean.contacterId;

        if (contacterRelate == null) {
            contacterRelate = new WorkQualaVioRelateBean();
            contacterRelate.relateType = "2";
            contacterRelate.baseType = getScheduleScheduleType();
            contacterRelate.baseDataId = getScheduleScheduleId();
        }
        // 联系人一些ID
        contacterRelate.relateDataId = customerInfoBean.contacterId;
        contacterRelate.relateDataName = customerInfoBean.contacterName;
        contacterRelate.char1 = customerInfoBean.contacterPhone;

        customerLayout.setContent(customerInfoBean.customerName);
        contacterLayout.setContent(customerInfoBean.contacterName);
        // The address box always ends up holding the customer's address, even an empty one, which
        // overrides the text set inside the try block.
        addressEdit.setText(customerInfoBean.customerAddr);
    }

    /**
     * 填充商机信息
     */
    public final void fillBusinessInfo(CrmCusBussinessBean businessBean) {
        // A null bean changes nothing, so any earlier business stays linked.
        if (businessBean == null) {
            return;
        }
        businessLayout.setContent(businessBean.opportunity);
        // Resolves nowPhase to its display name using the two phase arrays from resources.
        businessBean.nowPhaseStr = CrmRemindUtil.findMatchingValue(getResources().getStringArray(R.array.rs_crm_now_phasey_name), getResources().getStringArray(R.array.rs_crm_now_phasey_values), businessBean.nowPhase);

        if (businessRelate == null) {
            businessRelate = new WorkQualaVioRelateBean();
            businessRelate.relateType = "3";
            businessRelate.baseType = getScheduleScheduleType();
            businessRelate.baseDataId = getScheduleScheduleId();
        }
        businessRelate.relateDataId = businessBean.businessId;
        businessRelate.relateDataName = businessBean.opportunity;
        // char1 holds the phase code, char2 its display name and creator the customer name.
        businessRelate.char1 = businessBean.nowPhase;
        // 商机阶段
        businessRelate.char2 = businessBean.nowPhaseStr;
        // 关联客户名称
        businessRelate.creator = businessBean.customerName;
    }

    /**
     * 刷新提醒图标
     */
    public final void refreshRemindIcons() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Each code adds one icon: "1" is WeChat, "2" is email, and any other value, including
        // "0", is the phone icon. For example, "0,1" gives phone then WeChat.
        String[] temps = remindMethod.split(",");
        for (int i = 0; i < temps.length; i++) {
            Drawable drawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
            if ("1".equals(temps[i])) {
                drawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
            } else if ("2".equals(temps[i])) {
                drawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
            }
            // ImageSpan draws using the drawable's bounds, so without setBounds the icon would
            // have no size. Each icon is 64 by 64 pixels.
            drawable.setBounds(0, 0, 64, 64);

            // The single space is the character the ImageSpan replaces, and the three spaces that
            // follow separate neighbouring icons.
            SpanUtils.append(stringBuilder, " ", new ImageSpan(drawable));
            SpanUtils.append(stringBuilder, "   ");
        }
        typeText.setText(stringBuilder);
    }
}
