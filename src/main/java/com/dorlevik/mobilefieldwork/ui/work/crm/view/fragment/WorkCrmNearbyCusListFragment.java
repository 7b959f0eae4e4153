/*
 * Lists customers near a position in a pull-to-refresh list. The position comes from the creation
 * arguments, or, when they are absent, from a location fix that follows a runtime
 * location-permission request. Each fix updates the coordinates and reloads the list. Refresh,
 * load-more and location updates all go through loadNearbyCustomers, which sends no request while
 * either coordinate is still -1. The fragment is the NearbyCusView for its NearbyCustomerRequest:
 * it supplies the search key, page and coordinates as strings and receives the customer list and
 * the finish call. Each row shows name, manager, phase, kind, time and distance, and tapping a row
 * opens that customer's detail.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.filedownload.IntentNavigator;

import com.baidu.location.BDLocation;
import com.dorlevik.mobilefieldwork.ui.base.WqbBaseListviewFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshListView;
import com.dorlevik.speconsultation.R;

import location.LocationChangeListener;
import location.LocationHelper;

import java.util.List;

import ixsalor.CrmRemindUtil;

import app.crm.request.NearbyCustomerRequest;

import app.crm.view.NearbyCusView;

import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 客户 - 附近客户fragment
 */
public class WorkCrmNearbyCusListFragment extends
        WqbBaseListviewFragment<CrmCustomerInfoBean> implements NearbyCusView, LocationChangeListener {
    /**
     * Created in onViewCreated with this fragment as its view; loadNearbyCustomers triggers it
     * through loadData.
     */
    public NearbyCustomerRequest nearbyLoader = null;
    /**
     * Built in onViewCreated with this fragment as the listener; started only once the location
     * permissions check passes, stopped in onStop and destroyed in onDestroy.
     */
    public LocationHelper locationHelper = null;

    /**
     * Returned by getSearchKey; this class never assigns it, so it stays an empty string unless
     * another class sets it.
     */
    public String searchKeyword2 = "";

    /**
     * Loaded in onViewCreated; bindItem indexes it with the 1-based customerKind, so kind 1 maps
     * to entry 0.
     */
    public String[] customerKindNames;
    /**
     * Read in onViewCreated together with customerStateValues and passed with it as a pair, along
     * with the bean's nowPhase, to build the phase label.
     */
    public String[] customerStateNames;
    public String[] customerStateValues;

    /**
     * -1 in either coordinate means no position is known yet; loadNearbyCustomers tests for this
     * before any request.
     */
    public double longitude = -1, latitude = -1;
    /**
     * Stays false until the first request is sent, so that request runs without the loading
     * indicator and every later one shows it.
     */
    public boolean dataRequested = false;

    /**
     * 新实例
     *
     * @return fragment
     */
    public static WorkCrmNearbyCusListFragment newInstance(double longitude, double latitude) {
        WorkCrmNearbyCusListFragment fragment = new WorkCrmNearbyCusListFragment();
        Bundle args = new Bundle();
        // Longitude goes under EXTRA_DATA and latitude under extra_data1; onViewCreated reads the
        // same keys with -1 defaults, so a missing value counts as unknown.
        args.putDouble(IntentExtras.EXTRA_DATA, longitude);
        args.putDouble("extra_data1", latitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_pull2refresh_listview, null);
    }

    @Override
    public PullToRefreshListView initListView(View rootView) {
        PullToRefreshListView listView = (PullToRefreshListView) rootView.findViewById(R.id.base_list_view);
        FrameLayout.MarginLayoutParams layoutParams
                = (FrameLayout.LayoutParams) listView.getLayoutParams();
        // One large dimension sets the side and bottom margins and the divider height; with a
        // transparent divider, rows are separated by plain space.
        final int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.large);
        layoutParams.setMargins(margin, 0, margin, margin);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.rs_transparent));
        listView.getRefreshableView().setDividerHeight(margin);
        return listView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        if (getArguments() != null) {
            longitude = getArguments().getDouble(IntentExtras.EXTRA_DATA, -1);
            latitude = getArguments().getDouble("extra_data1", -1);
        }

        customerKindNames = getResources().getStringArray(R.array.work_crm_customer_kind_name);
        customerStateNames = getResources().getStringArray(R.array.rs_crm_customer_state_name);
        customerStateValues = getResources().getStringArray(R.array.rs_crm_customer_state_values);

        // Both helpers must exist before the branch below: loadNearbyCustomers uses nearbyLoader,
        // and requestLocationPermission uses locationHelper.
        nearbyLoader = new NearbyCustomerRequest(getActivity(), this);

        locationHelper = new LocationHelper.LocationHelperBuilder(getContext().getApplicationContext())
                .setLocationListener(this)
                .build();

        // Coordinates passed in at creation skip location entirely; otherwise the list stays empty
        // until permission is granted and a fix arrives.
        if (longitude != -1 && latitude != -1) {
            loadNearbyCustomers();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The click position runs one ahead of the adapter index, so position 1 maps to the first
        // bean.
        CrmCustomerInfoBean infoBean = getAdapter().getItem(position - 1);
        IntentNavigator.openCrmCusDetail(getActivity(), infoBean.customerId);
    }

    /**
     * Paging and pull-down refresh both reuse the current coordinates; the page that is sent comes
     * from getPageIndex.
     */
    @Override
    public void onLoadMore() {
        loadNearbyCustomers();
    }

    @Override
    public void onRefresh() {
        loadNearbyCustomers();
    }

    public void loadNearbyCustomers() {
        // Example: if permission was denied and latitude is still -1, a pull-down shows the
        // failure toast and clears the list with refreshAdapterData(null) instead of sending a
        // request.
        if (-1 == latitude || -1 == longitude) {
            showToastRes(R.string.home_attend_checkinout_failure_txt);
            refreshAdapterData(null);
        } else {
            if (dataRequested) {
                showLoading();
            }
            dataRequested = true;
            nearbyLoader.loadData();
        }
    }

    @Override
    public String getUserId() {
        return CrmRemindUtil.defaultText;
    }

    @Override
    public String getSearchKey() {
        return searchKeyword2;
    }

    @Override
    public String getPageIndex() {
        // Page number and size come from the base list fragment and are handed over as strings.
        return String.valueOf(getPageNum());
    }

    @Override
    public String getPageSizeText() {
        return String.valueOf(getPageSize());
    }

    @Override
    public String getLatitude() {
        return String.valueOf(latitude);
    }

    @Override
    public String getLongitude() {
        return String.valueOf(longitude);
    }


    @Override
    public void showCustomerList(List<CrmCustomerInfoBean> dataList) {
        refreshAdapterData(dataList);
    }

    @Override
    public void onDestroy() {
        locationHelper.destroy();
        super.onDestroy();
    }

    @Override
    public void onFinish() {
        // Ends both the loading indicator and the pull-to-refresh animation.
        dismissLoading();
        getListView().onRefreshComplete();
    }

    @Override
    public View createCustomItemView(LayoutInflater inflater, int position, View convertView, ViewGroup viewGroup, CrmCustomerInfoBean bean) {
        return inflater.inflate(R.layout.work_crm_nearby_cus_info_item, null);
    }

    @Override
    public void bindItem(int position, View contextView, ViewGroup viewGroup, CrmCustomerInfoBean bean) {
        TextView shortName = ViewFinder.findView(contextView, R.id.crm_customer_item_name);
        TextView customerManager = ViewFinder.findView(contextView, R.id.crm_customer_item_manager);
        TextView nowPhase = ViewFinder.findView(contextView, R.id.crm_customer_item_state);
        TextView customerKind = ViewFinder.findView(contextView, R.id.crm_customer_item_size);
        TextView operatTime = ViewFinder.findView(contextView, R.id.crm_customer_item_time);
        TextView distance = ViewFinder.findView(contextView, R.id.crm_customer_item_distance);

        shortName.setText(bean.shortName);
        customerManager.setText(bean.customerManager);
        operatTime.setText(DateUtils.formatTime(bean.operatTime));
        distance.setText(CrmRemindUtil.formatDistance(bean.distance));

        // customerKind must parse as an integer from 1 to the array length; for example "2"
        // selects customerKindNames[1]. An empty kind shows a blank label.
        if (!TextUtils.isEmpty(bean.customerKind)) {
            int kind = Integer.parseInt(bean.customerKind);
            customerKind.setText(customerKindNames[kind - 1]);
        } else {
            customerKind.setText("");
        }

        nowPhase.setText(CrmRemindUtil.findMatchingValue(customerStateNames, customerStateValues, bean.nowPhase));
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    @Override
    public void onLocationChange(BDLocation locationData) {
        // A null fix is ignored and the old coordinates stay; each non-null fix overwrites both
        // coordinates and reloads the list.
        if (locationData == null) {
            return;
        }
        longitude = locationData.getLongitude();
        latitude = locationData.getLatitude();

        loadNearbyCustomers();
    }

    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0x3e9;

    /**
     * 请求定位权限
     */
    public final void requestLocationPermission() {
        // When this returns false, location is not started here; onRequestPermissionsResult
        // handles the user's answer under the same request code.
        if (!checkAndRequestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, REQUEST_CODE_PERMISSION_LOCATION)) {
            return;
        }
        locationHelper.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            int checkInfo = PackageManager.PERMISSION_GRANTED;
            // A single denied entry makes the whole request count as denied; an empty grantResults
            // array counts as granted.
            for (int result : grantResults) {
                if (PackageManager.PERMISSION_DENIED == result) {
                    checkInfo = result;
                    break;
                }
            }

            if (PackageManager.PERMISSION_DENIED == checkInfo) {
                showPermissionTip(R.string.rs_permisssion_location_txt);
                return;
            }

            // Granted: this runs requestLocationPermission again, so the same check decides
            // whether location starts.
            requestLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates when the screen is left; onDestroy later releases the helper.
        locationHelper.stopLocation();
    }
}
