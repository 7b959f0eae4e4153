/*
 * Drives the contacts features against the StubServer. The helpers texts, find and clickRow locate
 * views by their visible text, and contactsTab opens the 通讯录 tab from HomeActivity. Tests that
 * build a screen directly sign in first, so that screen's requests carry a session. Activities the
 * app starts are recorded rather than launched, so each one is rebuilt from the intent it
 * requested. Every test waits for server data before asserting.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.home.understaff.view.activity.UnderStaffDetailActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgUserListByStruIdActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;
import unnamed.OrgUserSelectionHelper;

/** The contacts tab from the app's start: the tree, search and card, subordinates, and a legacy picker. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String texts(View view) {
        // Returns the visible texts and hints under view as one newline-separated string, which
        // the tests search with contains.
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private static <V extends View> V find(View view, Class<V> type, String text) {
        // The first depth-first match wins. A null text matches any view of the type, and
        // otherwise the match is by prefix. The cast assumes type is a TextView type whenever text
        // is given.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row holding the text: its nearest ancestor with a click listener. */
    private static void clickRow(View root, String text) {
        View v = find(root, TextView.class, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private Activity contactsTab() throws Exception {
        Activity home = AppRun.home("zhangsan");
        // The tab's label is a TextView inside the tab, and its clickable ancestor switches the
        // tab.
        clickRow(home.findViewById(R.id.home_main_tab_layout), "通讯录");
        return home;
    }

    @Test
    public void treeWalksDownToADepartmentsStaff() throws Exception {
        Activity home = contactsTab();
        View depts = home.findViewById(R.id.contact_org_tree_sub_dept_list_layout);
        // The departments load from the server, so the test waits for one of them before checking
        // the rest.
        AppRun.waitFor(() -> texts(depts).contains("工程部"));
        assertTrue(texts(depts).contains("综合部"));
        View tab = (View) home.findViewById(R.id.contact_org_tree_search_tv).getParent();
        assertTrue(!tab.findViewById(R.id.rs_base_titlebar_left_img).isShown()); // a home tab: no back arrow to finish the home
        clickRow(depts, "工程部");
        View users = home.findViewById(R.id.contact_org_tree_user_list_layout);
        AppRun.waitFor(() -> texts(users).contains("李四"));
        // The newline shows that the 负责人 label directly follows 张三 in layout order.
        assertTrue(texts(users).contains("张三\n负责人"));
        // 王五 is not listed under 工程部.
        assertTrue(!texts(users).contains("王五"));
    }

    @Test
    public void searchingANameOpensTheCard() throws Exception {
        Activity home = contactsTab();
        home.findViewById(R.id.contact_org_tree_search_tv).performClick();
        // The search screen is built from the intent the tap requested.
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, AppRun.nextStarted(home)).setup().get();
        View box = search.findViewById(R.id.contact_search_view);
        find(box, EditText.class, null).setText("李四");
        find(box, Button.class, null).performClick();
        AppRun.waitFor(() -> texts(search.findViewById(R.id.contact_search_listview)).contains("李四"));
        // Search results show the name without the 负责人 role label.
        assertTrue(!texts(search.findViewById(R.id.contact_search_listview)).contains("负责人"));
        // Position 0 is the first result, which the wait above showed to be 李四.
        search.getListView().performItemClick(null, 0, 0);

        Activity card = Robolectric.buildActivity(ContactDetailActivity.class, AppRun.nextStarted(search)).setup().get();
        // The phone number arrives with the detail request, so its appearance marks the card as
        // loaded.
        AppRun.waitFor(() -> texts(card.getWindow().getDecorView()).contains("13800000002"));
        card.findViewById(R.id.contact_detail_show_swicth_tv).performClick();
        // After the switch, the extra fields appear as label and value pairs in this order.
        assertTrue(texts(card.getWindow().getDecorView()).contains("岗位\n技术员\n上级\n张三\n邮箱\nlisi@example.com"));
    }

    @Test
    public void subordinateOpensTheirStatusPage() throws Exception {
        AppRun.login("lisi", "123456");
        // lisi signs in first and then zhangsan, so the session is zhangsan's, and lisi has a
        // login that the status page below can show.
        AppRun.login("zhangsan", "123456");
        ContactsUnderStaffListActivity list = Robolectric.buildActivity(ContactsUnderStaffListActivity.class).setup().get();
        AppRun.waitFor(() -> list.getDataAdapter().getCount() == 1);
        assertEquals("李四", list.getDataAdapter().getItem(0).user_name);
        // Position 1 is the first data row because the refreshable ListView holds a header at
        // position 0.
        list.getListView().getRefreshableView().performItemClick(null, 1, 0);

        Intent next = AppRun.nextStarted(list);
        assertEquals(UnderStaffDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity status = Robolectric.buildActivity(UnderStaffDetailActivity.class, next).setup().get();
        View login = status.findViewById(R.id.under_staff_detail_login_record_sedt);
        // "20" is the start of a year, so the line only has to carry a login time, whatever its
        // exact value.
        AppRun.waitFor(() -> texts(login).contains("最近登录：20"));
    }

    @Test
    public void legacyUserListShowsTheSeededUsers() throws Exception {
        AppRun.login("zhangsan", "123456");
        Activity picker = Robolectric.buildActivity(OrgUserListActivity.class, new Intent().putExtra("extra_boolean", true)).setup().get();
        View list = picker.findViewById(R.id.user_list_fragment);
        AppRun.waitFor(() -> texts(list).contains("王五"));
        // This check requires all three seeded users to be listed without role labels.
        assertTrue(texts(list).contains("张三") && texts(list).contains("李四") && !texts(list).contains("负责人"));
    }

    @Test
    public void legacyDeptUserPickReturnsThePickedUser() throws Exception {
        AppRun.login("zhangsan", "123456");
        // as OrgDeptPageFragment opens it on a tap on 工程部
        Intent tap = new Intent().putExtra(EXTRA.b, "11").putExtra("extra_boolean", true);
        OrgUserListByStruIdActivity picker = Robolectric.buildActivity(OrgUserListByStruIdActivity.class, tap).setup().visible().get();
        View list = picker.findViewById(R.id.dept_user_view);
        AppRun.waitFor(() -> texts(list).contains("李四"));
        assertTrue(texts(list).contains("张三") && !texts(list).contains("王五"));
        ((PullToRefreshListView) list).getRefreshableView().performItemClick(null, 2, 0);
        shadowOf(picker).clickMenuItem(R.id.org_tree_menu_id_save);
        // The save menu item has to finish the picker with RESULT_OK.
        assertTrue(picker.isFinishing() && shadowOf(picker).getResultCode() == Activity.RESULT_OK);
        // no result data: the pick stays in OrgUserSelectionHelper, where OrgUserBaseActivity.onSave reads it
        assertEquals("1002", OrgUserSelectionHelper.getSelectedUsers(picker).get(0).getUserId());
    }
}
