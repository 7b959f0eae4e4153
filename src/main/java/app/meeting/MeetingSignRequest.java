/*
 * Sends a sign update for one meeting and returns the raw response text to the listener. submit
 * posts the meeting id taken from the listener. The handler created in the constructor calls
 * onSuccess or onError on this object.
 */
package app.meeting;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.meeting2.MeetingSignCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;

public class MeetingSignRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public MeetingSignCallback listener;

    public MeetingSignRequest(Context context, MeetingSignCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Failure reports null, while success passes the response text unparsed and leaves its
        // handling to the listener.
        this.listener.onFinish4MeetingSign(null);
    }

    @Override
    public void submit() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "meetingId", this.listener.getMeetingId4MeetingSign());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/LeanLabor/MobileInterface/ios.mb?method=updateMeetingSign");
        request.setBody(obj.toString());
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        this.listener.onFinish4MeetingSign(data);
    }
}
