/*
 * Checks the archive screens against a StubServer that is started and signed in as zhangsan before
 * each test. openFromEntry builds the archive entry screen, taps one tile and checks that the
 * started intent targets the expected list. It then builds that list and waits until its
 * BaseListActivity adapter has rows. rows and texts read those rows through the adapter, and the
 * delete test hands the content browser's result back by hand, because separately built activities
 * do not pass results to each other.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.view.activity.ArchiveBrowListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.bean.ArchiveMgrTypeBean;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity.ArchiveMgrListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity.ArchiveMgrSelectTypeActivity;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.viewpager.widget.ViewPager;


import stubserver.Store;
import stubserver.StubServer;

/** The archive entry opens the archive list and the borrow list, each filled from the stand-in; an archive row opens its content browser; the type picker. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        // The server must run before the login, because the sign-in request goes to it.
        server = AppRun.startServer();
        Activity login = AppRun.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the entry's tile and opens the list it started once its rows are loaded. */
    private Activity openFromEntry(int tile, Class<?> expected) {
        Activity main = Robolectric.buildActivity(WorkArchiveMainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        Intent next = AppRun.nextStarted(main);
        // Checking the target class first turns a wrong tile into a clear mismatch of class names,
        // rather than a failed cast later.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity list = Robolectric.buildActivity((Class<? extends Activity>) expected, next).setup().get();
        // The cast requires every expected class to extend BaseListActivity. The wait is for at
        // least one row, so a list seeded empty would never end this wait.
        AppRun.waitFor(() -> ((BaseListActivity<?>) list).getDataAdapter().getCount() > 0);
        return list;
    }

    private static ListView rows(Activity list) {
        // The rows sit inside a PullToRefreshListView, and its refreshable view is the ListView
        // that takes item clicks and header views.
        return ((PullToRefreshListView) list.findViewById(R.id.work_archive_list_view)).getRefreshableView();
    }

    /** The texts of the list's rows. */
    private static String texts(Activity list) {
        BaseAdapter data = ((BaseListActivity<?>) list).getDataAdapter();
        StringBuilder texts = new StringBuilder();
        // Each row gets a freshly built view, and the texts of all rows are joined in order into
        // one string for contains checks.
        for (int i = 0; i < data.getCount(); i++) AppRun.collectTexts(data.getView(i, null, rows(list)), texts);
        return texts.toString();
    }

    @Test
    public void archiveListShowsEachArchiveWithItsCounts() {
        String shown = texts(openFromEntry(R.id.work_archive_mgr_layout, ArchiveMgrListActivity.class));
        // Each archive row shows its counts together with the name, for example 卷数 2 张数 35 for
        // 工程合同.
        assertTrue(shown, shown.contains("工程合同") && shown.contains("卷数 2 张数 35") && shown.contains("人事档案"));
    }

    @Test
    public void borrowListShowsOnlyTheUsersOwnRecords() {
        String shown = texts(openFromEntry(R.id.work_archive_borrow_layout, ArchiveBrowListActivity.class));
        assertTrue(shown, shown.contains("查阅工程合同"));
        // A borrow record that belongs to another user must be left out even though the server
        // holds it.
        assertFalse(shown, shown.contains("调阅人事档案"));
    }

    @Test
    public void anArchiveRowOpensItsImagesAndDeletesTheContent() {
        Activity list = openFromEntry(R.id.work_archive_mgr_layout, ArchiveMgrListActivity.class);
        // The first data row is at the position just after the header views, so clicking at
        // getHeaderViewsCount() opens the first archive.
        rows(list).performItemClick(null, rows(list).getHeaderViewsCount(), 0);
        Intent intent = AppRun.nextStarted(list);
        // extra_data2 carries the name of the archive that was tapped.
        assertEquals("工程合同", intent.getStringExtra("extra_data2"));
        Activity browser = Robolectric.buildActivity(ArchiveContentBrowserActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.viewpager)).getAdapter().getCount());
        browser.findViewById(R.id.archive_content_delete_txt).performClick();
        AppRun.waitFor(browser::isFinishing);
        // Deleting finishes the browser with RESULT_OK, after the server has removed archive A1.
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertNull(Store.find(server.records("archives"), "id", "A1"));
        // The list reloads only once it receives this result, and after the reload 工程合同 must be
        // gone.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> !texts(list).contains("工程合同"));
    }

    /** Mode 1 reads the types from the stand-in; mode 0 lists the child types of the one passed. */
    @Test
    public void typePickerReturnsTheTappedTypeAndListsItsChildren() {
        Intent top = new Intent(RuntimeEnvironment.getApplication(), ArchiveMgrSelectTypeActivity.class).putExtra(EXTRA.DATA, 1);
        Activity picker = Robolectric.buildActivity(ArchiveMgrSelectTypeActivity.class, top).setup().get();
        ListView types = picker.findViewById(R.id.affair_select_type_listview);
        // Mode 1 loads asynchronously from the server, so the test waits until both seeded top
        // types are listed.
        AppRun.waitFor(() -> types.getAdapter().getCount() == 2);
        // The tap at position 1 selects the second type, and the tapped bean comes back serialized
        // in the result intent under EXTRA.DATA.
        types.performItemClick(null, 1, 1);
        ArchiveMgrTypeBean picked = (ArchiveMgrTypeBean) shadowOf(picker).getResultIntent().getSerializableExtra(EXTRA.DATA);
        assertEquals("人事类", picked.getFi_name());

        Intent sub = new Intent(RuntimeEnvironment.getApplication(), ArchiveMgrSelectTypeActivity.class)
                .putExtra(EXTRA.DATA, 0).putExtra("extra_data1", picked);
        // Mode 0 builds its list from the bean passed in under extra_data1, with no server
        // request, so the rows are read right after setup without a wait.
        ListView children = Robolectric.buildActivity(ArchiveMgrSelectTypeActivity.class, sub).setup().get()
                .findViewById(R.id.affair_select_type_listview);
        StringBuilder shown = new StringBuilder();
        AppRun.collectTexts(children.getAdapter().getView(0, null, children), shown);
        assertEquals(1, children.getAdapter().getCount());
        assertEquals("人事档案\n", shown.toString());
    }
}
