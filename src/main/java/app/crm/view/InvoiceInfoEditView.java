/*
 * The invoice details come as one CrmInvoiceInfoBean, with the customer id supplied separately. A
 * single boolean callback reports the outcome.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmInvoiceInfoBean;

/** 开票信息新建/修改 */
public interface InvoiceInfoEditView {
    String getInvoiceInfoEditCustomerId();
    CrmInvoiceInfoBean getCrmInvoiceInfoBean();
    void onFinishByCrmInvoiceInfoEdit(boolean isSuccess);
}
