/*
 * Drives the message tab, the system reminders list and the chat screens under Robolectric. Each
 * test instance gets its own stub server, and the static IM manager and login are cleared after
 * each test. Tests find the intent they expect through started, build that activity from it and
 * carry on. Text assertions read a view tree flattened by collectTexts, where each text is
 * followed by a newline. Server-side effects are read from the stub's records for each collection,
 * such as msgReads, groups and imMessages.
 */
package com.dorlevik.mobilefieldwork.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.module.im.ui.ChatActivity;
import com.dorlevik.mobilefieldwork.module.im.ui.ImForceOfflineActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity;
import com.dorlevik.mobilefieldwork.ui.conversation.ConversationSearchChatRecordFragment;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean;
import com.dorlevik.mobilefieldwork.ui.msg.fragment.MsgListWithTypeFragment;
import com.dorlevik.mobilefieldwork.ui.me.MeImportImUserListActivity;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairDetailActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshRecyclerView;
import com.dorlevik.speconsultation.R;
import com.priletec.rsbaselib.ui.base.DefaultFrameLayoutActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import affairview.AffairAddView;
import app.affair.request.AffairAddRequest;
import app.filedownload.ChatNavigator;
import app.util.FragmentIntents;
import app.util2.IntentExtras;
import stubserver.StubServer;

