/*
 * Posts the staff id and month to getPbMiretoStatisticsIos. It splits the result object into the
 * two strings the view receives.
 */
package presenter;

import android.content.Context;

import app.util2.JsonUtils;

import org.json.JSONObject;

/**
 * 某人某月的排班统计：上班日与休息日（逗号分隔的 yyyy-MM-dd）。
 */
public class StatisticsPresenter {
    private final Context context;
    private final contract.PaibanStatisticsView view;

    public StatisticsPresenter(Context context, contract.PaibanStatisticsView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        PbMiretoRequest.post(context, "getPbMiretoStatisticsIos", PbMiretoRequest.body("staffId", view.getStaffId4MiretoStatistics(), "month", view.getMonth4MiretoStatistics()), result -> done(result));
    }

    private void done(String result) {
        // On failure, an empty JSONObject stands in, so optString gives the view two empty
        // strings, the same as a response lacking both fields.
        JSONObject json = null == result ? new JSONObject() : JsonUtils.parse(result);
        view.onFinish4MiretoStatistics(json.optString("miretoIds"), json.optString("xiuIds"));
    }
}
