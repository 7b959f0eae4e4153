/*
 * Shows one user's weekly reports for a chosen week: this week's items, next week's plan items and
 * leader feedback, followed by an input for new feedback. currentCalendar holds the Sunday before
 * the shown week. The week buttons move it by a week, and updateWeekRange turns it into the Monday
 * date in selectedDate, then reloads through WorkWeekListTask. That task reads selectedUserId and
 * selectedDate back through the view getters. onFinish4WorkWeekList rebuilds all three sections
 * from the result. Tapping the title picks another user; add and edit actions work only for the
 * login user and open WorkWeekAddActivity, which triggers a reload when it returns RESULT_OK.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.week;

import workweekview.WorkWeekFeedbackView;
import workweekview.WorkWeekListView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import app.util.DateUtil;
import app.util.ImageCache;
import util.ActivityResultHelper;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.workweek.WorkWeekFeedbackTask;
import app.workweek.WorkWeekListTask;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyFeedbackItemBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekItemBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekListBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshScrollView;
import com.dorlevik.speconsultation.R;

import java.util.Calendar;
import java.util.List;

/**
 * 周工作计划列表
 *
 */
public class WorkWeekListActivity extends RTTitleBarBaseActivity implements WorkWeekFeedbackView, WorkWeekListView {
    private PullToRefreshScrollView refreshView;

    private TextView        titleView;
    private TextView        weekInfoView;

    private LinearLayout weekListLayout;//周计划列表
    private Button       weeklyAddButton = null;
    private LinearLayout planListLayout;//下周计划列表
    private Button       planAddButton   = null;

    /**
     * Holds the feedback rows, or a placeholder when there are none, with the input row always
     * last; onFinish4WorkWeekAddFeedback relies on this order.
     */
    private LinearLayout commentLayout;//评论列表

    /**
     * Replaced on every rebuild, since createFeedbackInput inflates a new input each time.
     */
    private EditText feedbackEdit;// 批复或赞美

    /*****************************
     * 周数据
     ****************************/
    private Calendar currentCalendar;

    /**
     * leaderPlanId from the last list result; new feedback is sent against it.
     */
    private String weekId;
    /**
     * Whose reports are shown; it changes through the user picker, while currentUserId stays the
     * login user, and isCurrentUser compares the two to decide whether editing is allowed.
     */
    private String selectedUserId;
    private String currentUserId;

    /**
     * Monday of the shown week as yyyy-MM-dd; null only before the first updateWeekRange.
     */
    private String selectedDate;

    /*****************************
     * 反馈数据
     ****************************/
    private List<WorkDailyFeedbackItemBean> feedbackList;

