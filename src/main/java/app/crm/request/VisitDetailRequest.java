/*
 * Fetches one visit schedule's details for a VisitDetailView. startRequest posts the schedule id
 * to getScheduleInfo. The reply is parsed into an RsBaseField of WorkQualaVioInfoBean, and a
 * non-null result goes to onVisitDetailSuccess. Both paths end with onVisitDetailFinish.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.VisitDetailView;

public class VisitDetailRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public VisitDetailView listener;

    public VisitDetailRequest(Context context, VisitDetailView callback) {
        this.context = context;
        this.listener = callback;
        this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        // The body holds only scheduleId, read from the view when the request starts.
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "scheduleId", listener.getScheduleId());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getScheduleInfo");
        http.setBody(json.toString());
        this.http.execute(http);
    }

    //网络请求失败
    @Override
    public void onError(RsHttpError error) {
        notifyFinish();
    }

    //通知请求结束
    public void notifyFinish() {
        listener.onVisitDetailFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        // Despite the local name, the reply is parsed as a single-object RsBaseField, not a list.
        RsBaseField<WorkQualaVioInfoBean> RsBaseListField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseField<WorkQualaVioInfoBean>>() {
        }.getType());
        if (RsBaseListField != null && RsBaseListField.result != null)
            listener.onVisitDetailSuccess(RsBaseListField.result);
        // Finish runs after any success callback, including for a reply with no result.
        notifyFinish();
    }


}
