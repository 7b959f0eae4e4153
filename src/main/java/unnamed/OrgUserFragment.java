/*
 * Shows the company user list loaded through UserListLoader, filtered by a name keyword. In
 * selectable mode, each tap is mirrored into OrgUserSelectionHelper. The arguments carry the
 * selectable flag ("extra_boolean") and an optional copy of preselected users ("extra_data1").
 * users holds the last full list, and show() rebuilds the visible rows from it and the keyword.
 * The loader is created only once the view exists, so refresh does nothing before that.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.org.callback.OrgUserListCallback;
import org.pelrivio.adapter.OrgUserListAdapter;
import orgdata.UserListLoader;

/**
 * 公司人员列表（userReadList）：按姓名搜索，可选时点选人员记入OrgUserSelectionHelper
 */
public class OrgUserFragment extends Fragment implements OrgUserListCallback, AdapterView.OnItemClickListener {
    private final List<OrgUserBean> users = new ArrayList<>();
    private OrgUserListAdapter adapter;
    private UserListLoader loader;
    private String keyword = "";

    public static Fragment newInstance(boolean isSelectable) {
        return withArgs(new OrgUserFragment(), isSelectable, null);
    }

    /** 可选，collected为已选人员 */
    public static Fragment newInstance(Context context, List<OrgUserBean> collected) {
        return withArgs(new OrgUserFragment(), true, collected);
    }

    /**
     * Copies collected into a new ArrayList so the bundle holds its own Serializable list; a null
     * list leaves the key out. The same fragment is returned, so subclasses keep their own type.
     */
    protected static <F extends Fragment> F withArgs(F fragment, boolean isSelectable, List<OrgUserBean> collected) {
        Bundle args = new Bundle();
        args.putBoolean("extra_boolean", isSelectable);
        if (collected != null) args.putSerializable("extra_data1", new ArrayList<>(collected));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new OrgUserListAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loader = new UserListLoader(getContext(), this);
        loader.loadUsers(false);
    }

    public void refresh() {
        if (loader != null) loader.loadUsers(true);
    }

    public void search(String key) {
        // Null is stored as "", which every name contains, so search(null) shows everyone.
        keyword = key == null ? "" : key;
        show();
    }

    @Override
    public void onFinish4OrgUserList(List<OrgUserBean> userList) {
        // A null list keeps the current rows, and an answer that arrives before the view exists is
        // dropped.
        if (userList == null || adapter == null) return;
        users.clear();
        users.addAll(userList);
        Serializable collected = requireArguments().getSerializable("extra_data1");
        // The preselected users are pushed into OrgUserSelectionHelper on every answer, refreshes
        // included, before any flags are set.
        if (collected != null) {
            for (OrgUserBean one : (List<OrgUserBean>) collected) OrgUserSelectionHelper.select(getContext(), one);
        }
        // A user is flagged when any selected user shares its id, so selections from other pages
        // or earlier loads show as ticked. Flags are only ever set to true here.
        for (OrgUserBean user : users) {
            for (OrgUserBean one : OrgUserSelectionHelper.getSelectedUsers(getContext())) {
                if (one.getUserId().equals(user.getUserId())) user.setSelected(true);
            }
        }
        show();
    }

    private void show() {
        List<OrgUserBean> shown = new ArrayList<>();
        for (OrgUserBean user : users) {
            if (user.getUserName().contains(keyword)) shown.add(user);
        }
        adapter.setData(shown);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps do nothing unless the fragment was built selectable.
        if (!requireArguments().getBoolean("extra_boolean")) return;
        // The item comes from the adapter, which holds the filtered rows, so the position matches
        // the visible list rather than users.
        OrgUserBean user = (OrgUserBean) adapter.getItem(position);
        user.setSelected(!user.isSelected());
        if (user.isSelected()) OrgUserSelectionHelper.select(getContext(), user);
        else OrgUserSelectionHelper.unselect(getContext(), user);
        adapter.notifyDataSetChanged();
    }
}
