/*
 * Edit screen for a call-type CRM schedule. bindViews finds the views and fills them from the base
 * class's handler, its start time and any existing schedule bean. The getter overrides hand the
 * trimmed title, plan and result, the fixed call type and the state code to the presenter built in
 * createPresenter. The state field is the only value kept outside the views; the switch listener
 * sets it to "3" when checked and "1" when not. Clicks on the receiver and time views open the
 * person picker or a date picker, whose result goes to setRemindTimestamp.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import app.schedule.ScheduleSaveRequest;
import app.schedule.ScheduleResultRequest;

import app.util2.ViewFinder;

/**
 * <br>Description:拜访类型，CRM任务-编辑
 */
public class QualaVioCallLogEditActivity extends QualaVioBaseEditActivity {

    public TextView receiverView = null;// 提醒接收人
    public TextView timeView = null;// 提醒时间
    public EditText titleEdit = null;
    public EditText planEdit = null;// 拜访计划
    public EditText resultEdit = null;// 拜访结果
    public LinearLayout stateLayout = null;
    public Switch stateSwitch = null;// 状态开关：1为待办，3为已处理，默认为待办状态
    /**
     * Returned by getScheduleState; only the switch listener changes it, so it reads "1" until the
     * switch reports a checked state.
     */
    public String state = "1";//状态：1为待办，3为已处理

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_calllog_edit_activity;
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        return new ScheduleResultRequest(this, this);
    }

    @Override
    public void bindViews() {
        receiverView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_calllog_edit_receiver_tv, this);
        timeView = (TextView) ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_calllog_edit_time_tv, this);
        titleEdit = (EditText) ViewFinder.findView(this, R.id.crm_schedule_calllog_edit_title_edit);
        planEdit = (EditText) ViewFinder.findView(this, R.id.crm_schedule_calllog_edit_plan_edit);
        resultEdit = (EditText) ViewFinder.findView(this, R.id.crm_schedule_calllog_edit_result_edit);
        stateLayout = (LinearLayout) ViewFinder.findView(this, R.id.crm_schedule_calllog_state_layout);
        stateSwitch = (Switch) ViewFinder.findView(this, R.id.crm_schedule_calllog_state_switch);
        // Attached before the bean's state is applied below, so the field follows any change the
        // switch reports from that point on.
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                state = isChecked ? "3" : "1";
            }
        });

        receiverView.setText(getScheduleHandler());
        timeView.setText(getScheduleStartTime());

        // Only an existing schedule fills the text fields and the switch and makes the state row
        // visible; for a new one the fields keep their layout defaults and state stays "1".
        if (getScheduleInfoBean() != null) {
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            resultEdit.setText(getScheduleInfoBean().result);
            stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
            stateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getSchedulePlan() {
        return planEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleResult() {
        return resultEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleScheduleType() {
        // The schedule type is always the enum's CALL value, whatever the user enters.
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.CALL.getValue());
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
    public View getBusinessRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_business_layout);
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_customer_layout);
    }

    /**
     * Reuses the bean being edited, so the save works on that same object; a new schedule gets an
     * empty bean instead.
     */
    @Override
    public WorkQualaVioInfoBean newScheduleInfo() {
        WorkQualaVioInfoBean infoBean = getScheduleInfoBean();
        if (infoBean == null) {
            infoBean = new WorkQualaVioInfoBean();
        }

        return infoBean;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only the receiver and time ids are handled
        // here.
        super.onClick(v);
        if (v.getId() == R.id.crm_schedule_calllog_edit_receiver_tv) {// 选择处理人

            openSelectPage();
        } else if (v.getId() == R.id.crm_schedule_calllog_edit_time_tv) {// 选择时间

            RsDatePickerDialogFragment dialog = new RsDatePickerDialogFragment();
            dialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long timestampLong, int year, int month, int day, int hour, int min) {
                    // The picked millis are stored and shown as "yyyy-MM-dd HH:mm:ss", so the
                    // displayed text and the value sent on save come from the same timestamp.
                    setRemindTimestamp(timestampLong);
                    timeView.setText(DateUtil.formatMillis(timestampLong, "yyyy-MM-dd HH:mm:ss"));
                }
            });
            dialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        }
    }
}
