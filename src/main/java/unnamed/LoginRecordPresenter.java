/*
 * Requests the latest login record for the user id from the view and always answers with a bean. A
 * fresh HttpRequestHandler is made for every request, with this presenter as its callback.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.home.understaff.beans.MsgNumMsgBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/**
 * 下属的最近登录时间（getUserLoginRecord）
 */
public class LoginRecordPresenter implements BasePresenter, RequestCallback {
    private final Context context;
    private final LoginRecordView view;

    public LoginRecordPresenter(Context context, LoginRecordView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "userId", view.getStaffUserId());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getUserLoginRecord");
        builder.setBody(json.toString());
        new HttpRequestHandler(context, this).send(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The answer's code is not checked; any parsed result is used as it is. A body that does
        // not parse or carries no result gives an empty MsgNumMsgBean, as does a transport error,
        // so the view never receives null.
        RsBaseField<MsgNumMsgBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseField<MsgNumMsgBean>>() {}.getType());
        view.onLoginRecordLoaded(field == null || field.result == null ? new MsgNumMsgBean() : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onLoginRecordLoaded(new MsgNumMsgBean());
    }
}
