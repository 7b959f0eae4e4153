/*
 * Fetches one contact by id and hands the parsed CrmCusContacterBean to the view. execute posts
 * the contact id; onSuccess parses the reply with Gson and calls onContactDetailSuccess only when
 * a result exists, and finish then signals onContactDetailFinish after every reply or error.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.ContacterDetailView;

public class ContacterDetailRequest implements RequestCallback {

    // 声明
    public ContacterDetailView listener;
    public HttpClient request = null;
    public Context context;

    public ContacterDetailRequest(Context context, ContacterDetailView listener) {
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
        JsonUtils.put(param, "contacterId", listener.getContacterId());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=getCustContacter");
        builder.setBody(param.toString());
        request.send(builder);
        new StringBuilder().append("startHttpRequest = ").append(param.toString());
    }

    /**
     * Calls onContactDetailFinish rather than a generic onFinish; both onError and onSuccess end
     * here, so this is the single completion signal.
     */
    public void finish() {
        listener.onContactDetailFinish();
    }

    @Override
    public void onSuccess(String response) {
        RsBaseField<CrmCusContacterBean> result = GsonUtils.fromJsonWithType(response, new TypeToken<RsBaseField<CrmCusContacterBean>>() {}.getType());
        // If the body does not parse into this type or lacks a result, the view gets no data but
        // still gets the finish signal, so it must not wait for onContactDetailSuccess.
        if(result != null && result.result != null) {
            listener.onContactDetailSuccess(result.result);
        }
        finish();
    }
}
