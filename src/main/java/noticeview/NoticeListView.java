/*
 * Supplies a notice list request's inputs, all as strings, including the page index and page size
 * as text. It receives the loaded page as a list.
 */
package noticeview;

import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeListBean;

import java.util.List;

/**
 * One page of notices of a category, filtered by title when the search text is not empty; the
 * page arrives in onNoticeListLoaded (null when the request failed).
 */
public interface NoticeListView {
    String getTypeId();

    String getSearchText();

    String getPageIndexText();

    String getPageSizeText();

    void onNoticeListLoaded(List<NoticeListBean> list);
}