/** The message tab, the system reminders and the IM screens, from the app's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {
    /**
     * Created in a field initialiser, so JUnit 4 starts a new server for every test method,
     * because it builds a new instance for each test.
     */
    private final StubServer server = AppRun.startServer();

    @After
    public void tearDown() {
        // IM groups and the login are static state, so they are cleared here to keep them from
        // carrying over into the next test.
        V2TIMManager.clear();
        TUILogin.logout(null);
        server.stop();
    }

    /** Waits until an activity of that class is started (others started before it are skipped). */
    private static Intent started(Class<?> cls) {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] got = {null};
        AppRun.waitFor(() -> {
            // Consumes started intents one at a time and resolves each to its activity class.
            // Non-matching intents are dropped, so a later call can no longer find them.
            for (Intent i; got[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
                if (r != null && cls.getName().equals(r.activityInfo.name)) got[0] = i;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        AppRun.collectTexts(v, out);
        return out.toString();
    }

    /** Taps the row holding the text: its nearest ancestor with a click listener. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view whose text matches.
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static void clickRow(PullToRefreshListView list, int index) {
        ListView lv = list.getRefreshableView();
        // performItemClick expects a position that includes the list's header views, so the
        // data-row index is shifted by the header count.
        lv.performItemClick(null, index + lv.getHeaderViewsCount(), 0);
    }

    private void sendAffairToZhangsan() throws Exception {
        // The affair is sent while signed in as the second user, so that the receiving user later
        // has it unread.
        AppRun.login("lisi", "123456");
        String[] sent = {null};
        // Sends the affair through the real request, using a view that returns fixed fields:
        // sender 1002 and recipient 1001. updateView receives the answer, which the wait below
        // watches for.
        new AffairAddRequest(RuntimeEnvironment.getApplication(), new AffairAddView() {
            public String getSendUserId() { return "1002"; }
            public String getDeptStruId() { return ""; }
            public String getToUserId() { return "1001"; }
            public String getAffairFile() { return ""; }
            public String getAffairTitle() { return "周五前交材料"; }
            public String getFilenames() { return ""; }
            public String getDoTime() { return ""; }
            public String getContent() { return "请准备"; }
            public String getAffairType() { return "1"; }
            public String getWeightLevel() { return "1"; }
            public void updateView(String result) { sent[0] = result; }
        }).execute();
        AppRun.waitFor(() -> sent[0] != null);
    }

    @Test
    public void anAffairSentToTheUserIsCountedInTheMessageTabAndReadWhenOpened() throws Exception {
        sendAffairToZhangsan();
        Activity home = AppRun.home("zhangsan");
        View titleBar = home.findViewById(R.id.rs_base_titlebar_view);
        assertTrue(texts(titleBar).contains("消息"));
        assertTrue(titleBar.isShown() && !titleBar.findViewById(R.id.rs_base_titlebar_left_img).isShown()); // a home tab: no back arrow
        ViewGroup types = home.findViewById(R.id.msg_list_header_view_content_layout);
        View[] affair = {null};
        AppRun.waitFor(() -> {
            // Scans the type rows for the one whose text ends with the affair label; an unread
            // count, if any, comes before the label.
            for (int i = 0; i < types.getChildCount(); i++) if (texts(types.getChildAt(i)).endsWith("公务\n")) affair[0] = types.getChildAt(i);
            return affair[0] != null;
        });
        // One unread affair shows as a count of 1 ahead of the label.
        assertEquals("1\n公务\n", texts(affair[0]));

        affair[0].performClick();
        // The type row opens the generic fragment-host activity.
        Intent open = started(DefaultFrameLayoutActivity.class);
        Activity list = Robolectric.buildActivity(DefaultFrameLayoutActivity.class, open).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.base_recyclerview)).getRefreshableView();
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(rows).contains("周五前交材料"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        String affairId = started(AffairDetailActivity.class).getStringExtra(IntentExtras.EXTRA_DATA);
        // Opening the detail records a read on the server for that affair's id.
        assertEquals(affairId, server.records("msgReads").get(0).get("fkId"));

        // Returning to home with OK leads to the wait below, which ends when the affair row shows
        // its label with no count.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, null);
        AppRun.waitFor(() -> {
            for (int i = 0; i < types.getChildCount(); i++) if (texts(types.getChildAt(i)).equals("公务\n")) return true;
            return false;
        });
    }

    /** The affair list opens on its unread filter; picking that filter again from the title-bar menu keeps it. */
    @Test
    public void pickingTheMessageFilterAlreadyShownKeepsIt() throws Exception {
        AppRun.login("zhangsan", "123456");
        // Builds the list straight from a fragment intent, with the affair type as its data.
        DefaultFrameLayoutActivity list = Robolectric.buildActivity(DefaultFrameLayoutActivity.class,
                FragmentIntents.createIntent(RuntimeEnvironment.getApplication(), MsgListWithTypeFragment.class, "公务", false)
                        .putExtra(IntentExtras.EXTRA_DATA, MsgConversationBean.MsgType.AFFAIR)).setup().get();
        TextView filter = list.getSupportFragmentManager().findFragmentById(R.id.default_framelayout_content_fragment)
                .getView().findViewById(R.id.rs_base_titlebar_right_tv);
        assertEquals("未读消息", filter.getText().toString());
        filter.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Tapping the choice that is already shown closes the menu and leaves the label as it was.
        tap(menu.getContentView(), "未读消息");
        AppRun.waitFor(() -> true);
        assertTrue(!menu.isShowing());
        assertEquals("未读消息", filter.getText().toString());
    }

    @Test
    public void systemRemindersListTheUnreadNoticesAndOpenOne() throws Exception {
        AppRun.login("zhangsan", "123456");
        Activity remind = Robolectric.buildActivity(MsgSystemRemindActivityMsg.class).setup().get();
        PullToRefreshListView categories = remind.findViewById(R.id.base_list_view);
        AppRun.waitFor(() -> texts(categories).contains("通知公告"));
        String shown = texts(categories);
        // Rows flatten in order: the affair category first, then the notice category followed by
        // its count of 2.
        assertTrue(shown, shown.contains("公务\n通知公告\n2\n"));

        // Row 1 is the notice category, after the affair category at row 0.
        clickRow(categories, 1);
        Intent open = started(MsgSystemListActivity.class);
        Activity notices = Robolectric.buildActivity(MsgSystemListActivity.class, open).setup().get();
        PullToRefreshListView rows = notices.findViewById(R.id.base_list_view);
        // Counts only data rows, leaving out headers, and waits until both notices are in.
        AppRun.waitFor(() -> rows.getRefreshableView().getAdapter().getCount() - rows.getRefreshableView().getHeaderViewsCount() >= 2);
        assertTrue(texts(rows).contains("春节放假通知"));

        clickRow(rows, 0);
        // The first notice's id goes to the detail screen and is also recorded as read on the
        // server.
        assertEquals("502", started(NoticeDetailActivity.class).getStringExtra(IntentExtras.EXTRA_DATA));
        assertEquals("502", server.records("msgReads").get(0).get("fkId"));
    }

    @Test
    public void aMessageSentFromAContactsPrivateChatIsFoundByTheChatRecordSearch() throws Exception {
        Activity home = AppRun.home("zhangsan");
        // Switches to the contacts tab by tapping its labelled tab.
        tap(home.findViewById(R.id.home_main_tab_layout), "通讯录");
        View depts = home.findViewById(R.id.contact_org_tree_sub_dept_list_layout);
        AppRun.waitFor(() -> texts(depts).contains("工程部"));
        tap(depts, "工程部");
        View users = home.findViewById(R.id.contact_org_tree_user_list_layout);
        AppRun.waitFor(() -> texts(users).contains("李四"));
        tap(users, "李四");
        Activity card = Robolectric.buildActivity(ContactDetailActivity.class, started(ContactDetailActivity.class)).setup().get();
        // The contact card counts as loaded once the phone number is shown.
        AppRun.waitFor(() -> texts(card.getWindow().getDecorView()).contains("13800000002"));
        assertTrue(card.findViewById(R.id.contact_detail_msg_tv).isShown()); // a colleague, not an outsourced user
        card.findViewById(R.id.contact_detail_msg_tv).performClick();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().get();
        assertEquals("李四", ((TextView) chat.findViewById(R.id.rs_base_titlebar_content_tv)).getText().toString()); // in its own title bar
        // Two messages are sent in order, and the search below must match only the one containing
        // the keyword.
        for (String text : new String[] {"明天上午开会讨论方案", "收到请回复"}) {
            ((EditText) chat.findViewById(R.id.im_chat_input_edt)).setText(text);
            chat.findViewById(R.id.im_chat_send_btn).performClick();
        }
        // The adapter items are strings of sender id and text; item 1 is the second message, sent
        // as user 1001.
        assertEquals("1001: 收到请回复", ((ListView) chat.findViewById(R.id.im_chat_list)).getAdapter().getItem(1));

        // The search screen opens with its keyword in extra_content, and the keyword occurs only
        // in the first message.
        Activity search = Robolectric.buildActivity(DefaultFrameLayoutActivity.class,
                FragmentIntents.createIntent(home, ConversationSearchChatRecordFragment.class, "聊天记录", false)
                        .putExtra("extra_content", "开会")).setup().get();
        AppRun.waitFor(() -> texts(search.getWindow().getDecorView()).contains("明天上午开会讨论方案"));
        assertTrue(!texts(search.getWindow().getDecorView()).contains("收到请回复"));
    }

    @Test
    public void aGroupIsRenamedAndAMemberRemovedFromTheChatScreen() throws Exception {
        AppRun.home("zhangsan");
        // A group of three members that includes the signed-in user 1001.
        V2TIMManager.Group group = V2TIMManager.createGroup("Work", "项目组", Arrays.asList("1001", "1002", "1003"));
        ChatNavigator.openChat(group.id, true);
        Activity chat = Robolectric.buildActivity(ChatActivity.class, started(ChatActivity.class)).setup().get();

        // Menu item 2 opens the rename screen, whose result the chat expects back.
        shadowOf(chat).clickMenuItem(2);
        Intent rename = started(MsgGroupNameEditActivity.class);
        Activity edit = Robolectric.buildActivity(MsgGroupNameEditActivity.class, rename).setup().get();
        AppRun.typeInto(edit.findViewById(R.id.msg_group_name_edit_sedit), "检修项目组");
        shadowOf(edit).clickMenuItem(R.id.menu_id_save);
        AppRun.waitFor(edit::isFinishing);
        // The edit's result is handed to the chat by hand, and the rename must reach both the IM
        // group and the server's group record.
        shadowOf(chat).receiveResult(rename, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("检修项目组", V2TIMManager.groups.get(group.id).name);
        assertEquals("检修项目组", server.records("groups").get(0).get("groupName"));

        // Menu item 1 opens the member picker, which lists the other members but not the signed-in
        // user.
        shadowOf(chat).clickMenuItem(1);
        Intent choose = started(MsgGroupMembersActivity.class);
        Activity members = Robolectric.buildActivity(MsgGroupMembersActivity.class, choose).setup().get();
        PullToRefreshListView rows = members.findViewById(R.id.base_list_view);
        assertTrue(texts(rows).contains("李四\n王五\n") && !texts(rows).contains("张三"));
        // Row 0, member 1002, is picked, and saving returns that choice so the member is removed
        // from the group.
        clickRow(rows, 0);
        shadowOf(members).clickMenuItem(R.id.menu_id_save);
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals(Arrays.asList("1001", "1003"), V2TIMManager.groups.get(group.id).members);
    }

    @Test
    public void theForcedOfflineScreenAppearsOnTheKickAndSignsInAgain() throws Exception {
        AppRun.home("zhangsan");
        // Simulates the same account signing in elsewhere, which logs this client out and is
        // expected to start the forced-offline screen.
        TUILogin.loginElsewhere("1001");
        assertTrue(!TUILogin.isUserLogined());
        Activity offline = Robolectric.buildActivity(ImForceOfflineActivity.class, started(ImForceOfflineActivity.class)).setup().get();
        // Confirming signs in again as the same user and finishes the screen with OK.
        offline.findViewById(R.id.dialog_im_force_offline_confirm_btn).performClick();
        AppRun.waitFor(offline::isFinishing);
        assertEquals("1001", TUILogin.getLoginUser());
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
    }

    @Test
    public void cancellingTheForcedOfflineScreenReturnsToLogin() {
        // Built directly, with no prior sign-in.
        Activity offline = Robolectric.buildActivity(ImForceOfflineActivity.class).setup().get();
        offline.findViewById(R.id.dialog_im_force_offline_cancel_btn).performClick();
        AppRun.waitFor(offline::isFinishing);
        Intent next = started(LoginActivity.class);
        // Login must start on a cleared task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void twoChosenUsersGetTheWelcomeMessageOfTheImport() throws Exception {
        AppRun.login("zhangsan", "123456");
        MeImportImUserListActivity imp = Robolectric.buildActivity(MeImportImUserListActivity.class).setup().get();
        // Waits for at least three candidates to load, then chooses the first two rows.
        AppRun.waitFor(() -> imp.adapter.getCount() >= 3);
        ListView rows = imp.findViewById(R.id.me_import_im_user_list_listview);
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 0);
        imp.findViewById(R.id.me_import_im_user_list_confirm_tv).performClick();
        // The confirmation dialog must be accepted before the messages go out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_confirm_tv).performClick();
        // One welcome message is recorded for each chosen user, in the order they were chosen.
        AppRun.waitFor(() -> server.records("imMessages").size() == 2);
        Map<String, Object> first = server.records("imMessages").get(0);
        assertEquals(imp.adapter.getItem(0).getUserId(), first.get("To_Account"));
        assertEquals(imp.adapter.getItem(1).getUserId(), server.records("imMessages").get(1).get("To_Account"));
        assertEquals("欢迎使用新版公务宝.", first.get("Text"));
    }
}
