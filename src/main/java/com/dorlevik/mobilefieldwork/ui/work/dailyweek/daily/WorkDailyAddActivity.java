/*
 * Shows a form for adding or editing one work daily entry, which is either a today item or a
 * tomorrow plan, and for deleting an existing entry. The intent extras decide the mode: a
 * serialized item means edit mode, otherwise the int extra picks today (1) or tomorrow (2)
 * defaults, and the date extra seeds the today dates. The activity is the view for both presenters
 * it builds. Its getter methods expose the form values and the entry id, and its onFinish
 * callbacks receive the outcome. On success it finishes with RESULT_OK and an extra of 1 after a
 * save or 2 after a delete.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyItemBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyProjectItemBean;
import com.dorlevik.speconsultation.R;

import app.ui.OnDialogClickListener;

import app.util.DateUtil;

import app.util2.DateUtils;
import app.util2.IntentExtras;

import app.http.RequestCallback;

import presenter.WorkDailyAddPresenter;
import presenter.WorkDailyDelPresenter;

import daily.WorkDailyAddView;
import daily.WorkDailyDelView;

/**
 * <p>
 * 功能：工作日报-日报-编辑/新增/添加日报/添加计划
 * <p>
 */
public class WorkDailyAddActivity extends RTTitleBarBaseActivity implements WorkDailyAddView, WorkDailyDelView {
    public SingleEditLayout projectNameLayout;// 选择项目
    /**
     * Filled together with projectNameLayout from the picked project. Clicking this field opens
     * the project list.
     */
    public SingleEditLayout projectIdLayout;// 选择项目
    public EditText planTextEdit;// 今日计划内容
    public EditText summaryEdit;// 任务说明
    public RadioGroup finishStateGroup;// 是否完成
    public SingleEditLayout finishDateLayout;// 预计完成日期
    public SingleEditLayout dailyDateLayout;// 所属日期
    /**
     * Falls back to 1 when the extra is absent, as on the edit launch.
     */
    public int launchMode;//1-今日计划、2-明日计划
    public String defaultDate = "";

