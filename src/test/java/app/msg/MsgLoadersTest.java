package app.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgNumMsgBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import affairview.AffairAddView;
import app.affair.request.AffairAddRequest;
import app.msg2.MsgDetailView;
import app.msg2.MsgListView;
import stubserver.StubServer;

/** The message tab's requests: an affair sent to the user is an unread affair message, and marking
 *  it read clears the count. */
@RunWith(RobolectricTestRunner.class)
public class MsgLoadersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String account) throws Exception {
        AppRun.login(account, "123456");
    }

    private int affairNum() {
        AtomicReference<MsgNumMsgBean> got = new AtomicReference<>();
        new MsgNumLoader(ctx, got::set).loadMsgNum();
        AppRun.waitFor(() -> got.get() != null);
        return got.get().getAffairNum();
    }

    private Boolean markRead(String fkId) {
        AtomicReference<Boolean> got = new AtomicReference<>();
        new MsgReadMarker(ctx, new MsgDetailView() {
            public void setRefreshing(boolean ok) { got.set(ok); }
            public String getTargetId() { return "1001"; }
            public String getTargetName() { return fkId; }
        }).markRead();
        AppRun.waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void affairSentToUserIsUnreadUntilMarkedRead() throws Exception {
        login("lisi");
        AtomicReference<String> sent = new AtomicReference<>();
        new AffairAddRequest(ctx, new AffairAddView() {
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
            public void updateView(String result) { sent.set(result); }
        }).execute();
        AppRun.waitFor(() -> sent.get() != null);

        login("zhangsan");
        assertEquals(1, affairNum());
        AtomicReference<List<SysMsgRemindListBean>> rows = new AtomicReference<>();
        new MsgListLoader(ctx, new MsgListView() {
            public String getConversationId() { return MsgConversationBean.MsgState.UNREAD.getValue(); }
            public String getConversationName() { return "1"; }
            public String getSearchKeyword() { return "20"; }
            public MsgConversationBean.MsgType getMsgType() { return MsgConversationBean.MsgType.AFFAIR; }
            public void onSysMsgRemindLoaded(List<SysMsgRemindListBean> datas) { rows.set(datas); }
        }).loadData();
        AppRun.waitFor(() -> rows.get() != null);
        assertEquals(1, rows.get().size());
        SysMsgRemindListBean row = rows.get().get(0);
        assertEquals("周五前交材料", row.getChar1());
        assertEquals(MsgConversationBean.MsgType.AFFAIR, row.localMsgType);

        assertEquals(true, markRead(row.getFkId()));
        assertEquals(0, affairNum());
    }

    @Test
    public void markingWithoutMessageIdFails() throws Exception {
        login("zhangsan");
        assertEquals(false, markRead(""));
    }
}
