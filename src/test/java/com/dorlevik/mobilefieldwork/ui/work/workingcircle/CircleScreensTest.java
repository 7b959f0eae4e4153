/*
 * Drives the work-circle screens end to end under Robolectric against a stub server, with each
 * test starting with a freshly started server. The helpers open the feed through AppRun, build a
 * single adapter row and flatten its texts, so assertions can compare whole rows as
 * newline-separated strings. Each test acts on the feed or share screens, passes activity results
 * back by hand with receiveResult, and checks both the views and the server's circleShares
 * records. The tests rely on the server starting with exactly one share: a refused post leaves the
 * count at 1, and one delete empties it.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactShareDetailActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactShareListActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;
import stubserver.StubServer;

/**
 * The work circle from the work menu: a post with text, emoji, a picked photo and a place shows
 * in the feed; a colleague likes and comments it there and on the author's card; the author
 * deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleScreensTest {
    /**
     * A new server is started before each test, before any activity is built, so the screens'
     * requests reach it; it is stopped after each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in and opens 工作圈 from the work menu; waits for the feed's first page. */
    private WorkCircleListActivity feed(String account) throws Exception {
        WorkCircleListActivity feed = AppRun.fromWorkMenu(account, "工作圈", WorkCircleListActivity.class);
        // Polls until the first page has reached the adapter; without this wait, row() would ask
        // an empty adapter for position 0.
        AppRun.waitFor(() -> feed.adapter.getCount() > 0);
        return feed;
    }

    private static View row(WorkCircleListActivity feed, int position) {
        // Builds a new row view with no convertView, so the row always shows the adapter's current
        // data; callers build it again after a change instead of reusing an earlier view.
        return feed.adapter.getView(position, null, feed.listView.getRefreshableView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // The expected strings in the tests end every text with a newline, as in "张三\n…", which is
        // the format this collection produces.
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private String photo() throws Exception {
        // Writes a real 8x8 PNG into the app's files directory so the picker result points at a
        // readable file; every call overwrites the same file and returns its path.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void postWithEmojiPhotoAndPlaceShowsAtTheTopOfTheFeedWithItsImage() throws Exception {
        // Read-storage permission is granted before the photo is picked and sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The mobileType assertion below expects the maker's name looked up for this manufacturer,
        // followed by Build.MODEL.
        ShadowBuild.setManufacturer("Xiaomi"); // the phone the post is sent from
        WorkCircleListActivity feed = feed("zhangsan");
        feed.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The title bar's right text opens the share screen; this Intent is kept so the share
        // result can later be routed back to the feed.
        Intent toShare = shadowOf(feed).getNextStartedActivity();
        WorkCircleShareActivity share = Robolectric.buildActivity(WorkCircleShareActivity.class, toShare).setup().get();
        share.contentEdit.setText("巡检顺利");
        // Emoji codes are inserted at the cursor, and 4 is the length of the typed text, so the
        // code lands at the end: "巡检顺利" + "[微笑]".
        share.contentEdit.setSelection(4); // the cursor after the typed text
        share.emotionShareView.pages.get(0).performItemClick(null, 0, 0);
        assertEquals("巡检顺利[微笑]", share.contentEdit.getText().toString());

        share.photoGridView.performItemClick(null, 0, 0); // the add tile
        Intent gallery = shadowOf(share).getNextStartedActivity();
        // The gallery's answer is an RsImage list under the "select_result" extra, which is the
        // shape the share screen reads back.
        ArrayList<RsImage> picked = new ArrayList<>(List.of(new RsImage(null, photo(), "site.png", 0)));
        shadowOf(share).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        share.locationView.performClick();
        Intent place = shadowOf(share).getNextStartedActivity();
        // Filled in the same way as the place picker's answer; only locationStr is shown on the
        // screen.
        LbsLocationBean where = new LbsLocationBean();
        where.setLocationStr("工程部办公楼");
        where.setLatitude(39.9);
        where.setLongitude(116.4);
        where.setLocationType("gps");
        shadowOf(share).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra(IntentExtras.EXTRA_DATA, where));
        assertEquals("工程部办公楼", share.locationView.getText().toString());
        share.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The share screen finishes only after sending succeeds, so this wait also covers the
        // server round trip.
        AppRun.waitFor(share::isFinishing);

        // The newest post is the last record; earlier records are the server's seed.
        Map<String, Object> held = server.records("circleShares").get(server.records("circleShares").size() - 1);
        assertEquals("巡检顺利[微笑]", held.get("shareContent"));
        // The server stores the latitude as the string "39.9", not as a number.
        assertEquals("39.9", held.get("shareLatitude"));
        assertEquals("小米 " + Build.MODEL, held.get("mobileType")); // the maker's name from the app's assets
        // The feed refreshes when it receives the share screen's result code; no data Intent is
        // needed.
        shadowOf(feed).receiveResult(toShare, shadowOf(share).getResultCode(), null);
        AppRun.waitFor(() -> texts(row(feed, 0)).contains("巡检顺利"));
        View top = row(feed, 0);
        // The row reads name, the date the server stamped, content and place; the photo adds no
        // text.
        assertEquals("张三\n" + held.get("shareDate") + "\n巡检顺利[微笑]\n工程部办公楼\n", texts(top));
        Spanned text = (Spanned) ((TextView) top.findViewById(R.id.workcircle_item_sharecontent_txt)).getText();
        // getText still holds the "[微笑]" code, but it is covered by exactly one ImageSpan that
        // draws it as an image.
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        ImageView image = (ImageView) ((LinearLayout) top.findViewById(R.id.workcircle_item_pic_layout)).getChildAt(0);
        // The photo loads asynchronously into the first child of the picture layout, so the test
        // waits for a drawable rather than asserting at once.
        AppRun.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aColleagueLikesAndCommentsInTheFeedTheAuthorSeesBothAndDeletesThePost() throws Exception {
        WorkCircleListActivity feed = feed("lisi");
        assertFalse(feed.emotionView.isShown()); // no comment box before 评论 is tapped
        // The comment text opens commentPopup, which offers both the like and the comment action.
        row(feed, 0).findViewById(R.id.workcircle_item_common_txt).performClick();
        feed.commentPopup.getContentView().findViewById(R.id.workcircle_praise_layout).performClick();
        // Waits on the server's praises list, because the like is confirmed only after the request
        // completes.
        AppRun.waitFor(() -> !((List<?>) server.records("circleShares").get(0).get("praises")).isEmpty());
        row(feed, 0).findViewById(R.id.workcircle_item_common_txt).performClick();
        feed.commentPopup.getContentView().findViewById(R.id.workcircle_comment_layout).performClick();
        assertTrue(feed.emotionView.isShown());
        feed.emotionView.editText.setText("辛苦了");
        // Cursor 3 sits after "辛苦了", so emoji cell 5 appends "[强]".
        feed.emotionView.editText.setSelection(3);
        feed.emotionView.pages.get(0).performItemClick(null, 5, 0);
        feed.emotionView.sendButton.performClick();
        AppRun.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        String shown = texts(row(feed, 0));
        // After the like and the comment, the row gains a liker line "李四" and a comment line "名字:
        // 内容" built as "李四: 辛苦了[强]".
        assertEquals("张三\n2026-01-15 09:00:00\n设备检修完成[强]\n工程部办公楼\n李四\n李四: 辛苦了[强]\n", shown);

        // The author signs in and sees the same row, and only on the author's row is the delete
        // text used.
        WorkCircleListActivity mine = feed("zhangsan");
        assertEquals(shown, texts(row(mine, 0)));
        row(mine, 0).findViewById(R.id.workcircle_item_del_txt).performClick();
        // Deleting asks for confirmation first; nothing is sent until the dialog's confirm is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        AppRun.waitFor(() -> mine.adapter.getCount() == 0);
        // An empty store shows that the seed held only this one share.
        assertTrue(server.records("circleShares").isEmpty());
    }

    @Test
    public void aColleaguesSharesOpenFromTheirCardToTheDetailWhereALikeIsKept() throws Exception {
        Activity login = AppRun.login("lisi", "123456");
        // The contact card is opened for user id "1001"; userBean being set marks that the card
        // has loaded.
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class,
                new Intent(login, ContactDetailActivity.class).putExtra(IntentExtras.EXTRA_DATA, "1001")).setup().get();
        AppRun.waitFor(() -> card.userBean != null);
        // The card's shares row opens that user's share list.
        card.shareLayout.findViewById(R.id.single_edit_content_tv).performClick();
        ContactShareListActivity list = Robolectric.buildActivity(ContactShareListActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        AppRun.waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("张三", list.nameTv.getText().toString());
        View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
        assertEquals("设备检修完成[强]\n", texts(row));
        // Tapping a row's content layout opens the detail screen; its Intent is kept so the result
        // can be routed back.
        row.findViewById(R.id.contact_share_list_item_content_layout).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        ContactShareDetailActivity detail = Robolectric.buildActivity(ContactShareDetailActivity.class, open).setup().get();
        assertEquals("设备检修完成[强]", detail.contentText.getText().toString());
        detail.commentText.performClick();
        detail.commentPopup.getContentView().findViewById(R.id.workcircle_praise_layout).performClick();
        AppRun.waitFor(() -> detail.praiseDetailLayout.getChildCount() == 1);
        // The server stores the liker's id, "1002", for the signed-in account.
        assertEquals(List.of("1002"), server.records("circleShares").get(0).get("praises"));
        detail.onBackPressed();
        // The list learns of the like from the detail screen's result Intent, which is handed over
        // by hand here.
        shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("李四", list.adapter.getItem(0).praiseUserList.get(0).praiseUserName);
    }

    @Test
    public void theEmojiPanelsDeleteCellTakesAWholeEmojiOffAndAnEmptyPostIsRefused() throws Exception {
        Activity login = AppRun.login("zhangsan", "123456");
        WorkCircleShareActivity share = Robolectric.buildActivity(WorkCircleShareActivity.class,
                new Intent(login, WorkCircleShareActivity.class)).setup().get();
        // Emoji cell 1 on the first page inserts "[大笑]".
        share.emotionShareView.pages.get(0).performItemClick(null, 1, 0);
        assertEquals("[大笑]", share.contentEdit.getText().toString());
        share.emotionShareView.pages.get(0).performItemClick(null, 8, 0); // the delete cell after the 8 emoji
        // The delete cell removes the whole bracketed code, so the text becomes empty rather than
        // keeping "[大笑".
        assertEquals("", share.contentEdit.getText().toString());
        share.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The empty-content refusal reuses the input hint string as its toast.
        assertEquals(share.getString(R.string.work_circle_share_content_hint), ShadowToast.getTextOfLatestToast());
        // A refused post keeps the share screen open, and the record count stays at the single
        // seeded share.
        assertFalse(share.isFinishing());
        assertEquals(1, server.records("circleShares").size());
    }

    @Test
    public void aPhotoThatCannotBeUploadedEndsTheWaitWithAMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity login = AppRun.login("zhangsan", "123456");
        WorkCircleShareActivity share = Robolectric.buildActivity(WorkCircleShareActivity.class,
                new Intent(login, WorkCircleShareActivity.class)).setup().get();
        share.contentEdit.setText("巡检顺利");
        share.photoGridView.performItemClick(null, 0, 0); // the add tile
        String photo = photo();
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("select_result", new ArrayList<>(List.of(new RsImage(null, photo, "site.png", 0)))));
        // The file is removed after it is picked, so the upload cannot read it when the post is
        // sent.
        assertTrue(new File(photo).delete()); // removed from the phone before sending
        share.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // The upload failure shows rs_image_upload_failure instead of leaving the post waiting.
        AppRun.waitFor(() -> share.getString(R.string.rs_image_upload_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
    }
}
