/*
 * Shows a paged, pull-to-refresh list of CRM customers. The fetch is handed to a
 * MyCustomerListRequest, which reads its query through this fragment's NearbyCusView getters and
 * reports back through showCustomerList and onFinish. The integer pageType argument picks the
 * behaviour: 3 shows a search box and forwards row taps to the hosting activity's
 * CustomerItemClickListener, 4 opens the customer detail screen, and any other value does neither.
 * Search text, manager id and customer type live in fields that the request reads through the
 * getters, so they must be set before refreshCustomerList runs.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import app.crm.request.MyCustomerListRequest;

import ixsalor.CrmRemindUtil;

import app.crm.view.NearbyCusView;

import java.util.List;

import app.filedownload.IntentNavigator;

import app.http.RequestCallback;

import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class WorkCrmMyCusListFragment extends WqbBaseListviewFragment<CrmCustomerInfoBean> implements NearbyCusView {

    /**
     * Id of the last tapped customer; set in onItemClick.
     */
    public String              selectedCustomerId;
    public int                 pageType;
    /**
     * Created in onViewCreated; refreshCustomerList dereferences it, so no refresh may run before
     * the view exists.
     */
    public RequestCallback     presenter         = null;
    /**
     * Starts empty and is replaced by onSearchClick; the request reads it back through
     * getSearchKey.
     */
    public String              searchKey         = "";
    public String[]            customerKindNames;
    public String[]            customerStateNames;
    /**
     * Passed with customerStateNames to CrmRemindUtil.findMatchingValue to turn a row's nowPhase
     * into display text.
     */
    public String[]            customerStateValues;
    /**
     * Reported by getCustomerType until setCustomerType replaces it.
     */
    public String              customerType      = "8";
    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null and
     * taps in pageType 3 do nothing.
     */
    public CustomerItemClickListener itemClickListener = null;

    public String              managerId="";

    /**
     * Same as newInstanceWithManager with an empty manager id.
     */
    public static Fragment newInstance(int pageType) {
        return newInstanceWithManager(pageType,"");
    }

    /**
     * The keys EXTRA_DATA and extra_data1 must match the ones read back in onViewCreated.
     */
    public static Fragment newInstanceWithManager(int pageType,String managerId) {
        Fragment fragment = new WorkCrmMyCusListFragment();
        Bundle   bundle   = new Bundle();
        bundle.putInt(IntentExtras.EXTRA_DATA, pageType);
        bundle.putString("extra_data1", managerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_pull2refresh_listview, null);
    }

    @Override
    public void onLoadMore() {
        refreshCustomerList();
    }

    @Override
    public void onRefresh() {
        refreshCustomerList();
    }

    @Override
    public void onSearchClick(String key) {
        searchKey = key;
        refreshCustomerList();
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup parent, CrmCustomerInfoBean itemData) {
        return inflater.inflate(R.layout.work_crm_my_cus_info_item, null);
    }

    @Override
    public void bindItem(int position, View convertView, ViewGroup parent, CrmCustomerInfoBean itemData) {
        TextView nameTV  = ViewFinder.findView(convertView, R.id.crm_customer_item_name);
        TextView nameMgr  = ViewFinder.findView(convertView, R.id.crm_customer_item_manager);
        TextView stateTV = ViewFinder.findView(convertView, R.id.crm_customer_item_state);
        TextView sizeTV  = ViewFinder.findView(convertView, R.id.crm_customer_item_size);
        TextView timeTV  = ViewFinder.findView(convertView, R.id.crm_customer_item_time);
        TextView tvHot  = ViewFinder.findView(convertView, R.id.crm_customer_item_hot);

        nameTV.setText(itemData.customerName);
        nameMgr.setText(itemData.customerManagerName);
        timeTV.setText(DateUtils.format(itemData.operatTime));
        tvHot.setText(itemData.bz1);

        // The state text is always replaced, so a recycled row never keeps an earlier row's state.
        stateTV.setText(CrmRemindUtil.findMatchingValue(customerStateNames, customerStateValues, itemData.nowPhase));

        // Kind codes are 1-based, so customerKind 2 shows customerKindNames[1]. A non-numeric or
        // out-of-range code throws inside the try and is caught silently, which leaves the size
        // text unchanged; an empty code clears it.
        try {
            if (!TextUtils.isEmpty(itemData.customerKind)) {
                int kindIndex = Integer.parseInt(itemData.customerKind);
                sizeTV.setText(customerKindNames[kindIndex - 1]);
            } else {
                sizeTV.setText("");
            }
        } catch (Exception error) {
        }

    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // Falls back to 4, the detail-opening mode, when the int argument is missing.
            pageType = getArguments().getInt(IntentExtras.EXTRA_DATA, 4);
            managerId = getArguments().getString("extra_data1");
        }

        if (pageType == 3) {
            showSearchView(true);
        } else {
            showSearchView(false);
        }

        customerKindNames = getResources().getStringArray(R.array.work_crm_customer_kind_name);
        customerStateNames = getResources().getStringArray(R.array.rs_crm_customer_state_name);
        customerStateValues = getResources().getStringArray(R.array.rs_crm_customer_state_values);

        // The request keeps this fragment as its view, so it is built once the arguments and
        // lookup arrays are ready, just before the first fetch.
        presenter = new MyCustomerListRequest(getActivity(), this);
        refreshCustomerList();
    }

    @Override
    public PullToRefreshListView initListView(View view) {
        PullToRefreshListView mListView  = (PullToRefreshListView) view.findViewById(R.id.base_list_view);
        FrameLayout.LayoutParams mParams   = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        int                      marginLeft = getActivity().getResources().getDimensionPixelSize(R.dimen.large);
        mParams.setMargins(marginLeft, 0, marginLeft, marginLeft);
        mListView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        mListView.getRefreshableView().setDividerHeight(marginLeft);
        return mListView;
    }

    /**
     * The spinner is shown before delegating; onFinish hides it again.
     */
    public void refreshCustomerList() {
        showLoading();
        presenter.requestData();
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public String getPageIndex() {
        return String.valueOf(getPageNum());
    }

    @Override
    public String getPageSizeText() {
        return String.valueOf(getPageSize());
    }

    @Override
    public String getUserId() {
        return CrmRemindUtil.defaultText;
    }

    /**
     * No coordinates are supplied, so the request runs without a location.
     */
    @Override
    public String getLatitude() {
        return null;
    }

    @Override
    public String getLongitude() {
        return null;
    }

    @Override
    public String getManagerId() {
        return managerId;
    }

    @Override
    public String getCustomerType() {
        return customerType;
    }

    @Override
    public void showCustomerList(List<CrmCustomerInfoBean> result) {
        refreshAdapterData(result);
    }

    /**
     * Called when the request ends; it hides the spinner and stops the pull indicator.
     */
    @Override
    public void onFinish() {
        dismissLoading();
        getListView().onRefreshComplete();
    }

    /**
     * The position is shifted down by one before the lookup, so position 1 maps to adapter item 0.
     * The id is stored first, then pageType 4 opens the detail screen and pageType 3 hands the
     * whole bean to the listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        CrmCustomerInfoBean customerInfoBean = getAdapter().getItem(position - 1);
        selectedCustomerId = customerInfoBean.customerId;

        if (pageType == 4) {
            IntentNavigator.openCrmCusDetail(getActivity(), selectedCustomerId);
        } else if (pageType == 3) {
            if (itemClickListener != null) {
                itemClickListener.onCustomerItemClick(customerInfoBean);
            }
        }

    }

    /**
     * Looks for the listener on the hosting activity; an activity that does not implement the
     * interface leaves the field null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CustomerItemClickListener) {
            itemClickListener = (CustomerItemClickListener) activity;
        }

    }

    /**
     * Implemented by the hosting activity to receive the tapped customer when pageType is 3.
     */
    public interface CustomerItemClickListener {

        public void onCustomerItemClick(CrmCustomerInfoBean customerInfoBean);
    }

}
