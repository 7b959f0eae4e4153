/*
 * Loads a department's org tree for the contact list. load posts the callback's struId as a JSON
 * body to the getDeptTreeAndUsers endpoint. The HTTP handler, built with this object as its
 * callback, answers through onSuccess or onError, and both paths end in onFinish4OrgTree with the
 * first parsed record or null.
 */
package contactcontrol;

import android.content.Context;

import app.callback.OrgTreeCallback;
import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.OrgDeptTreeAndUsersBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

/**
 * 单位员工通讯录：按部门取其上级链、下级部门与人员（空部门 id 为本人所在部门），结果（失败为 null）交回回调
 */
public class InternalContactControl implements RequestCallback {
    private final HttpRequestHandler httpTask;
    private final OrgTreeCallback callback;

    public InternalContactControl(Context context, OrgTreeCallback callback) {
        this.callback = callback;
        // Passing this makes onSuccess and onError the handler's reply path.
        httpTask = new HttpRequestHandler(context, this);
    }

    @Override
    public void load() {
        JSONObject object = new JSONObject();
        // The id is read on every load, so the callback can change it between calls.
        JsonUtils.put(object, "struId", callback.getTreeStruId());
        HttpRequest.RequestBuilder request = new HttpRequest.RequestBuilder("/Platform/MobileInterface/ios.mb?method=getDeptTreeAndUsers");
        request.setBody(object.toString());
        httpTask.execute(request);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<OrgDeptTreeAndUsersBean> data = (RsBaseListField<OrgDeptTreeAndUsersBean>) GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<OrgDeptTreeAndUsersBean>>() { }.getType());
        // A failed parse, a null list and an empty list all report null; when there are several
        // elements, only the first is used.
        boolean empty = data == null || data.result == null || data.result.isEmpty();
        callback.onFinish4OrgTree(empty ? null : data.result.get(0));
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinish4OrgTree(null);
    }
}
