/*
 * Requests one page of notices filtered by type and, optionally, by title, and delivers the parsed
 * list through onNoticeListLoaded. The constructor creates an HttpRequestHandler with this
 * presenter as its callback. sendRequest builds the body from the view's current values, and both
 * onSuccess and onError end in a single onNoticeListLoaded call.
 */
package notice;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeListBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.request.HttpRequestHandler;
import noticeview.NoticeListView;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest;

public class NoticeListPresenter implements RequestCallback {
    public HttpClient sender = null;
    public NoticeListView view;
    public Context context;

    public NoticeListPresenter(Context context, NoticeListView view) {
        this.context = context;
        this.view = view;
        this.sender = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onNoticeListLoaded(null);
    }

    @Override
    public void sendRequest() {
        JSONObject paramsJson = new JSONObject();
        // TextUtils.isEmpty is true for both null and "", so the title filter is left out of the
        // body entirely when there is no search text.
        if (!TextUtils.isEmpty(view.getSearchText())) {
            JsonUtils.put(paramsJson, "title", view.getSearchText());
        }
        JsonUtils.put(paramsJson, "page", view.getPageIndexText());
        JsonUtils.put(paramsJson, "pageSize", view.getPageSizeText());
        JsonUtils.put(paramsJson, "type", view.getTypeId());

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getGgNoticeList");
        builder.setBody(paramsJson.toString());
        sender.execute(builder);
    }

    @Override
    public void onSuccess(String msg) {
        RsBaseListField<NoticeListBean> _bean = (RsBaseListField<NoticeListBean>) GsonUtils.fromJsonWithType(msg, new TypeToken<RsBaseListField<NoticeListBean>>() {
        }.getType());
        // A null list here means either a failed request or a response that parsed to null.
        view.onNoticeListLoaded(_bean == null ? null : _bean.result);
    }
}
