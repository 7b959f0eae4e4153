/*
 * Exercises the CRM schedule screens against a StubServer seeded with customer C1 and contact K1,
 * with the user logged in and a GPS fix near the customer before each test. Screens are started
 * with Robolectric from the intents earlier screens launch, their texts read through
 * AppRun.collectTexts. Results are handed back by hand with receiveResult, so calling screens
 * react as they would on a device. Saved data is checked in the server's scheduleItems records,
 * which either the screens create or a test adds before opening them. Helpers wrap the shared
 * steps: opening the customer detail or calendar, finding a calendar day's row, picking an
 * add-menu type and saving a form.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.TableProvider;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCallLogListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.CrmRemindTypeDialogFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.QualaVioCallLogListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmVisitDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCusDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCustomerLocationActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmVisitActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyVisitListFragment;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.BaseLayerTest;
import app.bottomsheet.BottomSelectItemBean;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** The customer C1 (contact 王经理, 13900000009) on its map, its visit planned, listed, shown on its day,
 *  finished and deleted; one item of each type added from the schedule calendar; a call to the contact recorded. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {
    /** The device's call log, queried as the call-log screen asks. */
    public static class CallLogStandIn extends TableProvider {
        public CallLogStandIn() {
            // A "calls" table whose number, date and type columns take the CallLog.Calls values
            // the call-log test inserts.
            super("calls", "_id INTEGER PRIMARY KEY, name TEXT, number TEXT, date INTEGER, type INTEGER");
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // Customer C1 carries coordinates 39.91/116.41, its contact K1 with phone 13900000009, and
        // customerManager 1001; the phone returns in the call-log test and the coordinates in the
        // map test.
        server.add("crmCustomers", Map.of("customerId", "C1", "customerName", "华北电力设备公司", "customerAddr", "北京市东城区",
                "latitude", "39.91", "longitude", "116.41", "contacterId", "K1", "contacterName", "王经理",
                "contacterPhone", "13900000009", "customerManager", "1001"));
        // The contact record repeats the same mobile number under contacterMobilephone.
        server.add("crmContacters", Map.of("contacterId", "K1", "customerId", "C1", "contacterName", "王经理",
                "contacterMobilephone", "13900000009"));
        AppRun.login("zhangsan", "123456");
        // Both location permissions are granted on the application before the fix is simulated.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The fix at 39.9/116.4, stamped with the current time, is what the map test measures the
        // customer's distance from.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the location is simulated on it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass overwrites the intent's component with cls, changing the passed Intent in
        // place, and setup() takes the activity through create, start, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The screen the intent names, started as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: an intent without a component throws NullPointerException
        // here, and an unknown class name throws ClassNotFoundException.
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private static void save(Activity form) {
        // Taps the title bar's right action, the save button on these forms, and requires the form
        // to finish with RESULT_OK; a form that refuses to save never finishes, so this wait does
        // not succeed.
        form.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** The customer's detail screen, loaded from the stand-in. */
    private static WorkCrmCusDetailActivity customer() {
        WorkCrmCusDetailActivity detail = start(WorkCrmCusDetailActivity.class, new Intent().putExtra(IntentExtras.EXTRA_DATA, "C1"));
        // Returned only once the screen's customerDetail is non-null.
        AppRun.waitFor(() -> detail.customerDetail != null);
        return detail;
    }

    /** The calendar as the work menu's 日程 opens it. */
    private static QualaVioActivity calendar() {
        return start(QualaVioActivity.class, new Intent());
    }

    /** The calendar's row of that day (yyyy-MM-dd) once it shows the text. */
    private static View day(QualaVioActivity calendar, String date, String text) {
        // A one-element array because the lambda cannot assign a local. Each poll scans every
        // adapter item; the last one whose detailBean.searchDate equals the date wins, and its row
        // is rebuilt with getView so the text reflects the adapter's current data.
        View[] row = new View[1];
        AppRun.waitFor(() -> {
            for (int i = 0; i < calendar.fragment.getAdapter().getCount(); i++) {
                QualaVioListItemBean day = (QualaVioListItemBean) calendar.fragment.getAdapter().getItem(i);
                if (day.detailBean != null && date.equals(day.detailBean.searchDate))
                    row[0] = calendar.fragment.getAdapter().getView(i, null, calendar.fragment.getListView());
            }
            // Items with a null detailBean are skipped; the wait ends only when a row was found
            // and its texts contain the given text.
            return row[0] != null && texts(row[0]).contains(text);
        });
        return row[0];
    }

    /** Picks the add menu's entry of that type in the calendar and returns the screen it starts. */
    private static Intent add(QualaVioActivity calendar, String type) {
        calendar.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The bottom menu is looked up in the calendar fragment's child fragment manager.
        AppRun.waitFor(() -> calendar.fragment.getChildFragmentManager().findFragmentByTag("RsBottomSelectDialogFragment") != null);
        RsBottomSelectDialogFragment menu = (RsBottomSelectDialogFragment) calendar.fragment.getChildFragmentManager()
                .findFragmentByTag("RsBottomSelectDialogFragment");
        List<BottomSelectItemBean> items = menu.getItems();
        ViewGroup root = (ViewGroup) menu.getView();
        // The item views are taken to be the children directly before the cancel view, in item
        // order: with 6 items and cancel at child index 7, first is 1 and item i is child 1 + i.
        int first = root.indexOfChild(root.findViewById(app.res4.ViewResIds.rs_bottom_select_dialog_cancel_tv)) - items.size();
        // Every item whose id equals type is clicked.
        for (int i = 0; i < items.size(); i++) if (type.equals(items.get(i).getId())) root.getChildAt(first + i).performClick();
        return AppRun.nextStarted(calendar);
    }

    @Test
    public void customersPositionShowsOnItsMapWithTheDistanceFromTheDevice() {
        WorkCrmCusDetailActivity detail = customer();
        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        WorkCrmCustomerLocationActivity map = start(WorkCrmCustomerLocationActivity.class, AppRun.nextStarted(detail));
        // Waits for the distance text, shown in 千米, before reading the screen.
        AppRun.waitFor(() -> texts(map.getWindow().getDecorView()).contains("千米"));

        String shown = texts(map.getWindow().getDecorView());
        // The fix at 39.9/116.4 and the customer at 39.91/116.41 differ by 0.01° each way: about
        // 1.11 km north and 0.01 × 111.2 × cos 39.9° ≈ 0.85 km east, so √(1.11² + 0.85²) ≈ 1.40
        // km, shown as 1.4千米.
        assertTrue(shown, shown.contains("华北电力设备公司\n") && shown.contains("1.4千米") && shown.contains("暂无拜访记录"));
        // The first map overlay is cast to Marker and must sit at the customer's coordinates,
        // within 1e-9.
        Marker marker = (Marker) ((MapView) map.findViewById(R.id.crm_customer_location_mapView)).getMap().getOverlays().get(0);
        assertEquals(39.91, marker.getPosition().latitude, 1e-9);
        assertEquals(116.41, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void plannedVisitShowsInTheListOnItsDayAndInItsDetailThenIsFinishedAndDeleted() throws Exception {
        WorkCrmCusDetailActivity customer = customer();
        // The visit is started from the customer's 相关 tab and its more menu, through the helpers
        // of CrmCustomerScreensTest.
        CrmCustomerScreensTest.clickable(customer.getTabPageIndicator(), "相关").performClick();
        customer.findViewById(R.id.wqb_crm_cus_detail_more_txt).performClick();
        CrmCustomerScreensTest.choose(customer, "拜访");
        Activity edit = open(AppRun.nextStarted(customer));
        AppRun.typeInto(edit.findViewById(R.id.wqb_crm_visit_title), "设备巡检回访");
        // Only the title is typed; the customer comes from the screen it was opened from.
        save(edit);

        WorkCrmVisitActivity visits = start(WorkCrmVisitActivity.class, new Intent().putExtra(IntentExtras.EXTRA_DATA, "C1"));
        WorkCrmMyVisitListFragment mine = (WorkCrmMyVisitListFragment) visits.fragments.get(0);
        // The customer's visit list must hold exactly the one visit just saved.
        AppRun.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertTrue(texts(mine.getAdapter().getView(0, null, mine.getListView().getRefreshableView())).contains("华北电力设备公司\n王经理\n"));

        // startTime begins with its yyyy-MM-dd date, so "2026-12-15 09:00:00" gives "2026-12-15",
        // the calendar day that must show the title.
        String startTime = (String) server.records("scheduleItems").get(0).get("startTime");
        day(calendar(), startTime.substring(0, 10), "设备巡检回访");

        // Position 1 of the refreshable view is clicked to open the single visit.
        mine.getListView().getRefreshableView().performItemClick(null, 1, 0);
        Intent[] open = new Intent[1];
        // The assignment inside the condition keeps the started intent once nextStarted returns
        // one.
        AppRun.waitFor(() -> (open[0] = AppRun.nextStarted(visits)) != null);
        CrmVisitDetailActivity detail = start(CrmVisitDetailActivity.class, open[0]);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("设备巡检回访"));

        detail.bottomLayout.findViewById(R.id.wqb_crm_visit_edit_txt).performClick();
        Intent editAgain = AppRun.nextStarted(detail);
        Activity finish = open(editAgain);
        // Toggling the state switch before saving is the only change made to the visit.
        finish.findViewById(R.id.crm_schedule_visit_state_switch).performClick();
        save(finish);
        // The edit's result is passed back to the detail screen, which must then hold state "3",
        // the same value the server stored.
        shadowOf(detail).receiveResult(editAgain, Activity.RESULT_OK, shadowOf(finish).getResultIntent());
        AppRun.waitFor(() -> "3".equals(detail.scheduleInfo.state));
        assertEquals("3", server.records("scheduleItems").get(0).get("state"));

        detail.bottomLayout.findViewById(R.id.wqb_crm_visit_del_txt).performClick();
        // Deletion goes through a confirmation dialog; its confirm button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        AppRun.waitFor(detail::isFinishing);
        // After deletion no schedule item is left on the server.
        assertTrue(server.records("scheduleItems").isEmpty());
    }

    @Test
    public void aVisitListPulledWhileTheServerIsDownSaysSoAndStopsRefreshing() {
        // Visit S1, type 5, relates to C1 through a relateType 1 entry, so it lists under that
        // customer.
        server.add("scheduleItems", Map.of("scheduleId", "S1", "scheduleType", "5", "title", "设备巡检回访", "creatorId", "1001",
                "startTime", "2026-12-15 09:00:00", "relateList", List.of(Map.of("relateType", "1", "relateDataId", "C1"))));
        WorkCrmVisitActivity visits = start(WorkCrmVisitActivity.class, new Intent().putExtra(IntentExtras.EXTRA_DATA, "C1"));
        WorkCrmMyVisitListFragment mine = (WorkCrmMyVisitListFragment) visits.fragments.get(0);
        AppRun.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        // Stopping the server after the first load makes the next refresh fail; toasts are cleared
        // so only one raised by that failure counts.
        server.stop();
        ShadowToast.reset();
        BaseLayerTest.drag(mine.getListView(), 100, 700);
        // Right after the drag the list shows the ptr_refreshing text, so the pull did start a
        // refresh.
        assertTrue(texts(mine.getListView()).contains(visits.getString(R.string.ptr_refreshing)));
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure is reported with the network_error string.
        assertEquals(visits.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(texts(mine.getListView()).contains(visits.getString(R.string.ptr_refreshing))); // the refresh ended
    }

    @Test
    public void aVisitWithoutCustomerIsRefused() throws Exception {
        // Started without EXTRA_DATA, so no customer is set on the new visit.
        WorkCrmVisitActivity visits = start(WorkCrmVisitActivity.class, new Intent());
        visits.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        Activity edit = open(AppRun.nextStarted(visits));
        // getCompoundDrawables returns left, top, right and bottom; index 0 is the left drawable.
        assertNull(((TextView) edit.findViewById(R.id.rs_base_titlebar_right2_tv)).getCompoundDrawables()[0]); // no delete icon: nothing to delete yet
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());
        // The refused form stays open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aVisitIsDeletedFromItsEditScreen() throws Exception {
        // This visit also carries coordinates and a remindMothed, the fields an existing visit
        // brings into its edit form.
        server.add("scheduleItems", Map.of("scheduleId", "S1", "scheduleType", "5", "title", "设备巡检回访", "creatorId", "1001",
                "startTime", "2026-12-15 09:00:00", "longitude", "116.41", "latitude", "39.91", "remindMothed", "0",
                "relateList", List.of(Map.of("relateType", "1", "relateDataId", "C1"))));
        WorkCrmVisitActivity visits = start(WorkCrmVisitActivity.class, new Intent().putExtra(IntentExtras.EXTRA_DATA, "C1"));
        WorkCrmMyVisitListFragment mine = (WorkCrmMyVisitListFragment) visits.fragments.get(0);
        AppRun.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        mine.getListView().getRefreshableView().performItemClick(null, 1, 0);
        Intent[] open = new Intent[1];
        AppRun.waitFor(() -> (open[0] = AppRun.nextStarted(visits)) != null);
        CrmVisitDetailActivity detail = start(CrmVisitDetailActivity.class, open[0]);
        detail.bottomLayout.findViewById(R.id.wqb_crm_visit_edit_txt).performClick();
        Intent editing = AppRun.nextStarted(detail);
        Activity edit = open(editing);
        TextView delete = edit.findViewById(R.id.rs_base_titlebar_right2_tv);
        assertNotNull(delete.getCompoundDrawables()[0]); // the delete icon
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
        // The edit's deletion result, handed to the detail screen, must finish that screen too.
        shadowOf(detail).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(detail.isFinishing());
        assertTrue(server.records("scheduleItems").isEmpty());
    }

    @Test
    public void oneItemOfEachTypeIsAddedFromTheCalendarAndOpensInItsDetail() throws Exception {
        // Each row holds the type id as the add menu names it, then the title and body fields of
        // that type's form; type 6 fills a result field in place of a plan field.
        int[][] forms = {{1, R.id.crm_schedule_remind_title_edit, R.id.crm_schedule_remind_plan_edit},
                {2, R.id.crm_schedule_remark_title_edt, R.id.crm_schedule_remark_plan_edit},
                {4, R.id.crm_schedule_affair_title_edit, R.id.crm_schedule_affair_plan_edit},
                {5, R.id.crm_schedule_visit_title_edit, R.id.crm_schedule_visit_plan_edit},
                {6, R.id.crm_schedule_email_title_edit, R.id.crm_schedule_email_result_edit},
                {999, R.id.crm_schedule_cus_feedback_title_edit, R.id.crm_schedule_cus_feedback_plan_edit}};
        QualaVioActivity calendar = calendar();
        List<String> kinds = new ArrayList<>();
        for (int[] form : forms) {
            Intent started = add(calendar, String.valueOf(form[0]));
            // The launched class name cut at its first "Edit" gives the kind's prefix, so an edit
            // screen named FooEditActivity yields Foo and its detail screen must start with
            // FooDetail.
            kinds.add(started.getComponent().getClassName().split("Edit")[0]);
            Activity edit = open(started);
            if (form[0] == 5) { // a visit names its customer, picked from the customer list
                edit.findViewById(R.id.crm_schedule_visit_relate_customer_layout).performClick();
                CrmCustomerScreensTest.pickCustomer(edit, "华北电力设备公司");
            }
            ((EditText) edit.findViewById(form[1])).setText("事项" + form[0]);
            ((EditText) edit.findViewById(form[2])).setText("内容" + form[0]);
            // Each form's result is handed to the calendar before the next type is added.
            save(edit);
            shadowOf(calendar).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        List<Map<String, Object>> saved = server.records("scheduleItems");
        // One record per row of forms, six in all.
        assertEquals(forms.length, saved.size());

        // Uses the first record's date and waits for 事项999, the last title, so all six are present
        // before the row's detail layout is checked.
        ViewGroup items = day(calendar, ((String) saved.get(0).get("startTime")).substring(0, 10), "事项999").findViewById(R.id.crm_schedule_item_detail_layout);
        // Six children are expected, in the order the records were saved.
        assertEquals(forms.length, items.getChildCount());
        for (int i = 0; i < forms.length; i++) {
            String title = (String) saved.get(i).get("title");
            assertTrue(title, texts(items.getChildAt(i)).contains(title));
            items.getChildAt(i).performClick();
            // Each tap must open the detail screen that belongs to the same kind as the edit
            // screen that created it.
            Activity detail = open(AppRun.nextStarted(calendar));
            assertTrue(detail.getClass().getName().startsWith(kinds.get(i) + "Detail"));
            // title.substring(2) drops the two-character 事项 prefix, so 事项999 gives 999 and the
            // detail must show 内容999.
            AppRun.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("内容" + title.substring(2)));
        }
    }

    @Test
    public void aRemindSavesTheRemindMethodsPicked() throws Exception {
        Activity edit = open(add(calendar(), "1"));
        AppRun.typeInto(edit.findViewById(R.id.crm_schedule_remind_title_edit), "事项1");
        AppRun.typeInto(edit.findViewById(R.id.crm_schedule_remind_plan_edit), "内容1");
        // Opens the remind-type dialog; settle lets it show before it is looked up by class.
        edit.findViewById(R.id.crm_schedule_remind_type_tv).performClick();
        CrmCustomerScreensTest.settle();
        View dialog = CrmCustomerScreensTest.fragment((FragmentActivity) edit, CrmRemindTypeDialogFragment.class).getView();
        CrmCustomerScreensTest.clickable(dialog, "微信").performClick(); // 短信 stays ticked
        dialog.findViewById(R.id.work_crm_remind_type_dialog_confirm_tv).performClick();
        save(edit);
        // The picks are saved as one comma-separated remindMothed string, expected to be "0,1"
        // after these taps.
        assertEquals("0,1", server.records("scheduleItems").get(0).get("remindMothed"));
    }

    @Test
    public void anAffairSavedWithoutRemindMethodOpensForEditing() throws Exception {
        // An affair, type 4, seeded with no remindMothed field at all; its edit form must still
        // open with the saved title.
        server.add("scheduleItems", Map.of("scheduleId", "S1", "scheduleType", "4", "title", "设备年检", "plan", "年检",
                "creatorId", "1001", "startTime", "2026-12-15 09:00:00"));
        QualaVioActivity calendar = calendar();
        ((ViewGroup) day(calendar, "2026-12-15", "设备年检").findViewById(R.id.crm_schedule_item_detail_layout)).getChildAt(0).performClick();
        Activity detail = open(AppRun.nextStarted(calendar));
        detail.findViewById(R.id.crm_schedule_detail_bottom_edit_tv).performClick();
        Activity edit = open(AppRun.nextStarted(detail));
        assertEquals("设备年检", ((EditText) edit.findViewById(R.id.crm_schedule_affair_title_edit)).getText().toString());
    }

    @Test
    public void aFeedbackIsEditedInItsOwnForm() throws Exception {
        // Map.of takes at most ten pairs, exactly the count here; the HashMap holds a mutable copy
        // of them.
        server.add("scheduleItems", new java.util.HashMap<>(Map.of("scheduleId", "S1", "scheduleType", "1", "foreignType", "1",
                "title", "客户反馈电压", "plan", "电压不稳", "creatorId", "1001", "startTime", "2026-12-15 09:00:00",
                "remindMothed", "0", "affairType", "1", "weightLevel", "2")));
        QualaVioActivity calendar = calendar();
        ((ViewGroup) day(calendar, "2026-12-15", "客户反馈电压").findViewById(R.id.crm_schedule_item_detail_layout)).getChildAt(0).performClick();
        Activity detail = open(AppRun.nextStarted(calendar));
        detail.findViewById(R.id.crm_schedule_detail_bottom_edit_tv).performClick();
        Intent editing = AppRun.nextStarted(detail);
        Activity edit = open(editing);
        String shown = texts(edit.getWindow().getDecorView());
        // The form must show the saved title and plan, and 咨询 for the seeded values.
        assertTrue(shown, shown.contains("客户反馈电压") && shown.contains("电压不稳") && shown.contains("咨询"));
        ((EditText) edit.findViewById(R.id.crm_schedule_cus_feedback_title_edit)).setText("客户反馈电压已复核");
        save(edit);
        Map<String, Object> saved = server.records("scheduleItems").get(0);
        assertEquals("客户反馈电压已复核", saved.get("title"));
        // affairType and weightLevel, not touched in the form, keep the seeded 1 and 2 on save.
        assertEquals("1", saved.get("affairType"));
        assertEquals("2", saved.get("weightLevel"));

        // a second edit starts from what the first one saved
        shadowOf(detail).receiveResult(editing, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The detail screen must show the new title before a second edit is opened from it.
        AppRun.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("客户反馈电压已复核"));
        detail.findViewById(R.id.crm_schedule_detail_bottom_edit_tv).performClick();
        Activity again = open(AppRun.nextStarted(detail));
        assertEquals("客户反馈电压已复核", ((EditText) again.findViewById(R.id.crm_schedule_cus_feedback_title_edit)).getText().toString());
    }

    @Test
    public void aCallToAContactsNumberIsRecorded() throws Exception {
        // Registered under CallLog.AUTHORITY so that CallLog.Calls.CONTENT_URI resolves to this
        // table.
        Robolectric.setupContentProvider(CallLogStandIn.class, CallLog.AUTHORITY);
        ContentValues call = new ContentValues();
        // An outgoing call, timed now, to the number stored on contact K1.
        call.put(CallLog.Calls.NUMBER, "13900000009");
        call.put(CallLog.Calls.DATE, System.currentTimeMillis());
        call.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);

        QualaVioActivity calendar = calendar();
        // Add-menu type 3 opens the call-log list rather than an edit form.
        Intent started = add(calendar, "3");
        QualaVioCallLogListActivity calls = (QualaVioCallLogListActivity) open(started);
        // Waits until the current fragment is the call-log list and its adapter holds the one
        // inserted call.
        AppRun.waitFor(() -> calls.currentFragment instanceof QualaVioCallLogListFragment
                && ((QualaVioCallLogListFragment) calls.currentFragment).getAdapter().getCount() == 1);
        QualaVioCallLogListFragment list = (QualaVioCallLogListFragment) calls.currentFragment;
        assertTrue(texts(list.getAdapter().getView(0, null, list.getListView().getRefreshableView())).startsWith("13900000009\n"));
        // A second wait, because the 已关联客户 text may show after the row's number does.
        AppRun.waitFor(() -> texts(list.getAdapter().getView(0, null, list.getListView().getRefreshableView())).contains("已关联客户"));

        list.getListView().getRefreshableView().performItemClick(null, 1, 0);
        Intent record = AppRun.nextStarted(calls);
        Activity edit = open(record);
        ((EditText) edit.findViewById(R.id.crm_schedule_calllog_edit_title_edit)).setText("王经理来电");
        ((EditText) edit.findViewById(R.id.crm_schedule_calllog_edit_plan_edit)).setText("询问检修安排");
        save(edit);
        shadowOf(calls).receiveResult(record, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The record form's result, handed to the call-log screen, must finish it too.
        assertTrue(calls.isFinishing());
        // The call-log screen's own result is then handed on to the calendar.
        shadowOf(calendar).receiveResult(started, Activity.RESULT_OK, shadowOf(calls).getResultIntent());

        Map<String, Object> saved = server.records("scheduleItems").get(0);
        // The saved item carries scheduleType "3", the menu type it was added under.
        assertEquals("3", saved.get("scheduleType"));
        // The calendar day of its startTime must show the typed title.
        day(calendar, ((String) saved.get("startTime")).substring(0, 10), "王经理来电");
    }
}
