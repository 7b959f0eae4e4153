/*
 * Loads the week plan list for one user and a selected date from getLeaderPlanList. The reply is
 * parsed with Gson into an RsBaseField of WorkWeekListBean, and its result is handed to
 * onFinish4WorkWeekList. A request error or an unparsable reply hands on null instead.
 */
package app.workweek;

import workweekview.WorkWeekListView;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekListBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.HttpClient;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

public class WorkWeekListTask implements RequestCallback {


    public WorkWeekListView listener;
    public Context context = null;
    public HttpClient request = null;

    public WorkWeekListTask(Context context, WorkWeekListView listener) {
        this.context = context;
        this.listener = listener;
        // This object is the handler's callback, so replies arrive in onSuccess and onError below.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkWeekList(null);

    }

    @Override
    public void execute() {
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "userId", listener.getWeekUserId4WorkWeekList());
        JsonUtils.put(params, "date", listener.getSelectDate4WorkWeekList());

        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getLeaderPlanList");
        requestBuilder.setBody(params.toString());
        request.send(requestBuilder);

        new StringBuilder().append("startHttpRequest = ").append(params.toString());

    }

    @Override
    public void onSuccess(String string) {
        // The TypeToken keeps the generic type, so result is built as a WorkWeekListBean and the
        // cast below holds.
        RsBaseField baseField = (RsBaseField) GsonUtils.fromJsonWithType(string,
                new TypeToken<RsBaseField<WorkWeekListBean>>() {
                }.getType());
        if (baseField != null) {
            // A parsed wrapper with no result still reaches the view, as a null list.
            listener.onFinish4WorkWeekList((WorkWeekListBean) baseField.result);
        }else{
            // A failed parse gives the view the same null as a request error.
            listener.onFinish4WorkWeekList(null);
        }
    }


}
