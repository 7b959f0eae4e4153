/*
 * Saves a meeting to the server by sending the bean supplied by the listener as JSON, then reports
 * true or false back to the listener. The constructor wires an HttpRequestHandler with this object
 * as its callback, so the handler's outcomes arrive through onSuccess and onError. Both of those
 * end in onFinish4WorkMeetingAdd.
 */
package app.meeting;

import android.content.Context;
import android.text.TextUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;

import app.download.request.HttpRequest;
import app.meeting2.WorkMeetingAddCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;

public class MeetingAddRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public WorkMeetingAddCallback listener;

    public MeetingAddRequest(Context context, WorkMeetingAddCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        this.listener.onFinish4WorkMeetingAdd(false);
    }

    @Override
    public void submit() {
        // The bean is read from the listener when submit runs. A null bean ends the call with
        // false, and no request is sent.
        WorkMeetingListItemBean bean = this.listener.getMeetingListItem4WorkMeetingAdd();
        if (bean == null) {
            this.listener.onFinish4WorkMeetingAdd(false);
            return;
        }
        // A meeting without an id is new and gets inserted, otherwise it is updated
        String method;
        if (TextUtils.isEmpty(bean.meetingId)) {
            method = "/LeanLabor/MobileInterface/ios.mb?method=insertMeetingInfo";
        } else {
            method = "/LeanLabor/MobileInterface/ios.mb?method=updateMeetingInfo";
        }
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder(method);
        request.setBody(GsonUtils.toJson(bean));
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        // The response body is ignored, and any successful response counts as saved.
        this.listener.onFinish4WorkMeetingAdd(true);
    }
}
