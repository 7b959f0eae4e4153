/*
 * Submits the receiving side's answer to a shift handover. submitTakeover gathers the duty id,
 * contents, status and files from the view and posts them to workShiftsTakeover. The view then
 * learns only whether the request succeeded.
 */
package presenter;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;
import contract.WorkShiftsTakeoverView;

/**
 * 接班确认或驳回
 */
public class WorkShiftsTakeoverPresenter implements RequestCallback {
    public WorkShiftsTakeoverView view;
    public HttpRequestHandler requester;

    public WorkShiftsTakeoverPresenter(Context context, WorkShiftsTakeoverView view) {
        this.view = view;
        this.requester = new HttpRequestHandler(context, this);
    }

    public void submitTakeover() {
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "shiftingDutyId", view.getShiftingDutyId4WorkShiftsTakeover());
        JsonUtils.put(params, "shiftingContents", view.getShiftingContents4WorkShiftsTakeover());
        JsonUtils.put(params, "status", view.getStatus4WorkShiftsTakeover());
        JsonUtils.put(params, "shiftingFiles", view.getShiftingFiles4WorkShiftsTakeover());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=workShiftsTakeover");
        builder.setBody(params.toString());
        requester.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        // The reply body is not examined, so true means the request layer reported success and
        // says nothing about what the server decided.
        view.onFinish4WorkShiftsTakeover(true);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4WorkShiftsTakeover(false);
    }
}
