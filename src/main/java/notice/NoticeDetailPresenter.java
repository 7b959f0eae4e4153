/*
 * Loads one notice's detail or posts a reply to it, choosing which from the view's current request
 * type, and reports the outcome through updateView. sendRequest picks the endpoint and body.
 * onSuccess reads the request type again to decide how to handle the response, so the view must
 * keep that type unchanged until the response arrives.
 */
package notice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeDetailBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.request.HttpRequestHandler;
import noticeview.NoticeDetailView;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.download.request.HttpRequest;

public class NoticeDetailPresenter implements RequestCallback {
    public HttpClient sender = null;
    public NoticeDetailView view;
    public Context context;

    public NoticeDetailPresenter(Context context, NoticeDetailView view) {
        this.context = context;
        this.view = view;
        this.sender = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Failure reaches the view as an empty string rather than as a parsed detail.
        view.updateView("");
    }

    @Override
    public void sendRequest() {
        JSONObject paramsJson = new JSONObject();
        HttpRequest.RequestBuilder builder;
        int requestType = view.getCurRequestType();
        // Type 1 fetches the detail, sending the notice id as "id". Any other value, for example
        // 2, sends the same id as "affairId" together with the reply text as "affairBody".
        if (requestType == 1) {
            JsonUtils.put(paramsJson, "id", view.getNoticeId());
            builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getGgNoticeListInfo");
        } else {
            JsonUtils.put(paramsJson, "affairId", view.getNoticeId());
            JsonUtils.put(paramsJson, "affairBody", view.getReplyBody());
            builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=noticeReply");
        }

        builder.setBody(paramsJson.toString());
        sender.execute(builder);
    }

    @Override
    public void onSuccess(String msg) {
        int requestType = view.getCurRequestType();
        if (requestType == 1) {
            RsBaseField<NoticeDetailBean> _bean = (RsBaseField<NoticeDetailBean>) GsonUtils.fromJsonWithType(msg, new TypeToken<RsBaseField<NoticeDetailBean>>() {
            }.getType());
            view.updateView(_bean.result);
        } else {
            // Reply responses are passed on as the raw response string, without parsing.
            view.updateView(msg);
        }
    }
}
