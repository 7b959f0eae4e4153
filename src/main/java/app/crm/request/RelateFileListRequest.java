/*
 * Lists the files linked to a record. execute posts the related data id and relate type from the
 * view, onSuccess parses the reply with Gson into an RsBaseListField of CrmRelateFileBean, and the
 * view receives its result list through onFinishByCrmRelateFileList.
 */
package app.crm.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmRelateFileBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import org.json.JSONObject;

import app.request.HttpRequestHandler;

import app.http.HttpClient;
import app.http.RequestCallback;

import app.crm.view.RelateFileListView;

public class RelateFileListRequest implements RequestCallback {

    // 声明
    public RelateFileListView listener;
    public HttpClient request = null;
    public Context context;

    public RelateFileListRequest(Context context, RelateFileListView listener) {
        super();
        this.context = context;
        this.listener = listener;
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Null means no list: it is passed on error and also when onSuccess cannot parse the
        // reply, so the view must handle null in both cases.
        listener.onFinishByCrmRelateFileList(null);
    }

    @Override
    public void execute() {
        JSONObject param = new JSONObject();
        JsonUtils.put(param, "relateDataId", listener.getCrmRelateFileRelateDataId());
        // Both values are read from the view each time execute runs, so changing them in the view
        // and calling execute again lists a different record.
        JsonUtils.put(param, "relateType", listener.getCrmRelateFileRelateType());

        // 请求
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=getCustomerFileList");
        builder.setBody(param.toString());
        request.send(builder);
    }

    @Override
    public void onSuccess(String response) {
        RsBaseListField<CrmRelateFileBean> result = GsonUtils.fromJsonWithType(response, new TypeToken<RsBaseListField<CrmRelateFileBean>>() {}.getType());
        listener.onFinishByCrmRelateFileList(result == null ? null : result.result);
    }
}
