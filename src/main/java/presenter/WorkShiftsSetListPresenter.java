/*
 * Fetches the handover plans for a shift. requestSetList posts to getWorkShiftsSetList and returns
 * the unwrapped WorkShiftsSetListBean, or null, to the view.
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
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsSetListBean;
import contract.WorkShiftsSetView;

/**
 * 当前用户班次的交班方案
 */
public class WorkShiftsSetListPresenter implements RequestCallback {
    public WorkShiftsSetView view;
    public HttpRequestHandler requester;

    public WorkShiftsSetListPresenter(Context context, WorkShiftsSetView view) {
        this.view = view;
        this.requester = new HttpRequestHandler(context, this);
    }

    public void requestSetList() {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getWorkShiftsSetList");
        // An empty JSON object is still sent as the body, so the request carries "{}" rather than
        // no body at all.
        builder.setBody(new JSONObject().toString());
        requester.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        RsBaseField<WorkShiftsSetListBean> bean = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseField<WorkShiftsSetListBean>>() {
        }.getType());
        // Null here, or from onError below, means no plan list could be obtained, and the view has
        // to handle it.
        view.onFinish4WorkShiftsSetList(bean == null ? null : bean.result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4WorkShiftsSetList(null);
    }
}
