/*
 * POSTs the view's pending schedule ids to the workAdjustPbInsertIos method and tells the view
 * only whether the call succeeded. The answer body is never read: any onSuccess counts as inserted
 * and any onError as failed, so a message the server puts in the body never reaches the view.
 */
package app.workadjust.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.util2.JsonUtils;
import app.workadjust.view.WorkAdjustPbInsertView;

/**
 * 提交排班：把视图给出的未提交排班Id发给服务器。
 */
public class WorkAdjustPbInsertPresenter {
    private final Context context;
    private final WorkAdjustPbInsertView view;

    public WorkAdjustPbInsertPresenter(Context context, WorkAdjustPbInsertView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        JSONObject body = new JSONObject();
        // getPbIds gives one comma-separated string, which goes out as a single "pbIds" value
        // rather than as a JSON array.
        JsonUtils.put(body, "pbIds", view.getPbIds());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikOA/PbMireto.mob?method=workAdjustPbInsertIos");
        builder.setBody(body.toString());
        RequestHelper.postRequest(context, builder, new HttpCallback() {
            @Override
            public void onError(@NonNull RsHttpError error) {
                view.onInsertFinished(false);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                view.onInsertFinished(true);
            }
        });
    }
}
