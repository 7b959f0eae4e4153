/*
 * Links an uploaded file to customer, contact and business records. execute builds one JSON body
 * from three optional parts the view supplies (file, customer and business info) and posts it to
 * the insert endpoint; the result reaches the view as true or false through
 * onFinishByCrmRelateFileAdd.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.RelateFileAddView;

public class RelateFileAddRequest implements RequestCallback {

    // 声明
    public RelateFileAddView listener;
    public HttpClient request = null;
    public Context context;

    public RelateFileAddRequest(Context context, RelateFileAddView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinishByCrmRelateFileAdd(false);
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        // Each part is added only when its getter returns non-null, so with all three null the
        // body is an empty JSON object and is still sent.
        if(listener.getAddCrmRelateFileInfo() != null) {
            // Field names on the wire differ from the bean's: savePath is sent as fileUrl, fileId
            // as uploadFileId and fileName as fileNames.
            JsonUtils.put(param, "fileUrl", listener.getAddCrmRelateFileInfo().savePath);
            JsonUtils.put(param, "uploadFileId", listener.getAddCrmRelateFileInfo().fileId);
            JsonUtils.put(param, "fileNames", listener.getAddCrmRelateFileInfo().fileName);
        }
        if(listener.getAddCrmRelateFileCusInfo() != null) {
            JsonUtils.put(param, "customerId", listener.getAddCrmRelateFileCusInfo().customerId);
            JsonUtils.put(param, "customerName", listener.getAddCrmRelateFileCusInfo().customerName);
            JsonUtils.put(param, "contacterId", listener.getAddCrmRelateFileCusInfo().contacterId);
            JsonUtils.put(param, "contacterName", listener.getAddCrmRelateFileCusInfo().contacterName);
            JsonUtils.put(param, "contacterPhone", listener.getAddCrmRelateFileCusInfo().contacterPhone);
        }
        if(listener.getAddCrmRelateFileBusInfo() != null) {
            JsonUtils.put(param, "businessId", listener.getAddCrmRelateFileBusInfo().businessId);
            // The business name sent to the server is the bean's opportunity field.
            JsonUtils.put(param, "businessName", listener.getAddCrmRelateFileBusInfo().opportunity);
        }

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=insertOaRelatetoInfo");
        builder.setBody(param.toString());
        request.send(builder);
    }

    @Override
    public void onSuccess(String response) {
        listener.onFinishByCrmRelateFileAdd(true);
    }
}
