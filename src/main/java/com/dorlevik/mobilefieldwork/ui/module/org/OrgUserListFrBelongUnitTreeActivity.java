/*
 * Shows the belong-unit tree through OrgUserTreeBaseActivity and sends search keys to that
 * fragment; createFragment must run before onSearch, since it sets treeFragment.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import androidx.fragment.app.Fragment;

import unnamed.OrgUserBelongUnitTreeFragment;

public class OrgUserListFrBelongUnitTreeActivity extends OrgUserTreeBaseActivity {
    private OrgUserBelongUnitTreeFragment treeFragment = null;

    @Override
    protected void onSearch(String key) {
        treeFragment.search(key);
    }

    @Override
    protected Fragment createFragment() {
        treeFragment = (OrgUserBelongUnitTreeFragment) OrgUserBelongUnitTreeFragment.newInstance(getContext());
        return treeFragment;
    }

}
