/*
 * Loads one user's reports for one day. execute posts the view's user id and selected date to
 * workDailyList. onSuccess then unwraps the bean from the common RsBaseField envelope and hands it
 * back, and onError hands back null instead.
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
import app.util2.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyListBean;
import daily.WorkDailyListView;

/** 某人某日的日报、计划与批示 */
public class WorkDailyListPresenter implements RequestCallback {
    public Context context;
    public WorkDailyListView listener;
    public HttpClient http;

    public WorkDailyListPresenter(Context context, WorkDailyListView listener) {
        this.context = context;
        this.listener = listener;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "userId", listener.getDailyUserId4WorkDailyList());
        JsonUtils.put(body, "date", listener.getSelectDate4WorkDailyList());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=workDailyList");
        builder.setBody(body.toString());
        http.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs in order to fill result as a WorkDailyListBean rather than a plain map.
        RsBaseField<WorkDailyListBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseField<WorkDailyListBean>>() {
                }.getType());
        // The view receives null both when parsing gives no envelope and, through onError, when
        // the request fails. It cannot tell the two apart and must handle null.
        listener.onFinish4WorkDailyList(field == null ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkDailyList(null);
    }
}
