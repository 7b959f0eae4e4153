/*
 * Home menu for the CRM module. onCreate fills five tab cells with an icon and a label, hides the
 * contract, visit and business cells, and routes clicks to onClick. onClick maps the clicked view
 * id to the screen it opens. Only the customer and schedule cells stay visible, so those are the
 * only two destinations a user can reach.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioActivity;
import com.dorlevik.speconsultation.R;

import app.util2.ViewFinder;

public class WorkCrmMainActivity extends BaseActivity implements View.OnClickListener {
    private View customerLayout = null;
    private View contractLayout = null;
    private View visitLayout = null;
    private View businessLayout = null;


    /**
     * Each cell layout must contain the shared image and name child ids; if either is missing,
     * findViewById returns null and the setter call throws NullPointerException.
     */
    private void setTabItem(View layout, int iconResId, int txtResId) {
        ImageView imageView = (ImageView) layout.findViewById(R.id.home_tab_layout_menu_image);
        TextView textView = (TextView) layout.findViewById(R.id.home_tab_layout_menu_name);
        imageView.setImageResource(iconResId);
        textView.setText(txtResId);
    }

    @Override
    public void onClick(View v) {
        // Stays null for an id that no branch matches, and in that case nothing is started.
        Intent intent = null;
        if (v.getId() == R.id.work_crm_customer_layout) {
            intent = new Intent(WorkCrmMainActivity.this, WorkCrmHomePageActivity.class);
        } else if (v.getId() == R.id.work_crm_contract_layout) {
            intent = new Intent(WorkCrmMainActivity.this, WorkCrmContractActivity.class);
        } else if (v.getId() == R.id.work_crm_visit_layout) {
            intent = new Intent(WorkCrmMainActivity.this, WorkCrmVisitActivity.class);
        } else if (v.getId() == R.id.work_crm_business_layout) {
            intent = new Intent(WorkCrmMainActivity.this, WorkCrmBusinessListActivity.class);
        } else if (v.getId() == R.id.work_crm_schedule_layout) {
            intent = new Intent(WorkCrmMainActivity.this, QualaVioActivity.class);
        }

        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_main_activity);

        /**
         * Tab选项卡
         */
        customerLayout = findViewById(R.id.work_crm_customer_layout);
        contractLayout = findViewById(R.id.work_crm_contract_layout);
        visitLayout = findViewById(R.id.work_crm_visit_layout);
        businessLayout = findViewById(R.id.work_crm_business_layout);

        // This call receives the activity as its click listener argument, which is the only place
        // the schedule cell is tied to onClick; the other four cells get their listener at the end
        // of onCreate.
        View scheduleLayout = ViewFinder.findViewWithClick(this, R.id.work_crm_schedule_layout, this);
        setTabItem(customerLayout, R.drawable.home_tab_icon_work_crm_customer, R.string.work_crm_customer_txt);
        setTabItem(contractLayout, R.drawable.home_tab_icon_work_crm_contract, R.string.work_crm_contract_txt);
        setTabItem(visitLayout, R.drawable.home_tab_icon_work_crm_visit, R.string.work_crm_visit_txt);
        setTabItem(businessLayout, R.drawable.home_tab_icon_work_crm_chance, R.string.work_crm_business_txt);
        setTabItem(scheduleLayout, R.drawable.home_tab_icon_work_crm_schedule, R.string.work_crm_schedule_title_txt);

        // 隐藏合同、拜访、商机三项
        contractLayout.setVisibility(View.GONE);
        visitLayout.setVisibility(View.GONE);
        businessLayout.setVisibility(View.GONE);

        customerLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
    }
}
