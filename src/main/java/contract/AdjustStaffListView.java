/*
 * Lets a screen supply the page number and page size, both as strings, for the roster staff list,
 * and receive the fetched items.
 */
package contract;

import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustStaffManageBean;

import java.util.List;

public interface AdjustStaffListView {
    String getPage4AdjustStaffManageList();

    String getPageSize4AdjustStaffManageList();

    void onFinish4AdjustStaffManageList(List<WorkAdjustStaffManageBean> list);
}
