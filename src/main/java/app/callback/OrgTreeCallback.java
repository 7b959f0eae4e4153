package app.callback;

import com.dorlevik.mobilefieldwork.ui.contacts.bean.OrgDeptTreeAndUsersBean;

/**
 * Supplies the department and user ids and receives the organisation tree.
 */
public interface OrgTreeCallback {
    String getDeptId();

    String getUserId2();

    void onFinish4OrgTree(OrgDeptTreeAndUsersBean orgTree);
}
