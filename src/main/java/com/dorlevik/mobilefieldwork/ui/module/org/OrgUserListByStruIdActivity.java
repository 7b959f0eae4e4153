/*
 * Lists the users of one department, whose ID comes from the launching intent, and lets the user
 * pick one or, when the selectable flag is set, several. onCreate makes an OrgUserListPresenter
 * with this activity as its view and requests data; onDataLoaded marks rows already stored in
 * OrgUserSelectionHelper and hands the list to the base list. Each click updates the row,
 * OrgUserSelectionHelper and selectedCount together, and the save title shows that count. Saving
 * or any other finish returns RESULT_OK.
 */
package com.dorlevik.mobilefieldwork.ui.module.org;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.util2.ImageLoader;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.OrgUserListView;
import unnamed.OrgUserListPresenter;
import unnamed.OrgUserSelectionHelper;
import app.util2.ViewFinder;

public class OrgUserListByStruIdActivity extends BaseListActivity<OrgUserBean> implements OrgUserListView {
    private MenuItem saveMenuItem = null;
    private ImageLoader avatarLoader = null;
    private BasePresenter presenter = null;
    private boolean isSelectable = false;// 是否可多选
    private String struId = null;// 部门ID
    /**
     * Adapter index of the single selected row, or -1 when none is known; used only in
     * single-select mode to clear the previous row.
     */
    private int selectedPosition = -1;
    /**
     * Number shown in the save item's title, kept in step with OrgUserSelectionHelper by each
     * click.
     */
    private int selectedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.org_dept_user_activity;
    }

    @Override
    protected PullToRefreshListView getListView() {
        return ViewFinder.findView(this, R.id.dept_user_view);
    }

    @Override
    protected View createItemView(LayoutInflater inflater, int position, OrgUserBean data) {
        // Inflated without a parent, so the list sets the row's layout parameters.
        return inflater.inflate(R.layout.org_pelrivio_list_item_layout, null);
    }

    @Override
    protected void bindItemView(View view, int position, OrgUserBean data) {
        ImageView headerImg = ViewFinder.findView(view, R.id.org_pelrivio_list_item_header_img);
        TextView nameText = ViewFinder.findView(view, R.id.org_pelrivio_list_item_name_tv);
        TextView deptText = ViewFinder.findView(view, R.id.org_pelrivio_list_item_dept_tv);
        CheckBox selectedCb = ViewFinder.findView(view, R.id.org_pelrivio_list_item_selected_cb);

        nameText.setText(data.getUserName());
        deptText.setText(data.getDeptName());
        // 加载头像
        avatarLoader.display(headerImg, data.getUserPhoto(), data.getUserName());
        // The selected flag on the bean drives the checkbox, so clicks change the bean and then
        // refresh the adapter.
        selectedCb.setChecked(data.isSelected());//初始化checked状态
    }

    @Override
    public void onDataLoaded(List<OrgUserBean> data) {
        // The loading state ends even for a null result, which leaves the list as it was.
        hideLoading();
        if (data == null) {
            return;
        }

        //初始化selected
        List<OrgUserBean> list = OrgUserSelectionHelper.getSelectedUsers(this);
        // For each stored selection, the first row with the same user ID is checked; e.g. stored
        // users A and C against rows [A, B, C] check rows 0 and 2.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                for (int k = 0; k < data.size(); k++) {
                    if (list.get(i).getUserId().equals(data.get(k).getUserId())) {
                        // After the loops this holds the row of the last match, which
                        // single-select mode clears on the next click.
                        selectedPosition = k;
                        data.get(k).setSelected(true);
                        break;
                    }
                }
            }
        }
        // 初始化计数
        selectedCount = list.size();
        // The count is the size of the whole stored selection, so it can exceed the rows checked
        // in this department. The answer may come before the menu is made, which then takes it.
        invalidateOptionsMenu();

        setListData(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Department ID returned through getStruId.
            struId = getIntent().getStringExtra(EXTRA.b);
            isSelectable = getIntent().getBooleanExtra("extra_boolean", false);
        }

        avatarLoader = ImageLoader.getInstance(this);
        presenter = new OrgUserListPresenter(this, this);

        // Loading is shown before the request so onDataLoaded can hide it when the answer arrives.
        showLoading();

        presenter.request();
    }

    @Override
    public void finish() {
        // Set inside finish so the back key and the save item both return RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.org_tree_save_menu, menu);
        saveMenuItem = menu.findItem(R.id.org_tree_menu_id_save);
        // Built from selectedCount, so a menu created after the data arrives still shows the right
        // number.
        saveMenuItem.setTitle(getString(R.string.org_tree_selection_save, selectedCount));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.org_tree_menu_id_save) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of the adapter because of the list's leading row; e.g.
        // list position 3 is adapter item 2.
        position = position - 1;

        if (isSelectable) {
            // Multi-select: flip the row, then move the count and the stored selection the same
            // way.
            dataAdapter.getItem(position).setSelected(!dataAdapter.getItem(position).isSelected());

            if (!dataAdapter.getItem(position).isSelected()) {
                --selectedCount;
                OrgUserSelectionHelper.unselect(this, dataAdapter.getItem(position));
            } else {
                ++selectedCount;
                OrgUserSelectionHelper.select(this, dataAdapter.getItem(position));
            }
        } else {
            // Single-select: uncheck the previous row before the stored selection is emptied and
            // refilled with only this user.
            if (-1 != selectedPosition) {
                dataAdapter.getItem(selectedPosition).setSelected(false);
            }
            OrgUserSelectionHelper.clear(this);
            selectedPosition = position;
            dataAdapter.getItem(position).setSelected(true);
            OrgUserSelectionHelper.select(this, dataAdapter.getItem(position));
            // One user is now selected, whatever the count was before.
            selectedCount = 1;
        }

        dataAdapter.notifyDataSetChanged();
        // The title follows every click, so the menu must already be created by this time.
        saveMenuItem.setTitle(getString(R.string.org_tree_selection_save, selectedCount));
    }

    @Override
    public String getStruId() {
        return struId;
    }
}
