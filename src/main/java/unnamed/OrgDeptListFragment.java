/*
 * Holds only a factory for the org module's department list, set to department-only with selection
 * chosen by the caller.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 部门列表：组织选择的部门页（仅部门），可选与否由调用方定
 */
public final class OrgDeptListFragment {
    private OrgDeptListFragment() {
    }

    public static Fragment newInstance(boolean isSelectable) {
        Bundle args = new Bundle();
        // mode_selection takes the caller's choice, while org_dept_only is always true here,
        // unlike OrgDeptTreeFragment.
        args.putBoolean("mode_selection", isSelectable);
        args.putBoolean("org_dept_only", true);
        Fragment fragment = new com.dorlevik.mobilefieldwork.ui.module.org.fragment.OrgDeptListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
