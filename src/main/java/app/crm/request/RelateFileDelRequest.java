/*
 * Removes one file link by its relateto id: execute posts that id to the delete endpoint, and the
 * view receives true on success or false on error through onFinishByCrmRelateFileDel.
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

import app.crm.view.RelateFileDelView;

public class RelateFileDelRequest implements RequestCallback {

    // 声明
    public RelateFileDelView listener;
    public HttpClient request = null;
    public Context context;

    public RelateFileDelRequest(Context context, RelateFileDelView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // The error object is dropped; the view gets only false.
        listener.onFinishByCrmRelateFileDel(false);
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "relatetoId", listener.getCrmRelateFileDelRelatetoId());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=deleteOaRelatetoInfo");
        builder.setBody(param.toString());
        request.send(builder);
    }

    @Override
    public void onSuccess(String response) {
        // The reply body is not inspected; reaching onSuccess alone counts as a successful delete.
        listener.onFinishByCrmRelateFileDel(true);
    }
}
