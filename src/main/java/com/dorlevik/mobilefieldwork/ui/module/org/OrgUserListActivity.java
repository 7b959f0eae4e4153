/*
 * Hosts the user list picker: onCreate reads only the selectable flag from the intent and shows an
 * OrgUserFragment built with it in the user_list_fragment container. The save item calls onSave
 * from OrgUserBaseActivity before the base menu handling runs.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dorlevik.speconsultation.R;

import unnamed.OrgUserFragment;

/**
 * 人员列表页Activity
 */
public class OrgUserListActivity extends OrgUserBaseActivity {
    private OrgUserFragment listFragment = null;
    private boolean isSelectable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_pelrivio_list_activity);

        if (getIntent() != null) {
            isSelectable = getIntent().getBooleanExtra("extra_boolean", false);
        }

        // newInstance returns a Fragment, so the cast is needed to keep the typed reference in
        // listFragment.
        listFragment = (OrgUserFragment) OrgUserFragment.newInstance(isSelectable);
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
        // Other items, such as home, fall through to the base handler unchanged.
        if (item.getItemId() == R.id.menu_id_save) {
            onSave();
        }
        return super.onOptionsItemSelected(item);
    }

}
