/*
 * Signs in as zhangsan against a StubServer before each test and stops the server after it. The
 * tests drive AffairAddActivity's copy-to and department fields through OrgUserDeptActivity.
 * Robolectric records the form's request to start the picker instead of running it. So pick builds
 * the picker from the recorded intent, lets the test choose, taps confirm and feeds the picker's
 * result code and intent back into the form by hand. The test then checks both the names shown in
 * each field and the ids the form keeps for sending.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairAddActivity;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/** The user and department pickers as a form opens them (the affair form's copy-to and department fields), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrgPickerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Activity login = AppRun.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search in which the first TextView whose whole text equals the string wins;
     * contentEquals compares the CharSequence, so styled text matches too, and null means nothing
     * matched.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickUser(ListView list, String name) {
        // Scans adapter items rather than views, so rows off screen are found too; entries that
        // are not OrgUserBean are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrgUserBean && name.equals(((OrgUserBean) item).getUserName())) {
                // A click by position with a null view reaches the list's item click listener;
                // each call adds that user to the picked set.
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // A missing name fails the test here rather than leaving the selection short.
        throw new AssertionError("no row " + name);
    }

    /** Opens the picker through the form's field, picks, and hands the picker's answer back to the form. */
    private static void pick(Activity form, int field, java.util.function.Consumer<Activity> picking) {
        // The click goes to the content text inside the SingleEditLayout field, which is what
        // opens the picker.
        form.findViewById(field).findViewById(R.id.single_edit_content_tv).performClick();
        Intent start = AppRun.nextStarted(form);
        Activity picker = Robolectric.buildActivity(OrgUserDeptActivity.class, start).setup().get();
        picking.accept(picker);
        picker.findViewById(R.id.org_pelrivio_dept_confirm_tv).performClick();
        shadowOf(form).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void twoUsersAndADepartmentGoBackToTheForm() {
        AffairAddActivity form = Robolectric.buildActivity(AffairAddActivity.class).setup().get();
        pick(form, R.id.affair_add_chaosong_sedt, users -> {
            ListView list = users.findViewById(R.id.org_pelrivio_list_listview);
            // The picker's list loads from the server asynchronously; waiting for at least three
            // entries lets both names be present before they are clicked.
            AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
            clickUser(list, "李四");
            clickUser(list, "王五");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a frame lays the picked names out
            assertTrue(list.isShown() && list.getHeight() > 100); // the picked names beside 确定 leave the list its room (it was 32 px)
        });
        // Names are joined by commas in the order picked, and the user ids follow the same order:
        // 李四 is 1002 and 王五 is 1003.
        assertEquals("李四,王五", ((SingleEditLayout) form.findViewById(R.id.affair_add_chaosong_sedt)).getContent());
        assertEquals("1002,1003", form.getToUserId());

        // Switching to the department radio button makes the department field the one to fill
        // before it is picked.
        form.findViewById(R.id.affair_add_dept_rb).performClick();
        pick(form, R.id.affair_add_deptname_sedt, depts -> {
            // The department name's TextView sits two levels below the clickable row, so its
            // grandparent gets the click.
            AppRun.waitFor(() -> findText(depts.getWindow().getDecorView(), "工程部") != null);
            ((View) findText(depts.getWindow().getDecorView(), "工程部").getParent().getParent()).performClick();
            AppRun.waitFor(() -> true);
        });
        assertEquals("工程部", ((SingleEditLayout) form.findViewById(R.id.affair_add_deptname_sedt)).getContent());
        // 工程部 comes back with the department id 11, which the form keeps apart from the shown
        // name.
        assertEquals("11", form.getDeptStruId());
    }
}
