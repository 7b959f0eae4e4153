/*
 * Shows a sub-menu whose entries arrive in the fragment arguments instead of being looked up by
 * module code in the app config. handleMenuClick in the base class opens it with a non-empty
 * sub-menu list under IntentExtras.EXTRA_DATA.
 */
package com.dorlevik.mobilefieldwork.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.IntentExtras;

/**
 * Title: HomeCommonMenuFragment
 * <p>
 * Description: 一级菜单布局
 *
 */
public class HomeCommonMenuFragment extends HomeTabBaseMenuFragment {

    public List<UserMenuBean> menuBeans = null;

    @Override
    public LinearLayout findMenuContainer(View rootView) {
        return (LinearLayout) rootView.findViewById(R.id.home_common_menu_content_layout);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_common_menu_fragment, null);
    }

    @Override
    public String getModuleCode() {
        // getMenuBeans is overridden below, so this code is never used to search the config menu
        // list.
        return null;
    }

    @Override
    public ArrayList<UserMenuBean> getMenuBeans() {
        // The cast holds because the list is put into the arguments as an ArrayList; without
        // arguments this returns null, and loadMenus then leaves the container empty.
        return (ArrayList<UserMenuBean>) menuBeans;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Must run before super.onViewCreated, because that call ends in loadMenus, which
            // reads menuBeans through getMenuBeans.
            menuBeans = (List<UserMenuBean>) getArguments().getSerializable(IntentExtras.EXTRA_DATA);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
