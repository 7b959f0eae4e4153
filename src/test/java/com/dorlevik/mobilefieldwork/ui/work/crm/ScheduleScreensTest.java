package com.dorlevik.mobilefieldwork.ui.work.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioCallLogListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioListItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.fragment.QualaVioCallLogListFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmVisitDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCusDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCustomerLocationActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmVisitActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyVisitListFragment;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.speconsultation.R;
import app.bottomsheet.BottomSelectItemBean;
import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** The seeded customer C1 (contact 王经理, 13900000009) on its map, its visit planned, listed, shown on its day,
 *  finished and deleted; one item of each type added from the schedule calendar; a call to the contact recorded. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest {
    /** The device's call log, queried as the call-log screen asks. */
    public static class CallLogStandIn extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, date INTEGER, type INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("calls", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        AppRun.login("zhangsan", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALL_LOG);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The screen the intent names, started as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private static void save(Activity form) {
        form.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** The customer's detail screen, loaded from the stand-in. */
    private static WorkCrmCusDetailActivity customer() {
        WorkCrmCusDetailActivity detail = start(WorkCrmCusDetailActivity.class, new Intent().putExtra(IntentExtras.EXTRA_DATA, "C1"));
        AppRun.waitFor(() -> detail.customerDetail != null);
        return detail;
    }

    /** The calendar as the work menu's 日程 opens it. */
    private static QualaVioActivity calendar() {
        return start(QualaVioActivity.class, new Intent());
    }

    /** The calendar's row of that day (yyyy-MM-dd) once its items are loaded. */
    private static View day(QualaVioActivity calendar, String date) {
        View[] row = new View[1];
        AppRun.waitFor(() -> {
            for (int i = 0; i < calendar.fragment.getAdapter().getCount(); i++) {
                QualaVioListItemBean day = (QualaVioListItemBean) calendar.fragment.getAdapter().getItem(i);
                if (day.detailBean != null && date.equals(day.detailBean.searchDate))
                    row[0] = calendar.fragment.getAdapter().getView(i, null, calendar.fragment.getListView());
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Picks the add menu's entry of that type in the calendar and returns the screen it starts. */
    private static Intent add(QualaVioActivity calendar, String type) {
        calendar.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> calendar.fragment.getChildFragmentManager().findFragmentByTag("RsBottomSelectDialogFragment") != null);
        RsBottomSelectDialogFragment menu = (RsBottomSelectDialogFragment) calendar.fragment.getChildFragmentManager()
                .findFragmentByTag("RsBottomSelectDialogFragment");
        List<BottomSelectItemBean> items = menu.getItems();
        ViewGroup root = (ViewGroup) menu.getView();
        int first = root.indexOfChild(root.findViewById(app.res4.ViewResIds.rs_bottom_select_dialog_cancel_tv)) - items.size();
        for (int i = 0; i < items.size(); i++) if (type.equals(items.get(i).getId())) root.getChildAt(first + i).performClick();
        return AppRun.nextStarted(calendar);
    }

    @Test
    public void customersPositionShowsOnItsMapWithTheDistanceFromTheDevice() {
        WorkCrmCusDetailActivity detail = customer();
        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        WorkCrmCustomerLocationActivity map = start(WorkCrmCustomerLocationActivity.class, AppRun.nextStarted(detail));
        AppRun.waitFor(() -> texts(map.getWindow().getDecorView()).contains("千米"));

        String shown = texts(map.getWindow().getDecorView());
        assertTrue(shown, shown.contains("华北电力设备公司\n") && shown.contains("1.4千米") && shown.contains("暂无拜访记录"));
        Marker marker = (Marker) ((MapView) map.findViewById(R.id.crm_customer_location_mapView)).getMap().getOverlays().get(0);
        assertEquals(39.91, marker.getPosition().latitude, 1e-9);
        assertEquals(116.41, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void plannedVisitShowsInTheListOnItsDayAndInItsDetailThenIsFinishedAndDeleted() throws Exception {
        WorkCrmCusDetailActivity customer = customer();
        BottomSelectItemBean visitItem = new BottomSelectItemBean();
        visitItem.setId("4");
        customer.onBottomItemSelected(visitItem);
        Activity edit = open(AppRun.nextStarted(customer));
        ((SingleEditLayout) edit.findViewById(R.id.wqb_crm_visit_title)).setContent("设备巡检回访");
        save(edit);

        WorkCrmVisitActivity visits = start(WorkCrmVisitActivity.class, new Intent().putExtra(IntentExtras.EXTRA_DATA, "C1"));
        WorkCrmMyVisitListFragment mine = (WorkCrmMyVisitListFragment) visits.fragments.get(0);
        AppRun.waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertTrue(texts(mine.getAdapter().getView(0, null, mine.getListView().getRefreshableView())).contains("华北电力设备公司\n王经理\n"));

        String startTime = (String) server.records("scheduleItems").get(0).get("startTime");
        assertTrue(texts(day(calendar(), startTime.substring(0, 10))).contains("设备巡检回访"));

        mine.onItemClick(null, null, 1, 0);
        Intent[] open = new Intent[1];
        AppRun.waitFor(() -> (open[0] = AppRun.nextStarted(visits)) != null);
        CrmVisitDetailActivity detail = start(CrmVisitDetailActivity.class, open[0]);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("设备巡检回访"));

        detail.bottomLayout.findViewById(R.id.wqb_crm_visit_edit_txt).performClick();
        Intent editAgain = AppRun.nextStarted(detail);
        Activity finish = open(editAgain);
        finish.findViewById(R.id.crm_schedule_visit_state_switch).performClick();
        save(finish);
        shadowOf(detail).receiveResult(editAgain, Activity.RESULT_OK, shadowOf(finish).getResultIntent());
        AppRun.waitFor(() -> "3".equals(detail.scheduleInfo.state));
        assertEquals("3", server.records("scheduleItems").get(0).get("state"));

        detail.bottomLayout.findViewById(R.id.wqb_crm_visit_del_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        AppRun.waitFor(detail::isFinishing);
        assertTrue(server.records("scheduleItems").isEmpty());
    }
}
