/*
 * Posts the work place id, name and colour to saveWorkPlaceIos. The view learns only whether a
 * result came back, not the saved record. The same call serves both cases described below.
 */
package presenter;

import android.content.Context;

/**
 * 保存工作地点：无 workPlaceId 时新增，否则修改。
 */
public class PlaceEditPresenter {
    private final Context context;
    private final contract.PlaceEditView view;

    public PlaceEditPresenter(Context context, contract.PlaceEditView view) {
        this.context = context;
        this.view = view;
    }

    public void savePlace() {
        PbMiretoRequest.post(context, "saveWorkPlaceIos", PbMiretoRequest.body("workPlaceId", view.getWorkPlaceId4WorkAdjustPlaceEdit(), "workPlaceName", view.getWorkPlaceName4WorkAdjustPlaceEdit(), "workPlaceColor", view.getWorkColor4WorkAdjustPlaceEdit()), result -> view.onFinish4WorkAdjustPlaceEdit(null != result));
    }
}
