package unnamed;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import ixsalor.CrmRemindUtil;

/** Searches customers and contacts by the typed text; the answer comes back as its groups. */
public class RelateSearchPresenterImpl implements BasePresenter, RequestCallback {
    private final HttpRequestHandler handler;
    private final RelateSearchView view;

    public RelateSearchPresenterImpl(Context context, RelateSearchView view) {
        this.view = view;
        handler = new HttpRequestHandler(context, this);
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "userId", CrmRemindUtil.defaultText);
        JsonUtils.put(json, "relateField", view.getSearchKey());
        JsonUtils.put(json, "type", view.getSearchType());
        JsonUtils.put(json, "page", view.getPageNum());
        JsonUtils.put(json, "pageSize", view.getPageSize());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=searchCustomerRelateList");
        builder.setBody(json.toString());
        handler.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<WorkCrmRelateSearchBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<WorkCrmRelateSearchBean>>() {
                }.getType());
        view.onDataLoaded(field == null ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onDataLoaded(null);
    }
}
