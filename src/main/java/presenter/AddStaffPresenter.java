/*
 * Posts the view's staff id to addPbStaffManageIos through PbMiretoRequest. It reports success to
 * the view as a non-null result and failure as null.
 */
package presenter;

import android.content.Context;

/**
 * 把选中的人员加入排班。
 */
public class AddStaffPresenter {
    private final Context context;
    private final contract.StaffManageView view;

    public AddStaffPresenter(Context context, contract.StaffManageView view) {
        this.context = context;
        this.view = view;
    }

    public void addStaff() {
        PbMiretoRequest.post(context, "addPbStaffManageIos", PbMiretoRequest.body("staffId", view.getStaffId4StaffManage()), result -> view.onFinish4StaffManage(null != result));
    }
}
