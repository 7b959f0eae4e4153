package app.callback;

import com.dorlevik.mobilefieldwork.ui.contacts.bean.OrgDeptTreeAndUsersBean;

/**
 * Supplies the department and user ids and receives the organisation tree.
 */
public interface OrgTreeCallback {
    String getDeptId();

    /** The department whose tree is wanted; the department id unless the caller says otherwise. */
    default String getTreeStruId() {
        return getDeptId();
    }

    void onFinish4OrgTree(OrgDeptTreeAndUsersBean orgTree);
}
