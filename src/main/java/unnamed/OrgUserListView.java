/*
 * The page side of the department user list: it supplies the department ID and receives that
 * department's users.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;

import java.util.List;

/**
 * 部门人员列表页面：OrgUserListPresenter取它的部门ID，把人员交给它
 */
public interface OrgUserListView {
    String getStruId();

    void onDataLoaded(List<OrgUserBean> data);
}
