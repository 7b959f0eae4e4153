/*
 * Loads the department tree, flattens it into one list and shows the department names, which
 * search narrows by name. Tapping a row opens the user list of that department. depts keeps every
 * department, while shown keeps the visible rows in adapter order, so a row position indexes shown
 * directly. The tree is requested each time the view is created, and each answer replaces the
 * whole list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.module.org.OrgUserListByStruIdActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;

import java.util.ArrayList;
import java.util.List;

import app.org.callback.DeptListCallback;
import orgdata.DeptTreeLoader;

/**
 * 部门页：部门树（getDeptTree）逐级平铺，按名称搜索，点部门选其人员
 */
public class OrgDeptPageFragment extends Fragment implements DeptListCallback, AdapterView.OnItemClickListener {
    private final List<OrgDeptBean> depts = new ArrayList<>();
    private final List<OrgDeptBean> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static Fragment newInstance(Context context) {
        return new OrgDeptPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        new DeptTreeLoader(getContext(), this).loadDeptTree(false);
        return listView;
    }

    /**
     * A null key shows every department; otherwise a name must contain the key as a substring, and
     * an empty key matches all. This needs the adapter from onCreateView, so it must not run
     * before the view exists.
     */
    public void search(String key) {
        shown.clear();
        adapter.clear();
        for (OrgDeptBean dept : depts) {
            if (key == null || dept.getStruName().contains(key)) {
                shown.add(dept);
                adapter.add(dept.getStruName());
            }
        }
    }

    /**
     * Depth-first, parents before children: A with children B and C, where C has child D, yields
     * A, B, C, D. A null sublist ends that branch.
     */
    private void flatten(List<OrgDeptBean> list) {
        if (list == null) return;
        for (OrgDeptBean dept : list) {
            depts.add(dept);
            flatten(dept.getSubList());
        }
    }

    @Override
    public void onFinish4OrgDeptList(List<OrgDeptBean> deptList) {
        depts.clear();
        flatten(deptList);
        search(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The struId goes under EXTRA.b, and "extra_boolean" is set to true for the user list
        // screen.
        startActivity(new Intent(getContext(), OrgUserListByStruIdActivity.class)
                .putExtra(EXTRA.b, shown.get(position).getStruId()).putExtra("extra_boolean", true));
    }
}
