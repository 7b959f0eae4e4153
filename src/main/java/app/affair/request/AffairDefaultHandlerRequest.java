/*
 * Fetches the default handler for the signed-in user. execute posts a JSON body whose only field
 * is userId, taken from AppConfigClient's current user. onSuccess parses the reply as an
 * RsBaseField wrapping an AffairDefaultHandlerBean. Both outcomes end in a single call to
 * onFinish4DefaultHandler, so a null argument covers a failed request and an unparseable reply
 * alike.
 */
package app.affair.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.request.HttpRequestHandler;
import app.http.HttpClient;
import app.http.RequestCallback;
import affairview.AffairDefaultHandlerView;

public class AffairDefaultHandlerRequest implements RequestCallback {
    public AffairDefaultHandlerView callback = null;
    public Context context = null;
    public HttpClient client = null;

    public AffairDefaultHandlerRequest(Context context, AffairDefaultHandlerView callback) {
        super();
        this.context = context;
        this.callback = callback;

        client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinish4DefaultHandler(null);
    }

    @Override
    public void execute() {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(
                "/DorlevikPlatform/MobileInterface/ios.mb?method=getDefaultHandler");

        JSONObject postJsonObj = new JSONObject();
        // A user must already be set in AppConfigClient, because getUserId is called directly on
        // what getUser returns.
        JsonUtils.put(postJsonObj, "userId", AppConfigClient.getInstance().getUser().getUserId());
        builder.setBody(postJsonObj.toString());

        client.execute(builder);
    }

    @Override
    public void onSuccess(String resultContent) {
        RsBaseField<AffairDefaultHandlerBean> baseBean = GsonUtils
                .fromJsonWithType(resultContent, new TypeToken<RsBaseField<AffairDefaultHandlerBean>>() {
                }.getType());

        // fromJsonWithType returns null for empty, non-object or malformed text, and that null is
        // passed on; a parsed wrapper with no result also gives null.
        callback.onFinish4DefaultHandler(baseBean == null ? null : baseBean.result);
    }
}
