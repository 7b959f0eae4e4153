/*
 * Adapts CrmRelateSearchPresenter to RelateSearchView. Acting as its CrmRelateSearchView, it
 * answers the search type, keyword and paging from the view. It also turns the flat result rows
 * delivered to setSearchResults back into groups. request() starts the load.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;

import java.util.ArrayList;
import java.util.List;

import app.crm.request.CrmRelateSearchPresenter;
import app.crm.view.CrmRelateSearchView;
import ixsalor.CrmRemindUtil;

/**
 * The search screens' name for CrmRelateSearchPresenter: its rows are gathered back into their
 * groups (title, type, items) for RelateSearchView; a failed or empty search gives no groups.
 */
public class RelateSearchPresenterImpl implements BasePresenter, CrmRelateSearchView {
    private final CrmRelateSearchPresenter presenter;
    private final RelateSearchView view;

    public RelateSearchPresenterImpl(Context context, RelateSearchView view) {
        this.view = view;
        presenter = new CrmRelateSearchPresenter(context, this);
    }

    @Override
    public void request() {
        presenter.load();
    }

    @Override
    public String getSearchType() {
        return view.getSearchType();
    }

    @Override
    public String getPageName() {
        // The page name is always CrmRemindUtil.defaultText, whatever the view is.
        return CrmRemindUtil.defaultText;
    }

    @Override
    public String getPageIndexText() {
        return view.getPageNum();
    }

    @Override
    public String getPageSizeText() {
        return view.getPageSize();
    }

    @Override
    public String getSearchKeyword() {
        return view.getSearchKey();
    }

    @Override
    public void setSearchResults(ArrayList<WorkCrmRelateSearchBean> list) {
        List<WorkCrmRelateSearchBean> groups = new ArrayList<>();
        WorkCrmRelateSearchBean group = null;
        // A null list yields no rows, so the view gets an empty group list, never null.
        for (int i = 0; list != null && i < list.size(); i++) {
            WorkCrmRelateSearchBean row = list.get(i);
            if (row.searchItemBean == null) { // header, "more" and divider rows
                continue;
            }
            // A new group starts whenever a row's title differs from the previous kept row's
            // title, so titles A, A, B, A give three groups: A, B and A. Rows must therefore be
            // adjacent to share a group, and their titles must not be null.
            if (group == null || !row.title.equals(group.title)) {
                group = new WorkCrmRelateSearchBean();
                group.title = row.title;
                // The group takes the type of its first row.
                group.type = row.type;
                group.relateList = new ArrayList<>();
                groups.add(group);
            }
            group.relateList.add(row.searchItemBean);
        }
        view.onDataLoaded(groups);
    }
}
