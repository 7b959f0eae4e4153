/*
 * Fetches the reader list for one meeting. submit posts the meeting id taken from the listener,
 * and the parsed WorkMeetingReaderBean list, or null, returns through onFinish4MeetingReader. The
 * HttpRequestHandler built in the constructor reports back through onSuccess and onError on this
 * object.
 */
package app.meeting;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingReaderBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.meeting2.MeetingReaderCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

public class MeetingReaderListRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public MeetingReaderCallback listener;

    public MeetingReaderListRequest(Context context, MeetingReaderCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // An error and an unparsable response both give null, so null alone cannot say which one
        // happened.
        this.listener.onFinish4MeetingReader(null);
    }

    @Override
    public void submit() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "meetingId", this.listener.getMeetingId4MeetingReader());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/LeanLabor/MobileInterface/ios.mb?method=getMeetingReaderList");
        request.setBody(obj.toString());
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        // The body is read as an RsBaseListField wrapper, and only its result list is handed on,
        // unchanged.
        RsBaseListField<WorkMeetingReaderBean> field = (RsBaseListField) GsonUtils.fromJsonWithType(data, new TypeToken<RsBaseListField<WorkMeetingReaderBean>>() {
        }.getType());
        this.listener.onFinish4MeetingReader(field != null ? field.result : null);
    }
}
