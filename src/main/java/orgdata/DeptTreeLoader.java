/*
 * Loads the department tree, serving a cached response when one exists and otherwise posting a
 * request through HttpRequestHandler, which calls back onSuccess or onError. onSuccess parses the
 * response and drops departments without a struId. It caches the raw response only when at least
 * one department remains, then hands the list to the DeptListCallback. Errors and unparseable
 * responses yield null.
 */
package orgdata;

import android.content.Context;
import android.text.TextUtils;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.org.callback.DeptListCallback;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.util2.GsonUtils;
import app.util2.JsonUtils;
import orgtree.OrgTreeCache;

/**
 * 组织架构树
 */
public class DeptTreeLoader implements RequestCallback {
    public HttpRequestHandler httpTask = null;

    public Context context;
    public DeptListCallback callback;
    public String url;

    public DeptTreeLoader(Context context, DeptListCallback callback) {
        this(context, null, callback);
    }

    public DeptTreeLoader(Context context, String url, DeptListCallback callback) {
        this.context = context;
        this.callback = callback;
        // A URL given here is kept only until loadDeptTree runs, which always replaces it with the
        // fixed endpoint.
        if (!TextUtils.isEmpty(url)) this.url = url;

        httpTask = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinish4OrgDeptList(null);
    }

    @Override
    public void load() {
        loadDeptTree(false);
    }

    /**
     * @param loadingFromServer 为true时跳过缓存直接请求服务器
     */
    public void loadDeptTree(boolean loadingFromServer) {
        // The URL also serves as the cache key, so reads in this method and writes in onSuccess
        // share one entry.
        url = "/DorlevikPlatform/MobileInterface/ios.mb?method=getDeptTree";
        if (!loadingFromServer) {
            String cacheResult = OrgTreeCache.getValue(url);
            if (!TextUtils.isEmpty(cacheResult)) {
                // A cache hit is replayed synchronously through onSuccess, so the callback fires
                // before this method returns and the entry is written back to the cache.
                onSuccess(cacheResult);
                return;
            }
        }

        HttpRequest.RequestBuilder request;
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "type", "0");
        JsonUtils.put(object, "isVirtual", "0");
        request = new HttpRequest.RequestBuilder(url);
        request.setBody(object.toString());

        httpTask.execute(request);
    }

    @Override
    public void onSuccess(String result) {
        Type type = new TypeToken<RsBaseListField<OrgDeptBean>>() {
        }.getType();
        RsBaseListField<OrgDeptBean> data = (RsBaseListField<OrgDeptBean>) GsonUtils.fromJsonWithType(result, type);

        List<OrgDeptBean> list = null;
        if (data != null && data.result != null) {
            list = new ArrayList<>();
            for (OrgDeptBean item : data.result) {
                if (TextUtils.isEmpty(item.getStruId())) continue;
                list.add(item);
            }
        }
        // An empty or fully filtered result is not cached, so the next load asks the server again;
        // the callback still receives the empty list.
        if (null != list && list.size() > 0) {
            OrgTreeCache.putValue(url, result);
        }

        callback.onFinish4OrgDeptList(list);
    }
}
