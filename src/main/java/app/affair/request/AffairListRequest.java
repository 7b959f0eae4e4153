/*
 * Loads one page of affairs from either the received or the sent box. execute builds a JSON body
 * from the AffairListView's search text, page number and page size. It picks the endpoint with
 * getListType and posts the body. onSuccess parses an RsBaseListField of AffairInfoBean and hands
 * its result list to onListLoaded. Errors and unparseable replies both deliver null.
 */
package app.affair.request;

import android.content.Context;
import android.text.TextUtils;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.affair.bean.AffairInfoBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.http.HttpClient;
import app.http.RequestCallback;
import affairview.AffairListView;

/**
 * 事务列表请求
 */
public class AffairListRequest implements RequestCallback {
    public AffairListView callback = null;
    public Context context = null;
    public HttpClient client = null;

    public AffairListRequest(Context context, AffairListView callback) {
        super();
        this.context = context;
        this.callback = callback;

        client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onListLoaded(null);
    }

    @Override
    public void execute() {
        JSONObject postJsonObj = new JSONObject();
        // The title filter is sent only when the search text is non-empty, so a null or empty hint
        // asks for an unfiltered page.
        if (!TextUtils.isEmpty(callback.getSearchHint())) {
            JsonUtils.put(postJsonObj, "title", callback.getSearchHint());
        }
        // Page and page size are passed exactly as the view's text getters return them, with no
        // range check here.
        JsonUtils.put(postJsonObj, "page", callback.getPageNumText());
        JsonUtils.put(postJsonObj, "pageSize", callback.getPageSizeText());

        HttpRequest.RequestBuilder builder = null;
        // Type 0 selects the received-box endpoint; any other value, such as 1 or -1, falls
        // through to the sent box.
        if (callback.getListType() == 0) {
            // 接收
            builder = new HttpRequest.RequestBuilder(
                    "/DorlevikPlatform/MobileInterface/ios.mb?method=getAffairsInBoxListNew");
        } else {
            // 发送
            builder = new HttpRequest.RequestBuilder(
                    "/DorlevikPlatform/MobileInterface/ios.mb?method=getAffairsOutBoxListNew");
        }

        builder.setBody(postJsonObj.toString());

        client.execute(builder);
    }

    @Override
    public void onSuccess(String resultContent) {
        log("onCrmContactListSuccess = " + resultContent);
        RsBaseListField<AffairInfoBean> baseBean = GsonUtils
                .fromJsonWithType(resultContent, new TypeToken<RsBaseListField<AffairInfoBean>>() {
                }.getType());

        // A null argument tells the view the request failed or the reply was not a JSON object; a
        // successful empty page arrives as whatever list the server sent.
        callback.onListLoaded(baseBean == null ? null : baseBean.result);

    }

    public final void log(String content) {
    }
}
