/*
 * Drives the scheduling screens under Robolectric, logged in as zhangsan through AppRun. It covers
 * places, shift kinds and staff managed from the week grid's menu, a shift set and then changed
 * for one day, the shift query with a subordinate picked, and the personal calendar page loaded in
 * a WebView. Each screen a test reaches is built by next from the intent its caller started for a
 * result, and next stores that intent in a one-element array so save can submit the form and route
 * its result back to that caller. Lookups poll with AppRun.waitFor, and shows and row scroll the
 * lists on each failed poll until the wanted text is on screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgUserDeptActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.WorkSchedulePersonH5Activity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustBanciEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustBanciListActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustMiretoEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustPbListActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustPlaceEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustPlaceListActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustQueryActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustStaffManageActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustColorDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment.WorkAdjustPbListFragment;
import com.dorlevik.mobilefieldwork.utils.AppConfig;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** Scheduling management (places, shift kinds, a colleague put on the schedule and his shift in the week grid), the shift
 *  query with a subordinate picked, and the personal schedule H5 page, from 张三's work menu. */
@RunWith(RobolectricTestRunner.class)
public class PaibanScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test, so the pbStaff and pbMireto indexes read in each test count from
        // the rows a new server starts with plus those the test adds.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 张三 taps the work menu; the screen it starts. */
    private static <T extends Activity> T fromMenu(String menu, Class<T> cls) throws Exception {
        // Logs in as zhangsan, taps the named entry of the work menu and returns the activity that
        // tap starts, typed as cls.
        return AppRun.fromWorkMenu("zhangsan", menu, cls);
    }

    private static String texts(View view) {
        // The assertions compare substrings that span several views, such as a shift's name and
        // its place, so they depend on how AppRun.collectTexts joins the texts.
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private static String texts(Activity a) {
        // The decor view covers the whole window, title bar included, so titles such as the
        // query's are part of the text too.
        return texts(a.getWindow().getDecorView());
    }

    /**
     * The same title bar text opens the grid's menu, adds an entry on the list screens and submits
     * on the forms.
     */
    private static void titleRight(Activity a) {
        a.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
    }

    /** The screen the activity started for a result, built. */
    private static <T extends Activity> T next(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] started) {
        // started[0] is an out value. Callers keep it so that save or receiveResult can answer the
        // very intent that was started.
        started[0] = shadowOf(from).getNextStartedActivityForResult();
        // Fails at once if the tap started some other screen, instead of building the wrong
        // activity.
        assertEquals(cls.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0].intent).setup().get();
    }

    /** Saves the form with the title bar button and hands its result back to the caller. */
    private static void save(Activity form, Activity caller, ShadowActivity.IntentForResult started) {
        titleRight(form);
        AppRun.waitFor(form::isFinishing);
        // Passes on whatever code and intent the form set, so the caller reacts as it would to a
        // real return.
        shadowOf(caller).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** A user looking through the lists under the view for a row: each scrolled half a page on, or back to its top at its end. */
    private static void scrollOn(View view) {
        // Hidden views are skipped, so lists on hidden pages are left where they are.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Moves half the list's height per call, or back to the top once it cannot go further.
            // For example, a list 800 px high moves 400 px on each poll, so repeated calls pass
            // over every row and then start again.
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2); else list.scrollToPosition(0);
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            if (list.canScrollList(1)) list.scrollListBy(list.getHeight() / 2); else list.setSelection(0);
        } else if (view instanceof ViewGroup) {
            // Other containers are searched recursively, so every visible list below the view is
            // scrolled once per call.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollOn(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Waits until the screen shows the text, scrolling its lists to look for it (a week's days do not all fit on screen). */
    private static void shows(Activity a, String text) {
        // The text is checked before scrolling, so a match already on screen is never scrolled
        // away.
        AppRun.waitFor(() -> {
            if (texts(a).contains(text)) return true;
            scrollOn(a.getWindow().getDecorView());
            return false;
        });
    }

    /** The on-screen row of the week list that shows the text (a row holds its day's header, then the entry), scrolled to
     *  if need be. */
    private static View row(WorkAdjustPbListFragment week, String text) {
        View[] found = {null};
        AppRun.waitFor(() -> {
            for (int i = 0; i < week.listView.getChildCount(); i++) {
                View row = week.listView.getChildAt(i);
                // A row is taken to be a group whose last child is the entry, so the day header
                // above it does not match. A row that is not a group is checked whole.
                View item = row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1) : row;
                // The loop keeps the last visible entry that matches, not the first.
                if (texts(item).contains(text)) found[0] = item;
            }
            // Scrolls only when nothing matched, so a found row stays where it was seen.
            if (found[0] == null) scrollOn(week.listView);
            return found[0] != null;
        });
        return found[0];
    }

    private static void pickColor(FragmentActivity form, int position) {
        // The color dialog is found by its "color" tag. The item click passes no view, only a grid
        // position, so positions 1 and 2 pick different colors by index.
        AppRun.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("color") != null);
        ((WorkAdjustColorDialogFragment) form.getSupportFragmentManager().findFragmentByTag("color")).gridView.performItemClick(null, position, 0);
    }

    /** Taps the time row, types the hour and the minute into the picker's wheels and confirms. */
    private static void pickTime(FragmentActivity form, View row, String hour, String minute) {
        row.findViewById(R.id.single_edit_content_tv).performClick();
        AppRun.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("RsDatePickerDialogFragment") != null);
        View dialog = form.getSupportFragmentManager().findFragmentByTag("RsDatePickerDialogFragment").getView();
        // The wheels are the platform's hour and minute pickers, so their ids are resolved by name
        // from the android package, and each wheel's text field is found by its own id.
        int input = form.getResources().getIdentifier("numberpicker_input", "id", "android");
        EditText hours = dialog.findViewById(form.getResources().getIdentifier("hour", "id", "android")).findViewById(input);
        EditText minutes = dialog.findViewById(form.getResources().getIdentifier("minute", "id", "android")).findViewById(input);
        for (EditText field : new EditText[]{hours, minutes}) { // a wheel takes its typed value when its field is left
            field.requestFocus();
            field.setText(field == hours ? hour : minute);
            field.clearFocus();
        }
        // Confirms the dialog only after both fields have left focus and taken their values.
        dialog.findViewById(R.id.rs_date_picker_dialog_confirm_tv).performClick();
    }

    @Test
    public void managementAddsAPlaceAShiftKindAndAColleagueAndSchedulesHimInTheWeekGrid() throws Exception {
        WorkAdjustPbListActivity grid = fromMenu("排班管理", WorkAdjustPbListActivity.class);
        ShadowActivity.IntentForResult[] started = {null};

        titleRight(grid);
        // The title bar text opens the grid's popup menu, whose entries open the place list, the
        // shift kind list and the staff screen.
        grid.popupWindow.getContentView().findViewById(R.id.work_adjust_pb_list_menus_item_place_tv).performClick();
        // The place list is started without a result, so it is built from AppRun.nextStarted
        // instead of next.
        WorkAdjustPlaceListActivity places = Robolectric.buildActivity(WorkAdjustPlaceListActivity.class, AppRun.nextStarted(grid)).setup().get();
        AppRun.waitFor(() -> texts(places).contains("工程部办公楼"));
        titleRight(places);
        WorkAdjustPlaceEditActivity place = next(places, WorkAdjustPlaceEditActivity.class, started);
        // A form opened for a new place shows no delete text.
        assertTrue(!texts(place).contains("删除"));
        AppRun.typeInto(place.findViewById(R.id.workadjust_place_edit_placename_sedit), "二号车间");
        place.findViewById(R.id.workadjust_place_edit_color_selector_img).performClick();
        pickColor(place, 1);
        save(place, places, started[0]);
        AppRun.waitFor(() -> texts(places).contains("二号车间"));

        titleRight(grid);
        grid.popupWindow.getContentView().findViewById(R.id.work_adjust_pb_list_menus_item_banci_tv).performClick();
        WorkAdjustBanciListActivity kinds = Robolectric.buildActivity(WorkAdjustBanciListActivity.class, AppRun.nextStarted(grid)).setup().get();
        AppRun.waitFor(() -> texts(kinds).contains("晚班"));
        titleRight(kinds);
        WorkAdjustBanciEditActivity kind = next(kinds, WorkAdjustBanciEditActivity.class, started);
        assertTrue(!texts(kind).contains("删除"));
        AppRun.typeInto(kind.nameLayout, "中班");
        // The form starts at now and now + 1 h, and refuses a start after the end or an end before the start: whatever the
        // hour, picking the end, the start and the end again gives 12:00-20:00.
        pickTime(kind, kind.endTimeLayout, "20", "00");
        pickTime(kind, kind.startTimeLayout, "12", "00");
        pickTime(kind, kind.endTimeLayout, "20", "00");
        AppRun.typeInto(kind.restTimeLayout, "1");
        // The place field opens the place list as a picker. It holds two rows, the existing place
        // and the one just added, and the tap on position 1 picks the one shown later as 二号车间.
        kind.placeLayout.findViewById(R.id.single_edit_content_tv).performClick();
        ShadowActivity.IntentForResult[] pick = {null};
        WorkAdjustPlaceListActivity picker = next(kind, WorkAdjustPlaceListActivity.class, pick);
        AppRun.waitFor(() -> picker.getRVAdapter().getItemCount() == 2);
        androidx.recyclerview.widget.RecyclerView rows = picker.getRecyclerView().getRefreshableView();
        // The RecyclerView holds view holders only after it has laid them out, hence the wait for
        // position 1.
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(kind).receiveResult(pick[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        kind.findViewById(R.id.workadjust_banci_edit_color_selector_img).performClick();
        pickColor(kind, 2);
        save(kind, kinds, started[0]);
        // The kind's line shows its name with the 12:00-20:00 times and its place on a second
        // line, so the three picks were saved together.
        AppRun.waitFor(() -> texts(kinds).contains("中班 (12:00-20:00)\n二号车间"));

        // 李四 put on the schedule from the grid's menu, then scheduled from one of his rows without shift.
        titleRight(grid);
        grid.popupWindow.getContentView().findViewById(R.id.work_adjust_pb_list_menus_item_person_tv).performClick();
        WorkAdjustStaffManageActivity staff = next(grid, WorkAdjustStaffManageActivity.class, started);
        AppRun.waitFor(() -> staff.findViewById(R.id.workadjust_staff_manage_staffname_sedit) != null);
        staff.findViewById(R.id.workadjust_staff_manage_staffname_sedit).findViewById(R.id.single_edit_content_tv).performClick();
        // The staff name field opens the user and department list as a picker. The pick array is
        // reused because started still holds the staff screen's intent.
        OrgUserDeptActivity users = next(staff, OrgUserDeptActivity.class, pick);
        ListView list = users.findViewById(R.id.org_pelrivio_list_listview);
        // The list mixes users with other items, so only OrgUserBean entries named 李四 are clicked,
        // and at least three entries must be loaded first.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object user = list.getAdapter().getItem(i);
            if (user instanceof OrgUserBean && "李四".equals(((OrgUserBean) user).getUserName())) list.performItemClick(null, i, 0);
        }
        users.findViewById(R.id.org_pelrivio_dept_confirm_tv).performClick();
        shadowOf(staff).receiveResult(pick[0].intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        AppRun.waitFor(() -> texts(staff).contains("李四"));
        // The staff record stores 李四 as staffId "2002".
        assertEquals("2002", server.records("pbStaff").get(0).get("staffId"));
        // Back on the grid, its week lists 李四 on each day without shift.
        shadowOf(grid).receiveResult(started[0].intent, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        AppRun.waitFor(() -> true); // the rebuilt pages are added
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment of the week on screen.
        WorkAdjustPbListFragment week = (WorkAdjustPbListFragment) grid.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + grid.viewPager.getId() + ":" + grid.viewPager.getCurrentItem());
        // A row marked 未排班 is one of 李四's days without a shift.
        View unscheduled = row(week, "未排班");
        View decor = grid.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) { // the grid drawn twice, as a scroll or a reload redraws it
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The row found before the redraws is clicked, so it must still be attached to the list.
        unscheduled.performClick();
        WorkAdjustMiretoEditActivity shift = next(grid, WorkAdjustMiretoEditActivity.class, started);
        titleRight(shift);
        // Three kinds are offered: the two the server starts with and the one added above, at
        // position 2.
        AppRun.waitFor(() -> shift.banciAdapter.getCount() == 3);
        shift.calendarToggleTv.performClick(); // the month shown, and laid out again: its week row keeps seven labels
        // Waits until the week label row is visible and laid out, so the forced pass below is a
        // second layout rather than the first.
        AppRun.waitFor(() -> shift.weekLabelLayout.isShown() && !shift.weekLabelLayout.isLayoutRequested());
        shift.weekLabelLayout.requestLayout();
        AppRun.waitFor(() -> !shift.weekLabelLayout.isLayoutRequested());
        assertEquals(7, shift.weekLabelLayout.getChildCount());
        // Position 2 is the kind added above, and picking it fills the place field with that
        // kind's place.
        shift.banciGrid.performItemClick(null, 2, 2);
        assertEquals("二号车间", shift.placeEdit.getContent());
        save(shift, grid, started[0]);

        // After the save, the week list shows its footer. Its insert button submits, and the
        // footer hides once that is done.
        AppRun.waitFor(() -> week.footerView.getVisibility() == View.VISIBLE);
        // The row's texts are the staff name, the kind with its times, and the place, each
        // followed by a newline.
        assertEquals("李四\n中班 (12:00-20:00)\n二号车间\n", texts(row(week, "中班")));
        week.footerView.findViewById(R.id.workadjust_mireto_insert_btn).performClick();
        AppRun.waitFor(() -> week.footerView.getVisibility() == View.GONE);
        // The third pbMireto record is the new shift, and "submitted" reads 1 once the footer's
        // insert has run.
        Map<String, Object> held = server.records("pbMireto").get(2);
        assertEquals("李四 1", held.get("staffName") + " " + held.get("submitted"));

        row(week, "中班").performClick(); // the entry opened from its row, changed to 晚班 and saved
        WorkAdjustMiretoEditActivity opened = next(grid, WorkAdjustMiretoEditActivity.class, started);
        titleRight(opened);
        AppRun.waitFor(() -> opened.banciAdapter.getCount() == 3);
        // Position 1 is the other kind the server starts with, which the stored shift records as
        // bcId B2.
        opened.banciGrid.performItemClick(null, 1, 1);
        save(opened, grid, started[0]);
        // The week no longer showing 中班 marks the saved change.
        AppRun.waitFor(() -> !texts(week.listView).contains("中班"));
        assertEquals("B2", server.records("pbMireto").get(2).get("bcId"));
    }

    @Test
    public void queryShowsOwnShiftsThenAPickedSubordinates() throws Exception {
        WorkAdjustQueryActivity query = fromMenu("我的排班", WorkAdjustQueryActivity.class);
        // zhangsan's own week shows the early shift, and shows scrolls because the days do not all
        // fit on screen.
        shows(query, "早班 (08:00-16:00)");
        // The title opens the subordinate picker, whose first row is 李四.
        query.getTitlebaMiddleTextView().performClick();
        ShadowActivity.IntentForResult[] started = {null};
        OrgSubUserListActivity picker = next(query, OrgSubUserListActivity.class, started);
        ViewGroup users = picker.findViewById(R.id.org_sub_user_user_list_layout);
        AppRun.waitFor(() -> texts(users).contains("李四"));
        users.getChildAt(0).performClick();
        shadowOf(query).receiveResult(started[0].intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shows(query, "晚班 (16:00-23:00)");
        // The title names 李四 and the early shift is gone, so the list was replaced rather than
        // added to.
        assertTrue(texts(query).contains("李四的班表查询") && !texts(query).contains("早班"));
    }

    @Test
    public void personalScheduleShowsTheCalendarPage() throws Exception {
        AppRun.login("zhangsan", "123456");
        WorkSchedulePersonH5Activity h5 = Robolectric.buildActivity(WorkSchedulePersonH5Activity.class).setup().get();
        Calendar now = Calendar.getInstance();
        String url = shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL joins serverUrl, staffId 2001, the current year and Calendar.MONTH.
        // Calendar.MONTH counts from zero, so in January the URL carries month=0.
        assertEquals(AppConfig.serverUrl + "/DorlevikPlatform/jsp/m/rili.html?staffId=2001&year=" + now.get(Calendar.YEAR)
                + "&month=" + now.get(Calendar.MONTH) + "&jtjy=jtjy", url);
        // The page is fetched over HTTP from the server, and its body must mention rili.html.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("rili.html"));
        }
    }

    @Test
    public void aShiftKeepsTheRemarkTypedIntoIt() throws Exception {
        // A pbStaff row is seeded directly, so the grid has 李四 without going through the staff
        // screen.
        server.add("pbStaff", Map.of("staffId", "2002", "userName", "李四", "pbStaffManageId", "901"));
        WorkAdjustPbListActivity grid = fromMenu("排班管理", WorkAdjustPbListActivity.class);
        String tag = "android:switcher:" + grid.viewPager.getId() + ":" + grid.viewPager.getCurrentItem();
        // The week page is added asynchronously, so the test waits for the fragment before using
        // it.
        AppRun.waitFor(() -> grid.getSupportFragmentManager().findFragmentByTag(tag) != null);
        WorkAdjustPbListFragment week = (WorkAdjustPbListFragment) grid.getSupportFragmentManager().findFragmentByTag(tag);
        row(week, "未排班").performClick();
        ShadowActivity.IntentForResult[] started = {null};
        WorkAdjustMiretoEditActivity shift = next(grid, WorkAdjustMiretoEditActivity.class, started);
        titleRight(shift);
        // Only the two kinds the server starts with exist here, and position 0 is taken.
        AppRun.waitFor(() -> shift.banciAdapter.getCount() == 2);
        shift.banciGrid.performItemClick(null, 0, 0);
        AppRun.typeInto(shift.remarkEdit, "带钥匙");
        save(shift, grid, started[0]);
        AppRun.waitFor(() -> week.footerView.getVisibility() == View.VISIBLE); // the week reloaded with the new shift
        // The remark typed into the form is stored on the new, third shift record.
        assertEquals("带钥匙", server.records("pbMireto").get(2).get("remark"));
    }
}
