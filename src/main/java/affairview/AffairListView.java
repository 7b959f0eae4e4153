/*
 * Paging comes as text from getPageNumText and getPageSizeText. getListType picks the box and
 * getSearchHint carries the title filter, and the loaded page comes back alone through
 * onListLoaded.
 */
package affairview;

import com.dorlevik.mobilefieldwork.ui.work.affair.bean.AffairInfoBean;

import java.util.List;

/**
 * One page of the inbox (list type 0) or outbox (any other type), filtered by title when the
 * search text is not empty; the page arrives in onListLoaded (null when the request failed).
 */
public interface AffairListView {
    int getListType();

    String getSearchHint();

    String getPageNumText();

    String getPageSizeText();

    void onListLoaded(List<AffairInfoBean> list);
}
