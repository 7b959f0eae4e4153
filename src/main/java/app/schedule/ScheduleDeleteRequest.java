/*
 * Deletes one schedule and reports whether it worked. The request is its own RequestCallback.
 * delete runs startRequest, which reads the id from the ScheduleDeleteCallback at that moment and
 * posts it as scheduleId in a JSON body. onSuccess then reports true and onError reports false.
 */
package app.schedule;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest.RequestBuilder;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.schedule2.ScheduleDeleteCallback;
import app.util2.JsonUtils;

/** 删除一条日程 */
public class ScheduleDeleteRequest implements RequestCallback {

    public HttpClient http = null;
    public Context context;
    public ScheduleDeleteCallback listener;

    public ScheduleDeleteRequest(Context context, ScheduleDeleteCallback callback) {
        this.context = context;
        this.listener = callback;
        this.http = new HttpRequestHandler(context, this);
    }

    public void delete() {
        startRequest();
    }

    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "scheduleId", listener.getScheduleIdForDel());
        RequestBuilder builder = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delScheduleInfo");
        builder.setBody(json.toString());
        http.execute(builder);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onScheduleDelFinish(false);
    }

    @Override
    public void onSuccess(String jsonStr) {
        // Any reply that arrives without error counts as deleted; the body is not examined.
        listener.onScheduleDelFinish(true);
    }
}
