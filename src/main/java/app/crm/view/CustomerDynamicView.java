/*
 * The user, getExtraData and paging are all read as strings. A loaded page arrives as
 * WorkCircleItemBean items in onDataLoaded.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;

/** 客户（联系人、商机）动态列表 */
public interface CustomerDynamicView {
    String getUserId();
    String getExtraData();
    String getPageIndex();
    String getPageSize();
    void onDataLoaded(List<WorkCircleItemBean> list);
    void onFinish();
}
