/*
 * Loads the list of items related to a customer for a RelateListView. startRequest posts the user
 * id, a target id and an owner id to getCustomerRelateList. The reply is parsed into
 * WorkCrmRelateBean elements, which go to onDataLoaded when present. onFinish ends both the
 * success and error paths.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.RelateListView;

public class CustomerRelateRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public RelateListView listener;

    public CustomerRelateRequest(Context context,RelateListView callback) {
       this.context = context;
       this.listener = callback;
       // The handler calls back into this object, which turns raw replies into view calls.
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数

        JsonUtils.put(json, "userId", listener.getUserId());
        // getTargetId is sent under typeId and getOwnerId under type; the view's method names and
        // the request keys differ, so changing either side means keeping this mapping.
        JsonUtils.put(json, "typeId", listener.getTargetId());
        JsonUtils.put(json, "type", listener.getOwnerId());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustomerRelateList");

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
        // The TypeToken keeps the WorkCrmRelateBean element type for Gson.
        RsBaseListField<WorkCrmRelateBean> RsBaseListField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseListField<WorkCrmRelateBean>>() {
        }.getType());
        if (RsBaseListField != null && RsBaseListField.result != null)
            listener.onDataLoaded(RsBaseListField.result);
        // Runs for every success reply, after any onDataLoaded call.
        notifyFinish();
    }


}
