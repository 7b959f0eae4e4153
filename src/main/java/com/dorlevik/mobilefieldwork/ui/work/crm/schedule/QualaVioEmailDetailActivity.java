/*
 * Shows one email task read-only. initViews looks up the title, handler, plan, result, start-time
 * and state views and fills them from the schedule bean. onScheduleDetailFinish fills them again
 * after the base class's handling has run. The state switch cannot be tapped and only shows
 * whether the state code is "3".
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.widget.TextView;

import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

/**
 * 功能：邮件任务-详情
 */
public class QualaVioEmailDetailActivity extends QualaVioBaseDetailActivity {
    public TextView titleTv = null;
    public TextView handlerTv = null;
    public TextView planTv = null;
    public TextView resultTv = null;
    public TextView timeTv = null;
    public Switch stateSwitch = null;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_email_detail_activity;
    }

    @Override
    public void initViews() {
        titleTv = ViewFinder.findView(this, R.id.crm_schedule_email_detail_title_tv);
        handlerTv = ViewFinder.findView(this, R.id.crm_schedule_email_detail_handler_tv);
        planTv = ViewFinder.findView(this, R.id.crm_schedule_email_detail_plan_tv);
        resultTv = ViewFinder.findView(this, R.id.crm_schedule_email_detail_result_tv);
        timeTv = ViewFinder.findView(this, R.id.crm_schedule_email_detail_time_tv);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_email_state_switch);
        // Blocks taps so the displayed state cannot be changed from this screen.
        stateSwitch.setClickable(false);

        bindDetail(getScheduleInfoBean());
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean bean) {
        super.onScheduleDetailFinish(bean);
        // Re-reads getScheduleInfoBean() after the super call instead of using the parameter, so
        // the views show what the base class holds at that point.
        bindDetail(getScheduleInfoBean());
    }

    public final void bindDetail(WorkQualaVioInfoBean bean){
        titleTv.setText(bean.title);
        handlerTv.setText(bean.handler);
        planTv.setText(bean.plan);
        resultTv.setText(bean.result);
        timeTv.setText(bean.startTime);
        // The switch reads state from getScheduleInfoBean(), not from the bean argument. Only "3"
        // turns it on; any other value, including null, leaves it off.
        stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
    }
}
