/*
 * Records a call log in a fragment. onViewCreated reads a start time and a schedule type from the
 * arguments, makes the signed-in user the default handler, binds the views and creates a
 * ScheduleResultRequest with this fragment as its ScheduleSaveView. The getSchedule getters return
 * the entered title, text, time, handler and type; many return null because the form has no such
 * field. Customer, contact and business relations are chosen in other screens and arrive through
 * onActivityResult, which updates the relate beans and redraws their cards. refreshData starts a
 * submit, and onScheduleFinish hands the saved entry back to the host activity and finishes it.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.filedownload.IntentNavigator;
import app.filedownload.AppUtils;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import java.util.Calendar;

import ixsalor.CrmRemindUtil;

import app.schedule.ScheduleResultRequest;
import app.schedule.ScheduleSaveRequest;

import app.schedule2.ScheduleSaveView;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

//通话日志-编辑
public class QualaVioCallLogEditFragment extends RTBaseFragment implements ScheduleSaveView, View.OnClickListener {
    public TextView receiverTv = null;
    public TextView timeTv = null;
    public EditText titleEdit = null;
    public EditText resultEdit = null;

    /**
     * Each relation stays null until its picker returns, and it is created on the first result for
     * its request code.
     */
    public WorkQualaVioRelateBean contactRelateBean;
    public WorkQualaVioRelateBean businessRelateBean;
    public WorkQualaVioRelateBean customerRelateBean;

    //客户关联
    public View relateCustomerLayout = null;
    public TextView relateCustomerRelatedTv = null;
    public TextView relateCustomerTitleTv = null;
    public TextView relateCustomerContentTv = null;

    //商机关联
    public View relateBusinessLayout = null;
    public ImageView relateBusinessTypeImg = null;
    public TextView relateBusinessRelatedTv = null;
    public TextView relateBusinessTitleTv = null;
    public TextView relateBusinessContentTv = null;

    /**
     * Assigned in onViewCreated, so refreshData needs that method to have run first.
     */
    public ScheduleSaveRequest presenter = null;
    /**
     * Start time in epoch milliseconds; a 0 read from the arguments is replaced with the current
     * time.
     */
    public long startTime = 0;
    /**
     * Schedule type code from the arguments. It is returned as a string and copied into each new
     * relate bean as its base type.
     */
    public int scheduleType = 0;
    public String handler = null;
    public String handlerId = null;

    /**
     * Stores the start time under EXTRA_DATA and the type under "scheduleType"; onViewCreated
     * reads both back with 0 as the default.
     */
    public static Fragment newInstance(long timestamp, int taskType) {
        Fragment f = new QualaVioCallLogEditFragment();
        Bundle args = new Bundle();
        args.putLong(IntentExtras.EXTRA_DATA, timestamp);
        args.putInt("scheduleType", taskType);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getScheduleHandler() {
        return handler;
    }

    @Override
    public String getScheduleHandlerId() {
        return handlerId;
    }

    @Override
    public String getScheduleScheduleId() {
        // Always null, so every relate bean created in onActivityResult gets a null base data id.
        return null;
    }

    @Override
    public String getScheduleAffairFile() {
        return null;
    }

    @Override
    public String getScheduleFileId() {
        return null;
    }

    @Override
    public String getScheduleFileNames() {
        return null;
    }

    @Override
    public String getScheduleAffairType() {
        return null;
    }

    @Override
    public String getScheduleTitle() {
        return titleEdit.getText().toString().trim();
    }

    @Override
    public String getSchedulePlan() {
        // The plan value is the text of the result edit field, while getScheduleResult returns
        // null.
        return resultEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleResult() {
        return null;
    }

    @Override
    public String getScheduleStartTime() {
        // The same formatted string fills the time view and the startTime of the bean built in
        // onScheduleFinish.
        return DateUtil.formatMillis(startTime, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String getScheduleEndTime() {
        return null;
    }

    @Override
    public String getScheduleRemindMothed() {
        return null;
    }

    @Override
    public String getScheduleScheduleType() {
        return String.valueOf(scheduleType);
    }

    @Override
    public String getScheduleLongitude() {
        return null;
    }

    @Override
    public String getScheduleLatitude() {
        return null;
    }

    @Override
    public String getScheduleAddress() {
        return null;
    }

    @Override
    public String getScheduleWeightLevel() {
        return null;
    }

    @Override
    public String getScheduleState() {
        return null;
    }

    @Override
    public String getScheduleToUserId() {
        return null;
    }

    @Override
    public WorkQualaVioRelateBean getCustomerRelateBean() {
        return customerRelateBean;
    }

    @Override
    public WorkQualaVioRelateBean getContactRelateBean() {
        return contactRelateBean;
    }

    @Override
    public WorkQualaVioRelateBean getBusinessRelateBean() {
        return businessRelateBean;
    }

    @Override
    public void onClick(View v) {
        // Opens the user picker. Separately, onActivityResult treats a result with request code
        // 2049 as a picked org user.
        if (v.getId() == R.id.crm_schedule_calllog_edit_receiver_tv) {
            IntentNavigator.openUserPickerDefault(getActivity());
        } else if (v.getId() == R.id.crm_schedule_calllog_edit_time_tv) {
            RsDatePickerDialogFragment timeDF = new RsDatePickerDialogFragment();
            timeDF.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long pickedTime, int year, int month, int day, int hour, int minte) {
                    startTime = pickedTime;
                    timeTv.setText(DateUtil.formatMillis(pickedTime, "yyyy-MM-dd HH:mm:ss"));
                }
            });
            // The child fragment manager attaches the date dialog to this fragment rather than to
            // the host activity.
            timeDF.show(getChildFragmentManager(), "RsDatePickerDialogFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's XML layout params are not applied when it is
        // inflated.
        return inflater.inflate(R.layout.crm_schedule_calllog_edit_activity, null);
    }

    @Override
    public void onScheduleFinish(WorkQualaVioInfoBean bean) {
        // Loading stops in every case. A null bean leaves the screen open with no result set.
        dismissLoading();
        if (bean != null) {
            // The new bean carries the scheduleId from the given bean plus the handler, type,
            // title, plan and formatted start time entered here.
            WorkQualaVioInfoBean newBean = new WorkQualaVioInfoBean();
            newBean.scheduleId = bean.scheduleId;
            if (!TextUtils.isEmpty(getScheduleFileId())) {
                newBean.fileId = getScheduleFileId();
            }
            newBean.handler = getScheduleHandler();
            newBean.handlerId = getScheduleHandlerId();
            newBean.scheduleType = getScheduleScheduleType();
            newBean.title = getScheduleTitle();
            newBean.plan = getSchedulePlan();
            newBean.startTime = getScheduleStartTime();

            Intent data = new Intent();
            data.putExtra(IntentExtras.EXTRA_DATA, newBean);
            // The host activity returns RESULT_OK with the bean under EXTRA_DATA and then closes.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            startTime = getArguments().getLong(IntentExtras.EXTRA_DATA, 0);
            scheduleType = getArguments().getInt("scheduleType", 0);
        }
        // Zero means no time was passed, so the form starts at the current moment.
        if (0 == startTime) {
            startTime = Calendar.getInstance().getTimeInMillis();
        }
        // The handler is the signed-in user until a result with request code 2049 replaces it.
        handler = mOAUser.getUserName();
        handlerId = mOAUser.getStaffId();
        presenter = new ScheduleResultRequest(getActivity(), this);

        receiverTv = ViewFinder.findClickableChildView(view, R.id.crm_schedule_calllog_edit_receiver_tv, this);
        timeTv = ViewFinder.findClickableChildView(view, R.id.crm_schedule_calllog_edit_time_tv, this);
        titleEdit = ViewFinder.findChildView(view, R.id.crm_schedule_calllog_edit_title_edit);
        resultEdit = ViewFinder.findChildView(view, R.id.crm_schedule_calllog_edit_result_edit);

        relateCustomerLayout = ViewFinder.findChildView(view, R.id.crm_schedule_relate_customer_layout);
        // The customer card may be absent from the layout; its child views are used only behind
        // this check or the one in refreshCustomerRelate.
        if (relateCustomerLayout != null) {
            relateCustomerRelatedTv = ViewFinder.findChildView(relateCustomerLayout, R.id.crm_schedule_relate_item_related_tv);
            relateCustomerTitleTv = ViewFinder.findChildView(relateCustomerLayout, R.id.crm_schedule_relate_item_title_tv);
            relateCustomerContentTv = ViewFinder.findChildView(relateCustomerLayout, R.id.crm_schedule_relate_item_content_tv);
            relateCustomerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 500 marks the returned customer for onActivityResult.
                    IntentNavigator.openCrmSelectCustomer(getActivity(), 500);
                }
            });
            // On first creation customerRelateBean is still null, so this returns without changing
            // the card.
            refreshCustomerRelate();
        }

        relateBusinessLayout = ViewFinder.findChildView(view, R.id.crm_schedule_relate_business_layout);
        if (relateBusinessLayout != null) {
            relateBusinessTypeImg = ViewFinder.findChildView(relateBusinessLayout, R.id.crm_schedule_relate_item_type_img);
            relateBusinessRelatedTv = ViewFinder.findChildView(relateBusinessLayout, R.id.crm_schedule_relate_item_related_tv);
            relateBusinessTitleTv = ViewFinder.findChildView(relateBusinessLayout, R.id.crm_schedule_relate_item_title_tv);
            relateBusinessContentTv = ViewFinder.findChildView(relateBusinessLayout, R.id.crm_schedule_relate_item_content_tv);

            relateBusinessRelatedTv.setText(R.string.crm_schedule_relate_bus_txt);
            relateBusinessTypeImg.setImageResource(R.drawable.crm_schedule_relate_business_icon);
            relateBusinessLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The business list needs a customer id, so a toast is shown until a customer
                    // is chosen; the list then opens with request code 501.
                    if (customerRelateBean == null) {
                        showToastRes(R.string.crm_schedule_relate_cus_txt);
                        return;
                    }
                    IntentNavigator.openCrmBusinessList(getActivity(), 501, customerRelateBean.relateDataId);
                }
            });
            refreshBusinessRelate();
        }

        // These show the defaults set above: the signed-in user and the start time.
        receiverTv.setText(getScheduleHandler());
        timeTv.setText(getScheduleStartTime());
    }

    /**
     * Shows the loading indicator and calls submit(false) on the presenter; onScheduleFinish hides
     * the indicator again.
     */
    public void refreshData() {
        showLoading();
        presenter.submit(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK changes nothing.
        if (Activity.RESULT_OK != resultCode) return;

        if (2049 == requestCode && data != null) {
            // Index 0 of the org user strings becomes the handler name and index 3 its id.
            String[] userDatas = AppUtils.getOrgUserStrings(data);
            handler = userDatas[0];
            handlerId = userDatas[3];
            receiverTv.setText(handler);
        } else if (500 == requestCode && data != null) {
            CrmCustomerInfoBean model = (CrmCustomerInfoBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            // The first customer pick creates the bean with relate type "1". A later pick of a
            // different customer clears a chosen business and sets its card back to the
            // placeholder label, because the business list was opened with the old customer's id.
            if (customerRelateBean == null) {
                customerRelateBean = new WorkQualaVioRelateBean();
                customerRelateBean.baseType = getScheduleScheduleType();
                customerRelateBean.relateType = "1";
                customerRelateBean.baseDataId = getScheduleScheduleId();
            } else if (businessRelateBean != null && !TextUtils.equals(customerRelateBean.relateDataId, model.customerId)) {
                businessRelateBean = null;
                if (relateBusinessLayout != null) {
                    relateBusinessRelatedTv.setVisibility(View.VISIBLE);
                    relateBusinessTitleTv.setVisibility(View.GONE);
                    relateBusinessContentTv.setVisibility(View.GONE);
                }
            }
            customerRelateBean.relateDataId = model.customerId;
            customerRelateBean.relateDataName = model.customerName;
            // operatorId keeps the contact id that came with the customer.
            customerRelateBean.operatorId = model.contacterId;

            // A contact relation of type "2" with the phone in char1 is set only when the customer
            // has a contact name; otherwise any earlier contact stays as it was.
            if (!TextUtils.isEmpty(model.contacterName)) {
                if (contactRelateBean == null) {
                    contactRelateBean = new WorkQualaVioRelateBean();
                    contactRelateBean.relateType = "2";
                    contactRelateBean.baseType = getScheduleScheduleType();
                    contactRelateBean.baseDataId = getScheduleScheduleId();
                }
                contactRelateBean.relateDataName = model.contacterName;
                contactRelateBean.char1 = model.contacterPhone;
            }

            refreshCustomerRelate();
        } else if (501 == requestCode && data != null) {
            CrmCusBussinessBean model = (CrmCusBussinessBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            String[] nowPhasey = getResources().getStringArray(R.array.rs_crm_now_phasey_name);
            String[] nowPhaseyValue = getResources().getStringArray(R.array.rs_crm_now_phasey_values);
            // nowPhaseStr is computed by CrmRemindUtil.findMatchingValue from the phase name
            // array, the phase value array and the model's nowPhase.
            model.nowPhaseStr = CrmRemindUtil.findMatchingValue(nowPhasey, nowPhaseyValue, model.nowPhase);
            // Type "3" marks the business relation; later picks reuse this bean and overwrite its
            // fields.
            if (businessRelateBean == null) {
                businessRelateBean = new WorkQualaVioRelateBean();
                businessRelateBean.relateType = "3";
                businessRelateBean.baseType = getScheduleScheduleType();
                businessRelateBean.baseDataId = getScheduleScheduleId();
            }
            businessRelateBean.relateDataId = model.businessId;
            businessRelateBean.relateDataName = model.opportunity;
            businessRelateBean.char1 = model.nowPhase;//阶段
            businessRelateBean.char2 = model.nowPhaseStr;//阶段中文
            // creator holds the customer name that came with the business.
            businessRelateBean.creator = model.customerName;

            refreshBusinessRelate();
        }
    }

    /**
     * Switches the customer card from its placeholder label to the title and content lines.
     * Nothing happens until both the card and customerRelateBean exist.
     */
    public final void refreshCustomerRelate() {
        if (relateCustomerLayout == null || customerRelateBean == null) return;

        relateCustomerRelatedTv.setVisibility(View.GONE);
        relateCustomerTitleTv.setVisibility(View.VISIBLE);
        relateCustomerContentTv.setVisibility(View.VISIBLE);

        relateCustomerTitleTv.setText(customerRelateBean.relateDataName);
        // With a contact, the content reads the contact name, then " | ", then the phone from
        // char1; without one it keeps its previous text.
        if (contactRelateBean != null) {
            relateCustomerContentTv.setText(contactRelateBean.relateDataName);
            relateCustomerContentTv.append(" | " + contactRelateBean.char1);
        }
    }

    /**
     * Hides the placeholder and shows the opportunity name as title and the phase display name
     * from char2 as content. Nothing happens while the card or businessRelateBean is missing.
     */
    public final void refreshBusinessRelate() {
        if (relateBusinessLayout == null || businessRelateBean == null) return;

        relateBusinessRelatedTv.setVisibility(View.GONE);

        relateBusinessTitleTv.setVisibility(View.VISIBLE);
        relateBusinessContentTv.setVisibility(View.VISIBLE);

        relateBusinessTitleTv.setText(businessRelateBean.relateDataName);
        relateBusinessContentTv.setText(businessRelateBean.char2);
    }
}
