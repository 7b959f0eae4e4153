/*
 * Requests one page of system messages by type, read state and page through HttpRequestHandler,
 * with itself as the callback. Each loaded item gets a local message type derived from its sub
 * type. A list always reaches onSysMsgRemindLoaded, and it is empty when nothing loaded or the
 * request failed.
 */
package app.msg;

import android.content.Context;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.msg2.MsgListView;
import app.msg3.MsgConversationFactory;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 按类别、已读状态分页加载系统消息
 */
public class MsgListLoader implements RequestCallback {
    private final HttpRequestHandler httpTask;
    private final MsgListView view;

    public MsgListLoader(Context context, MsgListView view) {
        this.view = view;
        // The handler is given this object, so answers come back to onSuccess and onError below.
        httpTask = new HttpRequestHandler(context, this);
    }

    /**
     * loadData is the overridden trigger, so execute, load and the other ring names all end here.
     */
    @Override
    public void loadData() {
        MsgConversationBean.MsgType type = view.getMsgType();
        JSONObject object = new JSONObject();
        // A null type or read filter is sent as an empty string, and the type is sent by its enum
        // name.
        JsonUtils.put(object, "msgType", type == null ? "" : type.name());
        JsonUtils.put(object, "state", view.getReadFilter() == null ? "" : view.getReadFilter());
        JsonUtils.put(object, "page", view.getPageNumParam());
        JsonUtils.put(object, "pageSize", view.getPageSizeParam());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getSysMsgRemindList");
        request.setBody(object.toString());
        httpTask.execute(request);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<SysMsgRemindListBean> data = (RsBaseListField<SysMsgRemindListBean>) GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<SysMsgRemindListBean>>() {
                }.getType());
        ArrayList<SysMsgRemindListBean> list = new ArrayList<>();
        // A null parse result or a null result field gives an empty list, the same as an error.
        if (data != null && data.result != null) {
            for (SysMsgRemindListBean bean : data.result) {
                // MsgConversationFactory maps the sub type to a conversation, and that
                // conversation's type is stored on the bean. A null sub type is looked up as an
                // empty string.
                bean.localMsgType = MsgConversationFactory.createConversation(bean.getSubType() == null ? "" : bean.getSubType()).getMsgType();
                list.add(bean);
            }
        }
        view.onSysMsgRemindLoaded(list);
    }

    @Override
    public void onError(RsHttpError error) {
        // Failures give the view an empty list, so it cannot tell an error from an empty page.
        view.onSysMsgRemindLoaded(new ArrayList<>());
    }
}
