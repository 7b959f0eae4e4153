/*
 * Lists one user's work daily entries for a selected day in three stacked sections: today's items,
 * tomorrow's plans, and leader feedback followed by an input row. The shared state is
 * selectedUserId and selectedDate, which the presenters read through the getter methods. Every
 * change to that state calls refreshList. This includes a calendar date change, a user pick,
 * pull-to-refresh, or an OK result from the add/edit screen. onFinish4WorkDailyList then rebuilds
 * all three sections from the response. Adding and editing are offered only while the selected
 * user is the logged-in user. A saved feedback is appended locally without a reload.
 */
package com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.priletec.rsbaselib.ui.calendar.fragment.CalendarAbsViewPagerFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyFeedbackItemBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyItemBean;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyListBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshScrollView;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;
import app.util.ImageCache;

import java.util.Calendar;
import java.util.List;

import presenter.WorkDailyAddFeedbackPresenter;
import presenter.WorkDailyListPresenter;

import daily.WorkDailyAddFeedbackView;
import daily.WorkDailyListView;

import util.ActivityResultHelper;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * <p>
 * 功能：工作日报-日报列表
 * <p>
 */
public class WorkDailyListActivity extends RTBaseActivity implements WorkDailyListView, WorkDailyAddFeedbackView,
        CalendarAbsViewPagerFragment.OnDateChangedListener {
    /**
     * Read once in onCreate and never changed afterwards.
     */
    public String currentUserId;// 当前用户id（登录用户）
    /**
     * Changed only by the user picker. isViewingSelf compares it with currentUserId to gate adding
     * and editing.
     */
    public String selectedUserId;// 选中用户（初始为登录用户）
    /**
     * Kept as yyyy-MM-dd. The calendar sets it, and it is reset to today when another user is
     * picked.
     */
    public String selectedDate;// 选中日期

    public TextView titleText;// 标题
    public TextView dateText;// 选中日期
    public PullToRefreshScrollView pullToRefreshView;// 下拉刷新
    public TextView leftText;// leftText
    public TextView rightText;// rightText
    public TextView backToTodayView;// 返回今天

    public LinearLayout todayLayout;// 今日工作容器
    public LinearLayout planLayout;// 计划工作容器
    public LinearLayout leaderCommentLayout;// 领导批示容器
    public EditText feedbackEdit;// 批示输入框
    public Button feedbackSaveButton;// 批示保存按钮

    public Button dailyAddButton = null;// 添加日报button
    public Button planAddButton = null;// 添加计划button

    /**
     * Looked up by container id first, so a recreated activity reuses the restored fragment
     * instead of adding a second one.
     */
    public WorkDailyListCalendarFragment calendarFragment = null;
    /**
     * Mirrors the feedback rows on screen. Its size is the insert index for a new row, so it must
     * stay in step with leaderCommentLayout.
     */
    public List<WorkDailyFeedbackItemBean> feedbackList;// 批示列表

    public WorkDailyListPresenter listPresenter = null;
    public WorkDailyAddFeedbackPresenter feedbackPresenter = null;

    /**
     * Starts true. Each toggle flips it and passes the new value to setWeekMode.
     */
    public Boolean expanded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_daily_list_activity);

        // Must be set before refreshList, because the list request reads it through
        // getSelectDate4WorkDailyList.
        selectedDate = DateUtils.formatNow("yyyy-MM-dd");
        //初始化TitleBar
        titleText = (TextView) findViewById(R.id.rs_base_titlebar_content_tv);
        titleText.setText(R.string.work_daily_list_title);
        dateText = (TextView) findViewById(R.id.work_daily_list_titlebar_date_tv);
        dateText.setText(selectedDate);
        ImageView backImg = (ImageView) findViewById(R.id.rs_base_titlebar_left_img);
        backImg.setOnClickListener(v -> finish());

        //初始化View
        pullToRefreshView = (PullToRefreshScrollView) ViewFinder.fromActivity(this, R.id.work_daily_pull_to_refresh_view);
        leftText = (TextView) ViewFinder.fromActivity(this, R.id.text_left);
        rightText = (TextView) ViewFinder.fromActivity(this, R.id.text_right);
        backToTodayView = (TextView) ViewFinder.fromActivity(this, R.id.backToToday);

        todayLayout = (LinearLayout) ViewFinder.fromActivity(this, R.id.work_daily_list_layout);
        dailyAddButton = (Button) findViewById(R.id.work_daily_list_daily_add_btn);

        planLayout = (LinearLayout) ViewFinder.fromActivity(this, R.id.work_daily_list_plan_layout);
        planAddButton = (Button) findViewById(R.id.work_daily_list_plan_add_btn);

        leaderCommentLayout = (LinearLayout) ViewFinder.fromActivity(this, R.id.work_daily_list_leader_comment_layout);

        //初始化事件监听器
        initListener();

        //初始化presenter
        currentUserId = AppConfigClient.getInstance().getLoginUserId();
        // Must be non-null before any list result arrives, because isViewingSelf calls equals on
        // it while building placeholders.
        selectedUserId = AppConfigClient.getInstance().getLoginUserId();
        listPresenter = new WorkDailyListPresenter(this, this);
        feedbackPresenter = new WorkDailyAddFeedbackPresenter(this, this);

        refreshList();

        calendarFragment = (WorkDailyListCalendarFragment) getSupportFragmentManager().findFragmentById(R.id.work_daily_list_calendar_layout);
        if (calendarFragment == null) {
            calendarFragment = new WorkDailyListCalendarFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.work_daily_list_calendar_layout, calendarFragment).commitAllowingStateLoss();
        }
    }

    public final void initListener() {
        pullToRefreshView.setOnRefreshListener(refreshView -> onRefresh(refreshView));
        titleText.setOnClickListener(v -> onSelectUserClick(v));
        leftText.setOnClickListener(v -> onToggleCalendarClick(v));
        rightText.setOnClickListener(v -> onToggleCalendarTitleClick(v));
        backToTodayView.setOnClickListener(v -> onBackToTodayClick(v));
        dailyAddButton.setOnClickListener(v -> onDailyAddClick(v));
        planAddButton.setOnClickListener(v -> onPlanAddClick(v));
    }

    /**
     * 选人-Click事件
     */
    private void onSelectUserClick(View v) {
        Intent intent = new Intent(this, OrgSubUserListActivity.class);
        // The result goes to onSelectUserResult through the helper's callback instead of
        // onActivityResult.
        ActivityResultHelper.getInstance().launch(this, intent, result -> onSelectUserResult(result));
    }

    /**
     * month变周-周变month-Click事件
     */
    private void onToggleCalendarClick(View v) {
        toggleCalendarVisibility();
    }

    /**
     * month变周-周变month-Click事件
     */
    private void onToggleCalendarTitleClick(View v) {
        toggleCalendarVisibility();
    }

    /**
     * 返回今天-Click事件
     */
    private void onBackToTodayClick(View v) {
        calendarFragment.selectToday();
    }

    /**
     * 添加日报-Click事件
     */
    private void onDailyAddClick(View v) {
        startAddDaily();
    }

    /**
     * 添加计划-Click事件
     */
    private void onPlanAddClick(View v) {
        startAddPlan();
    }

    /**
     * 添加日报界面返回-执行回调
     */
    private void onDailyAddResult(ActivityResult result) {
        // Any RESULT_OK reloads the whole list. The 1 or 2 extra sent back by the add screen is
        // not read.
        if (Activity.RESULT_OK == result.getResultCode()) {
            refreshList();
        }
    }

    /**
     * 编辑日报界面返回-执行回调
     */
    private void onDailyEditResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            refreshList();
        }
    }

    /**
     * 添加计划界面返回-执行回调
     */
    private void onPlanAddResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            refreshList();
        }
    }

    private void onDailyItemClick(WorkDailyItemBean itemBean, View view) {
        startEditDaily(itemBean);
    }

    /**
     * 评论保存
     */
    private void onFeedbackSaveClick(View v) {
        // Blank input, spaces included, is rejected with a hint. The text sent is still the
        // untrimmed content.
        if (TextUtils.isEmpty(feedbackEdit.getText().toString().trim())) {
            showToast(R.string.work_daily_feedback_hint);
            return;
        }

        // No loading dialog is shown here, and onFinish4WorkDailyAddFeedback does not dismiss one.
        feedbackPresenter.request();
    }

    /**
     * emptyView-添加View-Click事件
     */
    private void onEmptyStateClick(View v, int type) {
        // Does nothing while another user's list is shown.
        if (isViewingSelf()) {
            // The tomorrow-plan placeholder (type 2) adds a plan, the today one a daily report.
            if (type == 2) startAddPlan();
            else startAddDaily();
        }
    }

    /**
     * 下拉刷新-更新列表
     */
    private void onRefresh(PullToRefreshBase refreshView) {
        refreshList();
    }

    /**
     * 选人界面返回-执行回调
     */
    private void onSelectUserResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode()) {
            // A result without data or without a user leaves the selected user and the list
            // unchanged.
            if (result.getData() == null) {
                return;
            }
            OrgUserBean orgUserBean = (OrgUserBean) result.getData().getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (orgUserBean == null) {
                return;
            }

            selectedUserId = orgUserBean.getUserId();
            // Another user gets a "<name>的日报" title and hidden add buttons. Picking oneself again
            // restores the default title and buttons.
            if (!isViewingSelf()) {
                titleText.setText(orgUserBean.getUserName() + "的日报");
                dailyAddButton.setVisibility(View.GONE);
                planAddButton.setVisibility(View.GONE);
            } else {
                titleText.setText(R.string.work_daily_list_title);
                dailyAddButton.setVisibility(View.VISIBLE);
                planAddButton.setVisibility(View.VISIBLE);
            }
            // The date goes back to today for the newly selected user before the reload.
            selectedDate = DateUtils.formatNow("yyyy-MM-dd");
            dateText.setText(selectedDate);
            refreshList();
        }
    }

    /**
     * 开启日报新增
     */
    public final void startAddDaily() {
        Intent intent = new Intent(this, WorkDailyAddActivity.class);
        // Mode 1 plus the selected day, which the add screen uses for both of its dates.
        intent.putExtra("extra_data1", 1);
        intent.putExtra("extra_data3", selectedDate);
        ActivityResultHelper.getInstance().launch(this, intent,
                result -> onDailyAddResult(result));
    }

    /**
     * 开启日报编辑（仅限登录用户）
     */
    public final void startEditDaily(WorkDailyItemBean itemBean) {
        // Taps on entries are ignored unless the list is the logged-in user's own.
        if (!isViewingSelf()) {
            return;
        }

        Intent intent = new Intent(this, WorkDailyAddActivity.class);
        // No mode extra is sent. The item alone puts the add screen into edit mode.
        intent.putExtra(IntentExtras.EXTRA_DATA, itemBean);
        intent.putExtra("extra_data3", selectedDate);
        ActivityResultHelper.getInstance().launch(this, intent,
                result -> onDailyEditResult(result));
    }

    /**
     * 开启计划新增
     */
    public final void startAddPlan() {
        Intent intent = new Intent(this, WorkDailyAddActivity.class);
        // Mode 2 makes the add screen compute its own tomorrow date, so the selectedDate passed
        // here does not fill its date fields.
        intent.putExtra("extra_data1", 2);
        intent.putExtra("extra_data3", selectedDate);
        ActivityResultHelper.getInstance().launch(this, intent,
                result -> onPlanAddResult(result));
    }

    /**
     * 刷列表
     */
    public final void refreshList() {
        // The dialog is dismissed in onFinish4WorkDailyList, including when the response is null.
        showLoadingDialog();
        listPresenter.request();
    }

    @Override
    public String getDailyUserId4WorkDailyList() {
        return selectedUserId;
    }

    @Override
    public String getSelectDate4WorkDailyList() {
        return selectedDate;
    }

    @Override
    public void onFinish4WorkDailyList(WorkDailyListBean bean) {
        dissLoadingDialog();
        // Ends the pull-to-refresh state whatever the result, before the null check.
        pullToRefreshView.onRefreshComplete();

        // A null response keeps the previously rendered sections.
        if (bean == null) {
            return;
        }
        List<WorkDailyItemBean> todayList = bean.todayDaily;
        List<WorkDailyItemBean> planList = bean.tomorrowDaily;
        feedbackList = bean.feekbackList;

        // All three containers are cleared first, so each response replaces the sections instead
        // of adding to them.
        todayLayout.removeAllViews();
        planLayout.removeAllViews();
        leaderCommentLayout.removeAllViews();

        //today
        if (todayList.size() > 0) {
            for (int i = 0; i < todayList.size(); ++i) {
                // Numbering is one-based: index 0 is passed as "1" and shown as "1.".
                View view = createDailyItemView(todayList.get(i), String.valueOf(i + 1));
                todayLayout.addView(view);
            }
        } else {
            View view = createNoDataView(getString(R.string.work_daily_no_data_today), 1);
            todayLayout.addView(view);
        }

        //plan
        if (planList.size() > 0) {
            for (int i = 0; i < planList.size(); ++i) {
                View view = createDailyItemView(planList.get(i), String.valueOf(i + 1));
                planLayout.addView(view);
            }
        } else {
            // Type 2 makes the placeholder's add link open the tomorrow-plan form.
            View view = createNoDataView(getString(R.string.work_daily_no_data_tomorrow), 2);
            planLayout.addView(view);
        }

        //comment
        if (feedbackList.size() > 0) {
            for (int i = 0; i < feedbackList.size(); ++i) {
                View view = createFeedbackView(feedbackList.get(i));
                leaderCommentLayout.addView(view);
            }
        } else {
            // Type 3 placeholders never show the add link.
            View view = createNoDataView(getString(R.string.work_week_no_data_comment), 3);
            leaderCommentLayout.addView(view);
        }
        // The input row is always the last child, after the feedback rows or the placeholder. That
        // is why a new feedback row can be inserted at feedbackList.size().
        leaderCommentLayout.addView(createFeedbackInputView());
    }

    /**
     * 创建日报/计划Item-View
     */
    public final View createDailyItemView(WorkDailyItemBean itemBean, String countStr) {
        View view = LayoutInflater.from(this).inflate(R.layout.work_daily_list_item_layout, null);
        TextView numberText = (TextView) view.findViewById(R.id.work_daily_number);
        TextView projectNameText = (TextView) view.findViewById(R.id.work_daily_dailyProjectName);
        TextView summaryText = (TextView) view.findViewById(R.id.work_daily_Summary);
        TextView finishDateText = (TextView) view.findViewById(R.id.work_daily_finishDate);
        TextView textText = (TextView) view.findViewById(R.id.work_daily_plan_text);
        TextView finishStateText = (TextView) view.findViewById(R.id.work_daily_finishState);

        numberText.setText(countStr + ".");
        projectNameText.setText(itemBean.getDailyProjectName());
        summaryText.setText(itemBean.getDailySummary());
        textText.setText(itemBean.getDailyText());
        // The label depends on the state. "1" shows the finish-date label, and anything else, for
        // example "0", shows the expected-finish label before the same date.
        finishDateText.setText("1".equals(itemBean.getFinishState()) ?
                getString(R.string.work_daily_finish_date)
                        + ": " + itemBean.getFinishDate()
                : getString(R.string.work_daily_except_finish_date)
                + ": " + itemBean.getFinishDate());
        // Anything other than "1" is shown as 未完成.
        finishStateText.setText("1".equals(itemBean.getFinishState()) ? "已完成" : "未完成");

        view.setOnClickListener(v -> onDailyItemClick(itemBean, v));
        return view;
    }

    /**
     * 创建批示View
     */
    public final View createFeedbackView(WorkDailyFeedbackItemBean itemBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.work_daily_feedback_list_item_layout, null);
        TextView contentText = (TextView) view.findViewById(R.id.work_daily_feedback_content_txt);
        ImageView headImg = (ImageView) view.findViewById(R.id.work_daily_feedback_headicon_igv);
        TextView nameText = (TextView) view.findViewById(R.id.work_daily_feedback_name_txt);
        TextView timeText = (TextView) view.findViewById(R.id.work_daily_feedback_time_txt);

        contentText.setText(itemBean.getContent());
        nameText.setText(itemBean.getUserName());
        timeText.setText(DateUtil.formatRelativeDay(itemBean.getInputDate()));
        ImageCache.getInstance().loadImage(headImg, itemBean.getUserPhoto(), itemBean.getUserName());
        return view;
    }

    /**
     * 创建评论xml
     */
    public final View createFeedbackInputView() {
        // Rebuilt on every list refresh, so feedbackEdit and feedbackSaveButton always refer to
        // the newest row, and text typed before a refresh is dropped.
        View view = getLayoutInflater().inflate(R.layout.work_daily_feedback_layout, null);

        feedbackSaveButton = (Button) ViewFinder.fromView(view, R.id.button_feedback_save);
        feedbackEdit = (EditText) ViewFinder.fromView(view, R.id.edt_feedback_content);

        feedbackSaveButton.setOnClickListener(v -> onFeedbackSaveClick(v));
        return view;
    }

    /**
     * 创建无数据，空布局
     *
     * @param tipStr - 提示文字
     * @param type   1-今日工作  2：计划  3：领导批示
     */
    public final View createNoDataView(String tipStr, int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.work_week_list_no_data_layout, null);
        TextView logText = (TextView) ViewFinder.fromView(view, R.id.work_week_list_no_data_txt);
        TextView clickText = (TextView) ViewFinder.fromView(view, R.id.work_week_list_click_txt);
        logText.setText(tipStr);

        // 领导批示（type==3）,若不是当前用户的页面，不显示添加按钮
        if (type == 3 || !isViewingSelf()) {
            clickText.setVisibility(View.GONE);
        } else {
            clickText.setVisibility(View.VISIBLE);
        }

        clickText.setOnClickListener(v -> onEmptyStateClick(v, type));
        return view;
    }

    @Override
    public String getContent4WorkDailyAddFeedback() {
        // Returns the raw text. The blank check happens only in onFeedbackSaveClick.
        return feedbackEdit.getText().toString();
    }

    @Override
    public String getDailyUserId4WorkDailyAddFeedback() {
        return selectedUserId;
    }

    @Override
    public String getSelectDate4WorkDailyAddFeedback() {
        return selectedDate;
    }

    @Override
    public void onFinish4WorkDailyAddFeedback(boolean isSucc) {
        // On failure the typed text stays in place for another try.
        if (!isSucc) {
            return;
        }

        WorkDailyFeedbackItemBean feedbackItemBean = new WorkDailyFeedbackItemBean();

        // Builds the row locally from the typed text and the logged-in user's name and photo, so
        // no list reload is needed.
        feedbackItemBean.setContent(getContent4WorkDailyAddFeedback());
        feedbackItemBean.setInputDate(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        feedbackItemBean.setUserPhoto(mOAUser.getImageUrl());
        feedbackItemBean.setUserName(mOAUser.getUserName());

        // With no feedback yet, the first child is the placeholder. Removing it lets the new row
        // take index 0.
        if (feedbackList.size() == 0) {
            leaderCommentLayout.removeViewAt(0);
        }
        View view = createFeedbackView(feedbackItemBean);
        // With two existing rows the children are row, row, input. Inserting at index 2 places the
        // new row just above the input row.
        leaderCommentLayout.addView(view, feedbackList.size());
        feedbackEdit.setText("");
        feedbackEdit.clearFocus();

        // Added only after the index is used, so the size before adding was the insert position.
        feedbackList.add(feedbackItemBean);
    }

    public final void toggleCalendarVisibility() {
        expanded = !expanded;
        calendarFragment.setWeekMode(expanded);

        Drawable upDrawable = getResources().getDrawable(R.mipmap.arrow_up);
        Drawable downDrawable = getResources().getDrawable(R.mipmap.arrow_down);

        // Expanded shows the down arrow, otherwise the up arrow, placed right of leftText and left
        // of rightText.
        leftText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                expanded ? downDrawable : upDrawable, null);
        rightText.setCompoundDrawablesWithIntrinsicBounds(expanded ? downDrawable : upDrawable, null,
                null, null);
    }

    /**
     * 判断是否在查看自己的日报
     *
     * @return true=是
     */
    public final boolean isViewingSelf() {
        // Exact string match of the two ids. selectedUserId must not be null.
        return selectedUserId.equals(currentUserId);
    }

    @Override
    public void onDateChanged(Calendar calendar) {
        // The picked day is formatted as yyyy-MM-dd, and every change reloads the list for the
        // same user.
        String dayStr = DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
        selectedDate = dayStr;
        dateText.setText(selectedDate);
        refreshList();
    }
}
