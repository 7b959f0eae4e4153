/*
 * The customer id, page and page size are all read as strings. The single callback takes the list,
 * so failure is told apart from an empty page only by null.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmInvoiceInfoBean;

/** 开票信息列表；失败时为 null */
public interface InvoiceInfoListView {
    String getCrmInvoiceInfoByCustomerId();
    String getCrmInvoiceInfoPage();
    String getCrmInvoiceInfoPageSize();
    void onFinishByCrmInvoiceInfoList(List<CrmInvoiceInfoBean> beanList);
}
