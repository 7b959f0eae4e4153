/*
 * Drives the meeting screens under Robolectric: list, add/edit form, detail tabs, reader list and
 * sign-in. Each test builds the next screen by hand from the intent the current one started for a
 * result, then feeds that screen's result code back with receiveResult so the caller reloads. A
 * StubServer is started before every test and stopped after it, and its "meetings" records show
 * what the screens sent. The server starts with one meeting, the 安全例会 row, at record 0: a saved
 * new meeting becomes record 1 and the count goes from 1 to 2.
 */
package com.dorlevik.mobilefieldwork.ui.work.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.work.meeting.fragment.WorkMeetingDetailFragment;
import com.dorlevik.mobilefieldwork.ui.work.meeting.fragment.WorkMeetingReaderFragment;
import com.dorlevik.mobilefieldwork.ui.work.meeting.fragment.WorkMeetingSignListFragment;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.BaseLayerTest;
import app.util2.IntentExtras;
import gallery.GalleryPickerBuilder;
import stubserver.StubServer;

/** Meetings from the work menu's 会议 row through the app's own screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreensTest {
    /**
     * Assigned anew in setUp and stopped in tearDown, so records added or changed by one test
     * never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        // Granted on the application for the whole test, so storage reads by the screens under
        // test are not refused for lack of this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list screen as zhangsan's work menu opens it. */
    private static WorkMeetingListActivity list() throws Exception {
        // Records a test seeds must be added before this call, as the pulling test does, because
        // the list is loaded as the screen opens.
        return AppRun.fromWorkMenu("zhangsan", "会议", WorkMeetingListActivity.class);
    }

    private static <T extends Activity> T open(Class<T> cls, IntentForResult started) {
        // Fails at once when the tap started a different screen, instead of building the expected
        // class from an intent meant for another one.
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume with the caller's own intent,
        // so it sees exactly the extras the caller put in.
        return Robolectric.buildActivity(cls, started.intent).setup().get();
    }

    /**
     * Tests search this joined text with contains, so label order only matters where the whole
     * string is compared.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private static View row(WorkMeetingListActivity list, String text) {
        // The row helper only ever looks at adapter position 0, so it waits for the first row to
        // exist and to show the text; this is how tests wait out a reload after a save, e.g. until
        // the first row shows 周例会.
        RecyclerView rows = list.getRecyclerView().getRefreshableView();
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null
                && texts(rows.findViewHolderForAdapterPosition(0).itemView).contains(text));
        // Returns the first row's item view, which callers also click to open the detail.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static OrgUserBean user(String id, String name) {
        // Only id and name are set, which is all a picker result needs here; the ids become the
        // saved inviteUserId.
        OrgUserBean u = new OrgUserBean();
        u.setUserId(id);
        u.setUserName(name);
        return u;
    }

    /** Taps the row's value and hands back the users the org picker it opens would answer with. */
    private static void pickUsers(Activity form, View row, OrgUserBean... users) {
        // Taps the row's value field; the picker it starts is never built, only popped from the
        // shadow's queue and answered with RESULT_OK.
        row.findViewById(R.id.single_edit_content_tv).performClick();
        IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // The users go in an ArrayList under IntentExtras.EXTRA_DATA so putExtra takes the
        // Serializable overload, the shape the form reads back.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(IntentExtras.EXTRA_DATA, new ArrayList<>(List.of(users))));
    }

    private static void save(Activity edit) {
        // Saving is the title bar's right-hand button; the form only finishes once its save has
        // gone through.
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // Waiting for isFinishing lets the caller read the form's result code right after this
        // returns.
        AppRun.waitFor(edit::isFinishing);
    }

    @Test
    public void meetingWithTwoAttendeesAndAFileIsListedAndEdited() throws Exception {
        WorkMeetingListActivity list = list();
        // The list's title bar button opens a popup menu; its add item starts the edit form for a
        // result.
        list.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        list.popupMenu.getContentView().findViewById(R.id.work_meeting_list_menus_item_add_tv).performClick();
        IntentForResult adding = shadowOf(list).getNextStartedActivityForResult();
        WorkMeetingEditActivity add = open(WorkMeetingEditActivity.class, adding);
        // Waits until the form's own load has filled inviteLayout, so the typing and picking below
        // come after that load.
        AppRun.waitFor(() -> "李四".equals(add.inviteLayout.getContent())); // the default handler
        AppRun.typeInto(add.themeLayout, "周例会");
        AppRun.typeInto(add.placeLayout, "三楼会议室");

        // The picked pair replaces the default; the record later reads "1001,1002", the ids joined
        // by a comma in pick order.
        pickUsers(add, add.inviteLayout, user("1001", "张三"), user("1002", "李四"));
        // Writes a real 8x8 PNG into the app's files directory, so the attached file exists and
        // can be read and sent on save.
        File photo = new File(add.getFilesDir(), "agenda.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.findViewById(R.id.crm_schedule_add_file_tv).performClick();
        IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        // The gallery is answered with one RsImage pointing at the PNG's path and name, under
        // GalleryPickerBuilder.keys.resultKey.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                GalleryPickerBuilder.keys.resultKey, new ArrayList<>(List.of(new RsImage(null, photo.getPath(), photo.getName(), 0L)))));
        save(add);
        // The form's result code is handed to the list by hand, and row() then waits for the
        // reloaded list to show the new meeting first.
        shadowOf(list).receiveResult(adding.intent, shadowOf(add).getResultCode(), null);

        String shown = texts(row(list, "周例会"));
        // A new meeting's row shows its place, the joined attendee names and the not-started
        // status 未开始.
        assertTrue(shown, shown.contains("三楼会议室") && shown.contains("张三,李四") && shown.contains("未开始"));
        // Index 1 because the starting meeting holds index 0.
        Map<String, Object> saved = server.records("meetings").get(1);
        assertEquals("1001,1002", saved.get("inviteUserId"));
        // fileList is a list of maps, one per attached file; the first entry's fileName must be
        // the picked file's name.
        Map<?, ?> file = (Map<?, ?>) ((List<?>) saved.get("fileList")).get(0);
        assertEquals("agenda.png", file.get("fileName"));

        row(list, "周例会").performClick();
        IntentForResult opening = shadowOf(list).getNextStartedActivityForResult();
        WorkMeetingDetailActivity detail = open(WorkMeetingDetailActivity.class, opening);
        // meetingBean is set once the detail's load returns; fragment views read before that would
        // not show the meeting yet.
        AppRun.waitFor(() -> detail.meetingBean != null);
        // Fragment 0 is the detail tab, which lists the attached file by name.
        assertTrue(texts(detail.fragments.get(0).getView()).contains("agenda.png"));
        assertEquals(View.VISIBLE, detail.bottomLayout.getVisibility()); // the creator's buttons
        // The edit button sits among the creator's buttons in bottomLayout, checked visible just
        // above.
        detail.findViewById(R.id.work_meeting_detail_edit_tv).performClick();
        IntentForResult editing = shadowOf(detail).getNextStartedActivityForResult();
        WorkMeetingEditActivity edit = open(WorkMeetingEditActivity.class, editing);
        AppRun.typeInto(edit.placeLayout, "五楼会议室");
        save(edit);
        // Passing the form's result to the detail makes it reload, which the next wait checks
        // through the new place.
        shadowOf(detail).receiveResult(editing.intent, shadowOf(edit).getResultCode(), null);
        AppRun.waitFor(() -> texts(detail.fragments.get(0).getView()).contains("五楼会议室"));
        // split with limit -1 keeps trailing empty parts, so one occurrence of the name gives
        // exactly 2 parts and a file listed twice would give 3.
        assertEquals(2, texts(detail.fragments.get(0).getView()).split("agenda.png", -1).length); // the reloaded detail lists the file once
        // The detail's result then goes on to the list, so the list row shows the edited place
        // too.
        shadowOf(list).receiveResult(opening.intent, shadowOf(detail).getResultCode(), null);
        assertTrue(texts(row(list, "五楼会议室")).contains("张三,李四")); // the attendees are kept
        // Still two records: the edit updated record 1 instead of adding one, and kept its
        // invitees and file.
        assertEquals(2, server.records("meetings").size());
        assertEquals("1001,1002", server.records("meetings").get(1).get("inviteUserId"));
        assertEquals("agenda.png", ((Map<?, ?>) ((List<?>) server.records("meetings").get(1).get("fileList")).get(0)).get("fileName"));
    }

    @Test
    public void aBuluMeetingShowsItsKeywordsAndAttendeesInTheDetail() throws Exception {
        WorkMeetingListActivity list = list();
        list.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The bulu item of the same menu opens the same edit form, this time with accLayout shown
        // and filled with the default.
        list.popupMenu.getContentView().findViewById(R.id.work_meeting_list_menus_item_bulu_tv).performClick();
        IntentForResult adding = shadowOf(list).getNextStartedActivityForResult();
        WorkMeetingEditActivity add = open(WorkMeetingEditActivity.class, adding);
        AppRun.waitFor(() -> "李四".equals(add.accLayout.getContent())); // the default handler
        AppRun.typeInto(add.themeLayout, "月度总结会");
        AppRun.typeInto(add.keywordLayout, "总结,计划");
        AppRun.typeInto(add.placeLayout, "三楼会议室");
        assertTrue(add.accLayout.isShown());
        // The attendees are picked into accLayout, not inviteLayout.
        pickUsers(add, add.accLayout, user("1001", "张三"), user("1003", "王五"));
        save(add);
        shadowOf(list).receiveResult(adding.intent, shadowOf(add).getResultCode(), null);

        row(list, "月度总结会").performClick();
        WorkMeetingDetailActivity detail = open(WorkMeetingDetailActivity.class, shadowOf(list).getNextStartedActivityForResult());
        AppRun.waitFor(() -> detail.meetingBean != null);
        // The detail tab is fragment 0 here as well; its keyword and attendee fields come back
        // exactly as typed and picked.
        WorkMeetingDetailFragment shown = (WorkMeetingDetailFragment) detail.fragments.get(0);
        assertEquals("总结,计划", shown.keywordLayout.getContent());
        assertEquals("张三,王五", shown.accLayout.getContent());
    }

    @Test
    public void openedMeetingListsTheReaderStartsAndTakesTheSignIn() throws Exception {
        WorkMeetingListActivity list = list();
        // 安全例会 is the meeting the server starts with, so this test needs no seeding.
        row(list, "安全例会").performClick();
        IntentForResult opening = shadowOf(list).getNextStartedActivityForResult();
        WorkMeetingDetailActivity detail = open(WorkMeetingDetailActivity.class, opening);
        AppRun.waitFor(() -> detail.meetingBean != null);
        ((ViewGroup) detail.tabIndicator.getChildAt(0)).getChildAt(2).performClick(); // the third tab
        WorkMeetingReaderFragment readers = (WorkMeetingReaderFragment) detail.fragments.get(2);
        // Waits for the adapter to exist and hold the server's single reader.
        AppRun.waitFor(() -> readers.adapter != null && readers.adapter.getItemCount() == 1);
        assertEquals("张三", readers.adapter.getItem(0).readUserName);

        // Starting the meeting turns the title bar action into 签到 and the start button into the
        // end hint.
        detail.startButton.performClick();
        TextView signAction = detail.findViewById(R.id.rs_base_titlebar_right_tv);
        AppRun.waitFor(() -> "签到".contentEquals(signAction.getText()));
        assertEquals(detail.getString(R.string.work_meeting_detail_end_hint), detail.startButton.getText().toString());
        // The list only shows the new status after it gets the detail's result code; row() waits
        // for the first row to read 进行中.
        shadowOf(list).receiveResult(opening.intent, shadowOf(detail).getResultCode(), null);
        row(list, "进行中");

        signAction.performClick();
        // The sign screen is started for a result from the detail, so its result can be passed
        // back after signing.
        IntentForResult signing = shadowOf(detail).getNextStartedActivityForResult();
        WorkMeetingSignActivity sign = open(WorkMeetingSignActivity.class, signing);
        // Tapping the signed control signs in; the list then holds the signing user and a dialog
        // shows the server's message.
        sign.findViewById(R.id.work_meeting_sign_signed_tv).performClick();
        AppRun.waitFor(() -> sign.getRVAdapter().getItemCount() == 1);
        assertEquals("张三", sign.getRVAdapter().getItem(0).userName);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("ok")); // the server's message
        // The sign screen's result goes to the detail before the sign tab is checked.
        shadowOf(detail).receiveResult(signing.intent, shadowOf(sign).getResultCode(), null);
        WorkMeetingSignListFragment signs = (WorkMeetingSignListFragment) detail.fragments.get(1);
        ((ViewGroup) detail.tabIndicator.getChildAt(0)).getChildAt(1).performClick(); // the sign tab, pulled down
        // Dragging from y 100 down to 700 is a pull-down, which reloads the sign list, now with
        // isSign "1".
        BaseLayerTest.drag(signs.pullRefreshRecyclerView, 100, 700);
        AppRun.waitFor(() -> "1".equals(signs.adapter.getItem(0).isSign));
        assertEquals("张三", signs.adapter.getItem(0).userName);
    }

    @Test
    public void pullingUpTheListShowsTheNextPage() throws Exception {
        // Ten meetings with ids 800 to 809 are added to the one the server starts with, 11 in all.
        for (int i = 0; i < 10; i++) {
            // A mutable HashMap copy, since records are changed in place with put elsewhere in
            // this class and Map.of maps cannot be.
            Map<String, Object> m = new java.util.HashMap<>(Map.of("meetingId", "80" + i, "meetingTheme", "班组会" + i, "meetingPlace", "车间",
                    "startDate", "2026-03-03 09:00:00", "endDate", "2026-03-03 10:00:00", "operator", "1001", "status", 0));
            server.add("meetings", m);
        }
        WorkMeetingListActivity list = list();
        // Ten rows on first load: the list shows the first page only.
        AppRun.waitFor(() -> list.getRVAdapter().getItemCount() == 10);
        RecyclerView rows = list.getRecyclerView().getRefreshableView();
        // Scrolling to the first page's last row and waiting until no more downward scroll is
        // possible puts the drag at the list's end.
        rows.scrollToPosition(9); // to the end of the first page
        AppRun.waitFor(() -> !rows.canScrollVertically(1));
        // Dragging from y 700 up to 100 is a pull-up, which loads the next page.
        BaseLayerTest.drag(list.getRecyclerView(), 700, 100);
        // The next page brings the 11th meeting, the one the server started with, at index 10.
        AppRun.waitFor(() -> list.getRVAdapter().getItemCount() == 11);
        assertEquals("安全例会", list.getRVAdapter().getItem(10).meetingTheme);
    }

    @Test
    public void aMeetingWithoutThemeIsRefused() throws Exception {
        Activity login = AppRun.login("zhangsan", "123456");
        // Built straight from an intent after logging in, without the list; the form gets the int
        // extra 0 under EXTRA_DATA.
        WorkMeetingEditActivity add = Robolectric.buildActivity(WorkMeetingEditActivity.class,
                new Intent(login, WorkMeetingEditActivity.class).putExtra(IntentExtras.EXTRA_DATA, 0)).setup().get();
        AppRun.typeInto(add.placeLayout, "三楼会议室");
        add.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The refusal shows as a toast, so the test waits for any toast and then compares its text
        // with the theme hint.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(add.getString(R.string.work_meeting_add_theme_hint), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the form open and sends nothing, so the server still holds just
        // its one record.
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("meetings").size());
    }

    @Test
    public void savingAnEditedMeetingKeepsItsUploadedFile() throws Exception {
        // Gives the starting meeting an uploaded file, with savePath, fileId, fileName and an
        // hrefUrl on this server, before the list loads it.
        server.records("meetings").get(0).put("fileList", List.of(Map.of("savePath", "/2026/plan.png", "fileId", "F1",
                "fileName", "plan.png", "hrefUrl", server.url() + "/uploadfile/2026/plan.png")));
        WorkMeetingListActivity list = list();
        row(list, "安全例会").performClick();
        WorkMeetingDetailActivity detail = open(WorkMeetingDetailActivity.class, shadowOf(list).getNextStartedActivityForResult());
        AppRun.waitFor(() -> detail.meetingBean != null);
        detail.findViewById(R.id.work_meeting_detail_edit_tv).performClick();
        // The form is saved without changes; the saved record must still carry the file with
        // fileId F1.
        save(open(WorkMeetingEditActivity.class, shadowOf(detail).getNextStartedActivityForResult()));
        assertEquals("F1", ((Map<?, ?>) ((List<?>) server.records("meetings").get(0).get("fileList")).get(0)).get("fileId"));
    }
}
