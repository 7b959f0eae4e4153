/*
 * Loads the schedules between the view's start and end times by POSTing them to
 * getWorkAdjustPbListIos, then parses the answer into a list of WorkAdjustMiretoBean. Both a
 * transport error and an answer that parses to nothing reach onPbListLoaded as null, so the view
 * gets the same value for either case.
 */
package app.workadjust.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustMiretoBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;


import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.workadjust.view.WorkAdjustPbListView;

/**
 * 排班列表：取视图给出的起止日期内的全部排班。
 */
public class WorkAdjustPbListPresenter {
    private final Context context;
    private final WorkAdjustPbListView view;

    public WorkAdjustPbListPresenter(Context context, WorkAdjustPbListView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        JSONObject body = new JSONObject();
        // The times are passed on as the view's strings; no format is checked or converted here.
        JsonUtils.put(body, "startTime", view.getStartTime());
        JsonUtils.put(body, "endTime", view.getEndTime());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikOA/PbMireto.mob?method=getWorkAdjustPbListIos");
        builder.setBody(body.toString());
        RequestHelper.postRequest(context, builder, new HttpCallback() {
            @Override
            public void onError(@NonNull RsHttpError error) {
                view.onPbListLoaded(null);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson fills
                // result with WorkAdjustMiretoBean items instead of plain maps.
                RsBaseListField<WorkAdjustMiretoBean> field = GsonUtils.fromJsonWithType(response, new TypeToken<RsBaseListField<WorkAdjustMiretoBean>>() {}.getType());
                view.onPbListLoaded(null == field ? null : field.result);
            }
        });
    }
}
