/*
 * Loads one page of a customer's activity feed for a CustomerDynamicView. startRequest sends the
 * user id, the customer id, a type field and paging values to getCustomerDynamicList. Replies are
 * parsed into a list of WorkCircleItemBean and handed to onDataLoaded when present. onFinish
 * closes both the success and error paths.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CustomerDynamicView;

public class CustomerDynamicRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CustomerDynamicView listener;

    public CustomerDynamicRequest(Context context, CustomerDynamicView callback) {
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
        // The customer id comes from the view's getExtraData and is sent under the key
        // customerInfoId.
        JsonUtils.put(json, "customerInfoId", listener.getExtraData());
        // The type key gets a fixed value and is not read from the view.
        JsonUtils.put(json, "type", "");
        //paging参数
        JsonUtils.put(json, "page", listener.getPageIndex());
        // Paging values are read from the view each time, so the view controls which page is
        // fetched.
        JsonUtils.put(json, "pageSize", listener.getPageSize());
        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustomerDynamicList");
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
        // Items are parsed as WorkCircleItemBean elements inside an RsBaseListField.
        RsBaseListField<WorkCircleItemBean> RsBaseListField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseListField<WorkCircleItemBean>>() {
        }.getType());
        if (RsBaseListField != null && RsBaseListField.result != null)
            listener.onDataLoaded(RsBaseListField.result);
        // Runs after onDataLoaded, so the list is handed over before the finish signal.
        notifyFinish();
    }


}
