/*
 * Loads one shift handover record with its check items. requestDetail sends the view's
 * shiftingDutyId to getWorkShiftsDetail, and the reply, unwrapped from the RsBaseField envelope,
 * goes back to the view.
 */
package presenter;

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
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsDetailBean;
import contract.WorkShiftsDetailView;

/**
 * 交接班详情（含各检查项）
 */
public class WorkShiftsDetailPresenter implements RequestCallback {
    public WorkShiftsDetailView view;
    public HttpRequestHandler requester;

    public WorkShiftsDetailPresenter(Context context, WorkShiftsDetailView view) {
        this.view = view;
        // The handler is bound to this presenter as its callback, so every request made through
        // requester answers in onSuccess or onError here.
        this.requester = new HttpRequestHandler(context, this);
    }

    public void requestDetail() {
        JSONObject params = new JSONObject();
        JsonUtils.put(params, "shiftingDutyId", view.getShiftingDutyId4WorkShiftsDetail());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getWorkShiftsDetail");
        builder.setBody(params.toString());
        requester.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseField<WorkShiftsDetailBean> bean = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseField<WorkShiftsDetailBean>>() {
        }.getType());
        // Null reaches the view when parsing yields no envelope, and also from onError when the
        // request fails.
        view.onFinish4WorkShiftsDetail(bean == null ? null : bean.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4WorkShiftsDetail(null);
    }
}
