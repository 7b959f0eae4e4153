/*
 * Saves one work daily report. execute copies the eight form values that the view supplies into a
 * JSON body and posts it to the workDailyAdd method. The request layer then answers in onSuccess
 * or onError, and both report only true or false back to the same view. The view is both the data
 * source and the result sink, so it must be able to answer every getter at the moment execute
 * runs.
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

import daily.WorkDailyAddView;

/** 保存日报（dailyId 为空时新增） */
public class WorkDailyAddPresenter implements RequestCallback {
    public Context context;
    public WorkDailyAddView listener;
    public HttpClient http;

    public WorkDailyAddPresenter(Context context, WorkDailyAddView listener) {
        this.context = context;
        this.listener = listener;
        // Passing this registers the presenter as the handler's callback, so the replies to
        // http.send arrive in onSuccess and onError below.
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "dailyId", listener.getDailyId4WorkDailyAdd());
        JsonUtils.put(body, "dailyProjectId", listener.getProjectId4WorkDailyAdd());
        JsonUtils.put(body, "dailyProjectName", listener.getProjectName4WorkDailyAdd());
        JsonUtils.put(body, "dailyDate", listener.getDate4WorkDailyAdd());
        JsonUtils.put(body, "finishDate", listener.getFinishDate4WorkDailyAdd());
        JsonUtils.put(body, "finishState", listener.getFinishState4WorkDailyAdd());
        JsonUtils.put(body, "dailyText", listener.getPlanText4WorkDailyAdd());
        JsonUtils.put(body, "dailySummary", listener.getSummary4WorkDailyAdd());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=workDailyAdd");
        builder.setBody(body.toString());
        http.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The response body is not read, so true only means the request layer called onSuccess.
        listener.onFinish4WorkDailyAdd(true);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkDailyAdd(false);
    }
}
