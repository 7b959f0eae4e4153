package com.dorlevik.mobilefieldwork.ui.work.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.borrow.view.activity.ArchiveBrowListActivity;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity.ArchiveMgrListActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The archive entry opens the archive list and the borrow list, each filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = AppRun.startServer();
        Activity login = AppRun.launch();
        ((EditText) login.findViewById(R.id.login_exp_name_edt)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_pass_edt)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the entry's tile, opens what it started and returns the list's texts once loaded. */
    private String openFromEntry(int tile, Class<?> expected) {
        Activity main = Robolectric.buildActivity(WorkArchiveMainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        Intent next = AppRun.nextStarted(main);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Activity list = Robolectric.buildActivity((Class<? extends Activity>) expected, next).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.work_archive_list_view)).getRefreshableView();
        BaseAdapter data = ((BaseListActivity<?>) list).getDataAdapter();
        AppRun.waitFor(() -> data.getCount() > 0);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < data.getCount(); i++) AppRun.collectTexts(data.getView(i, null, rows), texts);
        return texts.toString();
    }

    @Test
    public void archiveListShowsEachArchiveWithItsCounts() {
        String shown = openFromEntry(R.id.work_archive_mgr_layout, ArchiveMgrListActivity.class);
        assertTrue(shown, shown.contains("工程合同") && shown.contains("卷数 2 张数 35") && shown.contains("人事档案"));
    }

    @Test
    public void borrowListShowsOnlyTheUsersOwnRecords() {
        String shown = openFromEntry(R.id.work_archive_borrow_layout, ArchiveBrowListActivity.class);
        assertTrue(shown, shown.contains("查阅工程合同"));
        assertFalse(shown, shown.contains("调阅人事档案"));
    }
}
