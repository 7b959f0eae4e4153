/*
 * Presents a site-management menu of three tiles and routes each tap to another screen. initViews
 * looks up each tile by layout id, registers this activity as its click target, and fills its icon
 * and label through setMenuItem. onClick then matches the tapped view's id: the fast-record tile
 * opens PhotoMgrListActivity, while the two patrol tiles open PatrolTaskListActivity with
 * different EXTRA_DATA strings.
 */
package com.dorlevik.mobilefieldwork.ui.work.sitemanage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.PatrolTaskListActivity;
import com.dorlevik.speconsultation.R;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 现场管理主页面
 */
public class SceneManageMainActivity extends BaseActivity implements View.OnClickListener {
    private View fastRecordView = null;
    private View patrolEditView = null;
    private View patrolResultView = null;

    /**
     * Each tile layout must contain the shared image and name child ids; lookup is scoped to
     * rootView, so all three tiles can reuse the same ids.
     */
    private void setMenuItem(View rootView, int resId, int resLabelId) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.home_tab_layout_menu_image);
        imageView.setImageResource(resId);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.home_tab_layout_menu_name);
        tvTitle.setText(resLabelId);
    }

    private void initViews() {
        // This activity is passed as the click handler, so onClick receives taps keyed by these
        // same layout ids.
        fastRecordView = ViewFinder.findViewWithClick(this, R.id.site_manage_fast_record_layout, this);
        patrolEditView = ViewFinder.findViewWithClick(this, R.id.site_manage_patrol_edit_layout, this);
        patrolResultView = ViewFinder.findViewWithClick(this, R.id.site_manage_patrol_result_layout, this);

        setMenuItem(fastRecordView, R.drawable.work_site_manage_fast_record_icon, R.string.site_manage_camera_title);
        setMenuItem(patrolEditView, R.drawable.work_site_manage_patrol_icon, R.string.site_manage_patrol_title);
        setMenuItem(patrolResultView, R.drawable.work_site_manage_patrol_result_icon, R.string.site_manage_patrol_result_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.site_manage_fast_record_layout) {
            // No extra is passed, so PhotoMgrListActivity's read-only flag stays at its false
            // default.
            ActivityUtils.startActivity(mContext, PhotoMgrListActivity.class);
        } else if (v.getId() == R.id.site_manage_patrol_edit_layout) {
            Intent intent = new Intent(this, PatrolTaskListActivity.class);
            // The two patrol tiles open the same activity and differ only in this EXTRA_DATA
            // string, "1" here and "2" in the next branch.
            intent.putExtra(IntentExtras.EXTRA_DATA, "1");
            startActivity(intent);
        } else if (v.getId() == R.id.site_manage_patrol_result_layout) {
            Intent intent = new Intent(this, PatrolTaskListActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, "2");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_site_manage_main_activity);

        initViews();
    }
}
