/*
 * Sends a handover's duty id, contents and files to shiftsSubmit through an HttpRequestHandler
 * that calls back into this presenter. It passes the returned WorkShiftsListBean to
 * onFinish4ShiftsInfoEdit, or null when the request fails or nothing was parsed.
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
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import contract.ShiftsInfoEditView;

/**
 * 提交交班（新建或修改被驳回的交班），返回交班记录
 */
public class ShiftsSubmitPresenter implements RequestCallback {
    public ShiftsInfoEditView view;
    public HttpRequestHandler requester;

    public ShiftsSubmitPresenter(Context context, ShiftsInfoEditView view) {
        this.view = view;
        // This presenter is registered as the handler's callback, so its onSuccess and onError
        // below answer submit.
        this.requester = new HttpRequestHandler(context, this);
    }

    public void submit() {
        JSONObject params = new JSONObject();
        // The values are read when submit runs, so the view must hold the final contents and files
        // by then.
        JsonUtils.put(params, "shiftingDutyId", view.getShiftingDutyId4ShiftsInfoEdit());
        JsonUtils.put(params, "shiftingContents", view.getShiftingContents4ShiftsInfoEdit());
        JsonUtils.put(params, "shiftingFiles", view.getShiftingFiles4ShiftsInfoEdit());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=shiftsSubmit");
        builder.setBody(params.toString());
        requester.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseField<WorkShiftsListBean> bean = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseField<WorkShiftsListBean>>() {
        }.getType());
        // A null parse and a null result field both reach the view as null, the same as a failed
        // request.
        view.onFinish4ShiftsInfoEdit(bean == null ? null : bean.result);
    }

    @Override
    public void onError(RsHttpError error) {
        // The error's details are dropped. The view only sees null.
        view.onFinish4ShiftsInfoEdit(null);
    }
}
