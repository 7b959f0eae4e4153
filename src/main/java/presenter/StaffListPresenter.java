/*
 * Posts the view's page and page size to getPbStaffManageListIos. It hands the decoded
 * WorkAdjustStaffManageBean list, or null on failure, to onFinish4AdjustStaffManageList.
 */
package presenter;

import android.content.Context;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustStaffManageBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 参与排班的人员列表，分页。
 */
public class StaffListPresenter {
    private final Context context;
    private final contract.AdjustStaffListView view;

    public StaffListPresenter(Context context, contract.AdjustStaffListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadList() {
        // The anonymous TypeToken keeps the element type, so Gson builds WorkAdjustStaffManageBean
        // objects.
        PbMiretoRequest.post(context, "getPbStaffManageListIos", PbMiretoRequest.body("page", view.getPage4AdjustStaffManageList(), "pageSize", view.getPageSize4AdjustStaffManageList()), result -> view.onFinish4AdjustStaffManageList(PbMiretoRequest.list(result, new TypeToken<List<WorkAdjustStaffManageBean>>() {})));
    }
}
