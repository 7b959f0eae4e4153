/*
 * Changes a meeting's status on the server and reports true or false to the listener. submit posts
 * the meeting id and the status, both read from the listener at that moment. The
 * HttpRequestHandler made in the constructor answers through onSuccess or onError on this object.
 */
package app.meeting;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.meeting2.MeetingStatusUpdateCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;

public class MeetingStatusUpdateRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public MeetingStatusUpdateCallback listener;

    public MeetingStatusUpdateRequest(Context context, MeetingStatusUpdateCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        this.listener.onFinish4MeetingStatusUpdate(false);
    }

    @Override
    public void submit() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "meetingId", this.listener.getMeetingId4MeetingStatusUpdate());
        // The status value is sent exactly as the listener returns it, with no check here.
        JsonUtils.put(obj, "status", this.listener.getStatus4MeetingStatusUpdate());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/LeanLabor/MobileInterface/ios.mb?method=updateMeetingStatusWithMobile");
        request.setBody(obj.toString());
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        // The response body is not read, and reaching onSuccess alone means true.
        this.listener.onFinish4MeetingStatusUpdate(true);
    }
}
