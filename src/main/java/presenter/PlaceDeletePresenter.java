/*
 * Posts the view's work place id to deleteWorkPlaceIos. It reports true to the view when a result
 * came back and false when the request failed.
 */
package presenter;

import android.content.Context;

/**
 * 删除工作地点。
 */
public class PlaceDeletePresenter {
    private final Context context;
    private final contract.PlaceDeleteView view;

    public PlaceDeletePresenter(Context context, contract.PlaceDeleteView view) {
        this.context = context;
        this.view = view;
    }

    public void deletePlace() {
        PbMiretoRequest.post(context, "deleteWorkPlaceIos", PbMiretoRequest.body("workPlaceId", view.getPlaceId4WorkAdjustPlaceDel()), result -> view.onFinish4WorkAdjustPlaceDel(null != result));
    }
}
