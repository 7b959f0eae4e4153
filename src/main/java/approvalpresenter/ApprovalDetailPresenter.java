/*
 * Requests one approval by the view's document id and hands the parsed detail back to the view.
 * The HttpRequestHandler is built with this object as its callback, so once request hands it the
 * builder, the answer returns through onSuccess or onError. A failed request and an answer that
 * parses to nothing both reach onFinish4ApprovalDetail as null.
 */
package approvalpresenter;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import approvalview.ApprovalDetailView;

/**
 * Loads one approval with its history (getApprovalDetail); opening it marks it read.
 */
public class ApprovalDetailPresenter implements RequestCallback {
    public ApprovalDetailView view;
    public HttpRequestHandler client;

    public ApprovalDetailPresenter(Context context, ApprovalDetailView view) {
        this.view = view;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void request() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "docuId", view.getDocuTd4ApprovalDetail());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getApprovalDetail");
        builder.setBody(obj.toString());
        client.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The TypeToken subclass keeps the generic argument, so Gson builds an ApprovalDetailBean
        // inside RsBaseField rather than a plain map.
        RsBaseField<ApprovalDetailBean> field = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseField<ApprovalDetailBean>>() {
        }.getType());
        view.onFinish4ApprovalDetail(field == null ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4ApprovalDetail(null);
    }
}
