/*
 * Loads one page of patrol task titles for a sub-user. request() sends the sub-user id, page and
 * page size, and the view's current type picks the endpoint: "1" asks for task titles, "2" for
 * task results. The reply is parsed into an RsBaseListField of PatrolTaskListBean, and its result
 * list goes to onFinishByPatrolTaskList.
 */
package app.patrol;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.bean.PatrolTaskListBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import java.util.List;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

public class PatrolTaskListTask implements RequestCallback {

    public Context context;
    public HttpRequestHandler request = null;
    public PatrolTaskListView callback = null;

    public PatrolTaskListTask(Context context, PatrolTaskListView callback) {
        this.context = context;
        this.callback = callback;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        callback.onFinishByPatrolTaskList(null);
    }

    @Override
    public void request() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "subUserId", callback.getIPatrolTaskListSubUserId());
        JsonUtils.put(jsonObject, "page", callback.getIPatrolTaskListPage());
        JsonUtils.put(jsonObject, "pageSize", callback.getIPatrolTaskListPageSize());

        // the list type selects the endpoint; an unknown type leaves the path empty
        String method ="";
        // Putting the literal first means a null type matches neither branch instead of throwing.
        if("1".equals(callback.getIPatrolTaskListCurType())) {
            method ="/LeanLabor/MobileInterface/ios.mb?method=getPatrolTaskTitleList";
        }else if("2".equals(callback.getIPatrolTaskListCurType())){
            method ="/LeanLabor/MobileInterface/ios.mb?method=getPatrolTaskTitleResultList";
        }

        HttpRequest.RequestBuilder httpRequest = new HttpRequest.RequestBuilder(method);
        httpRequest.setBody(jsonObject.toString());
        request.send(httpRequest);
    }

    @Override
    public void onSuccess(String string) {
        // The anonymous TypeToken subclass keeps the full generic type, so the list elements come
        // out as PatrolTaskListBean.
        RsBaseListField baseField = (RsBaseListField) GsonUtils.fromJsonWithType(string,
                new TypeToken<RsBaseListField<PatrolTaskListBean>>() {
                }.getType());
        // An empty list still counts as a result and is passed on. Only a failed parse or a
        // missing result falls through to null.
        if (baseField != null) {
            List<PatrolTaskListBean> list = baseField.result;
            if(list != null) {
                callback.onFinishByPatrolTaskList(list);
                return;
            }
        }

        // This is the same null the error path sends, so the view sees a bad reply and a failed
        // request alike.
        callback.onFinishByPatrolTaskList(null);
    }
}
