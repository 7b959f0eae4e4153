/*
 * Posts a processing step for an existing affair. execute reads six values from the AffairEditView
 * (affair id, body, target user, detail file, file names and process) into a JSON object and sends
 * it. The reply is not parsed: updateView gets the raw response on success or null on error. The
 * two log calls write nothing because log has no body.
 */
package app.affair.request;

import android.content.Context;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.http.HttpClient;
import app.http.RequestCallback;
import affairview.AffairEditView;

/**
 * 事务处理提交
 */
public class AffairEditRequest implements RequestCallback {
    public AffairEditView view = null;
    public Context context = null;
    public HttpClient client = null;

    public AffairEditRequest(Context context, AffairEditView view) {
        super();
        this.context = context;
        this.view = view;
        client = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        log("onError = " + error.toString());

        view.updateView(null);
    }

    @Override
    public void execute() {
        JSONObject postJsonObj = new JSONObject();
        // Every value is read from the view when execute runs, not at construction, so edits made
        // after the request object is built are still sent.
        JsonUtils.put(postJsonObj, "affairId", view.getAffairId());
        JsonUtils.put(postJsonObj, "affairBody", view.getAffairBody());
        JsonUtils.put(postJsonObj, "manageToUserId", view.getManageToUserId());
        JsonUtils.put(postJsonObj, "affairDetailFile", view.getAffairDetailFile());
        JsonUtils.put(postJsonObj, "filenames", view.getFilenames());
        JsonUtils.put(postJsonObj, "affairProcess", view.getAffairProcess());

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(
                "/DorlevikPlatform/MobileInterface/ios.mb?method=insertOwAffairDetail");
        builder.setBody(postJsonObj.toString());

        client.execute(builder);
    }

    @Override
    public void onSuccess(String resultContent) {
        log("onCrmContactListSuccess = " + resultContent);
        // A non-null argument only means a reply arrived; the view has to read the text itself to
        // learn whether the step was accepted.
        view.updateView(resultContent);
    }

    public final void log(String content) {
    }
}
