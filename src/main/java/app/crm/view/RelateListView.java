/*
 * Three ids, for the user, the owner and the target, select the related items, which arrive as
 * WorkCrmRelateBean in onDataLoaded.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateBean;

/** 相关项列表 */
public interface RelateListView {
    String getUserId();
    String getOwnerId();
    String getTargetId();
    void onDataLoaded(List<WorkCrmRelateBean> dataList);
    void onFinish();
}
