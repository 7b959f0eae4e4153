/*
 * Shows a call-log schedule read-only: the title, handler, plan, result and start time go into
 * text views, and a switch is on when the state is "3". The views are filled once after lookup and
 * again after the full detail arrives.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.widget.TextView;

import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

/**
 * <p>功能描述：通话记录详情</p>
 */
public class QualaVioCallLogDetailActivity extends QualaVioBaseDetailActivity {

    public TextView titleTv = null;
    public TextView handlerTv = null;
    public TextView planTv = null;
    public TextView resultTv = null;
    public TextView timeTv = null;
    public Switch stateSwitch = null;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_calllog_detail_activity;
    }

    @Override
    public void initViews() {
        titleTv = (TextView) ViewFinder.findById(this, R.id.crm_schedule_calllog_detail_title_tv);
        handlerTv = (TextView) ViewFinder.findById(this, R.id.crm_schedule_calllog_detail_handler_tv);
        planTv = (TextView) ViewFinder.findById(this, R.id.crm_schedule_calllog_detail_plan_tv);
        resultTv = (TextView) ViewFinder.findById(this, R.id.crm_schedule_calllog_detail_result_tv);
        timeTv = (TextView) ViewFinder.findById(this, R.id.crm_schedule_calllog_detail_time_tv);
        stateSwitch = (Switch) ViewFinder.findById(this, R.id.crm_schedule_calllog_state_switch);
        // The switch only displays the state and can't be toggled here.
        stateSwitch.setClickable(false);

        // Shows the schedule available before the detail fetch completes.
        bindSchedule(getScheduleInfoBean());
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean params) {
        // After the base class handles the loaded detail, the views are refilled from whatever
        // getScheduleInfoBean then returns.
        super.onScheduleDetailFinish(params);
        bindSchedule(getScheduleInfoBean());
    }

    public final void bindSchedule(WorkQualaVioInfoBean scheduleInfo) {
        titleTv.setText(scheduleInfo.title);
        handlerTv.setText(scheduleInfo.handler);
        planTv.setText(scheduleInfo.plan);
        resultTv.setText(scheduleInfo.result);
        timeTv.setText(scheduleInfo.startTime);
        // The state is read from getScheduleInfoBean, not from the parameter, and only "3" turns
        // the switch on.
        stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
    }

}
