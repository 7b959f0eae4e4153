/*
 * Loads the full user list, preferring the list held in OrgTreeCache and otherwise requesting it
 * from the server in a single large page. A successful response is stored in the cache before the
 * parsed users go to the OrgUserListCallback. Request errors and responses without a result list
 * yield null.
 */
package orgdata;

import android.content.Context;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.org.callback.OrgUserListCallback;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import orgtree.OrgTreeCache;

/**
 * 批量加载用户列表
 */
public class UserListLoader implements RequestCallback {
    public HttpRequestHandler httpTask = null;

    public Context context;
    public OrgUserListCallback callback;

    public UserListLoader(Context context, OrgUserListCallback callback) {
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
        loadUsers(false);
    }

    /**
     * @param loadingFromServer 为true时跳过缓存直接请求服务器
     */
    public void loadUsers(boolean loadingFromServer) {
        List<OrgUserBean> list = null;
        if (!loadingFromServer) {
            list = OrgTreeCache.getUserList();
            // A cached empty list counts as a miss and triggers a network request. A hit calls
            // back synchronously before this method returns.
            if (null != list && list.size() > 0) {
                callback.onFinish4OrgUserList(list);
                return;
            }
        }
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "type", "1");
        JsonUtils.put(object, "page", "1");
        // A single page of size 100000 is requested, so the list arrives in one response with no
        // paging.
        JsonUtils.put(object, "pageSize", "100000");
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=userReadList");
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
        // The raw response text goes to the cache even when its result list is empty, and this
        // happens before the callback runs.
        OrgTreeCache.setUserList(result);
        callback.onFinish4OrgUserList(data.result);
    }
}
