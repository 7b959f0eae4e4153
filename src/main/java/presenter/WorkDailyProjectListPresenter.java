/*
 * Fetches the projects a report can be filed under for a given date. execute posts the view's date
 * to workDailyProjectList, and the parsed list goes back to the view through a single callback.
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
import java.util.ArrayList;
import app.util2.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.bean.WorkDailyProjectItemBean;
import daily.WorkDailyProjectListView;

/** 可选的日报项目 */
public class WorkDailyProjectListPresenter implements RequestCallback {
    public Context context;
    public WorkDailyProjectListView listener;
    public HttpClient http;

    public WorkDailyProjectListPresenter(Context context, WorkDailyProjectListView listener) {
        this.context = context;
        this.listener = listener;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "date", listener.getDate4WorkDailyProjectList());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=workDailyProjectList");
        builder.setBody(body.toString());
        http.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The TypeToken keeps the ArrayList element type, so Gson builds WorkDailyProjectItemBean
        // objects instead of maps.
        RsBaseField<ArrayList<WorkDailyProjectItemBean>> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseField<ArrayList<WorkDailyProjectItemBean>>>() {
                }.getType());
        // Unlike the other presenters, this never passes null. A missing envelope, a missing
        // result or, below, a failed request all become a new empty list, so an empty list means
        // either no projects or an error.
        listener.onFinish4WorkDailyProjectList(field == null || field.result == null ? new ArrayList<>() : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkDailyProjectList(new ArrayList<>());
    }
}
