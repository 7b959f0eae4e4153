/*
 * Asks for a page of one customer's contacts for a user. The page and page size are read as text,
 * and the results arrive as a list of CrmCusContacterBean.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;

/** 客户联系人列表 */
public interface CrmContactListView {
    String getCrmContactListUserId();
    String getCrmContactListCustomerId();
    String getCrmContactListPage();
    String getCrmContactListPageSize();
    void onCrmContactListSuccess(List<CrmCusContacterBean> beans);
    void onCrmContactListFinish();
}
