/*
 * Fetches the detail of one patrol task title by sending only taskTitleId through
 * HttpRequestHandler. The reply text goes to onFinishByGetDetail unparsed, or null if the request
 * fails.
 */
package app.patrol;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.JsonUtils;

public class PatrolTaskDetailTask implements RequestCallback {

    public Context context;
    public HttpRequestHandler request = null;
    public PatrolTaskDetailView callback = null;

    public PatrolTaskDetailTask(Context context, PatrolTaskDetailView callback) {
        this.context = context;
        this.callback = callback;
        // Replies are routed through the handler back to this object's onSuccess and onError.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // null is how the view tells a failed fetch apart from a real response string.
        callback.onFinishByGetDetail(null);
    }

    @Override
    public void request() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "taskTitleId", callback.getTaskTitleId());

        String method = "/LeanLabor/MobileInterface/ios.mb?method=getPatrolTaskTitleInfo";
        HttpRequest.RequestBuilder httpRequest = new HttpRequest.RequestBuilder(method);
        httpRequest.setBody(jsonObject.toString());
        request.send(httpRequest);
    }

    @Override
    public void onSuccess(String string) {
        callback.onFinishByGetDetail(string);
    }
}
