/*
 * Saves a customer's invoice details, choosing insert or update from the bean the view holds.
 * execute always sends the customer id, adds the bean's fields when a bean exists, and adds
 * invoiceId only for an update; the view learns the outcome through onFinishByCrmInvoiceInfoEdit,
 * with true on success and false on error.
 */
package app.crm.request;

import android.content.Context;
import android.text.TextUtils;

import app.download.request.HttpRequest;
import app.util.DateUtil;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.InvoiceInfoEditView;

public class InvoiceInfoEditRequest implements RequestCallback {

    // 声明
    public InvoiceInfoEditView listener;
    public HttpClient request = null;
    public Context context;

    public InvoiceInfoEditRequest(Context context, InvoiceInfoEditView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinishByCrmInvoiceInfoEdit(false);
    }

    @Override
    public void execute() {
        // Stays false when the view has no bean, so a missing bean sends only customerId to the
        // insert endpoint.
        boolean isUpdate = false;
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "customerId", listener.getInvoiceInfoEditCustomerId());
        if(listener.getCrmInvoiceInfoBean() != null) {
            // 修改
            isUpdate = !TextUtils.isEmpty(listener.getCrmInvoiceInfoBean().invoiceId);
            if(isUpdate) {
                JsonUtils.put(param, "invoiceId", listener.getCrmInvoiceInfoBean().invoiceId);
            }
            JsonUtils.put(param, "accountName", listener.getCrmInvoiceInfoBean().accountName);
            JsonUtils.put(param, "bankName", listener.getCrmInvoiceInfoBean().bankName);
            JsonUtils.put(param, "account", listener.getCrmInvoiceInfoBean().account);
            JsonUtils.put(param, "invoiceTitle", listener.getCrmInvoiceInfoBean().invoiceTitle);
            JsonUtils.put(param, "taxpayerId", listener.getCrmInvoiceInfoBean().taxpayerId);
            JsonUtils.put(param, "content", listener.getCrmInvoiceInfoBean().content);
            JsonUtils.put(param, "type", listener.getCrmInvoiceInfoBean().type);
            // provideTime is not taken from the bean: it is the device's current time formatted as
            // yyyy-MM-dd HH:mm:ss, so each save stamps a new time.
            JsonUtils.put(param, "provideTime", DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            JsonUtils.put(param, "remark", listener.getCrmInvoiceInfoBean().remark);
        }

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(
                isUpdate ? "/SamplePortal/MobileInterface/ios.mb?method=updateKqInvoiceInfo"
                        : "/SamplePortal/MobileInterface/ios.mb?method=insertKqInvoiceInfo"
        );
        builder.setBody(param.toString());
        request.send(builder);
    }

    @Override
    public void onSuccess(String response) {
        listener.onFinishByCrmInvoiceInfoEdit(true);
    }
}
