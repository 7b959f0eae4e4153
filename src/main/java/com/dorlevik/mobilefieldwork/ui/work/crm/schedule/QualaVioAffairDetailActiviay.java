/*
 * Read-only detail screen for an affair-type schedule on top of QualaVioBaseDetailActivity, with
 * getLayoutId and initViews as overrides of the base class. initViews looks up the views and fills
 * them from getScheduleInfoBean. When onScheduleDetailFinish is called, the base handling runs
 * first, and the views are then filled again from the bean the getter now returns.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import app.util2.SpanUtils;
import app.util2.ViewFinder;

/**
 * 日程-商机详情
 */
public class QualaVioAffairDetailActiviay extends QualaVioBaseDetailActivity {
    public TextView titleView = null;
    public TextView handlerView = null;
    public TextView planView = null;
    public TextView resultView = null;
    public TextView startTimeView = null;
    public TextView endTimeView = null;
    public TextView remindView = null;
    public Switch stateSwitch = null;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_affair_detail_activity;
    }

    @Override
    public void initViews() {
        titleView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_title_tv);
        handlerView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_handler_tv);
        planView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_plan_tv);
        resultView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_result_tv);
        startTimeView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_stime_tv);
        endTimeView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_etime_tv);
        remindView = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_remindmothed_tv);

        stateSwitch = ViewFinder.find(QualaVioAffairDetailActiviay.this, R.id.crm_schedule_affair_detail_state_switch);
        // The switch only displays the state; turning off clicks keeps the user from toggling it
        // on this screen.
        stateSwitch.setClickable(false);

        bindScheduleInfo(getScheduleInfoBean());
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean scheduleInfo) {
        super.onScheduleDetailFinish(scheduleInfo);
        bindScheduleInfo(getScheduleInfoBean());
    }

    /**
     * Requires a non-null bean, because its fields are read at once. A state of "3" checks the
     * switch; any other value, null included, leaves it unchecked.
     */
    public final void bindScheduleInfo(WorkQualaVioInfoBean scheduleInfoBean) {
        titleView.setText(scheduleInfoBean.title);
        handlerView.setText(scheduleInfoBean.handler);
        planView.setText(scheduleInfoBean.plan);
        resultView.setText(scheduleInfoBean.result);
        startTimeView.setText(scheduleInfoBean.startTime);
        endTimeView.setText(scheduleInfoBean.endTime);
        stateSwitch.setChecked("3".equals(scheduleInfoBean.state));

        // remindMothed is a comma-separated list of codes drawn as a row of icons. "1" picks
        // work_crm_schedule_wechat, "2" picks work_crm_schedule_email, and any other code keeps
        // the phone drawable loaded first. Each icon is 64x64 pixels and is followed by three
        // spaces, so "0,2" gives a phone icon and then an email icon. A null or empty list leaves
        // remindView's current text untouched.
        if (!TextUtils.isEmpty(scheduleInfoBean.remindMothed)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String[] remindTypes = scheduleInfoBean.remindMothed.split(",");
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
    }
}
