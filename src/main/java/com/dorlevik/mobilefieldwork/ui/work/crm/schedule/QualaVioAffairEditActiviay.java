/*
 * Form for creating or editing an affair-type schedule on top of QualaVioBaseEditActivity.
 * bindViews looks up the views, registers this activity as click listener for the handler, start,
 * end and reminder fields, and fills the form from the existing schedule bean or from defaults.
 * The getSchedule overrides hand the form values back, and newScheduleInfo writes result, reminder
 * methods and end time into a bean. Both time pickers keep one rule: the start, held as the base
 * class's remind timestamp, may not be later than endTimestamp.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.CrmRemindTypeDialogFragment;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import app.util2.DateUtils;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import java.util.ArrayList;

import dialog.OnDialogItemClickListener;

import app.schedule.ScheduleEndTimeRequest;
import app.schedule.ScheduleSaveRequest;

import ixsalor.CrmRemindUtil;

/**
 * 客户关系管理-日程添加
 */
public class QualaVioAffairEditActiviay extends QualaVioBaseEditActivity {
    public TextView handlerView = null;
    public TextView startTimeView = null;
    public TextView endTimeView = null;
    public TextView remindView = null;
    public EditText titleEdit = null;
    public EditText planEdit = null;
    public EditText resultEdit = null;
    public Switch stateSwitch = null;

    /**
     * Only "1" or "3" is ever written here: the switch listener sets "3" when checked and "1"
     * otherwise.
     */
    public String state = "1";// 状态
    /**
     * Comma-separated reminder codes; bindViews assigns it before the first call to
     * updateRemindIcons, which splits it without a null check.
     */
    public String remindMethods;// 提醒方式
    /**
     * Milliseconds; stays 0 until bindViews parses the bean's endTime or falls back to the remind
     * timestamp.
     */
    public long endTimestamp = 0;// 结束时间

    public final void updateRemindIcons() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Uses the same icon rule as the detail screen ("1" wechat, "2" email, else phone, each
        // 64x64 plus three spaces) but has no empty check; String.split turns "" into one empty
        // code, so an empty value still shows one phone icon.
        String[] remindTypes = remindMethods.split(",");
        for (int i = 0; i < remindTypes.length; i++) {
            Drawable drawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
            if ("1".equals(remindTypes[i])) {
                drawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
            } else if ("2".equals(remindTypes[i])) {
                drawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
            }
            drawable.setBounds(0, 0, 64, 64);
            SpanUtils.appendSpan(builder, " ", new ImageSpan(drawable));
            SpanUtils.appendText(builder, "   ");
        }

        remindView.setText(builder);
    }

