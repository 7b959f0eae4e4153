/*
 * Tells the server that one message has been read and reports the outcome to a MsgDetailView,
 * which both supplies the ids and receives the result. markRead reads getUserId and getFkId at the
 * moment it runs, so the view must hold them by then. The handler's answer comes back through
 * onSuccess or onError.
 */
package app.msg;

import android.content.Context;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.msg2.MsgDetailView;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

/**
 * 将一条消息标记为已读
 */
public class MsgReadMarker implements RequestCallback {
    private final HttpRequestHandler httpTask;
    private final MsgDetailView view;

    public MsgReadMarker(Context context, MsgDetailView view) {
        this.view = view;
        httpTask = new HttpRequestHandler(context, this);
    }

    public void markRead() {
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "userId", view.getUserId());
        JsonUtils.put(object, "fkId", view.getFkId());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=updateMsgState");
        request.setBody(object.toString());
        httpTask.execute(request);
    }

    @Override
    public void onSuccess(String result) {
        // Any reply that arrives without error counts as marked; its body is not read.
        view.onMarkReadResult(true);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onMarkReadResult(false);
    }
}
