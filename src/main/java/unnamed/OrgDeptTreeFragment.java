/*
 * Factory for the org module's department list in browsing mode, with selection off.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 部门树：逐级浏览部门及其人员，不选择
 */
public final class OrgDeptTreeFragment {
    private OrgDeptTreeFragment() {
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        // Unlike OrgDeptListFragment, org_dept_only is not set here.
        args.putBoolean("mode_selection", false);
        Fragment fragment = new com.dorlevik.mobilefieldwork.ui.module.org.fragment.OrgDeptListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
