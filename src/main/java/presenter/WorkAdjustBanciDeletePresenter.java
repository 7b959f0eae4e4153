/*
 * Posts the view's banci id to deleteWorkAdjustBanciIos. It reports true to the view when a result
 * came back and false when the request failed.
 */
package presenter;

import android.content.Context;

/**
 * 删除班次。
 */
public class WorkAdjustBanciDeletePresenter {
    private final Context context;
    private final view.WorkAdjustBanciDeleteView view;

    public WorkAdjustBanciDeletePresenter(Context context, view.WorkAdjustBanciDeleteView view) {
        this.context = context;
        this.view = view;
    }

    public void delete() {
        PbMiretoRequest.post(context, "deleteWorkAdjustBanciIos", PbMiretoRequest.body("bcId", view.getBanciId4WorkAdjustBanciDel()), result -> view.onFinish4WorkAdjustBanciDel(null != result));
    }
}
