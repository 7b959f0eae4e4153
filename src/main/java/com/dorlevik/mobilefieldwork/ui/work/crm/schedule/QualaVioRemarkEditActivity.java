/*
 * Builds the create-and-edit form for a remark task, with a title, a plan and a state switch.
 * bindViews looks up the inputs and ties the state field to the switch. It fills the inputs from
 * the existing bean when there is one, and passes the intent's "cusinfo" extra to
 * applyCustomerInfo. The base class reads the form back through the getSchedule* overrides, and
 * createPresenter supplies a ScheduleStateRequest.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.schedule.ScheduleSaveRequest;
import app.schedule.ScheduleStateRequest;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

/**
 * 功能：新建备注任务/编辑
 */
public class QualaVioRemarkEditActivity extends QualaVioBaseEditActivity {
    public EditText titleEdit = null;
    public EditText planEdit = null;
    public LinearLayout stateLayout = null;
    public Switch stateSwitch = null;
    /**
     * Starts at "1", so a new remark carries state "1" even if the switch is never touched.
     */
    public String state = "1";

    @Override
    public int getLayoutId() {
        return R.layout.crm_schedule_remark_activity;
    }

    @Override
    public String getSchedulePlan() {
        return planEdit.getText().toString().trim();
    }

    @Override
    public String getScheduleScheduleType() {
        // The type code is the REMARK enum value turned into a string.
        return String.valueOf(WorkQualaVioInfoBean.QualaVioType.REMARK.getValue());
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
        // An existing bean is returned as is so its fields stay. A fresh one is created only when
        // getScheduleInfoBean() returns null.
        WorkQualaVioInfoBean scheduleInfo = getScheduleInfoBean();
        if (scheduleInfo == null) {
            scheduleInfo = new WorkQualaVioInfoBean();
        }

        return scheduleInfo;
    }

    @Override
    public ScheduleSaveRequest createPresenter() {
        return new ScheduleStateRequest(this, this);
    }

    @Override
    public void bindViews() {
        titleEdit = ViewFinder.findView(this, R.id.crm_schedule_remark_title_edt);
        planEdit = ViewFinder.findView(this, R.id.crm_schedule_remark_plan_edit);
        stateLayout = ViewFinder.findView(this, R.id.crm_schedule_remark_state_layout);
        stateSwitch = ViewFinder.findView(this, R.id.crm_schedule_remark_state_switch);

        stateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked means "3" and unchecked means "1".
                state = b ? "3" : "1";
            }
        });

        if (getScheduleInfoBean() != null) {
            titleEdit.setText(getScheduleInfoBean().title);
            planEdit.setText(getScheduleInfoBean().plan);
            stateSwitch.setChecked("3".equals(getScheduleInfoBean().state));
            // The state row is made visible only in this branch, when an existing task is loaded.
            stateLayout.setVisibility(View.VISIBLE);
        }
        if (getIntent() != null) {
            // If the intent carries no "cusinfo" extra, getSerializableExtra returns null, and
            // that null is what reaches applyCustomerInfo.
            applyCustomerInfo((CrmCustomerInfoBean) getIntent().getSerializableExtra("cusinfo"));
        }
    }

    @Override
    public View getBusinessRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_business_layout);
    }

    @Override
    public View getContactRelateView() {
        return ViewFinder.findView(this, R.id.crm_schedule_relate_customer_layout);
    }
}
