/*
 * Drives the CRM screens end to end against a stub server. Each test signs in first and keeps that
 * login activity as the context for intents. Static helpers find views by their text, open the
 * next started screen of an expected class, tap bottom-sheet items, and poll lists until a row
 * shows. Screens started for a result are built by hand, and their results are handed back with
 * receiveResult, because separately built activities are not linked. Customer forms are filled and
 * saved through helpers. Their position comes from a simulated GPS fix picked in the location
 * screen. The tests then assert on home figures, list rows, search, nearby distance, edit and
 * delete as the server records them.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.*;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.*;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WqbLocationActivity;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.ui.base.DefaultFrameLayoutActivity;
import com.priletec.rsbaselib.ui.dialogfragment.RsDatePickerDialogFragment;
import app.res4.ViewResIds;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** CRM home, customers, their search, nearby list, picker and detail, from the work menu's 客户 row. */
@RunWith(RobolectricTestRunner.class)
public class CrmCustomerScreensTest {
    /**
     * Started before and stopped after each test; the detail test also reads its stored records
     * directly.
     */
    private StubServer server;
    /**
     * Context for the intents that open screens. The subordinate test reassigns it after a second
     * sign-in so that later screens run as the first user again.
     */
    private Activity login;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        login = AppRun.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins every text shown under the view, found by AppRun.collectTexts, into one string for
     * contains checks.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    /** The first view with a click listener (a menu row, a dialog item) showing the text. */
    static View clickable(View view, String text) {
        // A view counts if it has its own click listener, or if it is tagged with a UserMenuBean
        // as menu rows are. The parent is tested before its children, so the outermost matching
        // view wins.
        if ((view.hasOnClickListeners() || view.getTag() instanceof UserMenuBean) && texts(view).contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails here if the intent targets another screen, rather than building the wrong
        // activity.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen of that class the app started (screens started before it are passed over). */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent started;
        // Skips intents started for other classes until one for cls turns up. Screens the app
        // started on the way, such as a splash or a list, don't break the lookup.
        do started = AppRun.nextStarted(from); while (!started.getComponent().getClassName().equals(cls.getName()));
        return open(cls, started);
    }

    /** Taps the bottom-sheet item of that text the activity shows. */
    static void choose(FragmentActivity a, String item) {
        // Lets the looper run first, so a sheet shown by the preceding click has its fragment view
        // attached before the search.
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getView() != null && clickable(f.getView(), item) != null) {
                clickable(f.getView(), item).performClick();
                return;
            }
        throw new AssertionError("no item " + item);
    }

    /** Lets the frames pass (layout, pager pages, dialogs). */
    static void settle() {
        // Advances the main looper's clock by 500 ms and runs what falls due, so posted layout,
        // pager and dialog work happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void confirm() {
        // Taps the confirm button of the most recently shown dialog, as used after choosing
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
    }

    /** The texts of the list's rows once one shows the text. */
    static String rows(WqbBaseListviewFragment<?> list, String text) {
        StringBuilder out = new StringBuilder();
        // Each poll clears the buffer and rebuilds every row. Text from an earlier, stale poll
        // can't satisfy the check, and the returned string holds only the rows of the final poll.
        AppRun.waitFor(() -> {
            out.setLength(0);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                AppRun.collectTexts(list.getAdapter().getView(i, null, list.getListView().getRefreshableView()), out);
            return out.toString().contains(text);
        });
        return out.toString();
    }

