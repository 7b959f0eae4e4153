/*
 * Supplies the page number and page size for a shift list request, and receives the loaded beans.
 */
package view;

import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustBanciBean;

import java.util.List;

public interface WorkAdjustBanciListView {
    int getPage4AdjustBanciList();

    int getPageSize4AdjustBanciList();

    void onFinish4AdjustBanciList(List<WorkAdjustBanciBean> dataList);
}
