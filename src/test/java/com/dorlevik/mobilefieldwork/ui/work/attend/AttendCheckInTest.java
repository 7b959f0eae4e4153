/*
 * Checks the attendance check-in against a StubServer that is started before each test and stopped
 * after it. checkIn first rewrites the shift start in the first attendRules record, then signs in,
 * simulates a GPS fix with placeDevice, builds the attendance screen and waits until its daka tab
 * has both its rule info and a location. It then presses check-in and returns the result dialog.
 * Each test checks three places: the dialog texts, the server's attendDays records, and the
 * attempts kept locally through WorkAttendDbHelper.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.MapView;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.IllegalImeiRecordQuery;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.RequestAttendRecordsQuery;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.WorkAttendDbHelper;
import com.dorlevik.mobilefieldwork.ui.work.attend.fragment.AttendMainDkFragment;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import attendance.AttendRecord;
import stubserver.StubServer;

/** Check-in from the attendance screen: the device's fix checked against the attendance point
 *  (seed: 工程部办公楼, 300 m), the punch recorded by the stand-in, the outcome shown, the attempt kept. */
@RunWith(RobolectricTestRunner.class)
public class AttendCheckInTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void placeDevice(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and enabled providers are set before the fix is simulated, so the
        // app can read the fix as soon as the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(true);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        lm.simulateLocation(fix);
    }

    /** Signs in as lisi (no punch today) with the shift beginning at the given time, opens the
     *  check-in tab with the device at the given place, presses check-in; answers the dialog shown. */
    private Dialog checkIn(String beginTime, double latitude, double longitude) throws Exception {
        return checkIn("lisi", beginTime, latitude, longitude);
    }

    private Dialog checkIn(String account, String beginTime, double latitude, double longitude) throws Exception {
        // beginTime is set before the login and before the screen is built, so the tab loads the
        // changed rule. Any time of day is before 23:59 and so in time, giving status 1, while
        // every time is after 00:00 and so late, giving status 2.
        server.records("attendRules").get(0).put("beginTime", beginTime);
        AppRun.login(account, "123456");
        placeDevice(latitude, longitude);
        FragmentActivity screen = Robolectric.buildActivity(AttendDakaMainActivity.class).setup().get();
        assertEquals("考勤", screen.getTitle().toString()); // the window's bar names the screen, not the app
        AttendMainDkFragment tab = (AttendMainDkFragment) screen.getSupportFragmentManager().findFragmentByTag("daka");
        // A latitude of -1.0 is taken as "no fix yet", so pressing check-in waits until the
        // simulated location has reached the tab.
        AppRun.waitFor(() -> tab.getKqInitInfo() != null && tab.getLatitude() != -1.0);
        screen.findViewById(R.id.attend_main_dk_btn).performClick();
        // The title view is required because another dialog, such as a loading one, can be the
        // latest before the result dialog shows.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.attend_dialog_main_dk_result_title_tv) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.attend_dialog_main_dk_result_title_tv)).getText().toString();
    }

    private Map<String, Object> lisiToday() {
        for (Map<String, Object> d : server.records("attendDays")) {
            // Returns the day record of user 1002, or null when that user has no punch recorded
            // today.
            if ("1002".equals(d.get("userId"))) return d;
        }
        return null;
    }

    private static List<? extends AttendRecord> attempts() {
        // The attempt log is read from the local database through the helper's shared instance. It
        // is not read from the server.
        return WorkAttendDbHelper.Companion.getInstance().use(RequestAttendRecordsQuery.INSTANCE);
    }

    @Test
    public void aCheckInInsideTheRangeIsRecordedInTime() throws Exception {
        // The fix 39.9088, 116.3976 is 0.0001 degree of latitude from the point at 39.9087, about
        // 11 m, well inside the 300 m radius.
        Dialog dialog = checkIn("23:59", 39.9088, 116.3976);
        assertEquals("打卡成功", title(dialog));
        Map<String, Object> day = lisiToday();
        assertEquals("1", day.get("sb_status1"));
        assertTrue(attempts().stream().anyMatch(a -> "start -> sent -> answered".equals(a.getStepLog())
                && a.getResult().contains("考勤成功")));
    }

    @Test
    public void aCheckInOutsideEveryRangeIsRefusedAndNotSent() throws Exception {
        // A fix at latitude 31.2304 is more than 8 degrees south of the point, far past 300 m.
        Dialog dialog = checkIn("23:59", 31.2304, 121.4737);
        assertEquals("打卡失败", title(dialog));
        assertEquals("不在考勤范围内，无法打卡",
                ((TextView) dialog.findViewById(R.id.attend_dialog_main_dk_result_msg_tv)).getText().toString());
        // No day record exists for lisi, because an out-of-range check-in is refused on the device
        // before any request is sent.
        assertNull(lisiToday());
        assertTrue(attempts().stream().anyMatch(a -> "start -> refused".equals(a.getStepLog())
                && "不在考勤范围内，无法打卡".equals(a.getStatusContent())));
    }

    @Test
    public void aCheckInAfterTheShiftBeganIsLate() throws Exception {
        Dialog dialog = checkIn("00:00", 39.9088, 116.3976);
        assertEquals("打卡异常", title(dialog));
        assertEquals("2", lisiToday().get("sb_status1"));
    }

    @Test
    public void aCheckInFromAnotherDeviceThanTheDaysFirstPunchIsRefusedByTheServer() throws Exception {
        // zhangsan's seeded day was punched from another phone.
        server.records("attendDays").get(0).put("imei", "another-phone");
        // zhangsan already has a seeded day record, now marked with a different phone, so the
        // server compares devices on this punch.
        Dialog dialog = checkIn("zhangsan", "23:59", 39.9088, 116.3976);
        assertEquals("请勿切换手机打卡",
                ((TextView) dialog.findViewById(R.id.attend_dialog_main_dk_result_msg_tv)).getText().toString());
        // The end time 16:30 stays unchanged, which shows the server refused the punch rather than
        // recording it.
        assertEquals("16:30", server.records("attendDays").get(0).get("xb_time"));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // The query takes today at 00:00, so it covers the attempts made since the start of the
        // day. The refused attempt must be kept there with a step log ending in "refused by
        // server".
        List<? extends AttendRecord> illegal = WorkAttendDbHelper.Companion.getInstance().use(new IllegalImeiRecordQuery(today));
        assertTrue(illegal.stream().anyMatch(a -> "start -> sent -> refused by server".equals(a.getStepLog())));
    }

    @Test
    public void theRangeMapShowsEachPointWithItsRadius() throws Exception {
        AppRun.login("lisi", "123456");
        placeDevice(39.9088, 116.3976);
        FragmentActivity screen = Robolectric.buildActivity(AttendDakaMainActivity.class).setup().get();
        assertEquals("考勤", screen.getTitle().toString()); // the window's bar names the screen, not the app
        AttendMainDkFragment tab = (AttendMainDkFragment) screen.getSupportFragmentManager().findFragmentByTag("daka");
        AppRun.waitFor(() -> tab.getKqInitInfo() != null);
        screen.findViewById(R.id.attend_main_dk_range_tv).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(AttendKqRangeMapActivity.class, open).setup().get();
        MapView mapView = map.findViewById(R.id.attend_kq_range_mapview);
        // The first overlay on the map is the range circle, with the seeded 300 m radius centered
        // at latitude 39.9087, checked to within 1e-6.
        Circle circle = (Circle) mapView.getMap().getOverlays().get(0);
        assertEquals(300, circle.getRadius());
        assertEquals(39.9087, circle.getCenter().latitude, 1e-6);
        assertEquals(1, mapView.getMap().getInfoWindows().size());
        // One info window is shown, and its text begins with the point's name followed by a line
        // break.
        assertTrue(((TextView) mapView.getMap().getInfoWindows().get(0).view).getText().toString().startsWith("工程部办公楼\n"));
        TextView here = map.findViewById(R.id.attend_kq_range_location_tv);
        AppRun.waitFor(() -> here.getText().length() > 0);
        // The current position is shown with six decimals, latitude first and then longitude,
        // taken from the simulated fix.
        assertEquals("当前位置：39.908800,116.397600", here.getText().toString());
    }
}
