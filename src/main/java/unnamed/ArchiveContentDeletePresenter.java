/*
 * Sends a delete request carrying the content id and title read from the view, then maps the
 * answer onto the view's two callbacks. The handler is built once, with this presenter as its
 * RequestCallback. Every request() call reuses that handler, and each answer comes back through
 * onSuccess or onError.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;

/** Deletes one archive content by id; the server's message comes back on failure. */
public class ArchiveContentDeletePresenter implements BasePresenter, RequestCallback {
    private final HttpRequestHandler handler;
    private final ArchiveContentDeleteView view;

    public ArchiveContentDeletePresenter(Context context, ArchiveContentDeleteView view) {
        this.view = view;
        handler = new HttpRequestHandler(context, this);
    }

    @Override
    public void request() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "contentId", view.getContentId());
        JsonUtils.put(json, "contentTitle", view.getContentTitle());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=deleteArchiveContent");
        builder.setBody(json.toString());
        handler.send(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseField<?> field = GsonUtils.fromJson(result, RsBaseField.class);
        // Only a parsed answer whose code is "1" counts as deleted. Any other code passes the
        // server's msg, and a body that does not parse gives a null field and so a null message.
        if (field != null && "1".equals(field.code)) {
            view.onDeleteSuccess();
        } else {
            view.onDeleteError(field == null ? null : field.msg);
        }
    }

    @Override
    public void onError(RsHttpError error) {
        // Transport failures pass the error's msgStr to the same error callback.
        view.onDeleteError(error.msgStr);
    }
}
