/*
 * Builds the create-and-edit form for an email task. bindViews makes the receiver and time labels
 * clickable and keeps the state field in step with the switch. When an existing bean is present,
 * it also fills the form from that bean. The base class reads the form back through the
 * getSchedule* overrides, and checkInput guards the title and result fields. Tapping the receiver
 * opens the selection page, and tapping the time opens a date picker whose choice goes to
 * setRemindTimestamp and is shown as text. createPresenter supplies a ScheduleResultStateRequest.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.schedule.ScheduleResultStateRequest;
import app.schedule.ScheduleSaveRequest;
import app.util.DateUtil;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

/**
 * 功能：新建邮件任务/编辑
 */
public class QualaVioEmailEditActivity extends QualaVioBaseEditActivity {
    public TextView receiverTv = null;
    public TextView timeTv = null;

    public EditText titleEdit = null;
    public EditText planEdit = null;
    public EditText resultEdit = null;
    public Switch stateSwitch = null;
    /**
     * State code for the task: "3" when the switch is on, "1" when it is off. It stays null until
     * the switch listener sets it.
     */
    public String state;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_email_activity;
    }

    /**
     * Checks run in order and stop at the first failure, showing a single toast. An empty title
     * fails first, then an empty result field. Whitespace-only text counts as empty because the
     * getters trim.
     */
    @Override
    public boolean checkInput() {
        if (TextUtils.isEmpty(getScheduleTitle())) {
            showToast(R.string.crm_schedule_input_title_hint);
            return false;
        }

        if (TextUtils.isEmpty(getScheduleResult())) {
            showToast(R.string.crm_schedule_input_plan_hint);
            return false;
        }

        return true;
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
        // The type code is the EMAIL enum value turned into a string.
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.EMAIL.getValue());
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
    public WorkQualaVioInfoBean newScheduleInfo() {
        // Reuses the bean being edited so its other fields carry over. A new bean is made only
        // when getScheduleInfoBean() returns null.
        WorkQualaVioInfoBean scheduleInfo = getScheduleInfoBean();
        if(scheduleInfo == null){
            scheduleInfo = new WorkQualaVioInfoBean();
        }

        return scheduleInfo;
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class sees every click before the two ids handled
        // here.
        super.onClick(v);
        if (v.getId() == R.id.crm_schedule_email_receiver_tv) {
            openSelectPage();
        } else if (v.getId() == R.id.crm_schedule_email_time_tv) {
            RsDatePickerDialogFragment dialogFragment = new RsDatePickerDialogFragment();
            dialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long currentTimestamp, int year, int month, int day, int hour, int minute) {
                    setRemindTimestamp(currentTimestamp);
                    // Formats the picked millisecond timestamp as year-month-day
                    // hour:minute:second in 24-hour time.
                    timeTv.setText(DateUtil.formatMillis(currentTimestamp, "yyyy-MM-dd HH:mm:ss"));
                }
            });
            dialogFragment.show(getSupportFragmentManager(), RsDatePickerDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        return new ScheduleResultStateRequest(this,this);
    }

    @Override
    public void bindViews() {
        // findViewAndSetClick registers this activity as the click listener, which routes taps on
        // these two labels into onClick.
        receiverTv = ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_email_receiver_tv,this);
        timeTv = ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_email_time_tv,this);
        titleEdit = ViewFinder.findView(this, R.id.crm_schedule_email_title_edit);
        planEdit = ViewFinder.findView(this, R.id.crm_schedule_calllog_edit_plan_edit);
        resultEdit = ViewFinder.findView(this, R.id.crm_schedule_email_result_edit);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_email_state_switch);

        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked maps to "3" and unchecked to "1". This listener is the only code here
                // that writes state.
                state = b?"3":"1";
            }
        });
        // The receiver and time labels show the base class's current handler and start time,
        // whether or not an existing task is loaded.
        receiverTv.setText(getScheduleHandler());
        timeTv.setText(getScheduleStartTime());

        // When an existing task is loaded, its title, plan and result fill the inputs, and the
        // switch is turned on only for state "3".
        if(getScheduleInfoBean() != null){
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            resultEdit.setText(getScheduleInfoBean().result);
            stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
        }
    }

    @Override
    public View getBusinessRelateView() {
        return ViewFinder.findView(this,R.id.crm_schedule_relate_business_layout);
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.findView(this,R.id.crm_schedule_relate_customer_layout);
    }
}
