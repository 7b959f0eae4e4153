/*
 * Robolectric tests that drive the shift list, edit, detail, QR and takeover activities against a
 * stub server that runs for each test, checking both the rendered text and the records the server
 * stored. Each test logs in, builds the list activity with a type extra, then follows each screen
 * the app starts by taking the shadow's next started Intent. Results are fed back with
 * receiveResult, because the test, not the framework, returns a finishing screen's result to the
 * screen that started it. The helpers share the `opened` field, so a caller must copy it before
 * the next open overwrites it.
 */
package com.dorlevik.mobilefieldwork.ui.work.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;
import stubserver.StubServer;

/**
 * Handover and takeover through the shift screens from the sign-in: a handover filled from the
 * template with a photo, listed, shown in detail with its QR; the colleague scans that QR and
 * takes it over; a rejected handover edited and handed over again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftsScreensTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
        // The shadow application grants this permission, so any check for it passes in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list screen as the work menu's jjb_handover / jjb_takeover opens it. */
    private static WorkShiftsListActivity list(String account, int type) throws Exception {
        // Logging in before the screen is built makes the list load as that account; later calls
        // with the other account switch sides.
        AppRun.login(account, "123456");
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(WorkShiftsListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WorkShiftsListActivity.class).putExtra(IntentExtras.EXTRA_DATA, type)).setup().get();
    }

    /** The screen's row at the adapter position (header included), scrolled into view. */
    private static View row(RTBaseRecyclerViewActivity<?> screen, int position) {
        RecyclerView rv = screen.getRecyclerView().getRefreshableView();
        // The list fills after its load, so the position must exist in the adapter before
        // scrolling to it.
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        // RecyclerView binds holders only for laid-out rows, so without the scroll and this wait
        // findViewHolderForAdapterPosition would return null for an off-screen position.
        AppRun.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assertions use contains on this joined text, so the order and nesting of the views do not
     * matter.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    /** Taps the add tile of the row's photo grid and hands back a picked photo file (returned). */
    private static File pickPhoto(Activity screen, View rowView, int gridId) throws Exception {
        GridView grid = rowView.findViewById(gridId);
        // The add tile is the grid's last item: with no photos yet the count is 1, so position 0
        // is tapped.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // The tap starts the image selector for a result; its Intent is kept so the answer reaches
        // that same request.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The file is named after the grid id, so picks made in different grids do not overwrite
        // one another.
        File photo = new File(screen.getFilesDir(), "photo" + gridId + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8×8 PNG is written so the file can be read and sent like a photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<RsImage> picked = new ArrayList<>();
        picked.add(new RsImage(null, photo.getPath(), photo.getName(), 0));
        // The picked images go back as RESULT_OK under the "select_result" list extra, answering
        // the request captured above.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        return photo;
    }

    /** The Intent of the screen last opened. */
    private Intent opened;

    /** Starts the screen the given one started, with that Intent. */
    private <T extends Activity> T open(Activity from, Class<T> cls) {
        // This consumes the shadow's next started Intent, so it must follow the click that started
        // the screen, with no other start in between.
        opened = shadowOf(from).getNextStartedActivity();
        // This fails at once if the click opened a different screen than expected.
        assertEquals(cls.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(cls, opened).setup().get();
    }

    @Test
    public void handoverFromTheTemplateIsScannedAndTakenOver() throws Exception {
        WorkShiftsListActivity hand = list("zhangsan", WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
        hand.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        WorkShiftsEditActivityEdit edit = open(hand, WorkShiftsEditActivityEdit.class);
        // The edit Intent is copied here because the later open calls overwrite `opened`, and the
        // list's request is answered with it later.
        Intent editing = opened;
        // Position 0 is the header; the item rows follow from position 1, and the footer with the
        // handover button sits at position 3 after two items.
        assertTrue(texts(row(edit, 0)).contains("白班"));
        assertTrue(texts(row(edit, 1)).contains("设备运行"));
        ((EditText) row(edit, 1).findViewById(R.id.work_shifts_add_list_item_reply_edit)).setText("设备正常");
        ((EditText) row(edit, 2).findViewById(R.id.work_shifts_add_list_item_reply_edit)).setText("已清扫");
        pickPhoto(edit, row(edit, 1), R.id.work_shifts_add_list_item_photo_gv);
        row(edit, 3).findViewById(R.id.work_shifts_add_footer_handover_btn).performClick();
        // Submitting finishes the edit screen and starts the QR screen.
        AppRun.waitFor(edit::isFinishing);
        assertEquals(WorkShiftsQrCodeActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());

        // This answers the list's request for the edit screen with RESULT_OK, after which the list
        // is expected to hold two entries.
        shadowOf(hand).receiveResult(editing, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> hand.getRVAdapter().getRealItemCount() == 2); // the newest first, then the seeded one
        assertTrue(texts(row(hand, 0)).contains("待接班"));
        row(hand, 0).performClick();
        WorkShiftsDetailActivity detail = open(hand, WorkShiftsDetailActivity.class);
        // The detail's text and photo grid are checked only after detailBean is set.
        AppRun.waitFor(() -> detail.detailBean != null);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("设备正常"));
        // The handover grid holds the one photo picked for the first item.
        assertEquals(1, ((GridView) detail.findViewById(R.id.work_shifts_detail_item_handover_photo_gv)).getCount());
        detail.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        WorkShiftsQrCodeActivity qr = open(detail, WorkShiftsQrCodeActivity.class);
        ImageView image = qr.findViewById(R.id.work_shifts_qrcode_img);
        // The QR image is checked only once the view has a drawable.
        AppRun.waitFor(() -> image.getDrawable() != null);

        WorkShiftsListActivity take = list("lisi", WorkShiftsListBean.WORK_SHIFTS_TYPE_TAKEOVER);
        take.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The takeover list's title-bar button starts the scanner for a result.
        ShadowActivity.IntentForResult scan = shadowOf(take).getNextStartedActivityForResult();
        // The bitmap shown on the QR screen is scanned, and the capture activity's result code and
        // Intent are passed back to the list's scan request. This links the second account's
        // takeover to the handover just made.
        Activity capture = QrScanTest.scan(((BitmapDrawable) image.getDrawable()).getBitmap());
        shadowOf(take).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        WorkShiftsTakeoverActivity takeover = open(take, WorkShiftsTakeoverActivity.class);
        // This is kept for the same reason as the edit Intent above.
        Intent takingOver = opened;
        // The takeover screen shows the handover's reply for the first item.
        assertTrue(texts(row(takeover, 1)).contains("设备正常"));
        row(takeover, 3).findViewById(R.id.work_shifts_add_footer_handover_btn).performClick();
        AppRun.waitFor(takeover::isFinishing);

        shadowOf(take).receiveResult(takingOver, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> take.getRVAdapter().getRealItemCount() == 1);
        assertTrue(texts(row(take, 0)).contains("已接班"));
        // The handing-over account logs in again and expects the takeover status on its newest
        // entry.
        WorkShiftsListActivity handAgain = list("zhangsan", WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
        AppRun.waitFor(() -> handAgain.getRVAdapter().getRealItemCount() == 2);
        assertTrue(texts(row(handAgain, 0)).contains("已接班"));
    }

    @Test
    public void aRejectedHandoverIsEditedAndHandedOverAgain() throws Exception {
        WorkShiftsListActivity take = list("lisi", WorkShiftsListBean.WORK_SHIFTS_TYPE_TAKEOVER);
        take.findViewById(R.id.rs_base_titlebar_right_tv).performClick(); // the scanner, answering the seeded handover's code
        // The scan is answered directly with the seeded handover's code, without scanning an
        // image.
        shadowOf(take).receiveResult(shadowOf(take).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("qr_content", "s1"));
        WorkShiftsTakeoverActivity takeover = open(take, WorkShiftsTakeoverActivity.class);
        Intent takingOver = opened;
        // In row 2 (the second item) the switch is tapped and takeover text and a photo are
        // entered; submitting is then expected to mark the handover as rejected.
        row(takeover, 2).findViewById(R.id.work_shifts_takeover_item_handover_switch_img).performClick();
        ((EditText) row(takeover, 2).findViewById(R.id.work_shifts_takeover_item_takeover_content_edit)).setText("地面有水");
        pickPhoto(takeover, row(takeover, 2), R.id.work_shifts_takeover_item_takeover_photo_gv);
        row(takeover, 3).findViewById(R.id.work_shifts_add_footer_handover_btn).performClick();
        AppRun.waitFor(takeover::isFinishing);
        shadowOf(take).receiveResult(takingOver, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> take.getRVAdapter().getRealItemCount() == 1);
        assertTrue(texts(row(take, 0)).contains("已驳回"));
        // items.get(1) is the second item, which row 2 shows, because the header shifts each row
        // one position past its item's index.
        Map<String, Object> rejected = ((List<Map<String, Object>>) server.records("shifts").get(0).get("items")).get(1);
        assertEquals("地面有水", rejected.get("receiveContent"));
        // The uploaded photo is stored as a file reference containing "#/", the same form the last
        // test matches.
        assertTrue(rejected.get("receiveFiles").toString().contains("#/"));

        WorkShiftsListActivity hand = list("zhangsan", WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
        // No count wait is needed here, because row() waits until the adapter has the position.
        assertTrue(texts(row(hand, 0)).contains("已驳回"));
        row(hand, 0).performClick();
        WorkShiftsEditActivityEdit edit = open(hand, WorkShiftsEditActivityEdit.class);
        Intent editing = opened;
        EditText reply = row(edit, 2).findViewById(R.id.work_shifts_add_list_item_reply_edit);
        // The edit screen opens with the reply saved earlier for that item.
        assertEquals("已清扫", reply.getText().toString());
        reply.setText("已拖干");
        row(edit, 3).findViewById(R.id.work_shifts_add_footer_handover_btn).performClick();
        AppRun.waitFor(edit::isFinishing);
        shadowOf(hand).receiveResult(editing, Activity.RESULT_OK, null);
        // The wait is on the status text rather than the count, because re-submitting does not add
        // an entry.
        AppRun.waitFor(() -> texts(row(hand, 0)).contains("待接班"));
        // The same first record now holds the new reply, so the rejected handover was updated and
        // not added again.
        assertEquals("已拖干", ((List<Map<String, Object>>) server.records("shifts").get(0).get("items")).get(1).get("shiftingContent"));
    }

    @Test
    public void aPhotoWhoseUploadFailedIsSentWithTheNextSubmit() throws Exception {
        WorkShiftsListActivity hand = list("zhangsan", WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
        hand.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        WorkShiftsEditActivityEdit edit = open(hand, WorkShiftsEditActivityEdit.class);
        File photo = pickPhoto(edit, row(edit, 1), R.id.work_shifts_add_list_item_photo_gv);
        // The bytes are kept so the file can be restored for the second submit.
        byte[] kept = Files.readAllBytes(photo.toPath());
        assertTrue(photo.delete()); // cannot be read, so the first upload fails
        row(edit, 3).findViewById(R.id.work_shifts_add_footer_handover_btn).performClick();
        // The failed upload is expected to show the upload-failure toast.
        AppRun.waitFor(() -> edit.getString(R.string.rs_image_upload_failure).equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, so the same handover can be submitted again.
        assertFalse(edit.isFinishing());

        Files.write(photo.toPath(), kept); // readable again
        row(edit, 3).findViewById(R.id.work_shifts_add_footer_handover_btn).performClick();
        AppRun.waitFor(edit::isFinishing);
        List<Map<String, Object>> shifts = server.records("shifts");
        // The newest record is the last one stored, and item 0 is the row where the photo was
        // picked.
        Object files = ((List<Map<String, Object>>) shifts.get(shifts.size() - 1).get("items")).get(0).get("shiftingFiles");
        // The file reference must be digits, then "#/", then a path; the value itself is the
        // assertion message when it fails.
        assertTrue(String.valueOf(files), String.valueOf(files).matches("\\d+#/.+"));
    }
}
