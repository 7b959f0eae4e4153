/*
 * Exercises the local check-in record store through WorkAttendDbManager and the query objects run
 * by WorkAttendDbHelper.use. The first test creates three attempts: two for the signed-in user
 * 1001 and one for user 1002. It gives the two 1001 attempts different server answers, each with
 * its own IMEI. It then checks the appended step log, the per-user query and which record each
 * IMEI query returns. The second test expects a lookup by an id that was never created to throw
 * rather than return null.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import attendance.AttendRecord;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.IllegalImeiRecordQuery;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.LegalImeiRecordQuery;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.RequestAttendRecordsQuery;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.WorkAttendDbHelper;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.WorkAttendDbManager;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;

/** The local check-in record store (workAttend.db): attempts kept, updated, and found by the IMEI queries. */
@RunWith(RobolectricTestRunner.class)
public class AttendRecordStoreTest {
    /**
     * Builds an unsaved attempt. createTime is in seconds (milliseconds divided by 1000), so it is
     * set to the current second. Its step log starts as "start", and updateRecord extends it.
     */
    private AttendRecord attempt(String userId) {
        AttendRecord r = new AttendRecord();
        r.setUserId(userId);
        r.setUserName("张三");
        r.setLongitude("116.40");
        r.setLatitude("39.90");
        r.setStepLog("start");
        r.setCreateTime(System.currentTimeMillis() / 1000);
        return r;
    }

    @Test
    public void attemptsAreKeptAndTheImeiQueriesFindThem() throws Exception {
        // Sets the user id that RequestAttendRecordsQuery is expected to select by: three attempts
        // are stored below, two of them for 1001, and the query must return exactly those two.
        AppConfigClient.getInstanceLazy().getUser().setUserId("1001");
        WorkAttendDbHelper helper = new WorkAttendDbHelper(RuntimeEnvironment.getApplication());
        WorkAttendDbManager store = new WorkAttendDbManager(helper);

        // createAttendRecord returns the new row's id. That id is the key that updateRecord and
        // queryAttendRecordById take later.
        long ok = store.createAttendRecord(attempt("1001"));
        long switched = store.createAttendRecord(attempt("1001"));
        store.createAttendRecord(attempt("1002"));
        JSONObject params = new JSONObject().put("longitude", "116.41").put("latitude", "39.91").put("address", "北京");
        // updateRecord answers with the count of rows changed, so 1 means the id matched exactly
        // one stored attempt.
        assertEquals(1, store.updateRecord(ok, 200, "考勤成功", "imei-1", params, "answered", "考勤成功"));
        // The second attempt gets another IMEI and a status message telling the user not to switch
        // phones. This is what separates it from the first in the IMEI queries.
        store.updateRecord(switched, 200, "请勿切换手机打卡", "imei-2", params, "answered", "失败");

        // The step passed to updateRecord is appended to the stored log with " -> ", giving "start
        // -> answered".
        assertEquals("start -> answered", store.queryAttendRecordById(ok).getStepLog());
        List<? extends AttendRecord> mine = helper.use(RequestAttendRecordsQuery.INSTANCE);
        assertEquals(2, mine.size());
        // Of the updated attempts, only the first is expected here. Its address is read back from
        // the params JSON given to updateRecord.
        List<? extends AttendRecord> legal = helper.use(LegalImeiRecordQuery.INSTANCE);
        assertEquals(1, legal.size());
        assertEquals(ok, legal.get(0).getId());
        assertEquals("北京", legal.get(0).getAddress());
        // Midnight of today, with milliseconds left as they were, is the day start handed to
        // IllegalImeiRecordQuery. The attempts were stamped moments ago, so they fall after it.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        List<? extends AttendRecord> illegal = helper.use(new IllegalImeiRecordQuery(today));
        assertEquals(1, illegal.size());
        assertTrue(illegal.get(0).getStatusContent().contains("请勿切换手机"));
    }

    @Test(expected = IllegalStateException.class)
    public void anUnknownRecordIdFailsRatherThanAnsweringNull() {
        // Runs on its own store in which no attempt was created, so id 42 matches nothing and the
        // lookup must throw IllegalStateException.
        new WorkAttendDbManager(new WorkAttendDbHelper(RuntimeEnvironment.getApplication())).queryAttendRecordById(42L);
    }
}
