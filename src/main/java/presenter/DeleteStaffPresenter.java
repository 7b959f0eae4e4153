/*
 * Posts the view's pbStaffManageId to deletePbStaffManageIos. It tells the view true when
 * PbMiretoRequest returned a result and false when the request failed.
 */
package presenter;

import android.content.Context;

/**
 * 把人员移出排班。
 */
public class DeleteStaffPresenter {
    private final Context context;
    private final contract.StaffDeleteView view;

    public DeleteStaffPresenter(Context context, contract.StaffDeleteView view) {
        this.context = context;
        this.view = view;
    }

    public void deleteStaff() {
        PbMiretoRequest.post(context, "deletePbStaffManageIos", PbMiretoRequest.body("pbStaffManageId", view.getPbStaffManageId4StaffManageDel()), result -> view.onFinish4StaffManageDel(null != result));
    }
}
