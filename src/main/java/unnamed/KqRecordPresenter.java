/*
 * Sends the subordinate's user id and date range from the view, and hands back the raw answer body
 * unparsed. A fresh HttpRequestHandler is made for every request, with this presenter as its
 * callback.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;

/**
 * 下属在日期范围内的考勤（getRecentKqList，带userId）
 */
public class KqRecordPresenter implements BasePresenter, RequestCallback {
    private final Context context;
    private final KqRecordView view;

    public KqRecordPresenter(Context context, KqRecordView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "userId", view.getKqUserId());
        JsonUtils.put(json, "startDate", view.getStartDate());
        JsonUtils.put(json, "endDate", view.getEndDate());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getRecentKqList");
        builder.setBody(json.toString());
        new HttpRequestHandler(context, this).send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The body is passed on whatever code it carries; checking the code is left to the view.
        view.onKqRecordLoaded(result);
    }

    @Override
    public void onError(RsHttpError error) {
        // Any transport error becomes the empty case, and its details are dropped.
        view.onKqRecordEmpty();
    }
}
