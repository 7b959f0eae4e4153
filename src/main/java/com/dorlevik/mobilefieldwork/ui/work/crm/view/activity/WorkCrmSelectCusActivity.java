/*
 * Lets the user pick one customer from the customer-list fragment and returns it to the calling
 * screen. The fragment is created in mode 3 and placed in the layout's container, and this
 * activity serves as its CustomerItemClickListener. A click puts the chosen CrmCustomerInfoBean
 * under EXTRA_DATA, sets RESULT_OK and closes the page.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.WorkCrmMyCusListFragment;
import com.dorlevik.speconsultation.R;

import app.util2.IntentExtras;

/**
 * 选择客户
 */
public class WorkCrmSelectCusActivity extends RTTitleBarBaseActivity implements WorkCrmMyCusListFragment.CustomerItemClickListener {
    public WorkCrmMyCusListFragment listFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_select_cus_activity);

        listFragment = (WorkCrmMyCusListFragment) WorkCrmMyCusListFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().replace(R.id.cus_list_fragment, listFragment).commit();
    }

    /**
     * A caller that started this page for a result reads the bean back from EXTRA_DATA in
     * onActivityResult.
     */
    @Override
    public void onCustomerItemClick(CrmCustomerInfoBean crmCustomerInfoBean) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, crmCustomerInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
