/*
 * Loads the CRM home page figures for a CrmHomeView. startRequest posts the current user id to
 * getCustomerHomePageList. onSuccess parses a WorkCrmHomePageBean, copies seven money and target
 * figures into the view through its setters, passes on the raw JSON, then signals onFinish. A
 * missing result skips the setters and goes straight to onFinish, and errors do the same.
 */
package app.crm.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmHomePageBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.crm.view.CrmHomeView;

public class HomePageRequest implements RequestCallback {

    /**
     * This field is typed HttpRequestHandler, unlike the HttpClient fields in the sibling requests.
     */
    public HttpRequestHandler http  = null;
    public Context context;
    public CrmHomeView listener;

    public HomePageRequest(Context context,CrmHomeView callback) {
       this.context = context;
       this.listener = callback;
       // This object is the handler's callback, so the replies land in onSuccess and onError
       // below.
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        JSONObject json = new JSONObject();
        //request参数
        JsonUtils.put(json, "userId", listener.getCurrentUserId());

        //发起网络请求
        RequestBuilder http = new RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustomerHomePageList");
        http.setBody(json.toString());
        this.http.execute(http);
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
        RsBaseField<WorkCrmHomePageBean> RsBaseField = GsonUtils.fromJsonWithType(jsonStr, new TypeToken<RsBaseField<WorkCrmHomePageBean>>() {
        }.getType());

        // The early return keeps the setters below from reading a null result, and still closes
        // the request with a finish call.
        if (RsBaseField == null || RsBaseField.result == null) {
            notifyFinish();
            return;
        }

        // All setters run before listener.onSuccess, so the view already holds the new figures
        // when it receives the raw reply.
        listener.setBackMoney(RsBaseField.result.backMoney);
        listener.setCompleteMoney(RsBaseField.result.completeMoney);
        listener.setCompleteRate(RsBaseField.result.completeRate);
        listener.setTargetMoney(RsBaseField.result.targetMoney);
        listener.setYearContractMoney(RsBaseField.result.yearContractMoney);
        listener.setYearPercentage(RsBaseField.result.yearPercentage);
        listener.setYearTarget(RsBaseField.result.yearTarget);

        // The unparsed JSON string goes to the view as well, after the parsed figures are set.
        listener.onSuccess(jsonStr);
        // Finish comes last on the success path, after both the setters and the raw reply.
        notifyFinish();
    }


}
