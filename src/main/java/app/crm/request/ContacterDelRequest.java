/*
 * Deletes a contact by id, using the contact edit view as its listener: execute posts the contact
 * id to the delete endpoint, success calls onDelSuccess and then finish, and errors go straight to
 * finish.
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

import app.crm.view.ContacterEditView;

public class ContacterDelRequest implements RequestCallback {

    // 声明
    public ContacterEditView listener;
    public HttpClient request = null;
    public Context context;

    public ContacterDelRequest(Context context, ContacterEditView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Errors share finish with the success path, so the view's onFinish runs in both cases but
        // onDelSuccess only on success.
        finish();
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "contacterId", listener.getContacterId());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=delCustContacter");
        builder.setBody(param.toString());
        request.send(builder);
        new StringBuilder().append("startHttpRequest = ").append(param.toString());
    }

    /**
     * Both result paths end here; the edit view's onFinish is the same callback
     * ContacterSaveRequest uses when it ends.
     */
    public void finish() {
        listener.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        listener.onDelSuccess();
        finish();
    }
}
