/*
 * Fetches one meeting's details by id and hands the parsed bean to the listener. submit reads the
 * id from the listener and posts it as a JSON body. The HttpRequestHandler built in the
 * constructor then calls back into onSuccess or onError on this object.
 */
package app.meeting;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.meeting2.MeetingInfoDetailCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

public class MeetingDetailRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public MeetingInfoDetailCallback listener;

    public MeetingDetailRequest(Context context, MeetingInfoDetailCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Errors report null, the same value as an unparsable response, so the listener cannot
        // tell the two apart.
        this.listener.onFinish4MeetingInfoDetail(null);
    }

    @Override
    public void submit() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "meetingId", this.listener.getMeetingId4MeetingInfoDetail());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/LeanLabor/MobileInterface/ios.mb?method=getMeetingInfo");
        request.setBody(obj.toString());
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        // The response is parsed as an RsBaseField wrapper and only its result is passed on. A
        // null wrapper gives null.
        RsBaseField<WorkMeetingListItemBean> field = (RsBaseField) GsonUtils.fromJsonWithType(data, new TypeToken<RsBaseField<WorkMeetingListItemBean>>() {
        }.getType());
        this.listener.onFinish4MeetingInfoDetail(field != null ? (WorkMeetingListItemBean) field.result : null);
    }
}
