/*
 * Fetches attendance census items for a date range supplied by the view and returns the parsed
 * list to that same view. The constructor creates an HttpRequestHandler and passes this presenter
 * as its RequestCallback. sendRequest builds the JSON body, and the result then comes back through
 * onFinish4KqList from either onSuccess or onError.
 */
package app.attend;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendMainKqCensusItemBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.http.RequestCallback;

import app.request.HttpRequestHandler;
import contract.AttendCensusView;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest;

public class AttendCensusPresenter implements RequestCallback {
    public HttpRequestHandler requester = null;
    public AttendCensusView view;
    public Context context;

    public AttendCensusPresenter(Context context, AttendCensusView view) {
        this.context = context;
        this.view = view;
        this.requester = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Failure is reported as a null list. onSuccess also passes null when parsing yields null,
        // so the view cannot tell the two cases apart.
        view.onFinish4KqList(null);
    }

    @Override
    public void sendRequest() {
        JSONObject paramsJson = new JSONObject();
        // Both dates are read from the view when this method runs, so the view must already hold
        // the wanted range.
        JsonUtils.put(paramsJson, "startDate", view.getStartDate());
        JsonUtils.put(paramsJson, "endDate", view.getEndDate());

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getRecentKqList");
        builder.setBody(paramsJson.toString());
        requester.execute(builder);
    }

    @Override
    public void onSuccess(String msg) {
        RsBaseListField<AttendMainKqCensusItemBean> _bean = (RsBaseListField<AttendMainKqCensusItemBean>) GsonUtils.fromJsonWithType(msg, new TypeToken<RsBaseListField<AttendMainKqCensusItemBean>>() {
        }.getType());
        view.onFinish4KqList(_bean == null ? null : _bean.result);
    }
}
