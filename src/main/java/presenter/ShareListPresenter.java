/*
 * Posts a colleague's id with page and page size to getOwShareListForAndroid through an
 * HttpRequestHandler that calls back into this presenter. It then gives ShareListCallback the
 * parsed WorkCircleItemBean list, or null. Unlike ApprovalListRequest, the list is passed on as
 * parsed, without a copy. A failed request and a null parse both arrive as null.
 */
package presenter;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.callback.ShareListCallback;
import app.download.request.HttpRequest;
import app.http.HttpClient;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;

/** 某位同事的分享（工作圈列表按分享人取一页） */
public class ShareListPresenter implements RequestCallback {
    public Context context;
    public ShareListCallback listener;
    /**
     * Declared as HttpClient but created as an HttpRequestHandler, with this presenter as its
     * callback.
     */
    public HttpClient http;

    public ShareListPresenter(Context context, ShareListCallback listener) {
        this.context = context;
        this.listener = listener;
        this.http = new HttpRequestHandler(context, this);
    }

    @Override
    public void loadData() {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "shareUserId", listener.getShareUserId());
        // Page and page size are sent as strings; for example, page 2 goes out as "2", not 2.
        JsonUtils.put(body, "page", String.valueOf(listener.getSharePage()));
        JsonUtils.put(body, "pageSize", String.valueOf(listener.getSharePageSize()));
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getOwShareListForAndroid");
        builder.setBody(body.toString());
        http.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<WorkCircleItemBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<WorkCircleItemBean>>() {
                }.getType());
        // A null parse gives null. Otherwise the field's result list is passed on as is, even when
        // it is null.
        listener.onSuccess4ShareList(field == null ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        // The error's details are dropped, and the callback is the same one used for success.
        listener.onSuccess4ShareList(null);
    }
}
