/*
 * The device coordinates are passed as strings along with the user and customer ids. The located
 * customer comes back as a CrmCustomerInfoBean.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;

/** 客户地图定位：客户位置、与设备的距离及拜访概况 */
public interface CustomerLocateView {
    String getCurrentUserId();
    String getCustomerId();
    String getLongitude();
    String getLatitude();
    void onLocateSuccess(CrmCustomerInfoBean bean);
    void onLocateFinish();
}
