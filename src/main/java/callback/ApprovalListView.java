/*
 * Page number and page size come back as strings rather than ints, alongside the keyword and an
 * extra parameter.
 */
package callback;

import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalListBean;

import java.util.ArrayList;

/**
 * The approval list screen as its list request (presenter.ApprovalListRequest)
 * reads it: the list type (ApprovalListBean.TYPE_*), paging and keyword; the page arrives in
 * onListLoaded (null when the request failed).
 */
public interface ApprovalListView {
    int getListType();

    String getPageNumParam();

    String getPageSizeParam();

    String getKeywordParam();

    String getExtraParam();

    void onListLoaded(ArrayList<ApprovalListBean> beanList);
}
