/*
 * Fetches one person's daily schedule between two dates: the view's start date, end date and user
 * id are POSTed to workAdjustQueryIos, and the answer is parsed into a list of
 * WorkAdjustQueryBean. A failed request and an answer that parses to nothing both reach
 * onQueryDataLoaded as null, so the view cannot tell them apart.
 */
package app.workadjust.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustQueryBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;


import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.workadjust.view.WorkAdjustQueryView;

/**
 * 班表查询：某人在起止日期内每天的排班。
 */
public class WorkAdjustQueryPresenter {
    private final Context context;
    private final WorkAdjustQueryView view;

    public WorkAdjustQueryPresenter(Context context, WorkAdjustQueryView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        JSONObject body = new JSONObject();
        JsonUtils.put(body, "startDate", view.getStartDate());
        JsonUtils.put(body, "endDate", view.getEndDate());
        // The queried user comes from the view, so the same presenter serves any person whose id
        // the view returns.
        JsonUtils.put(body, "userId", view.getQueryUserId());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikOA/PbMireto.mob?method=workAdjustQueryIos");
        builder.setBody(body.toString());
        RequestHelper.postRequest(context, builder, new HttpCallback() {
            @Override
            public void onError(@NonNull RsHttpError error) {
                view.onQueryDataLoaded(null);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                RsBaseListField<WorkAdjustQueryBean> field = GsonUtils.fromJsonWithType(response, new TypeToken<RsBaseListField<WorkAdjustQueryBean>>() {}.getType());
                // field.result is still null when the answer has no result entry, since Gson
                // leaves absent fields null, so null reaches the view in that case too.
                view.onQueryDataLoaded(null == field ? null : field.result);
            }
        });
    }
}
