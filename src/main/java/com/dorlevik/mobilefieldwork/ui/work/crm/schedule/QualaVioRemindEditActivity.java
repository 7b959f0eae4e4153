/*
 * Builds the create-and-edit form for a remind task: handler, start time, reminder methods, title,
 * plan and a state switch. bindViews makes the three labels clickable, then calls initView, which
 * fills the form from the existing bean or from defaults and draws the method icons. Clicks open
 * the handler selection page, a date picker for the time, or a dialog of reminder types whose
 * selection rewrites remindMethod and redraws the icons. The base class reads the form back
 * through the getSchedule* overrides. newScheduleInfo copies remindMethod into the bean it
 * returns.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.schedule.ScheduleRemindStateRequest;
import app.schedule.ScheduleSaveRequest;
import app.util.DateUtil;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.CrmRemindTypeDialogFragment;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import dialog.OnDialogItemClickListener;

import ixsalor.CrmRemindUtil;

import java.util.ArrayList;

/**
 * 功能：新建提醒任务/编辑
 */
public class QualaVioRemindEditActivity extends QualaVioBaseEditActivity {
    public TextView handlerTv = null;
    public TextView timeTv = null;
    public TextView typeTv = null;

    public EditText titleEdit = null;
    public EditText planEdit = null;
    public LinearLayout stateLayout = null;
    public Switch stateSwitch = null;
    /**
     * State code written only by the switch listener: "3" when checked, "1" when not. It is null
     * until the listener first runs.
     */
    public String state;
    /**
     * Comma-separated reminder codes such as "0" or "1,2". initView sets it first, and the type
     * dialog replaces it.
     */
    public String remindMethod;

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_remind_activity;
    }

    @Override
    public String getSchedulePlan() {
        return planEdit.getText().toString();
    }

    @Override
    public String getScheduleRemindMothed() {
        return remindMethod;
    }

    @Override
    public String getScheduleScheduleType() {
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMIND.getValue());
    }

    @Override
    public String getScheduleState() {
        return state;
    }

    @Override
    public String getScheduleTitle() {
        return titleEdit.getText().toString();
    }

    @Override
    public void setHandlerFromUser(OrgUserBean bean) {
        // super runs first, then the handler label is updated with the chosen user's name.
        super.setHandlerFromUser(bean);
        handlerTv.setText(bean.getUserName());
    }

    @Override
    public WorkQualaVioInfoBean newScheduleInfo() {
        WorkQualaVioInfoBean scheduleInfo = getScheduleInfoBean();
        if(scheduleInfo == null){
            scheduleInfo = new WorkQualaVioInfoBean();
        }
        // remindMethod overwrites the bean's remindMothed on every call, so the returned bean
        // carries the same codes the icons show.
        scheduleInfo.remindMothed = getScheduleRemindMothed();
        return scheduleInfo;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the three ids below are handled here.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.crm_schedule_remind_hander_tv) {
            openSelectPage();
        } else if (vId == R.id.crm_schedule_remind_time_tv) {
            RsDatePickerDialogFragment dialogFragment = new RsDatePickerDialogFragment();
            dialogFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long currentTimestamp, int year, int month, int day, int hour, int minute) {
                    // Passes the picked timestamp to setRemindTimestamp and shows it as
                    // year-month-day hour:minute:second in 24-hour time.
                    setRemindTimestamp(currentTimestamp);
                    timeTv.setText(DateUtil.formatMillis(currentTimestamp, "yyyy-MM-dd HH:mm:ss"));
                }
            });
            dialogFragment.show(getSupportFragmentManager(), RsDatePickerDialogFragment.class.getSimpleName());
        } else if (vId == R.id.crm_schedule_remind_type_tv) {
            //提醒方式
            final ArrayList<CrmRemindTypeItemBean> remindTypes = CrmRemindUtil.createRemindTypes();
            // A fresh list of remind types is built each time the dialog opens. The listener
            // closes over that same final list, so it reads the selections made in this dialog.
            CrmRemindTypeDialogFragment dialogFragment = new CrmRemindTypeDialogFragment();
            dialogFragment.setTitle("提醒方式");
            dialogFragment.setItems(remindTypes);
            dialogFragment.setItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onDialogFragmentItemClick(int which) {
                    // Rebuilds remindMethod from the selected entries in remindTypes.
                    remindMethod = CrmRemindUtil.joinSelectedMethods(remindTypes, remindMethod);
                    // Redraws the icon row right after remindMethod changes, so the label matches
                    // the new codes.
                    showRemindIcons();
                }
            });
            dialogFragment.show(getSupportFragmentManager(), CrmRemindTypeDialogFragment.class.getSimpleName());
        }
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        return new ScheduleRemindStateRequest(this,this);
    }

    @Override
    public void bindViews() {
        handlerTv = ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_remind_hander_tv,this);
        timeTv = ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_remind_time_tv,this);
        typeTv = ViewFinder.findViewAndSetClick(this, R.id.crm_schedule_remind_type_tv,this);

        titleEdit = ViewFinder.findView(this, R.id.crm_schedule_remind_title_edit);
        planEdit = ViewFinder.findView(this, R.id.crm_schedule_remind_plan_edit);
        stateLayout = ViewFinder.findView(this, R.id.crm_schedule_remind_state_layout);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_remind_state_switch);

        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                state = b?"3":"1";
            }
        });

        // initView runs last because it writes to the views looked up above and to the switch
        // whose listener was just attached.
        initView();
    }

    @Override
    public View getBusinessRelateView() {
        return ViewFinder.findView(this,R.id.crm_schedule_remind_relate_business_layout);
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.findView(this,R.id.crm_schedule_remind_relate_customer_layout);
    }

    @Override
    public View getCustomerRelateView() {
        return ViewFinder.findView(this,R.id.crm_schedule_remind_relate_location_layout);
    }


    /**
     * New tasks start with remindMethod "0", shown as one phone icon. An edited task takes the
     * bean's remindMothed unless that value is null.
     */
    public final void initView() {
        remindMethod = "0";
        if (getScheduleInfoBean() != null) {
            stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            if (getScheduleInfoBean().remindMothed != null) {
                remindMethod = getScheduleInfoBean().remindMothed;
            }
        }
        // The state row is hidden when there is no existing bean and shown when one is loaded.
        stateLayout.setVisibility(getScheduleInfoBean() == null ? View.GONE : View.VISIBLE);
        // The time and handler labels come from the base class in both cases.
        timeTv.setText(getScheduleStartTime());
        handlerTv.setText(getScheduleHandler());
        showRemindIcons();
    }

    /**
     * Shows one icon per remind method: "1" wechat, "2" email, anything else phone.
     */
    public final void showRemindIcons(){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Splitting on commas gives one icon per code: "0" draws a single phone icon, and "1,2"
        // draws wechat then email. remindMethod must not be null here; initView sets it to "0"
        // before the first call.
        String[] indexs = remindMethod.split(",");
        for(int i = 0;i<indexs.length;i++){
            Drawable drawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
            if("1".equals(indexs[i])){
                drawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
            }else if("2".equals(indexs[i])){
                drawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
            }
            // Each icon is 64 by 64 pixels on a single space, followed by three spaces as a gap.
            drawable.setBounds(0, 0, 64, 64);
            ImageSpan span = new ImageSpan(drawable);
            SpanUtils.append(builder," ",span);
            SpanUtils.append(builder,"   ");
        }

        typeTv.setText(builder);
    }
}
