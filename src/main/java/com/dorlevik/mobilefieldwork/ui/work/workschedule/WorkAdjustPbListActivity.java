/*
 * Shows a schedule list that pages by week or by day in a ViewPager, with a header giving the
 * shown dates and the year. Each pager position is a fixed count of days or weeks from one
 * reference instant. The two pager factories turn a position into a date range and build a list
 * fragment for it, and onDateSet4WorkAdjustCalendar maps a picked date back to a position.
 * calendarState selects the week adapter (1) or the day adapter (any other value), and the header,
 * page-selection and result handlers all read it. A title-bar popup menu opens three other
 * screens, and results from some of them rebuild or refresh the pager.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.filedownload.AppUtils;

import app.list.adapter.BaseFragmentFactory;

import app.util.DateUtil;

import app.util2.IntentExtras;
import app.util2.ScreenUtils;
import app.util2.SpanUtils;
import app.util2.ViewFinder;

import app.work.guide.WorkAdjustGuideDialog;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.priletec.rsbaselib.ui.calendar.adapter.CalendarDayPagerAdapter;
import com.priletec.rsbaselib.ui.calendar.adapter.CalendarWeekPagerAdapter;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustCalendarFragment;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustPbListFragment;
import com.dorlevik.speconsultation.R;

import java.util.Calendar;

import app.workadjust.view.WorkAdjustCalendarListener;

public class WorkAdjustPbListActivity extends RTTitleBarBaseActivity implements View.OnClickListener, WorkAdjustCalendarListener, ViewPager.OnPageChangeListener {
    public TextView startDateTv        = null;
    public TextView endDateTv          = null;
    public TextView yearTv             = null;
    public WorkAdjustCalendarFragment calendarFragment = null;
    public ViewPager viewPager                         = null;
    public CalendarWeekPagerAdapter weekAdapter        = null;
    public CalendarDayPagerAdapter dayAdapter          = null;

    public WorkAdjustGuideDialog presenter = null;
    /**
     * Built on the first showMenuPopup call and reused afterwards; each menu handler dismisses it
     * before leaving.
     */
    public PopupWindow popupWindow;

    /**
     * Start of the week used by the week range math in WeekPagerFactory and updateDateInfo.
     */
    public CalendarUtils.FirstDayInWeek firstDayInWeek = CalendarUtils.FirstDayInWeek.MONDAY;
    /**
     * Stays -1 until the first onDateSet4WorkAdjustCalendar call, so that call always sees a
     * change and installs an adapter; 1 means week pages, any other value means day pages.
     */
    public int calendarState                           = -1;
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1 in setDateText, so it needs seven entries ordered from
     * Sunday.
     */
    public String[] weekNames                          = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workadjust_pb_list_activity);

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_more);
        setTitlebarRightOnClickListener(v -> showMenuPopup(v));

        startDateTv = ViewFinder.findView(this, R.id.workadjust_pb_list_dateinfo_start_tv);
        endDateTv   = ViewFinder.findView(this, R.id.workadjust_pb_list_dateinfo_end_tv);
        yearTv      = ViewFinder.findAndBindClick(this, R.id.workadjust_pb_list_dateinfo_year_tv, this);

        viewPager = ViewFinder.findView(this, R.id.workadjust_pb_list_viewpager);
        weekAdapter = new CalendarWeekPagerAdapter(getSupportFragmentManager(), getLayoutInflater(), new WeekPagerFactory());
        dayAdapter  = new CalendarDayPagerAdapter(getSupportFragmentManager(), getLayoutInflater(), new DayPagerFactory());
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);

        presenter = new WorkAdjustGuideDialog(this);

        Drawable img = getResources().getDrawable(R.drawable.workadjust_mireto_calendar_icon);
        // setCompoundDrawables draws the drawable with the bounds it is given, so the icon is
        // fixed at 78 by 78 pixels below the year text.
        img.setBounds(0, 0, 78, 78);
        yearTv.setCompoundDrawables(null, null, null, img);
        weekNames = getResources().getStringArray(R.array.calendar_week_string_value_cn);

        // Opens on today in week mode; this call sets calendarState, the adapter and the page.
        onDateSet4WorkAdjustCalendar(Calendar.getInstance(), 1);
        // After 1.5 seconds the guide dialog is shown, but only when the presenter reports a first
        // launch.
        postDelay(new Runnable() {
            @Override
            public void run() {
                if(getPresenter(WorkAdjustPbListActivity.this).isFirstLaunch()) {
                    getPresenter(WorkAdjustPbListActivity.this).show();
                }
            }
        }, 1500);
    }

    /**
     * Adding to DAY_OF_WEEK moves the date by whole days, so position 10 is 10 days after the
     * reference instant.
     */
    public Calendar getDayCalendar(int position) {
        Calendar calendar = Calendar.getInstance();
        // pager position 0 starts at this reference date
        calendar.setTimeInMillis(946137600000L);
        calendar.add(Calendar.DAY_OF_WEEK, position);
        return calendar;
    }

    /**
     * Steps 7 days per position from the reference instant, so position 3 is 21 days after it; for
     * position 0 both steps are skipped and the cleared calendar is returned.
     */
    public Calendar getWeekCalendar(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if(0 != position)calendar.setTimeInMillis(946137600000L);
        if(0 != position)calendar.add(Calendar.DAY_OF_MONTH, 7 * position);
        return calendar;
    }

    /**
     * Builds a week page: the seven days around the page date, starting at the day given by
     * firstDayInWeek.
     */
    public class WeekPagerFactory extends BaseFragmentFactory<Integer> {
        @Override
        public Object createFragment(LayoutInflater layoutInflater, int position, Integer aInteger) {
            Calendar calendar = getWeekCalendar(position);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.clear();
            calendar2.setTimeInMillis(calendar.getTimeInMillis());

            // diff is how far the page date lies past the week start; a negative value is brought
            // back up by one week.
            int diff = calendar2.get(Calendar.DAY_OF_WEEK) - WorkAdjustPbListActivity.this.firstDayInWeek.getValue() - 1;
            if (diff < 0) {
                diff += 7;
            }
            // The start is diff fixed-length days earlier and the end is 6 - diff calendar days
            // later, so the range covers seven days inclusive.
            long startTimeMillis = calendar2.getTimeInMillis() - diff * 24 * 60 * 60 * 1000;
            calendar2.add(Calendar.DAY_OF_MONTH, 6 - diff);
            long endTimeMillis = calendar2.getTimeInMillis();

            String startDateStr = DateUtil.formatMillis(startTimeMillis, "yyyy-MM-dd");
            String endDateStr   = DateUtil.formatMillis(endTimeMillis, "yyyy-MM-dd");

            // The fragment receives only these two yyyy-MM-dd strings, not the calendar.
            return WorkAdjustPbListFragment.newInstance(startDateStr, endDateStr);
        }

        @Override
        public void destroyFragment(Object o, int position, Integer aInteger) {

        }
    }

    public class DayPagerFactory extends BaseFragmentFactory<Integer> {
        @Override
        public Object createFragment(LayoutInflater layoutInflater, int position, Integer aInteger) {
            Calendar calendar = getDayCalendar(position);
            String dateStr = DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");

            // A day page is a one-day range, so the same date is passed as both start and end.
            return WorkAdjustPbListFragment.newInstance(dateStr, dateStr);
        }

        @Override
        public void destroyFragment(Object o, int position, Integer aInteger) {

        }
    }

    public final void showMenuPopup(View aiv) {
        // The popup is 180 dp wide, converted to pixels for the current screen.
        int width = ScreenUtils.dipToPx(this, 180.0F);

        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View convertView = inflater.inflate(R.layout.work_adjust_pb_list_menus_popup_window_layout, null);

            TextView itemBanci = (TextView) convertView.findViewById(R.id.work_adjust_pb_list_menus_item_banci_tv);
            TextView itemPer = (TextView) convertView.findViewById(R.id.work_adjust_pb_list_menus_item_person_tv);
            TextView itemPlace = (TextView) convertView.findViewById(R.id.work_adjust_pb_list_menus_item_place_tv);

            itemBanci.setOnClickListener(v -> onBanciMenuClick(v));
            itemPer.setOnClickListener(v -> onPersonMenuClick(v));
            itemPlace.setOnClickListener(v -> onPlaceMenuClick(v));

            popupWindow = new PopupWindow(convertView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Being focusable and having a background drawable lets an outside touch close the
            // popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Right-aligns the popup with the anchor, then shifts it 10 px right: with a 540 px popup
        // and a 120 px anchor, xOff = -540 + 120 + 10 = -410. A zero width means the anchor has
        // not been laid out, so the offset stays 0.
        int xOff = 0;
        int viewWidth = aiv.getWidth(); // 获取控件本身的宽度
        if (0 != viewWidth) {
            xOff = -width + viewWidth + 10;
        }
        popupWindow.showAsDropDown(aiv, xOff, 10);
    }

    private void onBanciMenuClick(View v) {
        // Closes the menu and opens WorkAdjustBanciListActivity without asking for a result.
        popupWindow.dismiss();
        Intent intent = new Intent(this, WorkAdjustBanciListActivity.class);
        startActivity(intent);
    }

    private void onPersonMenuClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(this, WorkAdjustStaffManageActivity.class);
        // Code 530 makes onActivityResult rebuild the pager when this screen returns RESULT_OK.
        startActivityForResult(intent, 530);
    }

    private void onPlaceMenuClick(View v) {
        popupWindow.dismiss();
        Intent intent = new Intent(this, WorkAdjustPlaceListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than RESULT_OK is ignored; otherwise the request code chooses the action.
        super.onActivityResult(requestCode, resultCode, data);
        if(RESULT_OK != resultCode) {
            return;
        }

        // Code 258 carries a picked user. Index 1 of the strings from AppUtils.getOrgUserStrings
        // is used as the user id, and a non-empty id opens staff management with it under code
        // 4102.
        if(258 == requestCode
                && null != data) {
            String[] results = AppUtils.getOrgUserStrings(data);
            String userId = results[1];
            if(TextUtils.isEmpty(userId)) {
                return;
            }

            Intent staffIntent = new Intent(this, WorkAdjustStaffManageActivity.class);
            staffIntent.putExtra(IntentExtras.EXTRA_DATA, userId);
            startActivityForResult(staffIntent, 4102);
        } else if(529 == requestCode) {
            // Code 529 reloads only the page on screen: the adapter that matches calendarState is
            // asked for the item at the current position, and that fragment is refreshed.
            WorkAdjustPbListFragment fragment = 1 == calendarState
                    ?(WorkAdjustPbListFragment) weekAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())
                    :(WorkAdjustPbListFragment) dayAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            fragment.refreshList();
        } else if(4102 == requestCode || 530 == requestCode) {
            // Codes 4102 and 530 rebuild every page by setting the adapter again; setAdapter
            // resets the pager's position, so the current item is saved first and restored
            // afterwards.
            int currentItem = viewPager.getCurrentItem();
            if(1 == calendarState) {
                viewPager.setAdapter(weekAdapter);
                weekAdapter.notifyDataSetChanged();
            } else {
                viewPager.setAdapter(dayAdapter);
                dayAdapter.notifyDataSetChanged();
            }
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step with the page swiped to, turning the position back into a date
        // the same way the factories do.
        updateDateInfo(1 == calendarState ? getWeekCalendar(position) : getDayCalendar(position));
    }

    @Override
    public void onDateSet4WorkAdjustCalendar(Calendar calendar, final int state) {
        new StringBuilder().append("state = ").append(state).append(", dateInfoStr = ")
                .append(DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        updateDateInfo(calendar);

        // The adapter is swapped only when the mode changes, so picking another date in the same
        // mode just moves the page.
        if(calendarState != state) {
            calendarState = state;

            if(1 == state) {
                viewPager.setAdapter(weekAdapter);
                weekAdapter.notifyDataSetChanged();
            } else {
                viewPager.setAdapter(dayAdapter);
                dayAdapter.notifyDataSetChanged();
            }
        }

        // The position is the whole number of days since the reference instant (a Sunday), or of
        // weeks counted 6 days on, since week page N ends on the Sunday N weeks after it. A date
        // 10 days after it gives week page 2 or day page 10.
        long diffTimeMillis = calendar.getTimeInMillis() - 946137600000L;
        int position = (int) (1 == state ?
                (diffTimeMillis + 6 * 24 * 60 * 60 * 1000L) / (7 * 24 * 60 * 60 * 1000) : diffTimeMillis / (24 * 60 * 60 * 1000));

        // Moving to a different page fires onPageSelected, which redraws the header from that
        // page's own date.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // The year label opens the calendar picker; the fragment is built once, with Sunday as its
        // first day, and shown again on later taps.
        if(vId == R.id.workadjust_pb_list_dateinfo_year_tv) {
            if(null == calendarFragment) {
                calendarFragment = WorkAdjustCalendarFragment.newInstance(CalendarUtils.FirstDayInWeek.SUNDAY);
            }
            calendarFragment.show(getSupportFragmentManager(), "calendar");
        }
    }

    /**
     * In week mode the header runs from the week start to six days later and shows both dates;
     * otherwise it shows a single date and hides the end view.
     */
    public final void updateDateInfo(Calendar calendar) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        startCal.clear();
        endCal.clear();

        if(1 == calendarState) {
            // Same diff as in WeekPagerFactory, so the header and the page list agree on the
            // week's bounds.
            int diff = calendar.get(Calendar.DAY_OF_WEEK) - firstDayInWeek.getValue() - 1;
            if (diff < 0) {
                diff += 7;
            }
            long startTimeMillis = calendar.getTimeInMillis() - diff * 24 * 60 * 60 * 1000;

            startCal.setTimeInMillis(startTimeMillis);
            endCal.setTimeInMillis(calendar.getTimeInMillis());
            endCal.add(Calendar.DAY_OF_MONTH, 6 - diff);

            endDateTv.setVisibility(View.VISIBLE);
        } else {
            startCal.setTimeInMillis(calendar.getTimeInMillis());
            endCal.setTimeInMillis(calendar.getTimeInMillis());

            endDateTv.setVisibility(View.GONE);
        }

        // The year is taken from the start date, so a week that crosses into a new year shows the
        // earlier year.
        yearTv.setText(String.valueOf(startCal.get(Calendar.YEAR)));
        setDateText(startDateTv, startCal);
        setDateText(endDateTv, endCal);
    }

    /**
     * Writes the month, a dot, then the day at double size in dark gray, then the weekday name.
     * Calendar.MONTH is zero-based, hence + 1: 5 March on a Tuesday gives "3 . 5" followed by
     * weekNames[2].
     */
    public final void setDateText(TextView dateView, Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int day   = calendar.get(Calendar.DATE);
        int week  = calendar.get(Calendar.DAY_OF_WEEK);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanUtils.append(builder, month + " . ");
        SpanUtils.appendWithSpans(builder, String.valueOf(day),
                new RelativeSizeSpan(2),
                new ForegroundColorSpan(getResources().getColor(R.color.default_gray_dark)));
        SpanUtils.append(builder, weekNames[week - 1]);

        dateView.setText(builder);
    }

    /**
     * Static accessor for the guide dialog, used by the delayed first-launch check in onCreate.
     */
    public static WorkAdjustGuideDialog getPresenter(WorkAdjustPbListActivity activity) {
        return activity.presenter;
    }

    /**
     * Static accessor for the week start.
     */
    public static CalendarUtils.FirstDayInWeek getFirstDayInWeek(WorkAdjustPbListActivity activity) {
        return activity.firstDayInWeek;
    }
}
