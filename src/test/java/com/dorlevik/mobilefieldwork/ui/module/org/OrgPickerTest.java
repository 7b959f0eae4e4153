package com.dorlevik.mobilefieldwork.ui.module.org;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** The user and department pickers, as a form opens them (IntentNavigator's extras), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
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

    private static ActivityController<OrgUserDeptActivity> open(Intent extras) {
        return Robolectric.buildActivity(OrgUserDeptActivity.class, extras.putExtra("mode_selection", true)).setup();
    }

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
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrgUserBean && name.equals(((OrgUserBean) item).getUserName())) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void twoUsersAndADepartmentGoBackToTheForm() {
        Activity users = open(new Intent()).get();
        ListView list = users.findViewById(R.id.org_pelrivio_list_listview);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        clickUser(list, "李四");
        clickUser(list, "王五");
        AppRun.waitFor(() -> true);
        users.findViewById(R.id.org_pelrivio_dept_confirm_tv).performClick();
        ShadowActivity shadow = shadowOf(users);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        List<String> names = new ArrayList<>();
        for (OrgUserBean u : (ArrayList<OrgUserBean>) shadow.getResultIntent().getSerializableExtra(IntentExtras.EXTRA_DATA)) names.add(u.getUserName());
        assertEquals(List.of("李四", "王五"), names);

        Activity depts = open(new Intent().putExtra("org_dept_only", true)).get();
        AppRun.waitFor(() -> findText(depts.getWindow().getDecorView(), "工程部") != null);
        ((View) findText(depts.getWindow().getDecorView(), "工程部").getParent().getParent()).performClick();
        AppRun.waitFor(() -> true);
        depts.findViewById(R.id.org_pelrivio_dept_confirm_tv).performClick();
        ArrayList<OrgDeptBean> picked = (ArrayList<OrgDeptBean>) shadowOf(depts).getResultIntent().getSerializableExtra("extra_data1");
        assertEquals(1, picked.size());
        assertEquals("11", picked.get(0).getStruId());
    }
}
