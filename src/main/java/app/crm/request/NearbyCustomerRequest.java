/*
 * Lists customers near a location for a NearbyCusView. startRequest sends the user id, a name
 * search key, the customer manager, longitude, latitude, a raidus key and paging values to
 * getNearbyCustomerList. Parsed CrmCustomerInfoBean elements go to showCustomerList, the same call
 * MyCustomerListRequest makes. onFinish closes both the success and error paths.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.NearbyCusView;

public class NearbyCustomerRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public NearbyCusView listener;

    public NearbyCustomerRequest(Context context,NearbyCusView callback) {
        this.context = context;
        this.listener = callback;
        this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "userId", listener.getUserId());
        JsonUtils.put(json, "customerName", listener.getSearchKey());
        // The same getUserId value fills both userId and customerManager.
        JsonUtils.put(json, "customerManager", listener.getUserId());
        JsonUtils.put(json, "longitude", listener.getLongitude());
        // Coordinates are passed through unchanged from the view.
        JsonUtils.put(json, "latitude", listener.getLatitude());
        // The raidus key gets a fixed value and is not read from the view.
        JsonUtils.put(json, "raidus", "");
        //paging参数
        JsonUtils.put(json, "page", listener.getPageIndex());
        JsonUtils.put(json, "pageSize", listener.getPageSizeText());
        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getNearbyCustomerList");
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
        listener.onFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        // The reply wrapper is RsBaseListField, so the result is a list of CrmCustomerInfoBean.
        RsBaseListField<CrmCustomerInfoBean> RsBaseListField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseListField<CrmCustomerInfoBean>>() {
        }.getType());
        if (RsBaseListField != null && RsBaseListField.result != null)
            listener.showCustomerList(RsBaseListField.result);
        // Runs even when the parse yields no list, so the view always gets onFinish after a
        // success reply.
        notifyFinish();
    }


}
