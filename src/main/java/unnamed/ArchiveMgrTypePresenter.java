/*
 * Requests the type list for the parent id the view supplies and hands the parsed list to the
 * view. Both outcomes call hideLoading first and then showTypes, so the view leaves its loading
 * state exactly once per answer. A body that fails to parse, a code other than "1" and a transport
 * error all arrive as a null list. The handler is created once in the constructor, with this
 * presenter as its callback.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.bean.ArchiveMgrTypeBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/** Reads the archive types (each with its child types) for the type picker. */
public class ArchiveMgrTypePresenter implements BasePresenter, RequestCallback {
    private final HttpRequestHandler handler;
    private final ArchiveMgrTypeView view;

    public ArchiveMgrTypePresenter(Context context, ArchiveMgrTypeView view) {
        this.view = view;
        handler = new HttpRequestHandler(context, this);
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "fi_type_pid", view.getTypeParam());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getArchiveTypeList");
        builder.setBody(json.toString());
        handler.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        view.hideLoading();
        // The TypeToken keeps the generic element type, so Gson builds ArchiveMgrTypeBean items
        // rather than untyped maps.
        RsBaseListField<ArchiveMgrTypeBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<ArchiveMgrTypeBean>>() {}.getType());
        view.showTypes(field == null || !"1".equals(field.code) ? null : field.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.hideLoading();
        view.showTypes(null);
    }
}
