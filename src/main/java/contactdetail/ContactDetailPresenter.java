/*
 * Fetches one contact's details. load sends the callback's user id in a JSON body to the
 * getStaffDetail endpoint, through an HTTP handler that reports back to this object. Both
 * onSuccess and onError end in onFinish4ContactDetailBean.
 */
package contactdetail;

import android.content.Context;

import app.callback.ContactDetailCallback;
import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.rssdk.bean.RsBaseField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 查询联系人详情：用户 id 取自回调的 getOtherUserId4ContactDetail，结果（失败时为 null）交回回调
 */
public class ContactDetailPresenter implements RequestCallback {
    private final HttpRequestHandler httpTask;
    private final ContactDetailCallback callback;

    public ContactDetailPresenter(Context context, ContactDetailCallback callback) {
        this.callback = callback;
        // The handler calls back into onSuccess or onError on this object.
        httpTask = new HttpRequestHandler(context, this);
    }

    @Override
    public void load() {
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "userId", callback.getOtherUserId4ContactDetail());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getStaffDetail");
        request.setBody(object.toString());
        httpTask.execute(request);
    }

    @Override
    public void onSuccess(String result) {
        // Parsed with a TypeToken so that Gson keeps the generic ContactDetailBean type rather
        // than producing a raw map.
        RsBaseField<ContactDetailBean> data = (RsBaseField<ContactDetailBean>) GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseField<ContactDetailBean>>() { }.getType());
        // Passes null when parsing yields nothing; a wrapper whose result is null also gives null.
        callback.onFinish4ContactDetailBean(data == null ? null : data.result);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinish4ContactDetailBean(null);
    }
}
