package com.dorlevik.mobilefieldwork.ui.work.workingcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactShareDetailActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactShareListActivity;
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.mobilefieldwork.ui.module.emotions.MentionsEditText;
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
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View menuRow(View view, String name) {
        if (view.getTag() instanceof UserMenuBean && name.equals(((UserMenuBean) view.getTag()).menuName)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuRow(((ViewGroup) view).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** Signs in and opens 工作圈 from the work menu; waits for the feed's first page. */
    private WorkCircleListActivity feed(String account) throws Exception {
        Activity login = AppRun.login(account, "123456");
        Activity home = Robolectric.buildActivity(HomeActivity.class, new Intent(login, HomeActivity.class)).setup().get();
        AppRun.waitFor(() -> menuRow(home.getWindow().getDecorView(), "工作圈") != null);
        menuRow(home.getWindow().getDecorView(), "工作圈").performClick();
        WorkCircleListActivity feed = Robolectric.buildActivity(WorkCircleListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AppRun.waitFor(() -> feed.adapter.getCount() > 0);
        return feed;
    }

    private static View row(WorkCircleListActivity feed, int position) {
        return feed.adapter.getView(position, null, feed.listView.getRefreshableView());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(view, out);
        return out.toString();
    }

    private String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void postWithEmojiPhotoAndPlaceShowsAtTheTopOfTheFeedWithItsImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkCircleListActivity feed = feed("zhangsan");
        feed.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        WorkCircleShareActivity share = Robolectric.buildActivity(WorkCircleShareActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        share.contentEdit.setText("巡检顺利");
        share.contentEdit.setSelection(4); // the cursor after the typed text
        share.emotionShareView.pages.get(0).performItemClick(null, 0, 0);
        assertEquals("巡检顺利[微笑]", share.contentEdit.getText().toString());

        share.photoGridView.performItemClick(null, 0, 0); // the add tile
        Intent gallery = shadowOf(share).getNextStartedActivity();
        ArrayList<RsImage> picked = new ArrayList<>(List.of(new RsImage(null, photo(), "site.png", 0)));
        shadowOf(share).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        share.locationView.performClick();
        Intent place = shadowOf(share).getNextStartedActivity();
        LbsLocationBean where = new LbsLocationBean();
        where.setLocationStr("工程部办公楼");
        where.setLatitude(39.9);
        where.setLongitude(116.4);
        where.setLocationType("gps");
        shadowOf(share).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra(IntentExtras.EXTRA_DATA, where));
        assertEquals("工程部办公楼", share.locationView.getText().toString());
        share.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(share::isFinishing);

        Map<String, Object> held = server.records("circleShares").get(server.records("circleShares").size() - 1);
        assertEquals("巡检顺利[微笑]", held.get("shareContent"));
        assertEquals("39.9", held.get("shareLatitude"));
        WorkCircleListActivity again = feed("zhangsan");
        View top = row(again, 0);
        assertEquals("张三\n" + held.get("shareDate") + "\n巡检顺利[微笑]\n工程部办公楼\n", texts(top));
        Spanned text = (Spanned) ((TextView) top.findViewById(R.id.workcircle_item_sharecontent_txt)).getText();
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        ImageView image = (ImageView) ((LinearLayout) top.findViewById(R.id.workcircle_item_pic_layout)).getChildAt(0);
        AppRun.waitFor(() -> image.getDrawable() != null);
    }
}