    private WorkWeekListTask     listPresenter     = null;
    private WorkWeekFeedbackTask feedbackPresenter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_week_list_activity);

        // The title gets a down arrow and doubles as the user picker.
        titleView = getTitlebaMiddleTextView();
        titleView.setCompoundDrawablePadding(10);
        Drawable downDrawable = getResources().getDrawable(R.mipmap.arrow_down);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, downDrawable, null);

        titleView.setText(R.string.work_week_list_title);
        refreshView = ViewFinder.findView(this, R.id.work_week_pull_to_refresh_view);

        weekInfoView = findViewById(R.id.work_weekly_list_week_info_tv);

        weekListLayout = ViewFinder.findView(this, R.id.work_week_list_layout);
        weeklyAddButton = findViewById(R.id.work_week_list_weekly_add_btn);

        planListLayout = ViewFinder.findView(this, R.id.work_week_list_plan_layout);
        planAddButton = findViewById(R.id.work_week_list_plan_add_btn);

        commentLayout = ViewFinder.findView(this, R.id.work_week_list_leader_comment_layout);

        // 默认获取本周数据
        currentCalendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting day-1 (7 on Sunday) moves
        // the calendar back to the Sunday before this week's Monday. For example, Wednesday gives 4, the offset is 3, and the
        // calendar goes back 3 days. The time of day is kept.
        int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
        int offset = dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;

        currentCalendar.add(Calendar.DATE, -offset);

        // Both ids start as the login user, so the screen opens on the user's own reports with
        // editing enabled.
        currentUserId = AppConfigClient.getInstance().getLoginUserId();
        selectedUserId = AppConfigClient.getInstance().getLoginUserId();
        listPresenter = new WorkWeekListTask(this, this);
        feedbackPresenter = new WorkWeekFeedbackTask(this, this);

        initListener();

        // Runs last because it starts the first request, which needs the tasks and the calendar
        // ready.
        updateWeekRange();
    }

    private void initListener() {
        // Pull to refresh reloads the same week and the same user.
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestWeekList();
            }
        });

        titleView.setOnClickListener((view) -> {
            Intent intent = new Intent(this, OrgSubUserListActivity.class);
            ActivityResultHelper.getInstance().launch(this, intent, (result) -> {
                // A cancelled pick, or one without a user, leaves the current selection untouched.
                if (RESULT_OK == result.getResultCode() && result.getData() != null) {
                    OrgUserBean orgUserBean = (OrgUserBean) result.getData().getSerializableExtra(IntentExtras.EXTRA_DATA);
                    if (orgUserBean == null) return;
                    selectedUserId = orgUserBean.getUserId();

                    // Another user's reports are read only, so both add buttons are hidden; they
                    // come back when the login user is picked again.
                    if (!isCurrentUser()) {
                        titleView.setText(orgUserBean.getUserName() + "的周报");
                        weeklyAddButton.setVisibility(View.GONE);
                        planAddButton.setVisibility(View.GONE);
                    } else {
                        titleView.setText(R.string.work_week_list_title);
                        weeklyAddButton.setVisibility(View.VISIBLE);
                        planAddButton.setVisibility(View.VISIBLE);
                    }

                    // 默认获取本周数据
                    currentCalendar = Calendar.getInstance();
                    // Picking a user resets the view to the current week, using the same Sunday
                    // offset as onCreate.
                    int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
                    int offset = dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;

                    currentCalendar.add(Calendar.DATE, -offset);

                    updateWeekRange();

                }
            });
        });

        findViewById(R.id.work_weekly_list_pre_week_tv).setOnClickListener((v) -> {
            onPreWeekClick(v);
        });

        findViewById(R.id.work_weekly_list_next_week_tv).setOnClickListener((v) -> {
            onNextWeekClick(v);
        });

        weeklyAddButton.setOnClickListener((v) -> {
            onWeeklyAddClick(v);
        });

        planAddButton.setOnClickListener((v) -> {
            onPlanAddClick(v);
        });
    }

    /**
     * 是否为当前用户
     *
     * @return
     */
    private boolean isCurrentUser() {
        return selectedUserId.equals(currentUserId);
    }

    private void updateWeekRange() {
        // currentCalendar holds a Sunday. Adding 1 day gives Monday, and adding 7 days gives the
        // following Sunday. The values are 86,400,000 and 604,800,000 ms, both within int range.
        // These are fixed 24-hour steps, not calendar days. If today is Sunday, the offset is 7,
        // so the week shown ends today.
        long thisWeekMonday = currentCalendar.getTimeInMillis() + ((1000 * 60 * 60 * 24));
        long thisWeekSunday = currentCalendar.getTimeInMillis() + ((1000 * 60 * 60 * 24) * 7);

        // The range label shows month and day only, while selectedDate keeps the year.
        String start = DateUtil.formatMillis(thisWeekMonday, "MM月dd日");
        String end = DateUtil.formatMillis(thisWeekSunday, "MM月dd日");
        weekInfoView.setText(start + " 至 " + end);

        // This value is what the list request reads and what the add screens receive as their week
        // date.
        selectedDate = DateUtil.formatMillis(thisWeekMonday, "yyyy-MM-dd");

        requestWeekList();
    }

    //上一周
    private void onPreWeekClick(View v) {
        // A whole-week step keeps the calendar on a Sunday, so the range stays Monday to Sunday.
        currentCalendar.add(Calendar.WEEK_OF_YEAR, -1);
        updateWeekRange();
    }

    //下一周
    private void onNextWeekClick(View v) {
        currentCalendar.add(Calendar.WEEK_OF_YEAR, 1);
        updateWeekRange();
    }

    //新增周报
    private void onWeeklyAddClick(View v) {
        openWeeklyAdd();
    }

    //新增次周计划
    private void onPlanAddClick(View v) {
        openPlanAdd();
    }


    @Override
    public String getWeekUserId4WorkWeekList() {
        return selectedUserId;
    }

    @Override
    public String getSelectDate4WorkWeekList() {
        // Falls back to today before any week has been chosen.
        return selectedDate == null ? DateUtils.formatCurrent("yyyy-MM-dd") : selectedDate;
    }

    @Override
    public void onFinish4WorkWeekList(WorkWeekListBean weekData) {
        // The loading dialog and the pull indicator are both closed before the null check, so a
        // null result does not leave them showing.
        dissLoadingDialog();
        refreshView.onRefreshComplete();

        if (weekData == null) return;
        // Feedback posted later is attached to this plan id.
        weekId = weekData.leaderPlanId;

        List<WorkWeekItemBean> myWeeklyList = weekData.projectList;
        List<WorkWeekItemBean> nextWeeklyList = weekData.nextProjectList;
        feedbackList = weekData.feekbackList;

        // All three sections are cleared and rebuilt from the result, so a reload never duplicates
        // rows.
        weekListLayout.removeAllViews();
        planListLayout.removeAllViews();
        commentLayout.removeAllViews();

        // 本周周报
        if (myWeeklyList.size() > 0) {
            for (int i = 0; i < myWeeklyList.size(); i++) {
                WorkWeekItemBean itemBean = myWeeklyList.get(i);
                // Rows are numbered from 1; true labels the date as the finish date, and false
                // labels it as the expected one.
                View weekItemView = createWeekItemView(itemBean, String.valueOf(i + 1), true);
                weekListLayout.addView(weekItemView);
            }
        } else {
            // The number tells createNoDataView which add screen its link opens: 1 weekly, 2 plan,
            // 3 none.
            View noDatView = createNoDataView(getString(R.string.work_week_no_data_this_week), 1);
            weekListLayout.addView(noDatView);
        }

        // 下周计划
        if (nextWeeklyList.size() > 0) {
            for (int i = 0; i < nextWeeklyList.size(); i++) {
                WorkWeekItemBean itemBean = nextWeeklyList.get(i);
                View noDatView = createWeekItemView(itemBean, String.valueOf(i + 1), false);
                planListLayout.addView(noDatView);
            }
        } else {
            View noDatView = createNoDataView(getString(R.string.work_week_no_data_next_week), 2);
            planListLayout.addView(noDatView);
        }

        // 上级评论
        if (feedbackList.size() > 0) {
            for (int i = 0; i < feedbackList.size(); i++) {
                WorkDailyFeedbackItemBean commentItem = feedbackList.get(i);
                View itemView = createFeedbackItemView(commentItem);
                commentLayout.addView(itemView);
            }
        } else {
            View noDatView = createNoDataView(getString(R.string.work_week_no_data_comment), 3);
            commentLayout.addView(noDatView);
        }

        // 评论输入框
        View feedbackView = createFeedbackInput();
        commentLayout.addView(feedbackView);
    }

    private View createNoDataView(String tipText, int type) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.work_week_list_no_data_layout, null);
        RelativeLayout layout = ViewFinder.findChildView(itemView, R.id.work_week_no_data_layout);
        TextView tipTextView = ViewFinder.findChildView(itemView, R.id.work_week_list_no_data_txt);
        TextView clickTextView = ViewFinder.findChildView(itemView, R.id.work_week_list_click_txt);

        tipTextView.setText(tipText);
        // Type 3, the comment placeholder, never offers the add link. The other placeholders offer
        // it only for the login user: type 1 opens the weekly add screen, type 2 the plan one.
        if (type == 3 || !isCurrentUser()) {
            clickTextView.setVisibility(View.GONE);
        } else {
            clickTextView.setVisibility(View.VISIBLE);
        }
        // The listener is set even when the link is hidden; onNoDataClick checks the user again.
        clickTextView.setOnClickListener((view) -> {
            onNoDataClick(view, type);
        });

        return itemView;
    }

    /**
     * Type 2 opens the plan screen and any other type the weekly one, though the type 3 link is
     * never shown.
     */
    private void onNoDataClick(View v, int type) {
        if (isCurrentUser()) {
            if (type == 2) openPlanAdd();
            else openWeeklyAdd();
        }
    }

    private View createWeekItemView(WorkWeekItemBean weekItemBean, String index, boolean isThisWeek) {
        View weekView = LayoutInflater.from(this).inflate(R.layout.work_week_list_item_layout, null);

        TextView indexTxt = weekView.findViewById(R.id.work_week_number);
        TextView titleTxt = weekView.findViewById(R.id.work_week_project_title_txt);
        TextView summaryTxt = weekView.findViewById(R.id.work_week_summary_txt);
        TextView finishDateTxt = weekView.findViewById(R.id.work_week_finish_date);
        TextView planTxt = weekView.findViewById(R.id.work_week_plan_txt);

        indexTxt.setText(index + ".");
        titleTxt.setText(weekItemBean.title);
        summaryTxt.setText(weekItemBean.summary);
        planTxt.setText(weekItemBean.planText);

        String whichWeek = isThisWeek ? getString(R.string.work_daily_finish_date) : getString(R.string.work_daily_except_finish_date);
        finishDateTxt.setText(whichWeek + ": " + weekItemBean.finishDate);

        // A tap opens editing, which openEdit allows only for the login user.
        weekView.setOnClickListener((v) -> {
            onWeekItemClick(weekItemBean, v);
        });

        return weekView;
    }

    private void onWeekItemClick(WorkWeekItemBean itemBean, View v) {
        openEdit(itemBean);
    }

    private View createFeedbackInput() {
        View feedbackView = getLayoutInflater().inflate(R.layout.work_daily_feedback_layout, null);
        Button bt_save = ViewFinder.findChildView(feedbackView, R.id.button_feedback_save);
        // Kept in a field so the send handler, getContent4WorkWeekAddFeedback and the success
        // callback all read this same input.
        feedbackEdit = ViewFinder.findChildView(feedbackView, R.id.edt_feedback_content);

        bt_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String summary = feedbackEdit.getText().toString().trim();
                // Blank or whitespace-only feedback is refused with a hint; the feedback task
                // reads the text itself through getContent4WorkWeekAddFeedback.
                if (TextUtils.isEmpty(summary)) {
                    showToast(R.string.work_daily_feedback_hint);
                    return;
                }
                feedbackPresenter.request();
            }
        });

        return feedbackView;
    }

    @Override
    public void onFinish4WorkWeekAddFeedback(boolean success) {
        dissLoadingDialog();

        if (!success) return;

        // On success the new feedback is shown locally, with the login user's name and photo and
        // the current time, without reloading the list.
        WorkDailyFeedbackItemBean itemBean = new WorkDailyFeedbackItemBean();
        // The content is read here, before the field is cleared below.
        itemBean.setContent(getContent4WorkWeekAddFeedback());
        itemBean.setInputDate(DateUtils.formatCurrent("yyyy-MM-dd HH:mm:ss"));
        itemBean.setUserPhoto(mOAUser.getImageUrl());
        itemBean.setUserName(mOAUser.getUserName());

        // With no earlier feedback, child 0 is the placeholder, so it is removed. Inserting at
        // feedbackList.size() puts the new row after the earlier rows and before the input: with
        // two earlier rows at 0 and 1, the new row goes to index 2 and the input moves to 3.
        if (feedbackList.size() == 0) {
            commentLayout.removeViewAt(0);
        }
        View itemView = createFeedbackItemView(itemBean);
        commentLayout.addView(itemView, feedbackList.size());

        feedbackEdit.setText("");
        feedbackEdit.clearFocus();

        // The list grows only after the two size checks above, which need the count of earlier
        // rows.
        feedbackList.add(itemBean);

    }

    @Override
    public String getContent4WorkWeekAddFeedback() {
        return feedbackEdit.getText().toString();
    }

    @Override
    public String getWeekID4WorkWeekAddFeedback() {
        return weekId;
    }

    @Override
    public String getWeekUserId4WorkWeekAddFeedback() {
        return selectedUserId;
    }

    private View createFeedbackItemView(WorkDailyFeedbackItemBean itemBean) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.work_daily_feedback_list_item_layout, null);
        TextView contentView = (TextView) rootView.findViewById(R.id.work_daily_feedback_content_txt);
        ImageView headIconView = (ImageView) rootView.findViewById(R.id.work_daily_feedback_headicon_igv);
        TextView nameView = (TextView) rootView.findViewById(R.id.work_daily_feedback_name_txt);
        TextView timeView = (TextView) rootView.findViewById(R.id.work_daily_feedback_time_txt);

        contentView.setText(itemBean.getContent());
        nameView.setText(itemBean.getUserName());
        // The stored input date is shown through DateUtil.formatRelativeDay.
        timeView.setText(DateUtil.formatRelativeDay(itemBean.getInputDate()));

        ImageCache.getInstance().loadImage(headIconView, itemBean.getUserPhoto(), itemBean.getUserName());

        return rootView;
    }

    /***************************************************
     *
     * 添加周工作plan
     *
     */

    private void openWeeklyAdd() {
        Intent intent = new Intent(this, WorkWeekAddActivity.class);
        // Mode 1 is a weekly entry, and the add screen uses selectedDate as both its default
        // finish date and its week date.
        intent.putExtra("extra_data1", 1);
        intent.putExtra("extra_data3", selectedDate);
        ActivityResultHelper.getInstance().launch(this, intent, (result) -> {
            onWeeklyAddResult(result);
        });
    }

    private void onWeeklyAddResult(ActivityResult result) {
        // Any RESULT_OK, whether from a save or a delete, reloads the shown week.
        if (RESULT_OK == result.getResultCode()) {
            requestWeekList();
        }
    }

    private void openPlanAdd() {
        Intent intent = new Intent(this, WorkWeekAddActivity.class);
        // Mode 2 makes the add screen fill in a next-week date instead of selectedDate.
        intent.putExtra("extra_data1", 2);
        intent.putExtra("extra_data3", selectedDate);
        ActivityResultHelper.getInstance().launch(this, intent, (result) -> {
            onPlanAddResult(result);
        });
    }

    private void onPlanAddResult(ActivityResult result) {
        if (RESULT_OK == result.getResultCode()) {
            requestWeekList();
        }
    }

    private void openEdit(WorkWeekItemBean itemBean) {
        // Only the login user's items can be edited; taps on another user's items do nothing.
        if (!isCurrentUser()) return;

        Intent intent = new Intent(this, WorkWeekAddActivity.class);
        // Passing the item puts the add screen into edit mode; no mode is passed, so it reads the
        // default of 1.
        intent.putExtra(IntentExtras.EXTRA_DATA, itemBean);
        intent.putExtra("extra_data3", selectedDate);
        ActivityResultHelper.getInstance().launch(this, intent, (result) -> {
            onEditResult(result);
        });
    }

    private void onEditResult(ActivityResult result) {
        if (RESULT_OK == result.getResultCode()) {
            requestWeekList();
        }
    }

    private void requestWeekList() {
        // Every reload shows the loading dialog, and onFinish4WorkWeekList closes it.
        showLoadingDialog();

        listPresenter.request();
    }
}
