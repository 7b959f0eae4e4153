/*
 * Contract by which the subordinate list receives its data and reports its page.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;

import java.util.List;

/**
 * 下属列表页面：UnderStaffPresenter把下属交给它
 */
public interface OrgListView {
    void onDataLoaded(List<OrgWeekDeptTreeBean> data);

    int getCurrentPage();
}
