/*
 * Shows a remind task read-only: title, handler, plan, a state switch, and a row of icons for the
 * reminder methods. The views are filled in initViews and refilled after onScheduleDetailFinish.
 * The icon row is built from the comma-separated remindMothed codes, with one image span per code.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.util2.SpanUtils;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

/**
 * 功能：任务提醒详情
 */
public class QualaVioRemindDetailActivity extends QualaVioBaseDetailActivity {
    public TextView titleTv = null;
    public TextView handlerTv = null;
    public TextView planTv = null;
    public TextView remindMethodTv = null;
    public Switch stateSwitch = null;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_remind_detail_activity;
    }

    @Override
    public void initViews() {
        titleTv = ViewFinder.findView(this, R.id.crm_schedule_remind_detail_title_tv);
        handlerTv = ViewFinder.findView(this, R.id.crm_schedule_remind_detail_handler_tv);
        planTv = ViewFinder.findView(this, R.id.crm_schedule_remind_detail_plan_tv);
        remindMethodTv = ViewFinder.findView(this, R.id.crm_schedule_remind_detail_remindmothed_tv);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_remind_state_switch);

        // Taps are blocked, so the state is display-only here.
        stateSwitch.setClickable(false);

        bindDetail(getScheduleInfoBean());
    }

    @Override
    public void onScheduleDetailFinish(WorkQualaVioInfoBean bean) {
        super.onScheduleDetailFinish(bean);
        bindDetail(getScheduleInfoBean());
    }

    public final void bindDetail(WorkQualaVioInfoBean bean) {
        titleTv.setText(bean.title);
        handlerTv.setText(bean.handler);
        planTv.setText(bean.plan);
        // State comes from getScheduleInfoBean(), not from the argument, and only "3" checks the
        // switch.
        stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));

        // With an empty or null code list the method text is never set, so the view keeps whatever
        // text it had before.
        if (!TextUtils.isEmpty(bean.remindMothed)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String[] indexs = bean.remindMothed.split(",");
            for(int i = 0;i<indexs.length;i++){
                Drawable drawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
                // Phone is the default icon; code "1" swaps in wechat and "2" swaps in email. For
                // "0,2" the row shows a phone icon, then an email icon.
                if("1".equals(indexs[i])){
                    drawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
                }else if("2".equals(indexs[i])){
                    drawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
                }
                // Each icon is drawn at 64 by 64 pixels on a single space, followed by three plain
                // spaces as a gap.
                drawable.setBounds(0, 0, 64, 64);
                ImageSpan span = new ImageSpan(drawable);
                SpanUtils.append(builder," ",span);
                SpanUtils.append(builder,"   ");
            }

            remindMethodTv.setText(builder);
        }
    }
}