    @Override
    public String getScheduleEndTime() {
        // If endTimestamp were still 0 this would format the epoch instant, so callers rely on
        // bindViews having set it first.
        return DateUtil.formatMillis(endTimestamp, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String getSchedulePlan() {
        return planEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleRemindMothed() {
        return remindMethods;
    }

    @Override
    public String getScheduleResult() {
        return resultEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleScheduleType() {
        // The type code is the AFFAIR enum value, turned into text with String.valueOf.
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.AFFAIR.getValue());
    }

    @Override
    public String getScheduleState() {
        return state;
    }

    @Override
    public String getScheduleTitle() {
        return titleEdit.getText().toString().trim();
    }

    @Override
    public void setHandlerFromUser(OrgUserBean orgUserBean) {
        super.setHandlerFromUser(orgUserBean);
        handlerView.setText(orgUserBean.getUserName());
    }

    @Override
    public WorkQualaVioInfoBean newScheduleInfo() {
        // The bean from getScheduleInfoBean is reused when present instead of a new one being
        // made; only result, remindMothed and endTime are written here, and every other field
        // keeps what the bean already held.
        WorkQualaVioInfoBean scheduleInfoBean = getScheduleInfoBean();
        if (scheduleInfoBean == null) {
            scheduleInfoBean = new WorkQualaVioInfoBean();
        }

        scheduleInfoBean.result = getScheduleResult();
        scheduleInfoBean.remindMothed = getScheduleRemindMothed();
        scheduleInfoBean.endTime = getScheduleEndTime();
        return scheduleInfoBean;
    }

    @Override
    public void onClick(View v) {
        // The base class receives every click first; the ids below are matched afterwards.
        super.onClick(v);
        if (v.getId() == R.id.crm_schedule_affair_handler_tv) {
            openSelectPage();
        } else if (v.getId() == R.id.crm_schedule_affair_stime_tv) {
            RsDatePickerDialogFragment datePickerDialogFragment = new RsDatePickerDialogFragment();
            datePickerDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long timeStamp, int year, int month, int day, int hour, int minute) {
                    // A start later than endTimestamp is refused with a toast, while equal times
                    // pass: with the end at 10:00, picking 10:30 is refused and picking 10:00 is
                    // accepted.
                    if (timeStamp > endTimestamp) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        // The start is stored as the remind timestamp, which is the value the end
                        // picker compares against.
                        setRemindTimestamp(timeStamp);
                        startTimeView.setText(DateUtil.formatMillis(timeStamp, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            });
            datePickerDialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (v.getId() == R.id.crm_schedule_affair_etime_tv) {
            RsDatePickerDialogFragment datePickerDialogFragment = new RsDatePickerDialogFragment();
            datePickerDialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long timeStamp, int year, int month, int day, int hour, int minute) {
                    // Mirror of the start check: an end earlier than the stored start is refused,
                    // and equal times pass.
                    if (getRemindTimestamp() > timeStamp) {
                        showToast(R.string.wqb_end_date_illegal);
                    } else {
                        endTimestamp = timeStamp;
                        endTimeView.setText(DateUtil.formatMillis(timeStamp, "yyyy-MM-dd HH:mm:ss"));
                    }
                }
            });
            datePickerDialogFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        } else if (v.getId() == R.id.crm_schedule_affair_remindmothed_tv) {
            // A fresh list is built on each tap; the same instance goes to the dialog and to
            // joinSelectedMethods.
            final ArrayList<CrmRemindTypeItemBean> remindTypes = CrmRemindUtil.createRemindTypes();
            CrmRemindTypeDialogFragment remindTypeDialogFragment = new CrmRemindTypeDialogFragment();
            remindTypeDialogFragment.setTitle("提醒方式");
            remindTypeDialogFragment.setItems(remindTypes);
            remindTypeDialogFragment.setItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int position) {
                    // position is not used: the dialog always reports 0.
                    remindMethods = CrmRemindUtil.joinSelectedMethods(remindTypes, remindMethods);
                    // Redraws the icons from the joined string after every selection.
                    updateRemindIcons();
                }
            });
            remindTypeDialogFragment.show(getSupportFragmentManager(), "CrmRemindTypeDialogFragment");
        }
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        // Declared as ScheduleSaveRequest; this activity is passed as both constructor arguments.
        return new ScheduleEndTimeRequest(QualaVioAffairEditActiviay.this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_affair_activity;
    }

    @Override
    public View getBusinessRelateView() {
        return ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_relate_business_layout);
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_relate_customer_layout);
    }

    @Override
    public View getCustomerRelateView() {
        return ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_relate_location_layout);
    }

    @Override
    public void bindViews() {
        // findWithClick registers this activity as listener, which is how these four views reach
        // onClick.
        handlerView = ViewFinder.findWithClick(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_handler_tv, this);
        startTimeView = ViewFinder.findWithClick(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_stime_tv, this);
        endTimeView = ViewFinder.findWithClick(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_etime_tv, this);
        remindView = ViewFinder.findWithClick(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_remindmothed_tv, this);

        titleEdit = ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_title_edit);
        planEdit = ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_plan_edit);
        resultEdit = ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_result_edit);

        stateSwitch = ViewFinder.find(QualaVioAffairEditActiviay.this, R.id.crm_schedule_affair_state_switch);
        // Attached before the saved state is applied below, so setChecked on a saved "3" also sets
        // state to "3" through this listener.
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                state = isChecked ? "3" : "1";
            }
        });

        // Default for new schedules. The saved bean's value replaces it below unless that value
        // is null.
        remindMethods = "0";
        // A saved endTime is parsed back into milliseconds; a missing bean or an empty endTime
        // leaves endTimestamp as it was.
        if (getScheduleInfoBean() != null && !TextUtils.isEmpty(getScheduleInfoBean().endTime)) {
            endTimestamp = DateUtils.parseMillis(getScheduleInfoBean().endTime, "yyyy-MM-dd HH:mm:ss");
        }
        // With no usable end time, the end starts equal to the start, which both picker checks
        // accept.
        if (0 == endTimestamp) {
            endTimestamp = getRemindTimestamp();
        }

        handlerView.setText(getScheduleHandler());
        startTimeView.setText(getScheduleStartTime());
        endTimeView.setText(getScheduleEndTime());

        if (getScheduleInfoBean() != null) {
            stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            resultEdit.setText(getScheduleInfoBean().result);
            if (getScheduleInfoBean().remindMothed != null) {
                remindMethods = getScheduleInfoBean().remindMothed;
            }
        }

        // Always runs, so the reminder field shows at least one icon; with the default "0" that
        // icon is the phone drawable.
        updateRemindIcons();
    }
}
