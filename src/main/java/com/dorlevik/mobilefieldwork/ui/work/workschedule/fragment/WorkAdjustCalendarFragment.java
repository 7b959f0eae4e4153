/*
 * Shows a dialog with a swipeable month calendar and a two-way switch, and reports the tapped date
 * together with the switch state to the host activity. Each pager position is a month counted from
 * January 2000. onCreateView, onClick and onPageSelected all convert between positions and dates
 * with the same arithmetic. MonthPagerFactory builds one CalendarMonthFragment per position and
 * points its date callback back at this fragment. The week start given to newInstance travels
 * through the arguments to every month page, and a date tap forwards the date and switch state and
 * then closes the dialog.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.list.adapter.ItemCreator;
import app.util.DateUtil;
import app.util2.ScreenUtils;
import app.util2.ViewFinder;
import app.workadjust.view.WorkAdjustCalendarListener;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.adapter.CalendarMonthPagerAdapter;
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarAbsViewFragment;
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarMonthFragment;
import com.priletec.rsbaselib.ui.calendar.view.CalendarWeekLabelLayout;
import com.priletec.rsbaselib.ui.fragment.RsBaseDialogFragment;
import com.priletec.rsbaselib.utils.EXTRA;
import com.dorlevik.rssdk.view.slideswitch.Switch;
import com.dorlevik.speconsultation.R;

import java.util.Calendar;

/**
 * 功能：调班-日期选择器
 */
