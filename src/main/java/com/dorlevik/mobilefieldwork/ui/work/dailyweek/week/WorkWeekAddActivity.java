/*
 * Lets the user create, edit or delete one weekly work plan entry. onCreate reads the entry, a
 * mode number and a default date from the intent, then builds the add and delete tasks. initView
 * then fills the form: with an entry the fields are copied from it and a delete icon is shown;
 * without one, the finish date and weekDate come from either the default date or a next-week date.
 * The save icon validates the form and starts the add task, which reads the form back through the
 * WorkWeekAddView getters and reports through onFinish4WorkWeekAdd. Deletion goes through a
 * confirm dialog, the delete task and onFinish4WorkWeekDel. Each finish callback sets a RESULT_OK
 * result before closing.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.week;

import workweekview.WorkWeekAddView;
import workweekview.WorkWeekDelView;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.ui.OnDialogClickListener;
import app.util.DateUtil;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.workweek.WorkWeekAddTask;
import app.workweek.WorkWeekDeleteTask;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekItemBean;
import com.dorlevik.speconsultation.R;

import app.http.RequestCallback;

/**
 * 周工作计划新增、编辑
 * 包含删除功能
 *
 */
public class WorkWeekAddActivity extends RTTitleBarBaseActivity implements WorkWeekAddView, WorkWeekDelView {
    /**
     * Assigned in onCreate after the click listeners are registered; the listeners call request()
     * only on a click, by which time both tasks exist.
     */
    private RequestCallback addPresenter = null;
    private RequestCallback delPresenter = null;

    private SingleEditLayout projectTitleLayout;// 项目标题
    private EditText         planTextEdit;//计划内容
    private EditText         summaryEdit;//工作总结
    private SingleEditLayout finishDateLayout;//预计完成日期
    private SingleEditLayout toUserLayout;//接收人id

    /**
     * Mode from extra_data1, 1 when the extra is missing; 2 means a next-week plan and any other
     * value a normal weekly entry. It is read only when no entry is being edited.
     */
    private int    type;
    /**
     * Week date sent with the add request; set only by fillNextWeekDate or fillDefaultDate, so it
     * stays null while an existing entry is edited.
     */
    private String weekDate;
    /**
     * Date from extra_data3; replaced by today's date as yyyy-MM-dd when it is missing or empty.
     */
    private String defaultDate;

