/*
 * Sends a praise update for one share and reports the outcome through PraiseCallback. The
 * constructor registers this object as the HTTP handler's callback. After request() posts a JSON
 * body holding the share ID, onSuccess or onError forward true or false to the listener.
 */
package app.share;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.JsonUtils;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import work.circle.callback.PraiseCallback;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

/**
 * 点赞请求器
 */
public class PraiseRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler http = null;
    public PraiseCallback listener;

    public PraiseRequest(Context context, PraiseCallback listener) {
        this.context = context;
        this.listener = listener;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void request() {
        JSONObject reqJObj = new JSONObject();
        JsonUtils.put(reqJObj, "shareId", listener.getShareIdForPraise());

        HttpRequest.RequestBuilder rb = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=updatePraise");
        rb.setBody(reqJObj.toString());
        http.execute(rb);
    }

    @Override
    public void onSuccess(String result) {
        // Any successful response counts as success; the response body is not inspected.
        listener.onFinishForPraise(true);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinishForPraise(false);
    }
}
