/*
 * Selectable company user list with nothing preselected, built through withArgs.
 */
package unnamed;

import android.content.Context;

/**
 * 所属单位的人员：可选的人员列表，按姓名搜索
 */
public class OrgUserBelongUnitTreeFragment extends OrgUserFragment {
    public static OrgUserBelongUnitTreeFragment newInstance(Context context) {
        return withArgs(new OrgUserBelongUnitTreeFragment(), true, null);
    }
}
