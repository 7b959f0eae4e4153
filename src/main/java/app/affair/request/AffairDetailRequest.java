/*
 * Loads the details of one affair. execute asks the AffairDetailView for the affair id and posts
 * it as affairId. onSuccess parses the reply into an RsBaseField of AffairDetailInfoBean.
 * onFinish4AffairDetail receives the parsed result, or null when the request fails or the reply
 * cannot be parsed.
 */
package app.affair.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDetailInfoBean;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.http.HttpClient;
import app.http.RequestCallback;
import affairview.AffairDetailView;

/**
 * 事务详情
 */
public class AffairDetailRequest implements RequestCallback {
    public AffairDetailView callback = null;
    public Context context = null;
    public HttpClient client = null;

    public AffairDetailRequest(Context context, AffairDetailView callback) {
        super();
        this.context = context;
        this.callback = callback;

        client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinish4AffairDetail(null);
    }

    @Override
    public void execute() {
        JSONObject postJsonObj = new JSONObject();
        // The id is read from the view when execute runs, so the view must already know which
        // affair it shows.
        JsonUtils.put(postJsonObj, "affairId", callback.getAffairId4AffairDetail());

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(
                "/DorlevikPlatform/MobileInterface/ios.mb?method=getAffairsInBoxListInfo");
        builder.setBody(postJsonObj.toString());

        client.execute(builder);
    }

    @Override
    public void onSuccess(String resultContent) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a real
        // AffairDetailInfoBean rather than a plain map.
        RsBaseField<AffairDetailInfoBean> baseBean = GsonUtils
                .fromJsonWithType(resultContent, new TypeToken<RsBaseField<AffairDetailInfoBean>>() {
                }.getType());

        callback.onFinish4AffairDetail(baseBean == null ? null : baseBean.result);
    }
}
