/*
 * Screen that hosts a QualaVioFragment in crm_schedule_frame_layout and wires the title bar. The
 * left button goes back, the second right button asks the fragment to scroll to today, and the
 * right button asks it to show its add menu for the current time. As an OnDateChangedListener it
 * replaces the title text with the changed date.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.schedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView;
import com.priletec.rsbaselib.ui.calendar.fragment.CalendarAbsViewPagerFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.QualaVioFragment;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;

import java.util.Calendar;

/**
 * 日程主页面
 */
public class QualaVioActivity extends RTBaseActivity implements CalendarAbsViewPagerFragment.OnDateChangedListener {
    public QualaVioFragment fragment = null;
    public TextView titleView = null;

    /**
     * fragment is assigned at the end of onCreate, after these handlers are attached; clicks are
     * delivered on the main thread only once onCreate has returned.
     */
    private void onTodayClick(View v) {
        fragment.scrollToToday();
    }

    private void onAddClick(View v) {
        fragment.showAddScheduleMenu(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.crm_schedule_activity);

        RsBaseTitlebarView titlebarView = findViewById(R.id.rs_base_titlebar_view);
        titlebarView.setTitlebarLeftOnClickListener(v -> {
            onBackPressed();
        });
        // When the activity has no title, the layout's own title text is left in place.
        if (!TextUtils.isEmpty(getTitle())) {
            titlebarView.setTitlebarTitleText(getTitle());
        }
        titlebarView.setTitlebarRight2IconBackgroundResource(R.drawable.crm_schedule_menu_today_black_icon);
        titlebarView.setTitlebarRight2OnClickListener(v -> {
            onTodayClick(v);
        });
        titlebarView.setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        titlebarView.setTitlebarRightOnClickListener(v -> {
            onAddClick(v);
        });
        // Kept so that onDateChanged can overwrite the middle text later.
        titleView = titlebarView.getTitlebaMiddleTextView();

        fragment = new QualaVioFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.crm_schedule_frame_layout, fragment).commit();
    }

    @Override
    public void onDateChanged(Calendar calendar) {
        // Zero-padded year-month-day; the time of day in calendar is dropped.
        String titleStr = DateUtil.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd");
        titleView.setText(titleStr);
    }
}
