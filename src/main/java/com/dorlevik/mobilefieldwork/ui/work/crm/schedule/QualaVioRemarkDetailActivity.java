/*
 * Shows a remark task read-only, with just a title, a plan and a state switch. The views are
 * filled when they are set up and again after onScheduleDetailFinish. The switch cannot be tapped
 * and is on only when the state code is "3".
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import app.util2.ViewFinder;

/**
 * 功能：任务备注详情
 */
public class QualaVioRemarkDetailActivity extends QualaVioBaseDetailActivity {
    public TextView titleTv = null;
    public TextView planTv = null;
    public Switch stateSwitch = null;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_remark_detail_activity;
    }

    @Override
    public void initViews() {
        titleTv = ViewFinder.findView(this, R.id.crm_schedule_remark_detail_title_tv);
        planTv = ViewFinder.findView(this, R.id.crm_schedule_remark_detail_plan_tv);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_remark_state_switch);
        // Display only: taps cannot change the state on this screen.
        stateSwitch.setClickable(false);

        bindDetail(getScheduleInfoBean());
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean bean) {
        super.onScheduleDetailFinish(bean);
        // Refreshes from getScheduleInfoBean() once the super call has run, not from the bean
        // parameter.
        bindDetail(getScheduleInfoBean());
    }

    public final void bindDetail(WorkQualaVioInfoBean bean){
        titleTv.setText(bean.title);
        planTv.setText(bean.plan);
        stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
    }
}
