/*
 * Shows one customer's position on a Baidu map and fetches that customer's distance and visit
 * summary for the device's current location. onCreate takes the customer from the intent, places a
 * marker at the customer's stored coordinates, asks the GeoCoder for the address, and starts
 * device location once location permission is held. Each location fix stores the latitude and
 * longitude, then starts CustomerLocateRequest. That request reads the user id, customer id and
 * coordinates back through the CustomerLocateView getters and reports through onLocateSuccess and
 * onLocateFinish. Buttons open the visit list, a new visit, route planning and two nearby-customer
 * lists.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.crm.request.CustomerLocateRequest;
import app.filedownload.IntentNavigator;
import app.util2.DateUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

import location.LocationChangeListener;
import location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestCallback;

import app.crm.view.CustomerLocateView;

public class WorkCrmCustomerLocationActivity extends RTTitleBarBaseActivity implements
        OnGetGeoCoderResultListener, LocationChangeListener, CustomerLocateView, View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    // 地图编码类
    private GeoCoder geoCoder;
    private LocationHelper locationHelper;

    private TextView visitListText  = null;
    private TextView navigationText = null;
    private TextView visitAddText   = null;
    private TextView customerNameText = null;
    private TextView addressText    = null;
    private TextView distanceText   = null;
    private TextView visitContentText = null;

    // 附近客户
    private RelativeLayout nearbyCusLayout  = null;
    // 我附近的
    private RelativeLayout myNearbyLayout   = null;

    private boolean isFirstLocate = true;

    private LbsLocationBean locationBean = null;
    private CrmCustomerInfoBean customerBean = null;
    /**
     * -1 means no device fix yet; onMyNearbyClick refuses to open the nearby list while either
     * value is still -1, and until a fix arrives the getters send "-1.0".
     */
    private double latitude = -1;
    private double longitude = -1;

    /**
     * Built with this activity as both context and view, so the request pulls its parameters from
     * the getters below and pushes its results to onLocateSuccess and onLocateFinish.
     */
    private RequestCallback locateRequest = null;

    private void initView() {
        visitListText = (TextView) ViewFinder.findViewWithClick(this, R.id.wqb_crm_location_visit_list_txt, this);
        navigationText = (TextView) ViewFinder.findViewWithClick(this, R.id.wqb_crm_location_navigation_txt, this);
        visitAddText = (TextView) ViewFinder.findViewWithClick(this, R.id.wqb_crm_location_visit_add_txt, this);

        customerNameText = (TextView) ViewFinder.findView(this, R.id.crm_customer_item_name);
        addressText = (TextView) ViewFinder.findView(this, R.id.work_crm_location_address_txt);
        distanceText = (TextView) ViewFinder.findView(this, R.id.crm_customer_item_distance);
        visitContentText = (TextView) ViewFinder.findView(this, R.id.work_crm_location_visit_content_txt);

        nearbyCusLayout = (RelativeLayout) ViewFinder.findViewWithClick(this, R.id.work_crm_cus_nearby_layout, this);
        myNearbyLayout  = (RelativeLayout) ViewFinder.findViewWithClick(this, R.id.work_crm_my_nearby_layout, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_customer_location_activity);

        if (null != getIntent()) {
            customerBean = (CrmCustomerInfoBean) getIntent()
                    .getSerializableExtra(IntentExtras.EXTRA_DATA);
        }

        initView();

        locationBean = new LbsLocationBean();
        locateRequest = new CustomerLocateRequest(this, this);

        // 地图初始化
        mapView = this.findViewById(R.id.crm_customer_location_mapView);
        baiduMap = mapView.getMap();

        // Zoom level 18 is set first; the later newLatLng update only moves the centre and keeps
        // this zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18);
        baiduMap.setMapStatus(msu);
        // 初始化地址编码类
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // 初始化定位帮助类
        locationHelper = new LocationHelper
                .LocationHelperBuilder(getApplicationContext()).setLocationListener(this).build();

        // The customer's coordinates are strings parsed with Double.valueOf, so a non-numeric
        // value throws here.
        LatLng latLng = new LatLng(Double.valueOf(customerBean.latitude), Double.valueOf(customerBean.longitude));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));

        // 清空baiduMap
        baiduMap.clear();
        // Clearing the map first leaves exactly one marker, at the customer, and the map is then
        // centred on it.
        baiduMap.addOverlay(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka_icon)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

        // The loading dialog stays up until onLocateFinish runs, or until permission is denied in
        // onRequestPermissionsResult.
        showLoadingDialog();
        requestLocation();
    }

    private void requestLocation() {
        String[] perms = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // When requestPermission returns false, location is not started here; after the user
        // answers, onRequestPermissionsResult with code 1001 calls this method again.
        if (!requestPermission(perms, 1001)) {
            return;
        }

        locationHelper.startLocation();
    }

    /**
     * 拜访记录列表
     */
    private void onVisitListClick(View view) {
        Intent intent = new Intent(this, WorkCrmVisitActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, customerBean.customerId);
        startActivity(intent);
    }

    /**
     * 添加拜访
     */
    private void onAddVisitClick(View view) {
        IntentNavigator.openCrmVisitEdit(this, customerBean);
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Location updates stop here, and in this class only requestLocation starts them.
        super.onStop();
        // 关闭定位
        locationHelper.stopLocation();
    }

    @Override
    public void onDestroy() {
        // Releasing the helper and destroying the map share one try, so an exception from either
        // is swallowed and super.onDestroy still runs; mapView is set to null so onLocationChange
        // can tell the screen is gone.
        try {
            locationHelper.release();
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        new StringBuilder().append("onGetGeoCodeResult = ").append(geoCodeResult.toString());
        // A failed forward geocode only shows a toast and leaves the map and the stored address
        // untouched.
        if (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            return;
        }

        String strInfo = String.format("纬度：%f 经度：%f", geoCodeResult
                .getLocation().latitude, geoCodeResult.getLocation().longitude);

        // 清空baiduMap
        baiduMap.clear();
        // On success the marker is replaced by one at the geocoded point, the map recentres there,
        // and the returned address becomes the stored location string.
        baiduMap.addOverlay(new MarkerOptions()
                .position(geoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka_icon)));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));

        locationBean.setLocationStr(geoCodeResult.getAddress());

        List<PoiInfo> poiList = new ArrayList<PoiInfo>();

        PoiInfo poi = new PoiInfo();
        poi.address = geoCodeResult.getAddress();
        poi.location = geoCodeResult.getLocation();
        poiList.add(poi);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code shows a toast and keeps the previous address; a
        // successful result stores only the address and leaves the map unchanged.
        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        new StringBuilder().append("result.getAddress() = ").append(reverseGeoCodeResult.getAddress());

        locationBean.setLocationStr(reverseGeoCodeResult.getAddress());
    }

    @Override
    public void onLocationChange(BDLocation bdLocation) {
        // A location callback that arrives after onDestroy finds mapView null and does nothing.
        if (null == mapView) {
            return;
        }

        latitude = bdLocation.getLatitude();
        longitude = bdLocation.getLongitude();

        // Every fix, not just the first, starts a new request, so the distance and visit summary
        // follow the device as it moves.
        locateRequest.startRequest();
    }

    @Override
    public String getCurrentUserId() {
        // A non-empty CrmRemindUtil.defaultText takes precedence; the logged-in user's id from
        // mOAUser is used only when that text is empty.
        return TextUtils.isEmpty(CrmRemindUtil.defaultText) ? mOAUser.getUserId() : CrmRemindUtil.defaultText;
    }

    @Override
    public String getCustomerId() {
        return customerBean.customerId;
    }

    @Override
    public String getLatitude() {
        // String.valueOf on the double gives text such as "31.2304", or "-1.0" before any fix.
        return String.valueOf(latitude);
    }

    @Override
    public String getLongitude() {
        return String.valueOf(longitude);
    }

    @Override
    public void onLocateSuccess(CrmCustomerInfoBean bean) {
        customerNameText.setText(bean.customerName);
        addressText.setText(bean.customerAddr);
        distanceText.setText(CrmRemindUtil.formatDistance(bean.distance));

        // visitCount arrives as a string and is parsed with Integer.valueOf, which throws on a
        // non-numeric value. Example: "3" gives a line with the count 3 and the formatted latest
        // visit date, while "0" shows the no-record text.
        if (Integer.valueOf(bean.visitCount) > 0) {
            visitContentText.setText("共" + bean.visitCount + "次拜访，最近拜访日期：" +
                    DateUtils.formatDate(bean.latelyVisitTime));
        } else {
            visitContentText.setText(R.string.wqb_crm_location_no_visit_record);
        }
    }

    @Override
    public void onLocateFinish() {
        dissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) {
            return;
        }

        // Only request code 257 with RESULT_OK reloads the customer summary, with the loading
        // dialog shown again.
        switch (requestCode) {
            case 257:
                showLoadingDialog();
                locateRequest.startRequest();

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1001:
                // The result starts as granted and becomes denied at the first denied entry.
                // Example: {GRANTED, DENIED} ends as DENIED, while an empty array stays GRANTED
                // and falls through to requestLocation, which checks the permissions again.
                int checkResult = PackageManager.PERMISSION_GRANTED;
                for (int item : grantResults) {
                    if (PackageManager.PERMISSION_DENIED == item) {
                        checkResult = item;
                        break;
                    }
                }

                if (PackageManager.PERMISSION_DENIED == checkResult) {
                    // 手工弹框授权
                    dissLoadingDialog();
                    showManualPermissionDialog(R.string.rs_permisssion_location_txt);
                    return;
                }

                requestLocation();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wqb_crm_location_visit_add_txt) {
            onAddVisitClick(view);
        } else if (view.getId() == R.id.wqb_crm_location_navigation_txt) {
            openRoutePlanActivity(view);
        } else if (view.getId() == R.id.wqb_crm_location_visit_list_txt) {
            onVisitListClick(view);
        } else if (view.getId() == R.id.work_crm_cus_nearby_layout) {
            onCusNearbyClick(view);
        } else if (view.getId() == R.id.work_crm_my_nearby_layout) {
            onMyNearbyClick(view);
        }
    }

    /**
     * 路线规划
     */
    private void openRoutePlanActivity(View view) {
        // A customer coordinate that fails to parse throws inside the try, so the route screen
        // simply does not open.
        try {
            Intent intent = new Intent(this, WorkCrmRoutePlanActivity.class);
            intent.putExtra(IntentExtras.EXTRA_DATA, Double.valueOf(customerBean.longitude));
            intent.putExtra("extra_data1", Double.valueOf(customerBean.latitude));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 客户附近
     */
    private void onCusNearbyClick(View v) {
        // Opens the customer list on its nearby page, centred on the customer, with longitude
        // under EXTRA_DATA and latitude under "extra_data1" as WorkCrmCusInfoListActivity reads
        // them; a parse failure here is not caught.
        Intent intent = new Intent(this, WorkCrmCusInfoListActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, Double.valueOf(customerBean.longitude));
        intent.putExtra("extra_data1", Double.valueOf(customerBean.latitude));
        startActivity(intent);
    }

    /**
     * 我附近的
     */
    private void onMyNearbyClick(View v) {
        // Without a device fix, a toast is shown instead of opening the list.
        if (-1 == latitude || -1 == longitude) {
            showToast(R.string.home_attend_checkinout_failure_txt);
            return;
        }

        new StringBuilder().append("mLongitude: ").append(String.valueOf(longitude))
                .append(", mLatitude: ").append(String.valueOf(latitude));
        Intent intent = new Intent(this, WorkCrmCusInfoListActivity.class);
        intent.putExtra(IntentExtras.EXTRA_DATA, Double.valueOf(longitude));
        intent.putExtra("extra_data1", Double.valueOf(latitude));
        startActivity(intent);
    }
}
