/*
 * Builds one JSON body from five view getters and posts it to getApprovalList through an
 * HttpRequestHandler that calls back into this object. It then hands the parsed page to
 * view.onListLoaded. A null parse result, a missing result list and a failed request all reach the
 * view as null, so the view cannot tell them apart.
 */
package presenter;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalListBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import callback.ApprovalListView;

/**
 * The approval list request: one page of the to-do,
 * done, mine or copied-to-me list.
 */
public class ApprovalListRequest implements RequestCallback {
    public ApprovalListView view;
    public HttpRequestHandler client;

    public ApprovalListRequest(Context context, ApprovalListView view) {
        this.view = view;
        // The handler is given this object as its callback, so the onSuccess and onError methods
        // below receive its answers.
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void load() {
        // Every value is read from the view when load runs, so the view must already hold the
        // page, size, keyword and extra it wants.
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "listType", view.getListType());
        JsonUtils.put(obj, "page", view.getPageNumParam());
        JsonUtils.put(obj, "pageSize", view.getPageSizeParam());
        JsonUtils.put(obj, "keyword", view.getKeywordParam());
        JsonUtils.put(obj, "extra", view.getExtraParam());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getApprovalList");
        builder.setBody(obj.toString());
        client.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<ApprovalListBean> field = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseListField<ApprovalListBean>>() {
        }.getType());
        // The items are copied into a new ArrayList, so the view gets its own list rather than the
        // parsed field's.
        view.onListLoaded(field == null || field.result == null ? null : new ArrayList<>(field.result));
    }

    @Override
    public void onError(RsHttpError error) {
        // The error's details are dropped. The view only sees null.
        view.onListLoaded(null);
    }
}