    /**
     * Entry being edited, or null for a new one; it decides the title, the delete icon, which
     * fields are prefilled and the leaderProjectId sent with both requests.
     */
    private WorkWeekItemBean weekItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_week_add_activity);

        if (getIntent() != null) {
            weekItem = (WorkWeekItemBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            type = getIntent().getIntExtra("extra_data1", 1);
            defaultDate = getIntent().getStringExtra("extra_data3");
        }

        // Saving runs checkInput first; only when the required fields are filled does it show the
        // loading dialog and send the add request, whose result arrives in onFinish4WorkWeekAdd.
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        setTitlebarRightOnClickListener((v) -> {
            if (checkInput()) {
                showLoadingDialog();

                addPresenter.request();
            }
        });

        // Deletion is offered only when editing; for a new entry getLeaderProjectId4WorkWeekDel
        // would return an empty string.
        if (weekItem != null) {
            setActionBarTitle(R.string.work_week_edit);
            setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);

            setTitlebarRight2OnClickListener((v) -> {
                confirmDelete(v);
            });
        } else {
            setActionBarTitle(R.string.work_week_add);
        }

        // Must run before initView, because fillDefaultDate copies defaultDate into the form.
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = DateUtils.formatCurrent("yyyy-MM-dd");
        }

        addPresenter = new WorkWeekAddTask(this, this);
        delPresenter = new WorkWeekDeleteTask(this, this);

        initView();
        initListener();
    }

    /**
     * Nothing is sent until the user confirms; a negative click only closes the dialog.
     */
    private void confirmDelete(View v) {
        showNotifyDialog(R.string.work_week_del_confirm, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                showLoadingDialog();
                delPresenter.request();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    private void initView() {
        projectTitleLayout = ViewFinder.findView(this, R.id.work_week_project_title_sedt);
        planTextEdit = ViewFinder.findView(this, R.id.work_week_plan_text_edt);
        summaryEdit = ViewFinder.findView(this, R.id.work_week_summary_edt);
        finishDateLayout = ViewFinder.findView(this, R.id.work_week_finish_date_sedt);
        toUserLayout = ViewFinder.findView(this, R.id.work_week_to_userid_sedt);

        if (weekItem != null) {
            toUserLayout.setContent(weekItem.toUserId);
            projectTitleLayout.setContent(weekItem.title);
            planTextEdit.setText(weekItem.planText);
            summaryEdit.setText(weekItem.summary);
            finishDateLayout.setContent(weekItem.finishDate);
        } else {
            // Mode 2 ignores defaultDate and takes its date from fillNextWeekDate; the title set
            // here replaces the one set in onCreate.
            if (type == 2) {
                fillNextWeekDate();//下周计划
                setActionBarTitle("新增下周计划");
            } else {
                setActionBarTitle(R.string.work_week_add);
                fillDefaultDate();
            }
        }

    }

    private void initListener() {
        finishDateLayout.setOnSelectListener(new SingleEditLayout.SingleEditSelectListener() {
            @Override
            public void onSelect(EditText editText) {
                RsDatePickerDialogFragment dateFragment = new RsDatePickerDialogFragment();
                dateFragment.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                    @Override
                    public void onDatePicked(long milliSeconds, int year, int month, int day, int hour, int minute) {
                        // Only year, month and day are used; the picked time and milliseconds are
                        // dropped.
                        finishDateLayout.setContent(DateUtil.formatDate(year, month, day));
                    }
                });
                dateFragment.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
            }
        });
    }

    /**
     * 校验数据
     *
     * @return
     */
    private boolean checkInput() {
        // Title, plan and recipient are checked in that order, so only the first missing one is
        // reported. Only the plan text is trimmed, so a plan of spaces fails; summary and finish
        // date may stay empty.
        if (TextUtils.isEmpty(projectTitleLayout.getContent())) {
            showToast(R.string.work_week_project_title_null);
            return false;
        }

        if (TextUtils.isEmpty(planTextEdit.getText().toString().trim())) {
            showToast(R.string.work_week_plan_text_null);
            return false;
        }

        if (TextUtils.isEmpty(toUserLayout.getContent())) {
            showToast(R.string.work_week_to_userid_null);
            return false;
        }

        return true;
    }

    @Override
    public String getProjectTitle4WorkWeekAdd() {
        return projectTitleLayout.getContent();
    }

    @Override
    public String getPlanText4WorkWeekAdd() {
        // Returns the untrimmed text; checkInput trims only for its emptiness test.
        return planTextEdit.getText().toString();
    }

    @Override
    public String getSummary4WorkWeekAdd() {
        return summaryEdit.getText().toString();
    }

    @Override
    public String getToUserId4WorkWeekAdd() {
        return toUserLayout.getContent();
    }

    @Override
    public String getFinishDate4WorkWeekAdd() {
        return finishDateLayout.getContent();
    }

    @Override
    public String getWeekDate4WorkWeekAdd() {
        return weekDate;
    }

    @Override
    public String getLeaderProjectId4WorkWeekAdd() {
        // An empty string for a new entry, which the add task receives unchanged.
        return weekItem == null ? "" : weekItem.leaderProjectId;
    }

    @Override
    public String getLeaderProjectId4WorkWeekDel() {
        return weekItem == null ? "" : weekItem.leaderProjectId;
    }

    @Override
    public void onFinish4WorkWeekAdd(boolean success) {
        // The loading dialog closes on both outcomes; on failure the screen stays open with the
        // form still filled, so the user can save again.
        dissLoadingDialog();

        if (!success) return;

        showToast(R.string.work_daily_week_save);

        Intent intent = new Intent();
        // 1 marks a save and 2, in the delete callback, a delete; the list screen checks only the
        // result code and reloads.
        intent.putExtra(IntentExtras.EXTRA_DATA, 1);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onFinish4WorkWeekDel(boolean success) {
        dissLoadingDialog();

        if (!success) return;

        showToast(R.string.work_daily_week_del);

        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, 2);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * 填充下周时间
     */
    private void fillNextWeekDate() {
        // The same string becomes both the shown finish date and the week date sent on save.
        String nextWeekDate = DateUtil.formatDateOffset(7, "yyyy-MM-dd");
        finishDateLayout.setContent(nextWeekDate);
        weekDate = nextWeekDate;
    }

    /**
     * 填充默认时间
     */
    private void fillDefaultDate() {
        // Uses the caller's date, or today when none was passed; the list screen passes the Monday
        // of the week on display.
        weekDate = defaultDate;
        finishDateLayout.setContent(weekDate);
    }
}
