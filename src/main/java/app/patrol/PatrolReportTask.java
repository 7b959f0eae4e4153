/*
 * Sends a report-state update for one patrol task title. request() reads taskTitleId and sign from
 * the view and posts them through HttpRequestHandler. The handler later calls onSuccess or onError
 * here, and both end in onFinishByReport.
 */
package app.patrol;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.JsonUtils;

public class PatrolReportTask implements RequestCallback {

    public Context context;
    public HttpRequestHandler request = null;
    public PatrolReportView callback = null;

    public PatrolReportTask(Context context, PatrolReportView callback) {
        this.context = context;
        this.callback = callback;
        // The handler is given this object as its callback, so server replies come back to
        // onSuccess and onError below.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // null tells the view the call failed, while success passes the raw response text
        // unparsed.
        callback.onFinishByReport(null);
    }

    @Override
    public void request() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "taskTitleId", callback.getTaskTitleId());
        JsonUtils.put(jsonObject, "sign", callback.getSign());

        // Uses the LeanLabor path, not DorlevikPlatform like the week plan tasks.
        String method = "/LeanLabor/MobileInterface/ios.mb?method=updateReportState";
        HttpRequest.RequestBuilder httpRequest = new HttpRequest.RequestBuilder(method);
        httpRequest.setBody(jsonObject.toString());
        request.send(httpRequest);
    }

    @Override
    public void onSuccess(String string) {
        callback.onFinishByReport(string);
    }
}
