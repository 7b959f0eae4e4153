/*
 * Loads one business record by id: execute posts the business id to the detail endpoint, and
 * onSuccess parses the reply with Gson into an RsBaseField wrapping a CrmCusBussinessBean. Both
 * the success and error paths go through finish, so the view's onFinish runs once per reply
 * whether or not data arrived.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.BusinessDetailView;

public class BusinessDetailRequest implements RequestCallback {

    // 声明
    public BusinessDetailView listener;
    public HttpClient request = null;
    public Context context;

    public BusinessDetailRequest(Context context, BusinessDetailView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        finish();
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "businessId", listener.getBusinessId());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=getCustBusiness");
        builder.setBody(param.toString());
        request.send(builder);
        new StringBuilder().append("startHttpRequest = ").append(param.toString());
    }

    public void finish() {
        listener.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to fill the nested bean rather than a plain map.
        RsBaseField<CrmCusBussinessBean> result = GsonUtils.fromJsonWithType(response, new TypeToken<RsBaseField<CrmCusBussinessBean>>() {}.getType());
        // A reply that fails to parse or has no result skips onSuccess silently but still reaches
        // finish below.
        if(result != null && result.result != null) {
            listener.onSuccess(result.result);
        }
        finish();
    }
}
