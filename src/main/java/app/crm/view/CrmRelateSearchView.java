/*
 * Every search condition, paging included, is read as a string. The results come back only through
 * setSearchResults, as an ArrayList of WorkCrmRelateSearchBean.
 */
package app.crm.view;

import java.util.ArrayList;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;

/** 客户、联系人统一搜索：搜索条件与结果 */
public interface CrmRelateSearchView {
    String getSearchType();
    String getPageName();
    String getPageIndexText();
    String getPageSizeText();
    String getSearchKeyword();
    void setSearchResults(ArrayList<WorkCrmRelateSearchBean> list);
}
