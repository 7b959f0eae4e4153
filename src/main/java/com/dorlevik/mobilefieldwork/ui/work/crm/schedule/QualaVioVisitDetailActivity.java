/*
 * Shows a read-only visit log entry. initViews binds the text views and the status switch and
 * fills them from the activity's schedule bean. When the base class reports a finished detail
 * load, bindData runs again so the views show the current bean. The switch is on only for state
 * "3", and the comma-separated reminder codes are drawn as a row of icons.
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

//拜访日志-详情
public class QualaVioVisitDetailActivity extends QualaVioBaseDetailActivity {
    public TextView titleTv = null;
    public TextView handlerTv = null;
    public TextView planTv = null;
    public TextView resultTv = null;
    public TextView timeTv = null;
    public TextView remindMethodTv = null;
    public Switch stateSwitch = null;

    @Override
    public void initViews() {
        titleTv = ViewFinder.findView(this, R.id.crm_schedule_visit_detail_title_tv);
        handlerTv = ViewFinder.findView(this, R.id.crm_schedule_visit_detail_handler_tv);
        planTv = ViewFinder.findView(this, R.id.crm_schedule_visit_detail_plan_tv);
        resultTv = ViewFinder.findView(this, R.id.crm_schedule_visit_detail_result_tv);
        timeTv = ViewFinder.findView(this, R.id.crm_schedule_visit_detail_time_tv);
        remindMethodTv = ViewFinder.findView(this, R.id.crm_schedule_visit_detail_remindmothed_tv);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_visit_state_switch);
        // The switch only mirrors the state, so turning off clicks stops the user from toggling it
        // on a detail page.
        stateSwitch.setClickable(false);
        stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
        bindData(getScheduleInfoBean());
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean bean) {
        // The base class handles the loaded bean first, and then the views are filled again from
        // getScheduleInfoBean.
        super.onScheduleDetailFinish(bean);
        bindData(getScheduleInfoBean());
    }

    public final void bindData(WorkQualaVioInfoBean bean) {
        titleTv.setText(bean.title);
        handlerTv.setText(bean.handler);
        planTv.setText(bean.plan);
        resultTv.setText(bean.result);
        timeTv.setText(bean.startTime);
        // The state is read from getScheduleInfoBean rather than from the parameter; in both calls
        // shown, the parameter is that same bean.
        stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));

        // A null or empty code string leaves the reminder view with whatever text it already had.
        if (!TextUtils.isEmpty(bean.remindMothed)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String[] mothedArray = bean.remindMothed.split(",");
            for (int i = 0; i < mothedArray.length; i++) {
                // Phone is the fallback icon: "1" picks WeChat, "2" picks email and any other code
                // keeps phone. For example, "1,2" gives a WeChat icon followed by an email icon.
                Drawable wechatDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
                if ("1".equals(mothedArray[i])) {
                    wechatDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
                } else if ("2".equals(mothedArray[i])) {
                    wechatDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
                }

                wechatDrawable.setBounds(0, 0, 64, 64);

                // Each ImageSpan replaces the single space it is attached to, and the three plain
                // spaces after it separate the 64-pixel icons.
                SpanUtils.appendWithSpan(ssb, " ", new ImageSpan(wechatDrawable));
                SpanUtils.append(ssb, "   ");
            }
            remindMethodTv.setText(ssb);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_visit_detail_activity;
    }
}
