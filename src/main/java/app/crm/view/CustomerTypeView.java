/*
 * One callback covers both outcomes, so implementations must check the list before using it.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerTypeItemBean;

/** 客户类型列表的回调；失败时为 null */
public interface CustomerTypeView {
    void onCustomerTypeFinish(List<CrmCustomerTypeItemBean> types);
}
