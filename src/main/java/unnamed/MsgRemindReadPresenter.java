/*
 * Marks a system reminder read through the shared MsgReadMarker. It feeds the marker the view's
 * staff user id and business key, and passes the success flag back. request() simply calls
 * markRead.
 */
package unnamed;

import android.content.Context;

import app.msg.MsgReadMarker;
import app.msg2.MsgDetailView;

/**
 * 系统提醒标记已读：经消息页签的MsgReadMarker
 */
public class MsgRemindReadPresenter extends MsgReadMarker {
    public MsgRemindReadPresenter(Context context, final MsgRemindReadView view) {
        super(context, new MsgDetailView() {
            @Override
            public void onMarkReadResult(boolean success) {
                view.onMarkReadResult(success);
            }

            @Override
            public String getUserId() {
                return view.getStaffUserId();
            }

            @Override
            public String getFkId() {
                return view.getCurrentFkId();
            }
        });
    }

    @Override
    public void request() {
        markRead();
    }
}
