/*
 * Deletes one daily report. execute sends the view's daily id as the only field of the body to the
 * workDailyDel method, and the view learns the outcome as a bare true or false.
 */
package presenter;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;

import daily.WorkDailyDelView;

/** 删除日报 */
public class WorkDailyDelPresenter implements RequestCallback {
    public Context context;
    public WorkDailyDelView listener;
    public HttpClient http;

    public WorkDailyDelPresenter(Context context, WorkDailyDelView listener) {
        this.context = context;
        this.listener = listener;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "dailyId", listener.getDailyId4WorkDailyDel());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=workDailyDel");
        builder.setBody(body.toString());
        http.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The reply text is ignored, so true only means the request layer called onSuccess; the
        // server's answer in the body is not checked.
        listener.onFinish4WorkDailyDel(true);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkDailyDel(false);
    }
}
