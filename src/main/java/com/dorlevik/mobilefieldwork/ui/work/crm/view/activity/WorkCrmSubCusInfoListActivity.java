/*
 * Hosts a customer list fragment for the user id passed in EXTRA_DATA. The fragment is built with
 * newInstanceWithManager(4, userId), given customer type "7" and placed in the layout's frame.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.os.Bundle;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyCusListFragment;
import com.dorlevik.speconsultation.R;

import app.util2.IntentExtras;

public class WorkCrmSubCusInfoListActivity extends RTTitleBarBaseActivity {
    public WorkCrmMyCusListFragment listFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_sub_cusinfo_activity);

        // With no intent the id is the empty string; with an intent that lacks the extra,
        // getStringExtra yields null, which is passed on as it is.
        String userId = getIntent() != null ? getIntent().getStringExtra(IntentExtras.EXTRA_DATA) : "";
        listFragment = (WorkCrmMyCusListFragment) WorkCrmMyCusListFragment.newInstanceWithManager(4, userId);
        // Set on the instance before the transaction attaches it.
        listFragment.setCustomerType("7");
        getSupportFragmentManager().beginTransaction().replace(R.id.crm_sub_cusinfo_flayout, listFragment).commit();
    }
}
