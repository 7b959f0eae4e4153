/*
 * Loads the schedule summary for the month of a given date and hands it to a ScheduleHomeView.
 * There is no wrapper method, so callers run startRequest directly. It reads the date from
 * getScheduleHomeTitle at that moment and posts it as searchDate. The reply is parsed into a list
 * wrapper and its result list is passed on; a failed request passes null.
 */
package app.schedule;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.QualaVioHomeBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest.RequestBuilder;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.schedule2.ScheduleHomeView;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/** 取给定日期（yyyy-MM-dd）所在月份每天的日程，一天一项，按日期排列 */
public class ScheduleHomeLoader implements RequestCallback {

    public HttpClient http = null;
    public Context context;
    public ScheduleHomeView listener;

    public ScheduleHomeLoader(Context context, ScheduleHomeView callback) {
        this.context = context;
        this.listener = callback;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "searchDate", listener.getScheduleHomeTitle());
        RequestBuilder builder = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=scheduleHome");
        builder.setBody(json.toString());
        http.execute(builder);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onScheduleHomeLoaded(null);
    }

    @Override
    public void onSuccess(String jsonStr) {
        RsBaseListField<QualaVioHomeBean> field = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseListField<QualaVioHomeBean>>() {
        }.getType());
        // A reply Gson cannot turn into a wrapper gives null, the same as a failure. A parsed
        // wrapper can still carry a null list.
        listener.onScheduleHomeLoaded(field == null ? null : field.result);
    }
}
