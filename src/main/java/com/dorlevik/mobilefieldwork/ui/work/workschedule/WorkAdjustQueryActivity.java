/*
 * Shows a two-week schedule for one user, starting with the logged-in user. onCreate binds the
 * views and makes the title open an org user picker. initData finds the start of the current week,
 * shows the user's header and date range, and gives a ViewPager two pages, one for this week's
 * start and one for next week's. WeekPageFactory turns each start timestamp and the current userId
 * into a WorkAdjustQueryFragment. A picked user replaces userId, userName and userPhoto and reruns
 * initData, while onPageSelected rewrites the date label for the visible week.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.priletec.rsbaselib.ui.calendar.CalendarUtils;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustQueryFragment;
import com.dorlevik.rssdk.app.adapter.CommonFragmentPagerAdapter;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;
import app.util.ImageCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.list.adapter.BaseFragmentFactory;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 班次调整-查询班次
 */
public class WorkAdjustQueryActivity extends RTTitleBarBaseActivity implements ViewPager.OnPageChangeListener {

    private ImageView headerImg = null;
    private TextView nameTv = null;
    private TextView dateInfoTv = null;
    private ViewPager viewPager = null;
    /**
     * Items are week-start timestamps in milliseconds; a fresh adapter is built on each initData
     * call.
     */
    private CommonFragmentPagerAdapter<Long> pagerAdapter = null;

    private ImageCache imageLoader = null;
    /**
     * The user whose schedule is shown: the logged-in user at first, then whoever is picked in
     * onActivityResult; WeekPageFactory reads userId when it builds each page.
     */
    private String userId;
    private String userName;
    private String userPhoto;
    private TextView titleTextView;

    /**
     * initData subtracts its getValue() from the calendar's day of week to count the days since
     * the week start.
     */
    private CalendarUtils.FirstDayInWeek firstDayInWeek = CalendarUtils.FirstDayInWeek.MONDAY;

