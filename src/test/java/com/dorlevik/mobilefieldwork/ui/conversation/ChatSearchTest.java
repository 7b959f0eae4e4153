package com.dorlevik.mobilefieldwork.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.module.im.view.ImLoginView;
import com.dorlevik.speconsultation.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.FragmentIntents;
import stubserver.StubServer;
import unnamed.ImManager;
import unnamed.OfflineRequest;

/** Chat-record search: a message kept by the IM service is found by the search screen in im.db. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {
    private final StubServer server = AppRun.startServer();

    @After
    public void tearDown() {
        V2TIMManager.clear();
        TUILogin.logout(null);
        server.stop();
    }

    @Test
    public void aReceivedMessageIsFoundByTheChatRecordSearch() throws Exception {
        Activity login = AppRun.login("zhangsan", "123456");

        String[] token = {null};
        new OfflineRequest(login, new ImLoginView() {
            public String getImUserId() { return ImManager.getInstance(login).getImUserId(); }
            public void onImLoginResult(String t) { token[0] = t; }
        }).request();
        assertEquals("1001", TUILogin.getLoginUser());
        assertTrue(!token[0].isEmpty());
        V2TIMManager.sendText("1002", "1001", null, "明天上午开会讨论方案");
        V2TIMManager.sendText("1002", "1001", null, "收到请回复");

        Activity search = Robolectric.buildActivity(com.priletec.rsbaselib.ui.base.DefaultFrameLayoutActivity.class,
                FragmentIntents.createIntent(login, ConversationSearchChatRecordFragment.class, "聊天记录", false)
                        .putExtra("extra_content", "开会")).setup().get();
        StringBuilder texts = new StringBuilder();
        AppRun.waitFor(() -> {
            texts.setLength(0);
            AppRun.collectTexts(search.getWindow().getDecorView(), texts);
            return texts.toString().contains("明天上午开会讨论方案");
        });
        assertTrue(!texts.toString().contains("收到请回复"));
    }
}
