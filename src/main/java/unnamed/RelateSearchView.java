/*
 * The screen side of the relate search: it supplies the keyword, type and paging as strings and
 * receives the grouped results.
 */
package unnamed;

import java.util.List;

import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;

/** A search screen over CRM customers and contacts, as RelateSearchPresenterImpl asks and answers it. */
public interface RelateSearchView {
    String getSearchKey();

    /** "all", or one kind: "1" customers, "2" contacts. */
    String getSearchType();

    /**
     * Page number and size stay text here and are passed on unparsed.
     */
    String getPageNum();

    String getPageSize();

    String getModuleName();

    /** The groups found (title, type and their items); none when the search failed. */
    void onDataLoaded(List<WorkCrmRelateSearchBean> dataList);
}