    /** Taps the date row and confirms the picker it opens on the day it shows (today). */
    static void pickToday(FragmentActivity a, View row) {
        row.performClick();
        settle();
        // Confirms the picker without moving it, so the date it opened on becomes the chosen one.
        fragment(a, RsDatePickerDialogFragment.class).getView().findViewById(ViewResIds.rs_date_picker_dialog_confirm_tv).performClick();
    }

    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of that class; it fails loudly when none is
        // attached, rather than returning null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The CRM home as the work menu opens it. */
    WorkCrmHomePageActivity crmHome() {
        // Builds the home screen from the login activity, as after a real sign-in.
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent(login, HomeActivity.class)).setup().get();
        // The work menu rows appear only after loading, so this waits for the customer row before
        // tapping it.
        AppRun.waitFor(() -> clickable(home.getWindow().getDecorView(), "客户") != null);
        clickable(home.getWindow().getDecorView(), "客户").performClick();
        return next(home, WorkCrmHomePageActivity.class);
    }

    /** Puts the device there (Android's fix, location allowed). */
    static void standAt(Context app, double lat, double lng) {
        // Grants both location permissions to the application, so the screens' location requests
        // are allowed without a prompt.
        shadowOf((Application) app.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider and then feeds the fix, so listeners and last-known-location
        // reads on that provider see it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
    }

    /** Fills the customer form (its position picked in the location screen where the device stands) and saves it. */
    static void saveCustomer(WorkCrmCusEditActivity edit, String name, double lat, double lng) {
        standAt(edit, lat, lng);
        // The location icon starts the location picker for a result; that request is taken from
        // the shadow below.
        edit.locationImg.performClick();
        IntentForResult picking = shadowOf(edit).getNextStartedActivityForResult();
        WqbLocationActivity picker = open(WqbLocationActivity.class, picking.intent);
        ListView places = picker.findViewById(R.id.rs_base_listview);
        // Waits until the picker lists places near the simulated fix, then picks the first one as
        // the customer's position.
        AppRun.waitFor(() -> places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        edit.nameEdit.setText(name);
        edit.telephoneEdit.setText("13800000000");
        // The title bar's right text saves. The form finishes only once the save succeeds, which
        // is what the wait below detects.
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
    }

    /** Picks the customer in the picker the form just opened. */
    static void pickCustomer(Activity form, String name) {
        IntentForResult picking = shadowOf(form).getNextStartedActivityForResult();
        WorkCrmSelectCusActivity picker = open(WorkCrmSelectCusActivity.class, picking.intent);
        // Waits until the named customer shows in the picker. It then clicks list position 1, the
        // first data row, since the list's positions run one ahead of the adapter's.
        rows(picker.listFragment, name);
        picker.listFragment.getListView().getRefreshableView().performItemClick(null, 1, 0);
        shadowOf(form).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void homeFiguresFollowABusinessCreatedFromItsMenuForAPickedCustomerThenAPickedSubordinate() {
        // A customer is created through the title bar's add sheet. A business for it is then
        // created with amount 2000 and today's sign date, and a fresh home screen must show that
        // amount.
        WorkCrmHomePageActivity home = crmHome();
        home.findViewById(R.id.rs_base_titlebar_right_tv).performClick(); // the title bar's +
        choose(home, "客户");
        saveCustomer(next(home, WorkCrmCusEditActivity.class), "华东机械有限公司", 31.2, 121.4);
        home.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        choose(home, "商机");
        CrmBusinessEditActivity business = next(home, CrmBusinessEditActivity.class);
        business.customerNameView.performClick();
        pickCustomer(business, "华东机械");
        AppRun.typeInto(business.opportunityLayout, "设备采购");
        business.moneyEdit.setText("2000");
        pickToday(business, business.signDateView); // signed today
        business.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(business::isFinishing);

        // A new home screen is opened so that its figures load again after the business was saved.
        WorkCrmHomePageActivity again = crmHome();
        AppRun.waitFor(() -> "2000".equals(again.monthTargetMoney.getText().toString()));
        // The 2000 business counts toward both the month and the year target, while the year's
        // done amount stays 0.
        assertEquals("2000", again.yearTargetMoney.getText().toString());
        assertEquals("0", again.yearDoneMoney.getText().toString());

        // Picking a subordinate switches the home screen to that user, and its figures reload for
        // them.
        again.subordinateButton.performClick();
        IntentForResult picking = shadowOf(again).getNextStartedActivityForResult();
        OrgSubUserListActivity picker = open(OrgSubUserListActivity.class, picking.intent);
        ViewGroup users = picker.findViewById(R.id.org_sub_user_user_list_layout);
        AppRun.waitFor(() -> texts(users).contains("李四"));
        clickable(users, "李四").performClick();
        shadowOf(again).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李四", again.userNameTxt.getText().toString());
        AppRun.waitFor(() -> "0".equals(again.monthTargetMoney.getText().toString())); // 李四 has no business
    }

    @Test
    public void customerIsListedFoundBySearchAndAmongNearby() {
        WorkCrmHomePageActivity home = crmHome();
        home.customerButton.performClick();
        WorkCrmCusInfoListActivity list = next(home, WorkCrmCusInfoListActivity.class);
        // The list's add button starts the form for a result, and the result is handed back below
        // so the list refreshes.
        list.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        IntentForResult adding = shadowOf(list).getNextStartedActivityForResult();
        WorkCrmCusEditActivity edit = open(WorkCrmCusEditActivity.class, adding.intent);
        saveCustomer(edit, "华北电气有限公司", 39.9, 116.4);
        shadowOf(list).receiveResult(adding.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The new customer's row also shows the name of its owner, the signed-in user.
        assertTrue(rows(fragment(list, WorkCrmMyCusListFragment.class), "华北电气有限公司").contains("张三"));

        // The second title bar button opens search in a generic frame screen. Typing part of the
        // name and searching must list the customer.
        list.findViewById(R.id.rs_base_titlebar_right2_tv).performClick();
        DefaultFrameLayoutActivity search = next(list, DefaultFrameLayoutActivity.class);
        ((EditText) search.findViewById(ViewResIds.default_search_input_edt)).setText("电气");
        search.findViewById(ViewResIds.default_search_btn).performClick();
        AppRun.waitFor(() -> texts(search.getWindow().getDecorView()).contains("华北电气有限公司"));

        // The device stands 0.01° north and 0.01° east of the customer. That is about 1.11 km
        // north and 1.11 × cos 39.9° ≈ 0.85 km east, and √(1.11² + 0.85²) ≈ 1.40 km, so the nearby
        // row reads 1.4 km.
        standAt(list, 39.91, 116.41); // about 1.4 km from the customer
        home.customerButton.performClick();
        WorkCrmCusInfoListActivity nearby = next(home, WorkCrmCusInfoListActivity.class);
        nearby.findViewById(R.id.work_crm_tab_nearby_cus_rl).performClick();
        assertTrue(rows(fragment(nearby, WorkCrmNearbyCusListFragment.class), "华北电气").contains("1.4千米"));
    }

    @Test
    public void superiorSeesASubordinatesCustomerThroughTheListFilter() throws Exception {
        // The second user signs in and saves a customer directly from a form opened on their
        // login, so that customer belongs to them.
        Activity lisi = AppRun.login("lisi", "123456");
        saveCustomer(open(WorkCrmCusEditActivity.class, new Intent(lisi, WorkCrmCusEditActivity.class)), "西南建材有限公司", 30.6, 104.1);
        // Signs in as the first user again and makes that login the context for the home screen
        // opened next.
        login = AppRun.login("zhangsan", "123456");
        WorkCrmHomePageActivity home = crmHome();
        home.customerButton.performClick();
        WorkCrmCusInfoListActivity list = next(home, WorkCrmCusInfoListActivity.class);
        // The filter tab's subordinate-customers item opens the user picker. Tapping the
        // subordinate there opens their customer list directly, not a result for the list.
        list.findViewById(R.id.work_crm_tab_select_cus_rl).performClick();
        choose(list, "下属客户");
        OrgSubUserListActivity picker = next(list, OrgSubUserListActivity.class);
        ViewGroup users = picker.findViewById(R.id.org_sub_user_user_list_layout);
        AppRun.waitFor(() -> texts(users).contains("李四"));
        clickable(users, "李四").performClick();
        WorkCrmSubCusInfoListActivity sub = next(picker, WorkCrmSubCusInfoListActivity.class);
        assertTrue(rows(sub.listFragment, "西南建材有限公司").contains("李四"));
    }

    @Test
    public void customerDetailEditAndDelete() {
        WorkCrmCusEditActivity add = open(WorkCrmCusEditActivity.class, new Intent(login, WorkCrmCusEditActivity.class));
        saveCustomer(add, "老客户", 30.0, 120.0);
        // Takes the new customer's id from the stub server's stored records, since the form does
        // not show it.
        String id = (String) server.records("crmCustomers").get(0).get("customerId");
        WorkCrmCusDetailActivity detail = open(WorkCrmCusDetailActivity.class,
                new Intent(login, WorkCrmCusDetailActivity.class).putExtra(IntentExtras.EXTRA_DATA, id));
        AppRun.waitFor(() -> "老客户".equals(detail.getTitleTv().getText().toString()));
        // The detail screen opens on another tab; the details tab must be tapped before the
        // customer's fields show in the pager.
        clickable(detail.getTabPageIndicator(), "详情").performClick();
        AppRun.waitFor(() -> texts(detail.getViewPager()).contains("普通客户"));

        // The edit action starts the form for a result with the customer's saved values filled in;
        // the form's result is handed back so the detail reloads with the new name.
        detail.findViewById(R.id.wqb_crm_cus_detail_edit_txt).performClick();
        IntentForResult editing = shadowOf(detail).getNextStartedActivityForResult();
        WorkCrmCusEditActivity edit = open(WorkCrmCusEditActivity.class, editing.intent);
        assertEquals("老客户", edit.nameEdit.getText().toString());
        assertEquals("潜在客户", edit.stateView.getText().toString()); // the stage it was saved with
        edit.nameEdit.setText("新客户");
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.waitFor(() -> "新客户".equals(detail.getTitleTv().getText().toString()));

        // The more action offers delete in a sheet. Confirming the dialog deletes the customer,
        // finishes the detail and leaves the server with no customer records.
        detail.findViewById(R.id.wqb_crm_cus_detail_more_txt).performClick();
        choose(detail, "删除");
        confirm();
        AppRun.waitFor(detail::isFinishing);
        assertTrue(server.records("crmCustomers").isEmpty());
    }

    @Test
    public void customerWithoutANameIsRefused() {
        WorkCrmCusEditActivity edit = open(WorkCrmCusEditActivity.class, new Intent(login, WorkCrmCusEditActivity.class));
        assertNull(((TextView) edit.findViewById(R.id.rs_base_titlebar_right2_tv)).getCompoundDrawables()[0]); // no delete icon: nothing to delete yet
        // Everything but the name is filled in, so saving must be refused with a toast and the
        // form must stay open.
        edit.addressEdit.setText("上海");
        edit.telephoneEdit.setText("13800000000");
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void customerTypeIsPickedByTouchingItsRow() {
        WorkCrmCusEditActivity edit = open(WorkCrmCusEditActivity.class, new Intent(login, WorkCrmCusEditActivity.class));
        edit.typeView.performClick();
        IntentForResult picking = shadowOf(edit).getNextStartedActivityForResult();
        CrmCustomerTypeActivity types = open(CrmCustomerTypeActivity.class, picking.intent);
        RecyclerView rows = types.getRecyclerView().getRefreshableView();
        // Waits until the row at adapter position 2 is bound, since touch needs its checkbox laid
        // out on screen.
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        // A dispatched down and up is used here, not performClick, so selection goes through the
        // same touch path a finger would take.
        touch(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rs_single_selection_cb)); // 潜在客户's box
        types.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        shadowOf(edit).receiveResult(picking.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("潜在客户", edit.typeView.getText().toString());
    }

    /** A finger put down and lifted on the middle of the view. */
    static void touch(View v) {
        // Takes the view's window position and aims at its centre. For example, a view at (10, 20)
        // that is 100 by 40 is touched at (60, 40).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the root view at the same point, 50 ms apart, so normal hit testing
        // picks the target. settle then lets posted click handling run.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void olderCrmMainShowsTheCustomerAndScheduleTilesWhichOpenTheirScreens() {
        WorkCrmMainActivity main = open(WorkCrmMainActivity.class, new Intent(login, WorkCrmMainActivity.class));
        // The older main screen hides the contract tile. Only the customer and schedule tiles are
        // tapped, and each must start its own screen.
        assertEquals(View.GONE, main.findViewById(R.id.work_crm_contract_layout).getVisibility());
        main.findViewById(R.id.work_crm_customer_layout).performClick();
        assertEquals(WorkCrmHomePageActivity.class.getName(), AppRun.nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.work_crm_schedule_layout).performClick();
        assertEquals(QualaVioActivity.class.getName(), AppRun.nextStarted(main).getComponent().getClassName());
    }
}
