/*
 * Deletes one customer business record: execute reads the business id from the view, posts it as a
 * JSON body to the delete endpoint, and the handler built in the constructor reports back through
 * onSuccess or onError. Either outcome ends with onDelFinish, and only success first calls
 * onDelSuccess.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.BusinessDelView;

public class BusinessDelRequest implements RequestCallback {

    // 声明
    public BusinessDelView listener;
    public HttpClient request = null;
    public Context context;

    public BusinessDelRequest(Context context, BusinessDelView listener) {
        super();
        this.context = context;
        this.listener = listener;
        // Passing this as the callback ties the handler's results to this object's onSuccess and
        // onError, so one instance serves one listener.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        new StringBuilder().append("onError = ").append(error.toString());
        // The error details are not forwarded; the view only learns that the call ended.
        listener.onDelFinish();
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "businessId", listener.getBusinessId());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=delCustBusiness");
        builder.setBody(param.toString());
        request.send(builder);
        new StringBuilder().append("startHttpRequest = ").append(param.toString());
    }

    @Override
    public void onSuccess(String response) {
        listener.onDelSuccess();
        listener.onDelFinish();
    }
}
