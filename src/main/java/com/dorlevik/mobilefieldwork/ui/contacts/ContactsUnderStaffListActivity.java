/*
 * Shows a pull-to-refresh list of staff entries loaded through UnderStaffPresenter. onCreate turns
 * on pulling in both directions and creates the image loader. It then builds the presenter,
 * passing the activity twice, and fires the first request. The presenter answers through
 * onDataLoaded, which hands the rows to the base list and ends the refresh state. Pulling either
 * way calls request again, and the presenter can read the page through getCurrentPage. A tap
 * returns the chosen entry to the caller in select mode 3 and opens UnderStaffDetailActivity
 * otherwise.
 */
package com.dorlevik.mobilefieldwork.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.home.understaff.view.activity.UnderStaffDetailActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.util2.ImageLoader;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.io.Serializable;
import java.util.List;

import unnamed.OrgListView;
import unnamed.UnderStaffPresenter;
import app.util2.ViewFinder;

public class ContactsUnderStaffListActivity extends BaseListActivity<OrgWeekDeptTreeBean> implements OrgListView {
    private BasePresenter presenter = null;
    private ImageLoader photoLoader;
    /**
     * Defaults to 4 when the intent carries no extras; only the value 3 switches taps into
     * return-a-result mode.
     */
    private int selectMode = 4;

    @Override
    protected View createItemView(LayoutInflater inflaterParam, int position, OrgWeekDeptTreeBean t) {
        // Inflated without a parent; bindItemView then fills the returned view.
        return inflaterParam.inflate(R.layout.contacts_understaff_item_layout, null);
    }

    @Override
    protected void bindItemView(View convertViewParam, int position, OrgWeekDeptTreeBean data) {
        // 头像
        ImageView headerImgView = (ImageView) ViewFinder.findView(convertViewParam, R.id.contacts_understaff_item_header_img);
        // 名称
        TextView nameView = (TextView) ViewFinder.findView(convertViewParam, R.id.contacts_understaff_item_name_tv);
        // 部门
        TextView deptView = (TextView) ViewFinder.findView(convertViewParam, R.id.contacts_understaff_item_dept_tv);
        // 电话
        TextView phoneView = (TextView) ViewFinder.findView(convertViewParam, R.id.contacts_understaff_item_phone_tv);

        nameView.setText(data.user_name);
        deptView.setText(data.dept_name);
        // The phone row is always hidden in this list.
        phoneView.setVisibility(View.GONE);

        // 设置头像显示
        photoLoader.displayHeader(headerImgView, data.userPhoto, data.user_name);
    }

    @Override
    public void onDataLoaded(List<OrgWeekDeptTreeBean> data) {
        // Data is handed to the base list before onRefreshComplete ends the pull-to-refresh state.
        setListData(data);

        onRefreshComplete();
    }

    @Override
    protected void onRefreshData() {
        presenter.request();
    }

    @Override
    protected void onLoadMoreData() {
        // Loading more issues the same request as a refresh; any paging is left to the presenter
        // reading getCurrentPage.
        presenter.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getListView().setMode(PullToRefreshBase.Mode.BOTH);
        photoLoader = ImageLoader.getInstance(this);

        presenter = new UnderStaffPresenter(this, this);
        presenter.request();

        // If extras exist but lack EXTRA.DATA, Bundle.getInt returns 0, replacing the default 4; 0
        // is still not 3, so taps open the detail screen.
        if (this.getIntent() != null && this.getIntent().getExtras() != null)
            selectMode = this.getIntent().getExtras().getInt(EXTRA.DATA);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode == 3) {
                    // 只选择人员
                    Intent backIntent = new Intent();
                    // Position is offset by one for the pull-to-refresh header row, so a tap at
                    // position 1 picks adapter item 0. The cast needs the item to be Serializable
                    // so it can travel in the intent.
                    backIntent.putExtra(EXTRA.DATA, (Serializable) getDataAdapter().getItem(position - 1));

                    setResult(RESULT_OK, backIntent);
                    finish();
                } else {
                    Intent intent = new Intent(ContactsUnderStaffListActivity.this, UnderStaffDetailActivity.class);
                    intent.putExtra(EXTRA.DATA, (Serializable) getDataAdapter().getItem(position - 1));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getCurrentPage() {
        return getPageIndex();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_pull2refresh_listview;
    }

    @Override
    protected PullToRefreshListView getListView() {
        return (PullToRefreshListView) ViewFinder.findView(this, R.id.base_list_view);
    }

}
