/*
 * Creates or updates a contact from the values the edit view exposes. execute copies fifteen
 * fields from the view into one JSON object and picks the add or update endpoint from getIsEdit;
 * onSuccess hands the raw reply string to the view and then calls finish, while onError only calls
 * finish.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.RequestCallback;

import app.crm.view.ContacterEditView;

public class ContacterSaveRequest implements RequestCallback {

    // 声明
    public ContacterEditView listener;
    /**
     * Typed as HttpRequestHandler instead of HttpClient, so calls are bound to that class.
     */
    public HttpRequestHandler request = null;
    public Context context;

    public ContacterSaveRequest(Context context, ContacterEditView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        finish();
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        // The contact id goes into the body for both add and update; only the endpoint differs, so
        // the mode is decided by getIsEdit, not by whether this id is empty.
        JsonUtils.put(param, "contacterId", listener.getContacterId());
        JsonUtils.put(param, "customerId", listener.getCustomerId());
        JsonUtils.put(param, "customerName", listener.getCustomerName());
        JsonUtils.put(param, "contacterName", listener.getContacterName());
        JsonUtils.put(param, "contacterPost", listener.getContacterPost());
        JsonUtils.put(param, "contacterMobilePhone", listener.getContacterMobilePhone());
        JsonUtils.put(param, "contacterTel", listener.getContacterTel());
        JsonUtils.put(param, "contacterSex", listener.getContacterSex());
        JsonUtils.put(param, "contacterBirth", listener.getContacterBirth());
        JsonUtils.put(param, "contacterFax", listener.getContacterFax());
        JsonUtils.put(param, "contacterEmail", listener.getContacterEmail());
        JsonUtils.put(param, "contacterDesc", listener.getContacterDesc());
        JsonUtils.put(param, "mainContacterFlag", listener.getMainContacterFlag());
        JsonUtils.put(param, "hobby", listener.getHobby());
        JsonUtils.put(param, "relationship", listener.getRelationship());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(listener.getIsEdit() ? "/SamplePortal/MobileInterface/ios.mb?method=updateCustContacter" : "/SamplePortal/MobileInterface/ios.mb?method=addCustContacter");// 地址
        builder.setBody(param.toString());
        request.send(builder);
    }

    public void finish() {
        listener.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        // The reply is passed unparsed, so any check of the server's result is left to the view.
        listener.onSuccess(response);
        finish();
    }
}
