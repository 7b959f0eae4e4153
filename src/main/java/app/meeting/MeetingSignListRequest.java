/*
 * Fetches the sign list for one meeting. submit posts the meeting id from the listener, and the
 * parsed WorkMeetingSignBean list returns through onFinish4MeetingSignList. The handler made in
 * the constructor has this object as its callback, so responses land in onSuccess and onError
 * here.
 */
package app.meeting;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingSignBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.meeting2.MeetingSignListCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

public class MeetingSignListRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public MeetingSignListCallback listener;

    public MeetingSignListRequest(Context context, MeetingSignListCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        this.listener.onFinish4MeetingSignList(null);
    }

    @Override
    public void submit() {
        JSONObject obj = new JSONObject();
        // The id is read from the listener when submit runs, so it must be ready before submit is
        // called.
        JsonUtils.put(obj, "meetingId", this.listener.getMeetingId4MeetingSignList());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/LeanLabor/MobileInterface/ios.mb?method=getMeetingSignList");
        request.setBody(obj.toString());
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        RsBaseListField<WorkMeetingSignBean> field = (RsBaseListField) GsonUtils.fromJsonWithType(data, new TypeToken<RsBaseListField<WorkMeetingSignBean>>() {
        }.getType());
        // Gives null on error and on a missing wrapper, and otherwise the wrapper's result list.
        this.listener.onFinish4MeetingSignList(field != null ? field.result : null);
    }
}
