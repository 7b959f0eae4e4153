/*
 * Sends an empty request to getCustomerTypeList and hands the parsed list of
 * CrmCustomerTypeItemBean to a CustomerTypeView. Unlike its sibling requests, it has no
 * notifyFinish: onCustomerTypeFinish is the only callback, and it receives the list on success or
 * null on error. A caller therefore tells failure from success by the argument.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerTypeItemBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CustomerTypeView;

/**
 * Fetches the customer type list.
 */
public class CustomerTypeRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CustomerTypeView listener;

    public CustomerTypeRequest(Context context,CustomerTypeView callback) {
       this.context = context;
       this.listener = callback;
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        // No keys are added, so the posted body is an empty JSON object.
        JSONObject json = new JSONObject();
        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustomerTypeList");
        http.setBody(json.toString());
        this.http.execute(http);
        new StringBuilder().append("startHttpRequest = ").append(json.toString());
    }

    //网络请求失败
    @Override
    public void onError(RsHttpError error) {
       // The error path reports null through the same method that carries the list on success.
       listener.onCustomerTypeFinish(null);
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        RsBaseListField<CrmCustomerTypeItemBean> RsBaseListField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseListField<CrmCustomerTypeItemBean>>() {
        }.getType());
        // The parsed list is handed over as it is, without copying or filtering.
        if (RsBaseListField != null && RsBaseListField.result != null)
            listener.onCustomerTypeFinish(RsBaseListField.result);
    }


}
