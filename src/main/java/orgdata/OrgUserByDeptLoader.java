/*
 * Fetches the users of one department, taking the department id from the callback at load time and
 * posting it through HttpRequestHandler. There is no caching. The handler reports back to
 * onSuccess or onError, and the callback receives the parsed user list, or null on a request error
 * or a response without a result list.
 */
package orgdata;

import android.content.Context;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.org.callback.OrgUserPickerCallback;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import java.lang.reflect.Type;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;

/**
 * 批量加载某一部门用户
 */
public class OrgUserByDeptLoader implements RequestCallback {
    public HttpRequestHandler httpTask = null;

    public Context context;
    public OrgUserPickerCallback callback;

    public OrgUserByDeptLoader(Context context, OrgUserPickerCallback callback) {
        this.context = context;
        this.callback = callback;

        httpTask = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinish4OrgUserList(null);
    }

    @Override
    public void load() {
        JSONObject object = new JSONObject();
        // The department id is taken from the callback.
        JsonUtils.put(object, "struId", callback.getStruId());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getUserListByStruId");
        request.setBody(object.toString());

        httpTask.execute(request);
    }

    @Override
    public void onSuccess(String result) {
        Type type = new TypeToken<RsBaseListField<OrgUserBean>>() {
        }.getType();
        RsBaseListField<OrgUserBean> data = (RsBaseListField<OrgUserBean>) GsonUtils.fromJsonWithType(result, type);
        if (data == null || data.result == null) {
            callback.onFinish4OrgUserList(null);
            return;
        }
        // An empty result list is passed on as is, so callers must tell an empty department (an
        // empty list) from a failure (null).
        callback.onFinish4OrgUserList(data.result);
    }
}
