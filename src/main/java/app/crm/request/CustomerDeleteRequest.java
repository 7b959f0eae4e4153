/*
 * Deletes a customer on the server: startRequest posts the id from the CustomerDeleteView to
 * delCustInfo, and the reply arrives at onSuccess or onError. The reply body is not parsed, so
 * reaching onSuccess is enough to trigger onCusDelSuccess, followed by onCusDelFinish. An error
 * yields only onCusDelFinish.
 */
package app.crm.request;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CustomerDeleteView;

public class CustomerDeleteRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CustomerDeleteView listener;

    public CustomerDeleteRequest(Context context,CustomerDeleteView callback) {
       this.context = context;
       this.listener = callback;
       // This object is registered as the handler's callback.
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "customerId", listener.getCustomerIdForDelete());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=delCustInfo");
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
        listener.onCusDelFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        //通知外层
        listener.onCusDelSuccess();
        // Finish follows success, so the view gets the success notice before the closing call.
        notifyFinish();
    }


}
