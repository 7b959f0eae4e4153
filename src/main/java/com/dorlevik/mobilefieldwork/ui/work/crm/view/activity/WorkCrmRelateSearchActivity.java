/*
 * Searches customers and contacts together and shows the results grouped. Each list row is one
 * WorkCrmRelateSearchBean, and bindItemView expands its relateList into customer or contact
 * sub-rows. The activity acts as the RelateSearchView for its presenter: it supplies the keyword,
 * the fixed type "all" and the page values, and receives results in onDataLoaded. Until the first
 * result arrives, a background panel with two shortcut entries is shown in place of the list.
 * Those shortcuts, and each group's "more" link, open the single-type search screen through
 * ActivityUtils.startRelateSingleSearch.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchItemBean;
import com.dorlevik.mobilefieldwork.utils.ActivityUtils;
import app.filedownload.IntentNavigator;
import app.util2.ImageLoader;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.RelateSearchConstants;
import unnamed.RelateSearchPresenterImpl;
import unnamed.RelateSearchView;
import app.util2.ViewFinder;

/**
 * 功  能：关联信息搜索
 */
public class WorkCrmRelateSearchActivity extends BaseListActivity<WorkCrmRelateSearchBean> implements RelateSearchView {
    /**
     * Updated by onSearch before each request. It is also copied into the "more" link's bean, so
     * the single-type screen can run the same search.
     */
    private String keyword = "";
    private BasePresenter presenter = null;
    private ImageLoader imageHelper = null;

    private View backgroundLayout = null;

    private TextView customerItemView = null;
    private TextView contactItemView = null;

