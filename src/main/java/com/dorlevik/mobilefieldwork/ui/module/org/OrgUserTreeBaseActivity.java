/*
 * Base screen for the organisation tree. onCreate sets the layout, attaches the shared adapter to
 * the selected-people list, forwards every search edit to onSearch, calls initViews and finally
 * places the subclass fragment. A subclass supplies the fragment and the search handling, and may
 * swap the layout or add views in initViews.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.speconsultation.R;

import org.pelrivio.adapter.OrgUserListAdapter;

/**
 * 组织树页：搜索框的关键字交给onSearch，已选人员列在上方，createFragment的页面放在user_list_fragment
 */
public abstract class OrgUserTreeBaseActivity extends BaseActivity {
    private OrgUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout from an override must still hold org_tree_selected_lv and org_tree_search_edt,
        // and user_list_fragment when a fragment is given, because they are looked up
        // unconditionally.
        setContentView(getLayoutId());
        adapter = new OrgUserListAdapter(getLayoutInflater());
        ((ListView) findViewById(R.id.org_tree_selected_lv)).setAdapter(adapter);
        ((EditText) findViewById(R.id.org_tree_search_edt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including a cleared box, which reaches onSearch as
                // an empty string.
                onSearch(s.toString());
            }
        });
        // The adapter already exists at this point, so initViews may use getAdapter.
        initViews();
        Fragment fragment = createFragment();
        // A null fragment leaves the container empty.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.user_list_fragment, fragment).commit();
        }
    }

    protected int getLayoutId() {
        return R.layout.org_tree_base_activity;
    }

    protected void initViews() {
    }

    protected abstract Fragment createFragment();

    protected abstract void onSearch(String key);

    /**
     * An empty hook; nothing in this class calls it.
     */
    protected void onTabReselected(View v, int position) {
    }

    public OrgUserListAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return this;
    }
}
