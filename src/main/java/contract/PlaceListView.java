/*
 * Supplies the page number and page size as ints for the place list, and receives the loaded
 * places.
 */
package contract;

import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustPlaceBean;

import java.util.List;

public interface PlaceListView {
    int getPage4AdjustPlaceList();

    int getPageSize4AdjustPlaceList();

    void onFinish4AdjustPlaceList(List<WorkAdjustPlaceBean> beans);
}
