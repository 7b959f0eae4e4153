/*
 * Loads one page of a customer's contacts for a CrmContactListView. startRequest builds a JSON
 * body from the view's user id, customer id, page and page size and posts it to
 * getCustContacterList. The reply comes back through onSuccess or onError on this same object. A
 * parsed list goes to onCrmContactListSuccess, and both paths then call onCrmContactListFinish.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CrmContactListView;

public class CrmContactListRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CrmContactListView listener;

    public CrmContactListRequest(Context context,CrmContactListView callback) {
       this.context = context;
       this.listener = callback;
       // Passing this as the callback ties the handler's replies to this request instance.
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "userId", listener.getCrmContactListUserId());
        JsonUtils.put(json, "customerId", listener.getCrmContactListCustomerId());
        //paging参数
        JsonUtils.put(json, "page", listener.getCrmContactListPage());
        // Page and page size are read from the view on each call, so moving to another page means
        // updating the view and calling startRequest again.
        JsonUtils.put(json, "pageSize", listener.getCrmContactListPageSize());
        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustContacterList");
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
        listener.onCrmContactListFinish();
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        // The TypeToken keeps the list's element type, CrmCusContacterBean, which erasure would
        // otherwise lose.
        RsBaseListField<CrmCusContacterBean> RsBaseListField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseListField<CrmCusContacterBean>>() {
        }.getType());
        if (RsBaseListField != null && RsBaseListField.result != null)
            listener.onCrmContactListSuccess(RsBaseListField.result);
        // Reached on every success reply, including one whose result is missing or unparsable.
        notifyFinish();
    }


}
