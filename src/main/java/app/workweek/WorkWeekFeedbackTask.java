/*
 * Posts a reply to a week plan. execute() gathers the plan's user id, the plan id and the reply
 * text from the view, adds a fixed state of "0", and sends them to replyLeaderPlan. The result
 * goes back to the view as a boolean.
 */
package app.workweek;

import workweekview.WorkWeekFeedbackView;
import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import java.util.HashMap;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.HttpClient;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.JsonUtils;

public class WorkWeekFeedbackTask implements RequestCallback {


    public WorkWeekFeedbackView listener;
    public Context context = null;
    public HttpClient request = null;

    public WorkWeekFeedbackTask(Context context, WorkWeekFeedbackView listener) {
        this.context = context;
        this.listener = listener;
        // The handler reports back to this object's onSuccess and onError.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkWeekAddFeedback(false);

    }

    @Override
    public void execute() {
        new HashMap<String, String>();
        JSONObject params = new JSONObject();
        // The view's week user id is sent under the key toReplyUserId, and the week id under id,
        // so the server keys differ from the getter names.
        JsonUtils.put(params, "toReplyUserId", listener.getWeekUserId4WorkWeekAddFeedback());
        JsonUtils.put(params, "id", listener.getWeekID4WorkWeekAddFeedback());
        JsonUtils.put(params, "content", listener.getContent4WorkWeekAddFeedback());
        // This task always sends state "0", whatever the view holds.
        JsonUtils.put(params, "state", "0");
        String uri = "/DorlevikPlatform/MobileInterface/ios.mb?method=replyLeaderPlan";
        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(uri);
        requestBuilder.setBody(params.toString());
        request.send(requestBuilder);

    }

    @Override
    public void onSuccess(String string) {
        // The reply body is not inspected, so any successful post reports true.
        listener.onFinish4WorkWeekAddFeedback(true);

    }
}
