/*
 * Supplies the customer id. The detail arrives in onCusDetailSuccess, and onCusDetailFinish
 * carries nothing.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerDetailBean;

/** 客户详情 */
public interface CrmCustomerDetailView {
    String getCustomerId();
    void onCusDetailSuccess(CrmCustomerDetailBean detail);
    void onCusDetailFinish();
}