    public RequestCallback addPresenter = null;
    public RequestCallback deletePresenter = null;
    /**
     * Non-null only when editing. It switches the title, the delete action, the prefilled fields
     * and the id returned to both presenters.
     */
    public WorkDailyItemBean dailyItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_daily_add_activity);

        if (getIntent() != null) {
            dailyItem = (WorkDailyItemBean) getIntent().getSerializableExtra(IntentExtras.EXTRA_DATA);
            launchMode = getIntent().getIntExtra("extra_data1", 1);
            // May come back null. The empty check further down then substitutes today's date.
            defaultDate = getIntent().getStringExtra("extra_data3");
        }

        //初始化TitleBar
        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_save);
        // The lambda reads addPresenter when it is clicked, so assigning the presenter later in
        // onCreate is enough.
        setTitlebarRightOnClickListener(v -> {
            if (validateInput()) {
                showLoadingDialog();
                addPresenter.request();
            }
        });
        if (dailyItem != null) {// 编辑模式
            setActionBarTitle(R.string.work_daily_edit);// 标题
            setTitlebarRight2IconBackgroundResource(R.drawable.actionbar_icon_del);// 删除
            setTitlebarRight2OnClickListener(v -> showDeleteConfirm(v));
        } else {
            setActionBarTitle(R.string.work_daily_add);
        }
        // A null or empty extra both pass TextUtils.isEmpty, so the date falls back to today as
        // yyyy-MM-dd.
        if (TextUtils.isEmpty(defaultDate)) {
            defaultDate = DateUtils.formatNow("yyyy-MM-dd");
        }

        //初始化presenter
        addPresenter = new WorkDailyAddPresenter(this, this);
        deletePresenter = new WorkDailyDelPresenter(this, this);

        //容器组装
        initView();
        initListener();
    }

    public final void initView() {
        //初始化View
        projectNameLayout = findViewById(R.id.dailyweek_project_name_sedt);
        projectIdLayout = findViewById(R.id.dailyweek_project_id_sedt);
        planTextEdit = findViewById(R.id.dailyweek_plan_text_edt);
        summaryEdit = findViewById(R.id.dailyweek_summary_edt);
        finishDateLayout = findViewById(R.id.dailyweek_finish_date_sedt);
        finishStateGroup = findViewById(R.id.rg_finish_state);
        dailyDateLayout = findViewById(R.id.dailyweek_daily_date_sedt);

        // Edit takes precedence over launchMode. An item is prefilled whatever mode value came
        // with it.
        if (dailyItem != null) {// 编辑
            projectNameLayout.setContent(dailyItem.getDailyProjectName());
            projectIdLayout.setContent(dailyItem.dailyProjectId);
            planTextEdit.setText(dailyItem.getDailyText());
            summaryEdit.setText(dailyItem.getDailySummary());
            finishDateLayout.setContent(dailyItem.getFinishDate());
            dailyDateLayout.setContent(dailyItem.getDailyDate());
            // Only the string "1" counts as finished. Any other value, null included, checks the
            // unfinished button.
            finishStateGroup.check("1".equals(dailyItem.getFinishState()) ? R.id.rb_finish : R.id.rb_unfinish);
        } else if (launchMode == 2) {
            initNewPlanDefaults();
            // Replaces the add title already set in onCreate.
            setActionBarTitle("新增明日计划");
        } else {
            setActionBarTitle(R.string.work_daily_add);
            initAddDefaults();
        }
    }

    public final void initListener() {
        projectIdLayout.setOnClickListener(v -> {
            Intent intent = new Intent(WorkDailyAddActivity.this, WorkDailyProjectListActivity.class);
            // Request code 258 is matched in onActivityResult to read back the chosen project.
            startActivityForResult(intent, 258);
        });

        finishDateLayout.setOnSelectListener(et -> {
            RsDatePickerDialogFragment dialog = new RsDatePickerDialogFragment();
            dialog.setOnDatePickListener(new RsDatePickerDialogFragment.DatePickListener() {
                @Override
                public void onDatePicked(long timeInMilliseconds, int year, int month, int day, int hour, int min) {
                    // Only year, month and day of the pick are used. The hour and minute arguments
                    // are ignored.
                    finishDateLayout.setContent(DateUtil.formatDate(year, month, day));
                }
            });
            dialog.show(getSupportFragmentManager(), "RsDatePickerDialogFragment");
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves every field as it was.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 258) {// 项目列表
                    WorkDailyProjectItemBean itemBean =
                            (WorkDailyProjectItemBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                    projectNameLayout.setContent(itemBean.getTitle());
                    projectIdLayout.setContent(itemBean.id);
                    // Picking a project overwrites any plan text and summary already typed with
                    // the project's own values.
                    planTextEdit.setText(itemBean.getPlan_text());
                    summaryEdit.setText(itemBean.getSummary());
                }
                break;
        }
    }

    /**
     * 展示删除日报-确认框
     */
    private void showDeleteConfirm(View view) {
        showNotifyDialog(R.string.work_daily_del_confirm, false, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                showLoadingDialog();
                // The loading dialog is dismissed again in onFinish4WorkDailyDel.
                deletePresenter.request();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {

            }
        });
    }

    /**
     * 表单填写校验
     */
    public final boolean validateInput() {
        // Only the project name and plan text are required. The plan text is trimmed, so a plan of
        // only spaces is rejected, while the name is checked as stored.
        if (TextUtils.isEmpty(projectNameLayout.getContent())) {
            showToast(R.string.work_daily_project_name_null);
            return false;
        }
        if (TextUtils.isEmpty(planTextEdit.getText().toString().trim())) {
            showToast(R.string.work_daily_plan_null);
            return false;
        }
        return true;
    }

    @Override
    public String getDailyId4WorkDailyAdd() {
        // Returns an empty string when creating a new entry.
        return dailyItem == null ? "" : dailyItem.getDailyId();
    }

    @Override
    public String getProjectId4WorkDailyAdd() {
        return projectIdLayout.getContent().toString();
    }

    @Override
    public String getProjectName4WorkDailyAdd() {
        return projectNameLayout.getContent().toString();
    }

    @Override
    public String getPlanText4WorkDailyAdd() {
        return planTextEdit.getText().toString();
    }

    @Override
    public String getSummary4WorkDailyAdd() {
        return summaryEdit.getText().toString();
    }

    @Override
    public String getFinishState4WorkDailyAdd() {
        // Mirrors the check in initView: "1" when the finished button is checked, otherwise "0".
        return finishStateGroup.getCheckedRadioButtonId() == R.id.rb_finish ? "1" : "0";
    }

    @Override
    public String getFinishDate4WorkDailyAdd() {
        return finishDateLayout.getContent().toString();
    }

    @Override
    public String getDate4WorkDailyAdd() {
        return dailyDateLayout.getContent();
    }

    @Override
    public void onFinish4WorkDailyAdd(boolean isSucc) {
        dissLoadingDialog();

        // On failure only the loading dialog is closed, and the form stays open with its input.
        if (isSucc) {
            showToast(R.string.work_daily_week_save);
            Intent intent = new Intent();
            // Value 1 marks a save. The delete path sends 2 under the same key.
            intent.putExtra(IntentExtras.EXTRA_DATA, 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 默认今日计划
     */
    public final void initAddDefaults() {
        // Today defaults: marked finished, with both dates set to defaultDate, which is the list's
        // selected day or today.
        finishStateGroup.check(R.id.rb_finish);
        finishDateLayout.setContent(defaultDate);
        dailyDateLayout.setContent(defaultDate);
    }

    /**
     * 默认明日计划
     */
    public final void initNewPlanDefaults() {
        finishStateGroup.check(R.id.rb_unfinish);
        // Unlike the today defaults, defaultDate is not consulted. Both dates come from
        // DateUtil.formatDateOffset(1, "yyyy-MM-dd").
        String tomorrowStr = DateUtil.formatDateOffset(1, "yyyy-MM-dd");
        finishDateLayout.setContent(tomorrowStr);
        dailyDateLayout.setContent(tomorrowStr);
    }

    @Override
    public String getDailyId4WorkDailyDel() {
        // Returns the same id as the add path, or an empty string when there is no item.
        return dailyItem == null ? "" : dailyItem.getDailyId();
    }

    @Override
    public void onFinish4WorkDailyDel(boolean isSucc) {
        dissLoadingDialog();

        // As with saving, a failure only dismisses the loading dialog and leaves the screen open.
        if (isSucc) {
            showToast(R.string.work_daily_week_del);
            Intent intent = new Intent();
            intent.putExtra(IntentExtras.EXTRA_DATA, 2);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
