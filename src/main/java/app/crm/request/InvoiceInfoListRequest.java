/*
 * Loads one page of a customer's invoice records. execute posts the customer id with the view's
 * page and pageSize, and onSuccess parses the reply with Gson into an RsBaseListField of
 * CrmInvoiceInfoBean before handing its result to onFinishByCrmInvoiceInfoList.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmInvoiceInfoBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.InvoiceInfoListView;

public class InvoiceInfoListRequest implements RequestCallback {

    // 声明
    public InvoiceInfoListView listener;
    public HttpClient request = null;
    public Context context;

    public InvoiceInfoListRequest(Context context, InvoiceInfoListView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // A null argument is the error signal here, but onSuccess can also pass null, so the view
        // cannot tell a failed call from an unparsable reply.
        listener.onFinishByCrmInvoiceInfoList(null);
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "customerId", listener.getCrmInvoiceInfoByCustomerId());
        // Paging values are sent as the view returns them; this class keeps no page counter of its
        // own.
        JsonUtils.put(param, "page", listener.getCrmInvoiceInfoPage());
        JsonUtils.put(param, "pageSize", listener.getCrmInvoiceInfoPageSize());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=getKqInvoiceInfoList");
        builder.setBody(param.toString());
        request.send(builder);
    }

    @Override
    public void onSuccess(String response) {
        RsBaseListField<CrmInvoiceInfoBean> field = GsonUtils.fromJsonWithType(response, new TypeToken<RsBaseListField<CrmInvoiceInfoBean>>() {}.getType());
        listener.onFinishByCrmInvoiceInfoList(field == null ? null : field.result);
    }
}
