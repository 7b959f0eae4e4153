/*
 * Adapts the reminder page to the shared MsgListLoader through an anonymous MsgListView. That
 * adapter translates the page's read filter and type codes into the loader's terms. Paging values
 * and each loaded page pass through unchanged. Values are read from the view whenever the loader
 * asks, not at construction. request() starts loading through loadData.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;

import java.util.List;

import app.msg.MsgListLoader;
import app.msg2.MsgListView;
import app.msg3.MsgConversationFactory;

/**
 * 系统提醒列表：经消息页签的MsgListLoader按类别、已读状态分页加载
 */
public class MsgRemindListPresenter extends MsgListLoader implements BasePresenter {
    public MsgRemindListPresenter(Context context, final MsgRemindListView view) {
        super(context, new MsgListView() {
            @Override
            public String getReadFilter() {
                // 页面空为仅未读，"1"为全部；加载器空为全部
                return view.getReadFilter().isEmpty() ? MsgConversationBean.MsgState.UNREAD.getValue() : "";
            }

            @Override
            public String getPageNumParam() {
                return view.getPageNumParam();
            }

            @Override
            public String getPageSizeParam() {
                return view.getPageSizeParam();
            }

            @Override
            public MsgConversationBean.MsgType getMsgType() {
                // Only the first of the comma-separated codes is used; for example, "12,13" uses
                // "12", which MsgConversationFactory maps to its message type.
                return MsgConversationFactory.createConversation(view.getMsgTypeCodes().split(",")[0]).getMsgType();
            }

            @Override
            public void onSysMsgRemindLoaded(List<SysMsgRemindListBean> datas) {
                view.onDataLoaded(datas);
            }
        });
    }

    @Override
    public void request() {
        loadData();
    }
}
