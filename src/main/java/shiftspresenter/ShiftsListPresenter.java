/*
 * Loads the handover or takeover list. requestWorkShiftsList sends the view's takeOrHand flag to
 * getShiftsList. onSuccess unwraps the list from the RsBaseField envelope and hands it to the
 * view, while onError hands over null.
 */
package shiftspresenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import shiftsview.WorkShiftsListView;

import java.util.List;

/**
 * 交班/接班列表
 */
public class ShiftsListPresenter implements RequestCallback {
    public WorkShiftsListView view;
    public HttpRequestHandler requester;

    public ShiftsListPresenter(Context context, WorkShiftsListView view) {
        this.view = view;
        this.requester = new HttpRequestHandler(context, this);
    }

    public void requestWorkShiftsList() {
        JSONObject params = new JSONObject();
        // This flag decides which of the two lists the server returns.
        JsonUtils.put(params, "takeOrHand", view.getTakeOrHand4WorkShiftsList());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getShiftsList");
        builder.setBody(params.toString());
        requester.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseField<List<WorkShiftsListBean>> bean = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseField<List<WorkShiftsListBean>>>() {
        }.getType());
        // The view sees null both for a failed request and for an unparseable reply, and it gets
        // an empty list when the server sends one.
        view.onFinish4WorkShiftsList(bean == null ? null : bean.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4WorkShiftsList(null);
    }
}