public class WorkAdjustCalendarFragment extends RsBaseDialogFragment implements CalendarAbsViewFragment.OnDateSelectListener, ViewPager.OnPageChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /* 日历月份指示 */
    public TextView                       monthLabel     = null;
    /* 选择状态 */
    public Switch                         stateSwitch    = null;
    /* 星期label控件 */
    public CalendarWeekLabelLayout        weekLabelLayout = null;
    /* 可滑动月份日历 */
    public ViewPager viewPager = null;
    /**
     * Creates month pages through MonthPagerFactory; onClick also uses it to fetch the page for
     * today's month.
     */
    public CalendarMonthPagerAdapter pagerAdapter = null;

    /* 监听器 */
    public WorkAdjustCalendarListener dateSetListener = null;
    /* 记录哪个被选中状态 */
    public int state = 0;

    /**
     * Read from the arguments in onCreate and handed to each month page; stays null if no
     * arguments were set.
     */
    public CalendarUtils.FirstDayInWeek firstDayInWeek = null;

    /**
     * Keeps the week start in the arguments bundle, which is restored with the fragment, instead
     * of only in a field.
     */
    public static WorkAdjustCalendarFragment newInstance(CalendarUtils.FirstDayInWeek firstDayInWeek) {
        WorkAdjustCalendarFragment fragment = new WorkAdjustCalendarFragment();
        Bundle bd = new Bundle();
        bd.putSerializable(EXTRA.firstDayInWeek,firstDayInWeek);
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WorkAdjustCalendarListener) {
            dateSetListener = (WorkAdjustCalendarListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance, and firstDayInWeek
        // then stays null.
        if(getArguments()!=null){
            firstDayInWeek = (CalendarUtils.FirstDayInWeek) getArguments().getSerializable(EXTRA.firstDayInWeek);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.work_adjust_dateinfo_dialog_layout, container);

        monthLabel = ViewFinder.findView(rootView,R.id.work_adjust_dateinfo_dialog_month_tv);
        stateSwitch = ViewFinder.findView(rootView,R.id.work_adjust_dateinfo_dialog_state_switch);
        weekLabelLayout = ViewFinder.findView(rootView,R.id.calender_listview_week_label_layout);

        ViewFinder.findViewAndSetOnClick(rootView,R.id.work_adjust_dateinfo_dialog_today_img,this);

        viewPager = ViewFinder.findView(rootView, R.id.work_adjust_dateinfo_dialog_viewpager);
        pagerAdapter = new CalendarMonthPagerAdapter(getChildFragmentManager(),inflater,new MonthPagerFactory(this));
        viewPager.setAdapter(pagerAdapter);
        Calendar calendar = Calendar.getInstance();
        // Counts months since January 2000 using the 0-based month field. For example, May 2024
        // gives (24 × 12) + 4 = 292; onPageSelected and MonthPagerFactory invert this.
        int position = (calendar.get(Calendar.YEAR) - 2000) * 12 + calendar.get(Calendar.MONTH);
        viewPager.setCurrentItem(position);

        // Added after the initial jump, so the starting month label is set directly below rather
        // than through onPageSelected.
        viewPager.addOnPageChangeListener(this);

        stateSwitch.setOnCheckedChangeListener(this);

        String dateInfoStr = DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM");
        monthLabel.setText(dateInfoStr);

        // The title bar is removed here, before the dialog window gets its content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // + 0.5f 用于四舍五入
        float itemW = (dm.widthPixels - getResources().getDimension(R.dimen.rs_large) * 2) / 7 + 0.5f;
        float padding = getResources().getDimension(R.dimen.rs_large) * 2;
        float space = ScreenUtils.dpToPx(getActivity(), 16f);
        // 设置dialog宽高
        int width =  dm.widthPixels;
        // Height fits 7.5 rows of day cells, each of width itemW (the screen width less two
        // rs_large margins, split over seven columns), plus those margins and 16dp. For example,
        // with a 1080px screen and 40px of margin, itemW = 1040/7 + 0.5 ≈ 149.1 and the rows take
        // about 1118px. The dialog takes the full screen width.
        int height = (int) (itemW * 7.5 + padding + space);

        // 填充空间
        window.setLayout(width, height);
        // 黑色背景
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }

    @Override
    public void onDateSelected(Calendar dateInfo) {
        String dateInfoStr = DateUtil.formatMillis(dateInfo.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");

        // The listener gets the date and the current switch state (0 or 1 from onCheckedChanged)
        // before the dialog is dismissed.
        if(dateSetListener!=null){
            dateSetListener.onDateSet4WorkAdjustCalendar(dateInfo,state);
        }
        dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 意思为 , 0和1 哪个被选中
        state = isChecked ? 1 : 0;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.work_adjust_dateinfo_dialog_today_img){
            // 回到今天
            final Calendar calendar = Calendar.getInstance();
            // Uses the same month formula as onCreateView, so the pager lands on the current
            // month.
            final int position = (calendar.get(Calendar.YEAR) - 2000) * 12 + calendar.get(Calendar.MONTH);
            viewPager.setCurrentItem(position);
            // After 300 ms, asks the adapter for the fragment at that position and has it
            // highlight today. The cast holds because createItem only builds CalendarMonthFragment
            // pages.
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延迟后在当月页面上选中今天
                    CalendarMonthFragment fragment = (CalendarMonthFragment) pagerAdapter.instantiateItem(viewPager,position);
                    fragment.updateSelection(calendar);
                }
            },300);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Inverts the position formula and relies on Calendar's lenient normalisation. Position
        // 292 gives year 2000 + 293/12 = 2024 and month 293 % 12 − 1 = 4 (May). Position 11 gives
        // year 2001 and month −1, which Calendar rolls back to December 2000.
        calendar.set(Calendar.YEAR, 2000 + (position + 1) / 12);
        calendar.set(Calendar.MONTH, (position + 1) % 12 - 1);
        calendar.set(Calendar.DATE, 1);
        // clear() above keeps fields from the current time out, so the page date is exactly 01:00
        // on the 1st.
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        String dateInfoStr = DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM");
        monthLabel.setText(dateInfoStr);
    }

    /**
     * 描述：CalendarMonthFragment具体实现
     */
    public class MonthPagerFactory implements ItemCreator {
        /* fragment专用的回调 */
        public CalendarAbsViewFragment.OnDateSelectListener callback;

        /**
         * Receives date taps from every page; the enclosing fragment passes itself.
         */
        public MonthPagerFactory(CalendarAbsViewFragment.OnDateSelectListener callback) {
            this.callback = callback;
        }

        @Override
        public Object createItem(LayoutInflater inflater, int position, Object item) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Same inverse formula as onPageSelected, so each page starts on the first of its
            // month.
            calendar.set(Calendar.YEAR, 2000 + (position + 1) / 12);
            calendar.set(Calendar.MONTH, (position + 1) % 12 - 1);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 1);

            // As an inner class it reads the enclosing fragment's firstDayInWeek at the moment
            // each page is created.
            CalendarMonthFragment fragment = (CalendarMonthFragment) CalendarMonthFragment.newInstance(calendar,firstDayInWeek);
            return fragment;
        }

        /**
         * Wires each created page's date taps to the stored callback.
         */
        @Override
        public void bindItem(Object holder, int position, Object item) {
            ((CalendarMonthFragment)holder).setOnDateSelectListener(callback);
        }
    }
}
