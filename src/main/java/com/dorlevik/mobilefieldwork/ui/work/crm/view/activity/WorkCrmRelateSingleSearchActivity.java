/*
 * Searches a single relation type, customers ("1") or contacts ("2"), as given by the
 * WorkCrmRelateSearchBean in the launching intent. onCreate reads that bean to set the type and
 * the title, and starts the search at once when the bean carries a search key. Each request goes
 * through the presenter, which this activity feeds with the keyword, type and paging values.
 * onDataLoaded keeps only the first group's relateList. Row creation, binding and click handling
 * all branch on searchType, so they must agree on the same two type codes.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchItemBean;
import app.filedownload.IntentNavigator;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import app.util2.ImageLoader;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.RelateSearchConstants;
import unnamed.RelateSearchPresenterImpl;
import unnamed.RelateSearchView;
import app.util2.ViewFinder;

/**
 * 功  能：关联信息单项搜索
 */
public class WorkCrmRelateSingleSearchActivity extends BaseListActivity<WorkCrmRelateSearchItemBean> implements RelateSearchView {
    private String keyword = "";
    private BasePresenter presenter = null;
    private ImageLoader imageHelper = null;
    /**
     * Defaults to customers and is replaced by the bean's type in onCreate. getSearchType reads
     * searchBean.type directly, not this field.
     */
    private String searchType = "1";
    private WorkCrmRelateSearchBean searchBean = null;

    private void loadData() {
        showLoadingDialog();
        presenter.request();
    }

    @Override
    public String getSearchKey() {
        return keyword;
    }

    @Override
    public String getSearchType() {
        return searchBean.type;
    }

    @Override
    public String getPageNum() {
        return String.valueOf(getPageIndex());
    }

    @Override
    public String getPageSize() {
        return String.valueOf(getPageRows());
    }

    @Override
    public void onRefreshData() {
        onRefreshComplete();
    }

    @Override
    protected View createItemView(LayoutInflater layoutInflater, int position, WorkCrmRelateSearchItemBean itemBean) {
        // For a type other than "1" or "2" no layout is chosen and null is returned.
        int layoutId = 0;
        if (searchType.equals("1")) {
            layoutId = R.layout.work_crm_relate_search_customer_item;
        } else if (searchType.equals("2")) {
            layoutId = R.layout.work_crm_relate_search_contact_item;
        } else {
            return null;
        }

        return layoutInflater.inflate(layoutId, null);
    }

    @Override
    protected void bindItemView(View itemView, int position, WorkCrmRelateSearchItemBean itemBean) {
        // Binds the same fields as the grouped screen's sub-rows: for customers char1 is the
        // phone, and for contacts char1 is the post and char2 the company.
        if (searchType.equals("1")) {
            TextView nameTxt = (TextView) ViewFinder.findView(itemView,R.id.work_crm_contact_item_name_tv);
            TextView phoneTxt = (TextView) ViewFinder.findView(itemView,R.id.work_crm_contact_item_phone_tv);
            LinearLayout phoneLayout = (LinearLayout) ViewFinder.findView(itemView,R.id.work_crm_contact_item_phone_layout);
            nameTxt.setText(itemBean.linkTitle);
            phoneTxt.setText(itemBean.char1);
            // 如果电话为空则隐藏手机图标
            phoneLayout.setVisibility(TextUtils.isEmpty(itemBean.char1) ? View.GONE : View.VISIBLE);
        } else if (searchType.equals("2")) {
            ImageView imageView = (ImageView) ViewFinder.findView(itemView,R.id.work_crm_contact_item_img);
            TextView nameTxt = (TextView) ViewFinder.findView(itemView,R.id.work_crm_contact_item_name_tv);
            TextView postTxt = (TextView) ViewFinder.findView(itemView,R.id.work_crm_contact_item_post_tv);
            TextView companyTxt = (TextView) ViewFinder.findView(itemView,R.id.work_crm_contact_item_company_tv);
            imageHelper.displayAvatar(imageView, "", itemBean.linkTitle);
            nameTxt.setText(itemBean.linkTitle);
            postTxt.setText(itemBean.char1);
            companyTxt.setText(itemBean.char2);
        }
    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        keyword = key;
        loadData();
    }

    @Override
    public void onDataLoaded(List<WorkCrmRelateSearchBean> dataList) {
        // The response is a list of groups, and only the first group's items are listed; an empty
        // response passes null to setListData.
        setListData(dataList.size() > 0 ? dataList.get(0).relateList : null);
    }

    @Override
    public String getModuleName() {
        return RelateSearchConstants.RELATE_SEARCH;
    }

    @Override
    protected void onLoadMoreData() {
        loadData();
    }

    protected void onRetry() {
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageHelper = ImageLoader.getInstance(this);
        presenter = new RelateSearchPresenterImpl(this, this);

        setSearchMode(true);

        // 获取传递值
        if (null != getIntent()) {
            searchBean = (WorkCrmRelateSearchBean) getIntent().getSerializableExtra(EXTRA.DATA);
        }
        // Title and Search
        if (null != searchBean) {
            searchType = searchBean.type;
            setActionBarTitle(searchBean.title);
            // The grouped screen's "more" link supplies a key, but its shortcut entries do not, so
            // in that case the list stays empty until the user searches.
            if (!TextUtils.isEmpty(searchBean.searchKey)) {
                keyword = searchBean.searchKey;
                setSearchKeyText(searchBean.searchKey);
                onSearch(searchBean.searchKey);
            }
        }
        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (searchType.equals("1")) {
                    // Positions are offset by one from adapter indices here: list position 1 is
                    // read as adapter item 0.
                    IntentNavigator.openCrmCusDetail(WorkCrmRelateSingleSearchActivity.this, ((WorkCrmRelateSearchItemBean) dataAdapter.getItem(position - 1)).relateDataId);
                } else if (searchType.equals("2")) {
                    IntentNavigator.openCrmContactDetail((Context) WorkCrmRelateSingleSearchActivity.this, (CrmCusContacterBean) null, ((WorkCrmRelateSearchItemBean) dataAdapter.getItem(position - 1)).relateDataId);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_pull2refresh_listview;
    }

    @Override
    protected PullToRefreshListView getListView() {
        PullToRefreshListView ptr = (PullToRefreshListView) findViewById(R.id.base_list_view);
        ListView listView = (ListView) ptr.getRefreshableView();
        // Removes the row dividers of the inner ListView before returning the pull-to-refresh
        // wrapper.
        listView.setDivider(null);
        return ptr;
    }
}
