/*
 * Saves a customer record for a CrmCustomerActionView. sendRequest serializes the view's
 * CrmCustomerInfoBean with Gson, rewrites its customerPhoto through AvatarUtil.extractUploadPath,
 * and posts it to either updateCustInfo or addCustInfo. startRequest takes the add branch, so an
 * update needs a direct sendRequest(true) call. Success yields onEditSuccess then onEditFinish,
 * and an error yields only onEditFinish.
 */
package app.crm.request;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.util.AvatarUtil;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest.RequestBuilder;
import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.crm.view.CrmCustomerActionView;

public class CustomerEditRequest implements RequestCallback {

    public HttpClient http  = null;
    public Context context;
    public CrmCustomerActionView listener;

    public CustomerEditRequest(Context context,CrmCustomerActionView callback) {
       this.context = context;
       this.listener = callback;
       this.http = new HttpRequestHandler(context, this);
    }

    //发起请求
    @Override
    public void startRequest() {
        sendRequest(false);
    }

    //网络请求失败
    @Override
    public void onError(RsHttpError error) {
        notifyFinish();
    }

    //通知请求结束
    public void notifyFinish() {
        listener.onEditFinish();
    }

    /**
     * isEdit picks the server method: true goes to updateCustInfo, false to addCustInfo; the body
     * is built the same way for both.
     */
    public void sendRequest(boolean isEdit){
        //发起网络请求
        RequestBuilder http = new RequestBuilder(isEdit ? "/DorlevikPlatform/MobileInterface/ios.mb?method=updateCustInfo"
                : "/DorlevikPlatform/MobileInterface/ios.mb?method=addCustInfo");

        String bean = GsonUtils.toJson(listener.getCrmCustomerInfoBean());
        // The bean goes through a JSON string into a JSONObject so that one field can be replaced
        // before sending.
        JSONObject obj = JsonUtils.toJsonObject(bean);
        // optString does not throw when customerPhoto is missing, so the extraction runs for every
        // bean.
        String customerPhotoNew = AvatarUtil.extractUploadPath(obj.optString("customerPhoto"));
        // Only the photo field is overwritten; every other field goes out as Gson wrote it.
        JsonUtils.put(obj, "customerPhoto",  customerPhotoNew);
        http.setBody(obj.toString());
        this.http.execute(http);
        new StringBuilder().append("startHttpRequest = ").append(obj.toString());
    }

    //网络请求成功
    @Override
    public void onSuccess(String jsonStr) {
        //通知外层
        listener.onEditSuccess();
        // The reply body is not parsed; reaching this method is what counts as a successful save.
        notifyFinish();
    }


}
