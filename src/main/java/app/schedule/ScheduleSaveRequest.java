/*
 * Builds a schedule save request from the form a ScheduleSaveView exposes and sends it to the
 * server method named by getMethod. submit records isEdit and then calls startRequest, which reads
 * every getter at that moment, so the view must be filled in first. The reply is parsed into a
 * WorkQualaVioInfoBean wrapper and reaches onScheduleFinish through onSuccess. A failure reaches
 * it through onError as null.
 */
package app.schedule;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.request.HttpRequest.RequestBuilder;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.schedule2.ScheduleSaveView;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/**
 * 保存日程（新增或修改）：表单各项与关联的客户、联系人、商机一并提交。各类型的保存请求只是服务端方法名不同。
 */
public class ScheduleSaveRequest implements RequestCallback {

    public HttpClient http = null;
    public Context context;
    public ScheduleSaveView listener;
    /**
     * Set by submit before each request; startRequest reads it to decide whether scheduleId goes
     * into the body. It stays false when startRequest is called without submit.
     */
    public boolean isEdit;

    public ScheduleSaveRequest(Context context, ScheduleSaveView callback) {
        this.context = context;
        this.listener = callback;
        this.http = new HttpRequestHandler(context, this);
    }

    /** 服务端方法名 */
    public String getMethod() {
        return "scheduleSave";
    }

    /** isEdit 为 true 时修改 scheduleId 所指日程，否则新增 */
    public void submit(boolean isEdit) {
        this.isEdit = isEdit;
        startRequest();
    }

    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        // On a new schedule getScheduleScheduleId is never called, so the body carries no
        // scheduleId key at all.
        if (isEdit) {
            JsonUtils.put(json, "scheduleId", listener.getScheduleScheduleId());
        }
        JsonUtils.put(json, "scheduleType", listener.getScheduleScheduleType());
        JsonUtils.put(json, "title", listener.getScheduleTitle());
        JsonUtils.put(json, "plan", listener.getSchedulePlan());
        JsonUtils.put(json, "result", listener.getScheduleResult());
        JsonUtils.put(json, "startTime", listener.getScheduleStartTime());
        JsonUtils.put(json, "endTime", listener.getScheduleEndTime());
        JsonUtils.put(json, "remindMothed", listener.getScheduleRemindMothed());
        JsonUtils.put(json, "state", listener.getScheduleState());
        JsonUtils.put(json, "handler", listener.getScheduleHandler());
        JsonUtils.put(json, "handlerId", listener.getScheduleHandlerId());
        JsonUtils.put(json, "toUserId", listener.getScheduleToUserId());
        JsonUtils.put(json, "fileId", listener.getScheduleFileId());
        JsonUtils.put(json, "fileNames", listener.getScheduleFileNames());
        JsonUtils.put(json, "affairType", listener.getScheduleAffairType());
        JsonUtils.put(json, "affairFile", listener.getScheduleAffairFile());
        JsonUtils.put(json, "weightLevel", listener.getScheduleWeightLevel());
        JsonUtils.put(json, "address", listener.getScheduleAddress());
        JsonUtils.put(json, "longitude", listener.getScheduleLongitude());
        JsonUtils.put(json, "latitude", listener.getScheduleLatitude());
        // The relations go in the fixed order customer, contact, business, and each is skipped
        // when null. With only a customer and a business set, relateList holds two objects.
        JSONArray relates = new JSONArray();
        Gson gson = new Gson();
        for (WorkQualaVioRelateBean relate : new WorkQualaVioRelateBean[]{
                listener.getCustomerRelateBean(), listener.getContactRelateBean(), listener.getBusinessRelateBean()}) {
            if (relate != null) {
                try {
                    // Gson writes the bean as text, which is reparsed into a JSONObject so it
                    // nests as an object and not as a quoted string. A bean whose text fails to
                    // reparse is dropped.
                    relates.put(new JSONObject(gson.toJson(relate)));
                } catch (JSONException ignored) {
                }
            }
        }
        JsonUtils.put(json, "relateList", relates);

        // With the default name the method is scheduleSave; ScheduleStateRequest, for one, puts
        // scheduleState here.
        RequestBuilder builder = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=" + getMethod());
        builder.setBody(json.toString());
        http.execute(builder);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onScheduleFinish(null);
    }

    @Override
    public void onSuccess(String jsonStr) {
        RsBaseField<WorkQualaVioInfoBean> field = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseField<WorkQualaVioInfoBean>>() {
        }.getType());
        // A reply that parses to null gives onScheduleFinish null, the same signal as a failed
        // request.
        listener.onScheduleFinish(field == null ? null : field.result);
    }
}
