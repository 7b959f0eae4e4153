/*
 * Fetches the unread counts for each message kind and passes them to a MsgNumCallback. The loader
 * is also the RequestCallback of its own HttpRequestHandler. loadMsgNum sends a request with no
 * body, and the handler answers through onSuccess or onError. Both of those end in onMsgNumResult.
 */
package app.msg;

import android.content.Context;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.msg2.MsgNumCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgNumMsgBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.google.gson.reflect.TypeToken;

/**
 * 加载各类消息未读数
 */
public class MsgNumLoader implements RequestCallback {
    private final HttpRequestHandler httpTask;
    private final MsgNumCallback callback;

    public MsgNumLoader(Context context, MsgNumCallback callback) {
        this.callback = callback;
        httpTask = new HttpRequestHandler(context, this);
    }

    public void loadMsgNum() {
        httpTask.execute(new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getMsgNum"));
    }

    @Override
    public void onSuccess(String result) {
        // The anonymous TypeToken keeps the generic argument that Gson needs. A reply that parses
        // to null reaches the callback as null, the same as a failed request.
        RsBaseField<MsgNumMsgBean> data = (RsBaseField<MsgNumMsgBean>) GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseField<MsgNumMsgBean>>() {
                }.getType());
        callback.onMsgNumResult(data == null ? null : data.result);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onMsgNumResult(null);
    }
}