    /**
     * Decides whether the title shows the selected user's name or the plain title.
     */
    private boolean isCurrentUser() {
        return userId.equals(mOAUser.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workadjust_query_activity);
        setActionBarTitle("班表查询");
        titleTextView = getTitlebaMiddleTextView();
        titleTextView.setCompoundDrawablePadding(10);
        // The down arrow beside the title marks it as tappable; tapping opens the user picker.
        Drawable drawable = getResources().getDrawable(R.mipmap.arrow_down);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        imageLoader = ImageCache.getInstance();
        headerImg = ViewFinder.find(this, R.id.workadjust_query_header_img);
        nameTv = ViewFinder.find(this, R.id.workadjust_query_name_tv);
        dateInfoTv = ViewFinder.find(this, R.id.workadjust_query_dateinfo_tv);
        viewPager = ViewFinder.find(this, R.id.workadjust_query_viewpager);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WorkAdjustQueryActivity.this, OrgSubUserListActivity.class);
                // 2049 is the request code that onActivityResult checks for a picked user.
                startActivityForResult(intent, 2049);
            }
        });

        // Defaults to the logged-in user until another user is picked.
        userId = mOAUser.getUserId();
        userName = mOAUser.getUserName();
        userPhoto = mOAUser.getImageUrl();

        // Needed so that swiping between the two weeks rewrites dateInfoTv through onPageSelected.
        viewPager.addOnPageChangeListener(this);

        initData();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Calendar current = Calendar.getInstance();
        // This is the number of days since the week start; a negative result wraps by 7, so -2
        // becomes 5, which puts cur 5 days back and next 2 days ahead.
        int weekDay = current.get(Calendar.DAY_OF_WEEK) - firstDayInWeek.getValue() - 1;
        if (weekDay < 0) {
            weekDay += 7;
        }
        long curMill = current.getTimeInMillis();
        // Subtracting whole days in milliseconds keeps the current time of day, so cur and next
        // share the same clock time.
        long stampMill = curMill - weekDay * (24 * 60 * 60 * 1000L);
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(stampMill);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(current.getTimeInMillis());
        // Adding 7 - weekDay days to today lands exactly 7 days after cur, on the start of the
        // following week.
        next.add(Calendar.DATE, 7 - weekDay);
        int curYear = cur.get(Calendar.YEAR);
        int curMonth = cur.get(Calendar.MONTH) + 1;
        int curDay = cur.get(Calendar.DATE);
        Calendar lastDay = (Calendar) next.clone();
        // The label ends on the day before next, which is the last day of the current week.
        lastDay.add(Calendar.DATE, -1);
        int nextMonth = lastDay.get(Calendar.MONTH) + 1;
        int nextDay = lastDay.get(Calendar.DATE);
        // The header always shows the selected user, so rerunning initData after a pick refreshes
        // it.
        imageLoader.loadImage(headerImg, userPhoto, userName);
        nameTv.setText(userName);
        dateInfoTv.setText(getString(R.string.workadjust_bc_query_dateinfo_txt, curYear, curMonth, curDay, nextMonth, nextDay));

        new StringBuilder().append("cur = ").append(DateUtil.formatMillis(cur.getTimeInMillis(), "yyyy-MM-dd"));
        new StringBuilder().append("next = ").append(DateUtil.formatMillis(next.getTimeInMillis(), "yyyy-MM-dd"));
        List<Long> list = new ArrayList<>();
        list.add(cur.getTimeInMillis());
        list.add(next.getTimeInMillis());
        // Building a new adapter recreates both pages, so WeekPageFactory passes the current
        // userId; page 0 is this week and page 1 is next week.
        pagerAdapter = new CommonFragmentPagerAdapter<Long>(getSupportFragmentManager(), getLayoutInflater(), new WeekPageFactory());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setItems(list);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker keeps the current user and pages.
        if (RESULT_OK != resultCode) {
            return;
        }

        // Only the picker result is handled, and a null user bean leaves everything unchanged.
        if (2049 == requestCode) {
            OrgUserBean userBean = (OrgUserBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (userBean == null) {
                return;
            }
            userId = userBean.getUserId();
            userName = userBean.getUserName();
            userPhoto = userBean.getUserPhoto();
            if (!isCurrentUser()) {
                titleTextView.setText(userName + "的班表查询");
            } else {
                titleTextView.setText("班表查询");
            }
            // Rebuilds the header, label and pages so the fragments query the newly selected user.
            initData();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The item is the week start, and the end is 6 days later, giving the same label format as
        // initData; for example, a start on the 3rd labels the 3rd to the 9th.
        long timeStamp = pagerAdapter.getItem(position);
        new StringBuilder().append("onPageSelected = ").append(DateUtil.formatMillis(timeStamp, "yyyy-MM-dd"));
        Calendar cur = Calendar.getInstance();
        cur.setTimeInMillis(timeStamp);
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(cur.getTimeInMillis() + 6 * 24 * 60 * 60 * 1000);
        int curYear = cur.get(Calendar.YEAR);
        int curMonth = cur.get(Calendar.MONTH) + 1;
        int curDay = cur.get(Calendar.DATE);
        int nextMonth = next.get(Calendar.MONTH) + 1;
        int nextDay = next.get(Calendar.DATE);

        dateInfoTv.setText(getString(R.string.workadjust_bc_query_dateinfo_txt, curYear, curMonth, curDay, nextMonth, nextDay));
    }

    /**
     * OnPageChangeListener requires these scroll callbacks, but only page selection matters here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * As an inner class, it reads the activity's userId at the moment each page's fragment is
     * created.
     */
    public class WeekPageFactory extends BaseFragmentFactory<Long> {

        @Override
        public Object createFragment(LayoutInflater layoutInflater, int index, Long stampTime) {
            // The end of the range is the start plus 6 days (518,400,000 ms, which fits in an
            // int), the week's last day at the same clock time.
            long nextTime = stampTime + 6 * 24 * 60 * 60 * 1000;
            return WorkAdjustQueryFragment.newInstance(stampTime, nextTime, userId);
        }
    }
}
