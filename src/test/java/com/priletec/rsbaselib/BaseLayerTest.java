/*
 * Checks base widgets in plain Robolectric activities with no server. A PullToRefreshListView
 * receives synthetic drags from drag() and reports each pull through OnRefreshListener2. The
 * bottom select and date picker dialog fragments are shown in a FragmentActivity, the looper is
 * idled so their views exist, and each choice must reach the listener the caller set.
 */
package com.priletec.rsbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.res4.ViewResIds;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;

/** The base layer's rules that the screens rest on: pull-to-refresh and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * Sends DOWN, ten evenly spaced MOVE events 10 ms apart, then UP at 200 ms, all at x=10; a
     * drag from 100 to 700 moves through 160, 220, … 700.
     */
    public static void drag(ViewGroup view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullingDownRefreshesAndPullingUpPagesOnAnEmptyList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity, null);
        // The list gets fixed 480x800 bounds, and layout() below lays it out before any touches
        // arrive.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        // BOTH allows pulls from both ends; getCurrentMode then reports which end started the
        // refresh.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        List<String> pulls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                pulls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                pulls.add("up");
            }
        });
        list.layout(0, 0, 480, 800);
        drag(list, 100, 700);
        assertEquals(List.of("down"), pulls);
        // A downward drag refreshes from the start, so the current mode is PULL_FROM_START.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getCurrentMode());
        drag(list, 700, 100);
        assertEquals("a pull while refreshing starts nothing", List.of("down"), pulls);
        // onRefreshComplete ends the refresh; an empty list is already at its end, so the next
        // upward drag starts a pull-up.
        list.onRefreshComplete();
        drag(list, 700, 100);
        assertEquals(List.of("down", "up"), pulls);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getCurrentMode());
    }

    @Test
    public void pickersHandTheirChoiceToTheCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RsBottomSelectDialogFragment select = new RsBottomSelectDialogFragment();
        select.addItem("a", "拍照");
        select.addItem("b", "相册");
        int[] picked = {-1};
        select.setOnItemClickListener(position -> picked[0] = position);
        select.show(activity.getSupportFragmentManager(), "select");
        // Idling the main looper runs the fragment transaction, so getView() is not null.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) select.getView();
        // The option just before the cancel view is the last one added, "相册", at position 1.
        root.getChildAt(root.indexOfChild(root.findViewById(ViewResIds.rs_bottom_select_dialog_cancel_tv)) - 1).performClick();
        assertEquals(1, picked[0]);

        RsDatePickerDialogFragment date = new RsDatePickerDialogFragment();
        long[] millis = {0};
        int[] ymd = new int[3];
        date.setOnDatePickListener((timeMillis, year, month, day, hour, minute) -> {
            millis[0] = timeMillis;
            ymd[0] = year;
            ymd[1] = month;
            ymd[2] = day;
        });
        date.show(activity.getSupportFragmentManager(), "date");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((DatePicker) date.getView().findViewById(ViewResIds.rs_date_picker_dialog_picker_view)).updateDate(2026, 1, 28);
        date.getView().findViewById(ViewResIds.rs_date_picker_dialog_confirm_tv).performClick();
        assertEquals(2026, ymd[0]);
        assertEquals("month is 1-based, as DateUtil prints it", 2, ymd[1]);
        assertEquals(28, ymd[2]);
        // The listener also receives the chosen moment as epoch milliseconds, which must be
        // positive.
        assertTrue(millis[0] > 0);
    }
}
