/*
 * Looks up a customer's map position for a CustomerLocateView. startRequest sends the current user
 * id, the customer id and the longitude and latitude from the view to getCustomerWithMap. The
 * reply is parsed into one CrmCustomerInfoBean and passed to onLocateSuccess when present. Both
 * paths then call onLocateFinish, so the view gets the result, if any, before the finish call.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CustomerLocateView;

public class CustomerLocateRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CustomerLocateView listener;

    public CustomerLocateRequest(Context context,CustomerLocateView callback) {
       this.context = context;
       this.listener = callback;
       // This object becomes the handler's callback for both the success and error replies.
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "userId", listener.getCurrentUserId());
        JsonUtils.put(json, "customerId", listener.getCustomerId());
        JsonUtils.put(json, "longitude", listener.getLongitude());
        // Coordinates are sent exactly as the view returns them; nothing here converts or checks
        // their range.
        JsonUtils.put(json, "latitude", listener.getLatitude());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustomerWithMap");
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
        listener.onLocateFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        // The reply is read as a single CrmCustomerInfoBean wrapped in RsBaseField, not as a list.
        RsBaseField<CrmCustomerInfoBean> CrmCustomerDetailBeanRsBaseField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseField<CrmCustomerInfoBean>>() {
        }.getType());
        if (CrmCustomerDetailBeanRsBaseField != null && CrmCustomerDetailBeanRsBaseField.result != null)
            listener.onLocateSuccess(CrmCustomerDetailBeanRsBaseField.result);
        // Finish is signalled even when parsing yields no result.
        notifyFinish();
    }


}
