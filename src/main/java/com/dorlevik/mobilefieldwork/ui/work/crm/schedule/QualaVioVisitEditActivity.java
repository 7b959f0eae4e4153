/*
 * Creates or edits a visit log entry on top of a shared edit base class. bindViews wires the
 * handler, time and reminder-type views to this activity's click handler. It fills the fields from
 * an existing schedule bean when there is one, then draws the reminder icons. The base class reads
 * the entered values through the getSchedule overrides and uses the ScheduleRemindResultRequest
 * that createPresenter returns. Two pieces of state live here: remindMothod, a comma-separated
 * list of reminder codes, and state, which the status switch sets to "1" or "3".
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

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.CrmRemindTypeDialogFragment;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import app.schedule.ScheduleRemindResultRequest;
import app.schedule.ScheduleSaveRequest;

import app.util2.SpanUtils;
import app.util2.ViewFinder;

import ixsalor.CrmRemindUtil;

import dialog.OnDialogItemClickListener;

import java.util.ArrayList;

//拜访日志-编辑
public class QualaVioVisitEditActivity extends QualaVioBaseEditActivity {
    public TextView handlerTv = null;
    public TextView timeTv = null;
    public TextView typeTv = null;
    public EditText titleEdit = null;
    public EditText planEdit = null;
    public EditText resultEdit = null;
    public LinearLayout stateLayout = null;
    public Switch stateSwitch = null;
    /**
     * Comma-separated reminder codes such as "1,2". bindViews sets this to "0", and it becomes
     * null if an existing bean has no codes.
     */
    public String remindMothod;
    /**
     * Status code returned by getScheduleState: "1" while the switch is off and "3" while it is
     * on.
     */
    public String state = "1";

    @Override
    public boolean checkInput() {
        // A related customer is required before the base class validation runs; without one a
        // toast is shown and false is returned.
        if (getCustomerRelateBean() == null) {
            showToast(R.string.crm_schedule_relate_cus_txt);
            return false;
        }
        return super.checkInput();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, so views it handles keep working alongside the
        // cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.crm_schedule_visit_hander_tv:
                openSelectPage();
                break;
            case R.id.crm_schedule_visit_time_tv:
                RsDatePickerDialogFragment timeDF = new RsDatePickerDialogFragment();
                timeDF.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long pickedTime, int year, int month, int day, int hour, int minte) {
                        // The picked milliseconds go to the base class as the remind timestamp and
                        // are shown in yyyy-MM-dd HH:mm:ss form.
                        setRemindTimestamp(pickedTime);
                        timeTv.setText(DateUtil.formatMillis(pickedTime, "yyyy-MM-dd HH:mm:ss"));
                    }
                });
                timeDF.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
                break;
            case R.id.crm_schedule_visit_type_tv:
                // A fresh list of remind types is built each time the dialog opens. It is final so
                // the item listener can read the selections made in this dialog.
                final ArrayList<CrmRemindTypeItemBean> remindTypes = CrmRemindUtil.createRemindTypes();
                CrmRemindTypeDialogFragment remindTypeDialogF = new CrmRemindTypeDialogFragment();
                remindTypeDialogF.setTitle("提醒方式");
                remindTypeDialogF.setItems(remindTypes);
                remindTypeDialogF.setItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onDialogFragmentItemClick(int position) {
                        // The clicked position is not used. The codes of the selected items in the
                        // list are joined instead, for example "1,2".
                        remindMothod=CrmRemindUtil.joinSelectedMethods(remindTypes, remindMothod);
                        showRemindIcons();
                    }
                });
                remindTypeDialogF.show(getSupportFragmentManager(), "CrmRemindTypeDialogFragment");
                break;
        }
    }

    /**
     * Draws one icon per code with the same mapping as the detail page: "1" WeChat, "2" email and
     * anything else phone, so the starting "0" shows a single phone icon. A null value returns
     * early and leaves typeTv as it was.
     */
    public final void showRemindIcons(){
        if (remindMothod == null) {
            return;
        }
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        String[] mothedArray = remindMothod.split(",");
        for(int i=0;i<mothedArray.length;i++){
            Drawable wechatDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_phone);
            if("1".equals(mothedArray[i])){
                wechatDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_wechat);
            }else if("2".equals(mothedArray[i])){
                wechatDrawable = getResources().getDrawable(R.drawable.work_crm_schedule_email);
            }

            wechatDrawable.setBounds(0, 0, 64, 64);

            SpanUtils.appendWithSpan(ssb, " ", new ImageSpan(wechatDrawable));
            SpanUtils.append(ssb, "   ");
        }
        typeTv.setText(ssb);
    }

    @Override
    public void setHandlerFromUser(OrgUserBean bean) {
        super.setHandlerFromUser(bean);
        handlerTv.setText(bean.getUserName());
    }

    @Override
    public String getScheduleTitle() {
        return titleEdit.getText().toString();
    }

    @Override
    public String getSchedulePlan() {
        return planEdit.getText().toString();
    }

    /**
     * Only the result is trimmed; title and plan are returned exactly as typed.
     */
    @Override
    public String getScheduleResult() {
        return resultEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleRemindMothed() {
        return remindMothod;
    }

    @Override
    public String getScheduleScheduleType() {
        // The type is always the VISIT value of the bean's type enum, converted to a string.
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.VISIT.getValue());
    }

    @Override
    public String getScheduleState() {
        return state;
    }

    @Override
    public WorkQualaVioInfoBean newScheduleInfo() {
        // An existing bean is changed in place rather than copied. Only result and remind method
        // are written here, so a new bean gets just those two fields.
        WorkQualaVioInfoBean bean = getScheduleInfoBean();
        if (bean == null) {
            bean = new WorkQualaVioInfoBean();
        }
        bean.result = getScheduleResult();
        bean.remindMothed = getScheduleRemindMothed();
        return bean;
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        return new ScheduleRemindResultRequest(this, this);
    }

    @Override
    public void bindViews() {
        handlerTv = ViewFinder.findClickableView(this, R.id.crm_schedule_visit_hander_tv, this);
        timeTv = ViewFinder.findClickableView(this, R.id.crm_schedule_visit_time_tv, this);
        typeTv = ViewFinder.findClickableView(this, R.id.crm_schedule_visit_type_tv, this);
        titleEdit = ViewFinder.findView(this, R.id.crm_schedule_visit_title_edit);
        planEdit = ViewFinder.findView(this, R.id.crm_schedule_visit_plan_edit);
        resultEdit = ViewFinder.findView(this, R.id.crm_schedule_visit_result_edit);
        stateLayout = ViewFinder.findView(this, R.id.crm_schedule_visit_state_layout);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_visit_state_switch);
        // The listener is attached before the prefill below, so setChecked on an existing bean
        // whose state is "3" also sets state to "3".
        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                state = isChecked ? "3" : "1";
            }
        });
        // Default reminder code for a new entry. An existing bean's value replaces it, and that
        // value may be null.
        remindMothod="0";
        if (getScheduleInfoBean() != null) {
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            resultEdit.setText(getScheduleInfoBean().result);
            remindMothod=getScheduleInfoBean().remindMothed;
            stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));

            // The status row is shown only when an existing entry is being edited.
            stateLayout.setVisibility(View.VISIBLE);
        }
        // Time and handler come from the base class's values whether or not a bean was prefilled.
        timeTv.setText(getScheduleStartTime());
        handlerTv.setText(getScheduleHandler());
        showRemindIcons();
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_visit_relate_customer_layout);
    }

    @Override
    public View getBusinessRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_visit_relate_business_layout);
    }

    @Override
    public View getCustomerRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_location_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_visit_activity;
    }
}
