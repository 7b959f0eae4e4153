/*
 * Loads one schedule's detail for a ScheduleDetailCallback, which supplies the id and receives the
 * parsed record. loadDetail runs startRequest, which reads the id at that moment and posts it as
 * scheduleId in a JSON body. The handler then calls onSuccess, where Gson parses the reply into an
 * RsBaseField wrapper around a WorkQualaVioInfoBean.
 */
package app.schedule;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest.RequestBuilder;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.schedule2.ScheduleDetailCallback;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/** 按 scheduleId 取日程详情（含关联数据）；取到才回调 onScheduleDetailFinish */
public class ScheduleDetailLoader implements RequestCallback {

    public HttpClient http = null;
    public Context context;
    public ScheduleDetailCallback listener;

    public ScheduleDetailLoader(Context context, ScheduleDetailCallback callback) {
        this.context = context;
        this.listener = callback;
        this.http = new HttpRequestHandler(context, this);
    }

    public void loadDetail() {
        startRequest();
    }

    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "scheduleId", listener.getScheduleIdForDetail());
        RequestBuilder builder = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getScheduleInfo");
        builder.setBody(json.toString());
        http.execute(builder);
    }

    @Override
    public void onError(RsHttpError error) {
    }

    @Override
    public void onSuccess(String jsonStr) {
        RsBaseField<WorkQualaVioInfoBean> field = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseField<WorkQualaVioInfoBean>>() {
        }.getType());
        // Both checks keep the callback from ever receiving null. A reply that cannot be parsed,
        // or one without a result, ends here with no call to the screen.
        if (field != null && field.result != null) {
            listener.onScheduleDetailFinish(field.result);
        }
    }
}
