/*
 * Posts the report owner's id, the selected date and the comment text to workDailyAddFeedback,
 * through an HttpRequestHandler that calls back into this presenter. Only success or failure comes
 * back to the view.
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

import daily.WorkDailyAddFeedbackView;

/** 上级对某人某日日报的批示 */
public class WorkDailyAddFeedbackPresenter implements RequestCallback {
    public Context context;
    public WorkDailyAddFeedbackView listener;
    public HttpClient http;

    public WorkDailyAddFeedbackPresenter(Context context, WorkDailyAddFeedbackView listener) {
        this.context = context;
        this.listener = listener;
        // This presenter is registered as the handler's callback, so its onSuccess and onError
        // below answer execute.
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        // The values are read when execute runs, so the view must hold the final comment by then.
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "dailyUserId", listener.getDailyUserId4WorkDailyAddFeedback());
        JsonUtils.put(body, "date", listener.getSelectDate4WorkDailyAddFeedback());
        JsonUtils.put(body, "content", listener.getContent4WorkDailyAddFeedback());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=workDailyAddFeedback");
        builder.setBody(body.toString());
        http.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // Any successful response counts as true. The response body is not read.
        listener.onFinish4WorkDailyAddFeedback(true);
    }

    @Override
    public void onError(RsHttpError error) {
        // The error's details are dropped. The view only sees false.
        listener.onFinish4WorkDailyAddFeedback(false);
    }
}
