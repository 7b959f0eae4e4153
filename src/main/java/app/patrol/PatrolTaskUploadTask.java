/*
 * Saves edits to a patrol task title. request() sends taskTitleId, sign and paramArray, all taken
 * from the view, to editPatrolTaskTitleInfo. The outcome comes back to the view only as a boolean
 * through onSuccess4PatrolTaskUpload.
 */
package app.patrol;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import app.util2.JsonUtils;

public class PatrolTaskUploadTask implements RequestCallback, BasePresenter {


    public PatrolTaskUploadView callback;
    public Context context = null;
    public HttpRequestHandler request = null;

    public PatrolTaskUploadTask(Context context, PatrolTaskUploadView callback) {
        this.context = context;
        this.callback = callback;
        // The handler calls back into onSuccess and onError on this object once the post finishes.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        // Any request error is reported as false, with the error itself not passed on.
        callback.onSuccess4PatrolTaskUpload(false);


    }

    @Override
    public void request() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "taskTitleId", callback.getTaskTitleId4PatrolTaskUpload());
        JsonUtils.put(jsonObject, "sign", callback.getSign4PatrolTaskUpload());
        JsonUtils.put(jsonObject, "paramArray", callback.getParamArray4PatrolTaskUpload());

        String method = "/LeanLabor/MobileInterface/ios.mb?method=editPatrolTaskTitleInfo";
        HttpRequest.RequestBuilder httpRequest = new HttpRequest.RequestBuilder(method);
        httpRequest.setBody(jsonObject.toString());
        request.send(httpRequest);


    }

    @Override
    public void onSuccess(String string) {
        // The response body is ignored, so any reply the handler counts as a success reports true.
        callback.onSuccess4PatrolTaskUpload(true);

    }
}