    private void setupClickListeners() {
        customerItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkCrmRelateSearchBean searchBean = new WorkCrmRelateSearchBean();
                // Type "1" means customer both here and in the single-search screen; no searchKey
                // is set, so that screen opens without searching.
                searchBean.type = "1";
                searchBean.title = getString(R.string.work_crm_search_customer);
                ActivityUtils.startRelateSingleSearch(WorkCrmRelateSearchActivity.this,searchBean);
            }
        });

        contactItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkCrmRelateSearchBean searchBean = new WorkCrmRelateSearchBean();
                // Type "2" selects contacts; like the customer shortcut, it sets no search key.
                searchBean.type = "2";
                searchBean.title = getString(R.string.work_crm_search_contact);
                ActivityUtils.startRelateSingleSearch(WorkCrmRelateSearchActivity.this, searchBean);
            }
        });

    }

    /**
     * onSearch stores keyword before calling this, so getSearchKey already returns the new key
     * when the request is made.
     */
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
        return "all";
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

    /**
     * Builds a standalone contact sub-row, showing char1 as the post and char2 as the company,
     * with the avatar drawn using linkTitle as its name argument. A tap opens contact details by
     * relateDataId, with no contact bean passed.
     */
    private View buildContactItem(final WorkCrmRelateSearchItemBean itemBean) {
        View layout = LayoutInflater.from(this).inflate(R.layout.work_crm_relate_search_contact_item, null);
        ImageView imageView = (ImageView) ViewFinder.findView(layout,R.id.work_crm_contact_item_img);
        TextView nameTxt = (TextView) ViewFinder.findView(layout,R.id.work_crm_contact_item_name_tv);
        TextView postTxt = (TextView) ViewFinder.findView(layout,R.id.work_crm_contact_item_post_tv);
        TextView companyTxt = (TextView) ViewFinder.findView(layout,R.id.work_crm_contact_item_company_tv);
        imageHelper.displayAvatar(imageView, "", itemBean.linkTitle);
        nameTxt.setText(itemBean.linkTitle);
        postTxt.setText(itemBean.char1);
        companyTxt.setText(itemBean.char2);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openCrmContactDetail((Context) WorkCrmRelateSearchActivity.this, (CrmCusContacterBean) null, itemBean.relateDataId);
            }
        });
        return layout;
    }

    /**
     * For customers, char1 holds the phone. When it is null or empty the phone layout is removed
     * from view: for example, char1 "" hides it and "123" shows it.
     */
    private View buildCustomerItem(final WorkCrmRelateSearchItemBean itemBean) {
        View layout = LayoutInflater.from(this).inflate(R.layout.work_crm_relate_search_customer_item, null);
        TextView nameTxt = (TextView) ViewFinder.findView(layout,R.id.work_crm_contact_item_name_tv);
        TextView phoneTxt = (TextView) ViewFinder.findView(layout,R.id.work_crm_contact_item_phone_tv);
        LinearLayout phoneLayout = (LinearLayout) ViewFinder.findView(layout,R.id.work_crm_contact_item_phone_layout);
        nameTxt.setText(itemBean.linkTitle);
        phoneTxt.setText(itemBean.char1);
        // 如果电话为空则隐藏手机图标
        phoneLayout.setVisibility(TextUtils.isEmpty(itemBean.char1) ? View.GONE : View.VISIBLE);
        // 事件绑定
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.openCrmCusDetail(WorkCrmRelateSearchActivity.this, itemBean.relateDataId);
            }
        });

        return layout;
    }

    @Override
    protected View createItemView(LayoutInflater layoutInflater, int i, WorkCrmRelateSearchBean itemBean) {
        // Every group uses the same container layout; the per-type sub-rows are added later in
        // bindItemView.
        return layoutInflater.inflate(R.layout.work_crm_relate_search_item, null);
    }

    @Override
    protected void bindItemView(View itemView, int i, final WorkCrmRelateSearchBean itemBean) {
        TextView titleTxt = (TextView) ViewFinder.findView(itemView,R.id.relate_search_item_title_txt);
        TextView moreTxt = (TextView) ViewFinder.findView(itemView,R.id.relate_search_more_txt);
        LinearLayout layout = (LinearLayout) ViewFinder.findView(itemView,R.id.relate_search_item_layout);
        titleTxt.setText(itemBean.title);
        moreTxt.setText(getString(R.string.work_crm_search_more) + itemBean.title);
        // The link appears only when a group holds three or more results: three shows it, two
        // hides it.
        moreTxt.setVisibility(itemBean.relateList.size() >= 3 ? View.VISIBLE : View.GONE);
        // Clears sub-rows from any earlier binding, so a row view that is bound again does not
        // pile up children.
        layout.removeAllViews();
        if (itemBean.relateList.size() > 0) {
            // Types other than "1" and "2" leave the group body empty while still showing its
            // title and "more" link.
            if ("1".equals(itemBean.type)) { // Customer
                for (WorkCrmRelateSearchItemBean crmRelateSearchItemBean : itemBean.relateList) {
                    layout.addView(buildCustomerItem(crmRelateSearchItemBean));
                }
            } else if ("2".equals(itemBean.type)) { // Contact
                for (WorkCrmRelateSearchItemBean crmRelateSearchItemBean : itemBean.relateList) {
                    layout.addView(buildContactItem(crmRelateSearchItemBean));
                }
            }
        }
        // 绑定事件
        moreTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkCrmRelateSearchBean searchBean = new WorkCrmRelateSearchBean();
                searchBean.type = itemBean.type;
                searchBean.title = getString(R.string.work_crm_search_txt) + itemBean.title;
                // Passing the current keyword makes the single-type screen run the same search as
                // soon as it opens.
                searchBean.searchKey = keyword;
                ActivityUtils.startRelateSingleSearch(WorkCrmRelateSearchActivity.this, searchBean);
            }
        });
    }

    @Override
    protected void onSearch(String key) {
        super.onSearch(key);
        keyword = key;
        loadData();
    }

    @Override
    public void onDataLoaded(List<WorkCrmRelateSearchBean> dataList) {
        // Swaps the start panel for the list when results arrive; onCreate sets the opposite
        // state.
        backgroundLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        setListData(dataList);
    }

    @Override
    public String getModuleName() {
        return RelateSearchConstants.RELATE_SEARCH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new RelateSearchPresenterImpl(this, this);
        imageHelper = ImageLoader.getInstance(this);

        backgroundLayout = ViewFinder.findActivityView(this,R.id.work_crm_search_background_layout);
        customerItemView = (TextView) ViewFinder.findActivityView(this,R.id.work_crm_search_customer_item);
        contactItemView = (TextView) ViewFinder.findActivityView(this,R.id.work_crm_search_contact_item);

        setSearchMode(true);

        backgroundLayout.setVisibility(View.VISIBLE);
        // listView is the base class's list field; it stays hidden until onDataLoaded runs.
        listView.setVisibility(View.GONE);

        setupClickListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.work_crm_relate_search_activity;
    }

    @Override
    protected PullToRefreshListView getListView() {
        return (PullToRefreshListView) findViewById(R.id.base_list_view);
    }
}
