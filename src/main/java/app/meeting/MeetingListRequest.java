/*
 * Loads one page of meetings and passes the parsed list to the listener. The paging values come
 * from the listener when submit runs and are posted as JSON. The handler created in the
 * constructor returns the response to onSuccess or onError on this object.
 */
package app.meeting;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.meeting.bean.WorkMeetingListItemBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.meeting2.WorkMeetingListCallback;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

public class MeetingListRequest implements RequestCallback {
    public Context context;
    public HttpRequestHandler client;
    public WorkMeetingListCallback listener;

    public MeetingListRequest(Context context, WorkMeetingListCallback listener) {
        this.client = null;
        this.context = context;
        this.listener = listener;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        this.listener.onFinish4WorkMeetingList(null);
    }

    @Override
    public void submit() {
        JSONObject obj = new JSONObject();
        // The search key is always sent as an empty string. For example, with page 2 and page size
        // 20 the body carries meetingKeys "", page 2 and pageSize 20.
        JsonUtils.put(obj, "meetingKeys", "");
        JsonUtils.put(obj, "page", this.listener.getPage4WorkMeetingList());
        JsonUtils.put(obj, "pageSize", this.listener.getPageSize4WorkMeetingList());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/LeanLabor/MobileInterface/ios.mb?method=getMeetingList");
        request.setBody(obj.toString());
        this.client.execute(request);
    }

    @Override
    public void onSuccess(String data) {
        RsBaseListField<WorkMeetingListItemBean> field = (RsBaseListField) GsonUtils.fromJsonWithType(data, new TypeToken<RsBaseListField<WorkMeetingListItemBean>>() {
        }.getType());
        // Null reaches the listener both on error and when parsing yields no wrapper.
        this.listener.onFinish4WorkMeetingList(field != null ? field.result : null);
    }
}
