/*
 * Hosts the department picker: onCreate reads the selectable flag and a data type from the
 * launching intent, then places either a tree fragment or a list fragment in the
 * user_list_fragment container. The save menu item hands control to onSave from
 * OrgUserBaseActivity, and every item still reaches the base handler afterwards.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.dorlevik.speconsultation.R;

import unnamed.OrgDeptListFragment;
import unnamed.OrgDeptTreeFragment;

/**
 * 部门选择Activity
 */
public class OrgDeptListActivity extends OrgUserBaseActivity {
    private Fragment listFragment = null;
    private boolean isSelectable = false;

    private String dataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_pelrivio_list_activity);

        // Without an intent both fields keep their defaults, so dataType stays null and the list
        // variant is chosen.
        if (getIntent() != null) {
            isSelectable = getIntent().getBooleanExtra("extra_boolean", false);
            dataType = getIntent().getStringExtra("extra_data1");
        }
        // Only the value "1" picks the tree fragment, and that fragment is built without the
        // selectable flag, so isSelectable only matters for the list variant.
        listFragment = "1".equals(dataType) ? OrgDeptTreeFragment.newInstance() : OrgDeptListFragment.newInstance(isSelectable);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.user_list_fragment, listFragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_id_save) {
            onSave();
        }
        return super.onOptionsItemSelected(item);
    }
}
