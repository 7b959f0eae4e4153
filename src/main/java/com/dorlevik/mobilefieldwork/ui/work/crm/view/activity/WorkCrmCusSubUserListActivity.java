/*
 * Lists organisation users through OrgUserListFragment, which is placed in the layout's container.
 * When a user is selected, it opens the sub-customer list for that user, passing the user's
 * user_id under IntentExtras.EXTRA_DATA.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;
import app.util2.IntentExtras;
import com.dorlevik.speconsultation.R;

import unnamed.OrgUserListFragment;

public class WorkCrmCusSubUserListActivity extends BaseActivity implements OrgUserListFragment.OnUserSelectedListener {
    @Override
    public void onUserSelected(OrgWeekDeptTreeBean itemBean) {
        Intent intent = new Intent(this,WorkCrmSubCusInfoListActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA,itemBean.user_id);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.org_pelrivio_list_activity);

        OrgUserListFragment userListFragment = new OrgUserListFragment();
        // replace puts a fresh fragment in the container each time onCreate runs, including after
        // the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_list_fragment, userListFragment).commit();
    }
}
