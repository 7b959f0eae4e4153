package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleItemBean;

/** 客户动态列表 */
public interface CustomerDynamicView {
    String getUserId();
    String getCustomerInfoId();
    String getPage();
    String getPageSize();
    void onListSuccess(List<WorkCircleItemBean> list);
    void onFinish();
}
