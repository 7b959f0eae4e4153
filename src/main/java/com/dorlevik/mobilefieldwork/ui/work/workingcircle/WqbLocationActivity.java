/*
 * Map screen that finds a location and returns it to the caller as an LbsLocationBean under
 * EXTRA_DATA with RESULT_OK. onCreate reads an optional initial address and a layout flag, zooms
 * the map to 18, builds a LocationHelper that reports back to this activity, and asks for location
 * permissions. With no address it starts device location: the first fix centers the map and
 * requests reverse geocoding, whose POI list fills the result list. A typed or initial address
 * goes through forward geocoding, which drops a marker, shows one row and then reverse-geocodes
 * too. Every callback and list tap writes into the shared locationBean, and returnLocation sends
 * it back.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.LbsLocationBean;
import com.dorlevik.speconsultation.R;

import app.list.adapter.BaseListAdapter2;
import app.list.adapter.ViewHolderAdapter;
import location.GeoSearchListener;
import location.LocationChangeListener;
import location.LocationHelper;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class WqbLocationActivity extends RTTitleBarBaseActivity implements View.OnClickListener, LocationChangeListener, GeoSearchListener {
    /*----地图定位----*/
    public LocationHelper locationHelper = null;

    public LinearLayout locationLayout = null;
    //搜索框
    public EditText searchInput = null;
    public ImageButton clearButton = null;
    public ImageView searchIcon = null;
    //搜索结果
    public ListView resultList = null;
    public ViewHolderAdapter<PoiInfo> poiAdapter = null;
    public ProgressBar progressBar = null;

    public MapView mapView;
    public BaiduMap baiduMap;
    /**
     * Only the first fix after start or clear recenters the map and reverse-geocodes; later fixes
     * just move the location dot and rewrite locationBean.
     */
    public boolean firstLocate = true;
    /**
     * When non-empty, requestLocation geocodes this text instead of starting device location.
     */
    public String initialAddress;
    /**
     * Read from "extra_boolean" and defaults to true when the extra is absent.
     */
    public boolean showLocationLayout = true;
    /**
     * Created in onCreate and never replaced, so each callback overwrites its fields in place.
     */
    public LbsLocationBean locationBean = null;

    public Button searchButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wqb_location_activity);
        if (getIntent() != null) {
            initialAddress = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
            showLocationLayout = getIntent().getBooleanExtra("extra_boolean", true);
        }
        locationBean = new LbsLocationBean();
        locationLayout = ViewFinder.find(this, R.id.rs_crm_customer_location_layout);
        searchIcon = findViewById(R.id.default_search_icon_img);
        searchInput = findViewById(R.id.default_search_input_edt);
        searchButton = ViewFinder.find(this, R.id.default_search_btn);
        clearButton = findViewById(R.id.default_search_del_imgbtn);
        clearButton.setOnClickListener(this);

        searchIcon.setOnClickListener(this);

        searchButton.setOnClickListener(this);

        // Hides the whole location layout when the caller passed false.
        locationLayout.setVisibility(showLocationLayout? View.VISIBLE : View.GONE);

        resultList = findViewById(R.id.rs_base_listview);
        poiAdapter = new ViewHolderAdapter<>(getLayoutInflater(), new PoiItemAdapter());
        resultList.setAdapter(poiAdapter);

        progressBar = findViewById(R.id.crm_customer_location_par);

        searchButton.setVisibility(View.VISIBLE);
        searchInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the search box has text.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                }else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        mapView = findViewById(R.id.crm_customer_location_mapView);

        baiduMap = mapView.getMap();//获取地图
        MapStatusUpdate mapStatusUpdate=MapStatusUpdateFactory.zoomTo(18.0f);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setMyLocationEnabled(true);

        /*初始化位置功能*/
        locationHelper = new LocationHelper.LocationHelperBuilder(getApplicationContext()).setLocationListener(this).build();
        // Both forward and reverse geocode results come back to this activity's onGet...Result
        // methods.
        locationHelper.setGeoSearchListener(this);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position;
                // A null row is ignored and the screen stays open.
                PoiInfo info = (PoiInfo) poiAdapter.getItem(index);
                if (info == null)
                    return;
                locationBean.setLocationStr(info.address);
                locationBean.setLatitude(info.location.latitude);
                locationBean.setLongitude(info.location.longitude);
                // The POI type is stored as its enum ordinal in text; with no type the bean keeps
                // whatever type an earlier fix set.
                if (info.type != null)
                    locationBean.setLocationType(String.valueOf(info.type.ordinal()));

                // Returns right away, since a tapped row normally carries an address; an empty one
                // only shows the not-found toast.
                returnLocation();
            }
        });

        requestLocation();

    }

    public final void requestLocation() {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // If requestPermission returns false the method stops here; onRequestPermissionsResult for
        // code 1001 calls it again when no permission is denied.
        if (!requestPermission(permissions, 1001)) {
            return;
        }
        if (TextUtils.isEmpty(initialAddress)) {
            locationHelper.startLocation();
        } else {
            locationHelper.searchAddress(initialAddress);
        }

    }

    public final void returnLocation() {
        // An empty address, as before any fix has arrived, keeps the screen open with a toast and
        // returns nothing.
        if (TextUtils.isEmpty(locationBean.getLocationStr())) {
            Toast.makeText(WqbLocationActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The bean goes out whole and is read back by WorkCircleShareActivity with
        // getSerializableExtra.
        intent.putExtra(IntentExtras.EXTRA_DATA, locationBean);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Clearing resets firstLocate so the next fix recenters the map and fills the list again
        // by reverse geocoding.
        if (v.getId() == R.id.default_search_del_imgbtn) {//清空
            progressBar.setVisibility(View.VISIBLE);
            searchInput.setText("");
            firstLocate = true;

            locationHelper.startLocation();
        } else if (v.getId() == R.id.default_search_icon_img || v.getId() == R.id.default_search_btn) {
            progressBar.setVisibility(View.VISIBLE);
            // An empty search falls back to device location. A non-empty one stops updates so
            // later fixes cannot overwrite locationBean before the geocode result arrives.
            String address = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                locationHelper.startLocation();
            } else {
                locationHelper.stopLocation();
                locationHelper.searchAddress(address);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The helper is torn down before the map; mapView is then set to null, so a late
        // onLocationChange returns early.
        locationHelper.destroy();
        baiduMap.setMyLocationEnabled(false);
        // Any exception from map teardown is swallowed so that super.onDestroy still runs.
        try {
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The map view follows the activity lifecycle; it is null after onDestroy.
        if (mapView != null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop whenever the screen is hidden; in this class they start again only through
        // requestLocation or a clear or search click.
        locationHelper.stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                boolean notPermisson = false;
                // A single denied grant is enough to show the manual-permission dialog instead of
                // retrying.
                for (int i : grantResults) {
                    if (PackageManager.PERMISSION_DENIED == i) {
                        notPermisson = true;
                        break;
                    }
                }
                if (notPermisson) {
                    showManualPermissionDialog(R.string.rs_permisssion_location_txt);
                } else {
                    requestLocation();
                }
                break;
        }
    }

    public final void logDebug(String info) {
    }

    @Override
    public void onLocationChange(BDLocation bdLocation) {
        // A null fix, or one arriving after onDestroy, is dropped.
        if (bdLocation == null || mapView == null) {
            return;
        }
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(bdLocation.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
        baiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        // Each fix overwrites every field of the bean, including any address a geocode set
        // earlier.
        locationBean.setLocationStr(bdLocation.getAddrStr());

        locationBean.setLatitude(ll.latitude);
        locationBean.setLongitude(ll.longitude);
        locationBean.setProvinceStr(bdLocation.getProvince());
        locationBean.setCityStr(bdLocation.getCity());
        locationBean.setDowntownStr(bdLocation.getDistrict());
        locationBean.setTownStr(bdLocation.getStreet());
        // The SDK location code is stored as the small number from convertLocType, in text;
        // WorkCircleShareActivity sends it through getShareLocType.
        locationBean.setLocationType(String.valueOf(convertLocType(bdLocation.getLocType())));

        logDebug("mLocationBean.toString() = " + locationBean.toString());

        logDebug("onReceiveLocation = " + ll.toString());

        if (firstLocate) {
            firstLocate = false;
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(update);
            locationHelper.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        }
    }

    /**
     * Maps the SDK codes this screen knows to 0, 1 or 2; for example 161 gives 1 and 66 gives 2,
     * while any other code, such as 62, gives 3.
     */
    public final int convertLocType(int type) {
        switch (type) {
            case 61:
                return 0;
            case 66:
                return 2;
            case 161:
                return 1;
            default:
                return 3;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On failure only a toast appears; the list, the bean and the progress bar stay as they
        // were.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(WqbLocationActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
        } else {
            logDebug("result.getAddress() = " + result.getAddress());
            // The address is always replaced, but coordinates and region fields change only when
            // the result carries them.
            locationBean.setLocationStr(result.getAddress());
            if (result.getLocation() != null) {
                locationBean.setLongitude(result.getLocation().longitude);
                locationBean.setLatitude(result.getLocation().latitude);
            }
            if (result.getAddressDetail() != null) {
                locationBean.setProvinceStr(result.getAddressDetail().province);
                locationBean.setCityStr(result.getAddressDetail().city);
                locationBean.setDowntownStr(result.getAddressDetail().district);
                locationBean.setTownStr(result.getAddressDetail().street);
            }
            logDebug("mLocationBean.toString() = " + locationBean.toString());

            // The nearby POIs replace all list rows, and tapping one of them returns its own
            // address and coordinates.
            poiAdapter.setData(result.getPoiList());
            poiAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(WqbLocationActivity.this, "抱歉，未能找到结果", Toast.LENGTH_SHORT).show();
        } else {
            logDebug("result.getAddress() = " + result.getAddress());

            logDebug(String.format("纬度：%f 经度：%f", result.getLocation().latitude, result.getLocation().longitude));

            // Clearing first keeps only the newest search marker on the map.
            baiduMap.clear();
            //将地图移到到最后一个经纬度位置
            baiduMap.addOverlay(new MarkerOptions()
                    .position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka_icon)));
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));

            locationBean.setLocationStr(result.getAddress());
            if (result.getLocation() != null) {
                locationBean.setLongitude(result.getLocation().longitude);
                locationBean.setLatitude(result.getLocation().latitude);
            }
            // Forward geocoding gives no region parts, so the old ones are blanked; the reverse
            // geocode requested just below fills them in if it succeeds.
            locationBean.setProvinceStr("");
            locationBean.setCityStr("");
            locationBean.setDowntownStr("");
            locationBean.setTownStr("");
            logDebug("result.getAddress() = " + result.getAddress());
            logDebug("mLocationBean.toString() = " + locationBean.toString());

            LatLng ll = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
            locationHelper.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

            // Shows one row made from the typed text and the geocoded address; the pending reverse
            // geocode may replace it with a POI list when it succeeds.
            List<PoiInfo> infos = new ArrayList<>();
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = searchInput.getText().toString();
            poiInfo.address = result.getAddress();
            poiInfo.location = result.getLocation();
            infos.add(poiInfo);
            poiAdapter.setData(infos);
            poiAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
        }
    }

    public class PoiItemAdapter extends BaseListAdapter2<PoiInfo> {
        @Override
        public View createView(LayoutInflater inflater, int i, PoiInfo o) {
            // Inflates with no parent and binds each row in bindView.
            return inflater.inflate(R.layout.layout_customer_location_item, null);
        }

        @Override
        public void bindView(View view, int i, PoiInfo bean) {
            // Each row shows the POI name and address, the same address a tap copies into
            // locationBean.
            TextView nameTv = view.findViewById(R.id.rs_crm_customer_location_name_txt);
            TextView addressTv = view.findViewById(R.id.rs_crm_customer_location_add_txt);
            nameTv.setText(bean.name);
            addressTv.setText(bean.address);
        }
    }
}
