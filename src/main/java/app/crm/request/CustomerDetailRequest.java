/*
 * Fetches one customer's detail record for a CrmCustomerDetailView. startRequest posts the view's
 * customer id to getCustInfoDetailV2. onSuccess parses the reply as an RsBaseField of
 * CrmCustomerDetailBean and passes a non-null result to onCusDetailSuccess. Both the success and
 * error paths finish with onCusDetailFinish.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerDetailBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CrmCustomerDetailView;

public class CustomerDetailRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CrmCustomerDetailView listener;

    public CustomerDetailRequest(Context context,CrmCustomerDetailView callback) {
       this.context = context;
       this.listener = callback;
       // The handler reports back to this object through onSuccess and onError.
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "customerId", listener.getCustomerId());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustInfoDetailV2");
        http.setBody(json.toString());
        this.http.execute(http);
        new StringBuilder().append("startHttpRequest = ").append(json.toString());
    }

    //网络请求失败
    @Override
    public void onError(RsHttpError error) {
        notifyFinish();
    }

    //通知请求结束
    public void notifyFinish() {
        listener.onCusDetailFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        // The TypeToken carries the full generic type so Gson can build the CrmCustomerDetailBean
        // inside the wrapper.
        RsBaseField<CrmCustomerDetailBean> RsBaseField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseField<CrmCustomerDetailBean>>() {
        }.getType());
        if (RsBaseField != null && RsBaseField.result != null)
            listener.onCusDetailSuccess(RsBaseField.result);
        // Called whether or not a result was delivered, so the view always gets a closing call
        // after a success reply.
        notifyFinish();
    }


}
