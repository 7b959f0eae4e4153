/*
 * Shows a plain OrgUserListFragment in the user_list_fragment container; unlike the other org
 * screens it reads no intent extras and passes no arguments or selectable flag to the fragment.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import android.os.Bundle;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.speconsultation.R;

import unnamed.OrgUserListFragment;

public class OrgWeekDeptTreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_pelrivio_list_activity);

        OrgUserListFragment listFragment = new OrgUserListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.user_list_fragment, listFragment)
                .commit();
    }
}
