/*
 * The whole customer is supplied as one CrmCustomerInfoBean. Both callbacks carry no data.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;

/** 客户新建/修改 */
public interface CrmCustomerActionView {
    CrmCustomerInfoBean getCrmCustomerInfoBean();
    void onEditSuccess();
    void onEditFinish();
}
