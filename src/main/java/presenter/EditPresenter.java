/*
 * Sends eleven values from PaibanEditView to updatePbMiretoIos: the ids, day, start, end and rest
 * times, work place id and name, remark and type. It reports to onFinish4MiretoEdit whether a
 * result came back. All getters run once, when request() is called, so the view must hold the
 * finished edit by then.
 */
package presenter;

import android.content.Context;

/**
 * 保存某人某天的排班。
 */
public class EditPresenter {
    private final Context context;
    private final contract.PaibanEditView view;

    public EditPresenter(Context context, contract.PaibanEditView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        PbMiretoRequest.post(context, "updatePbMiretoIos", PbMiretoRequest.body("pbId", view.getPbId4MiretoEdit(), "staffId", view.getStaffId4MiretoEdit(), "miretoDay", view.getMiretoDay4MiretoEdit(), "startTime", view.getStartTime4MiretoEdit(), "endTime", view.getEndTime4MiretoEdit(), "restTime", view.getRestTime4MiretoEdit(), "bcId", view.getBcIdMiretoEdit(), "workPlaceId", view.getWorkPlaceId4MiretoEdit(), "workPlaceName", view.getWorkPlaceName4MiretoEdit(), "remark", view.getRemark4MiretoEdit(), "type", view.getType4MiretoEdit()), result -> view.onFinish4MiretoEdit(null != result));
    }
}
