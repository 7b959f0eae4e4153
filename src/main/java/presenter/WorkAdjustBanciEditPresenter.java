/*
 * Posts eight values from WorkAdjustBanciEditData to saveWorkAdjustBanciIos: id, name, colour,
 * start, end and rest times, remark and work place id. It reports whether a result came back.
 */
package presenter;

import android.content.Context;

/**
 * 保存班次：无 bcId 时新增，否则修改。
 */
public class WorkAdjustBanciEditPresenter {
    private final Context context;
    private final view.WorkAdjustBanciEditData view;

    public WorkAdjustBanciEditPresenter(Context context, view.WorkAdjustBanciEditData view) {
        this.context = context;
        this.view = view;
    }

    public void save() {
        // The result is reported through a cast to WorkAdjustBanciEditView, so the object passed
        // in must implement that interface too. Otherwise a ClassCastException is thrown when the
        // response arrives.
        PbMiretoRequest.post(context, "saveWorkAdjustBanciIos", PbMiretoRequest.body("bcId", view.getBanciId4WorkAdjustBanciEdit(), "banciName", view.getBanciName4WorkAdjustBanciEdit(), "bcColor", view.getBcColor4WorkAdjustBanciEdit(), "startTime", view.getStartTime4WorkAdjustBanciEdit(), "endTime", view.getEndTime4WorkAdjustBanciEdit(), "restTime", view.getRestTime4WorkAdjustBanciEdit(), "remark", view.getRemark4WorkAdjustBanciEdit(), "workPlaceId", view.getWorkPlaceId4WorkAdjustBanciEdit()), result -> ((view.WorkAdjustBanciEditView) view).onFinish4WorkAdjustBanciEdit(null != result));
    }
}
