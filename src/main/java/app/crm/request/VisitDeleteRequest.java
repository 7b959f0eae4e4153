/*
 * Deletes a visit schedule: startRequest posts the schedule id from the VisitDeleteView to
 * delScheduleInfo. The reply body is not parsed, so reaching onSuccess calls onCrmVisitDelSuccess,
 * then onCrmVisitDelFinish. An error yields only the finish call.
 */
package app.crm.request;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.VisitDeleteView;

public class VisitDeleteRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public VisitDeleteView listener;

    public VisitDeleteRequest(Context context,VisitDeleteView callback) {
       this.context = context;
       this.listener = callback;
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        // The body carries just the schedule id.
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "scheduleId", listener.getCrmVisitDelId());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delScheduleInfo");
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
       listener.onCrmVisitDelFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        // Success is reported before finish so the view sees the deletion first.
        listener.onCrmVisitDelSuccess();
        notifyFinish();
    }


}
