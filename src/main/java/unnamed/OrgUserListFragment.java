/*
 * Shows the subordinates that UnderStaffPresenter loads as a list of names, and hands a tapped
 * person to the hosting activity. users holds the beans in adapter order, so a tapped position
 * indexes it directly.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属列表（领导树的人员）：点选一人交给实现OnUserSelectedListener的页面
 */
public class OrgUserListFragment extends Fragment implements OrgListView, AdapterView.OnItemClickListener {
    private final List<OrgWeekDeptTreeBean> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public interface OnUserSelectedListener {
        void onUserSelected(OrgWeekDeptTreeBean itemBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The request runs each time the view is created, so coming back to the fragment reloads
        // the list.
        new UnderStaffPresenter(getContext(), this).request();
        return listView;
    }

    @Override
    public void onDataLoaded(List<OrgWeekDeptTreeBean> data) {
        // A null answer keeps the previous rows.
        if (data == null) return;
        users.clear();
        users.addAll(data);
        adapter.clear();
        for (OrgWeekDeptTreeBean user : data) adapter.add(user.user_name);
    }

    @Override
    public int getCurrentPage() {
        // Always reports page 1.
        return 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An activity that does not implement OnUserSelectedListener gets nothing from the tap.
        if (getActivity() instanceof OnUserSelectedListener) {
            ((OnUserSelectedListener) getActivity()).onUserSelected(users.get(position));
        }
    }
}
