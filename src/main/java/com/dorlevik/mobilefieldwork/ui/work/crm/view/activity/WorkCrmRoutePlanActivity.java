/*
 * Plans a route from the device's current position to a destination passed in the starting intent,
 * using Baidu map and route search. onCreate reads the destination and wires up the tab group, the
 * map and the search listener. It then starts locating once the location permissions are held, and
 * a location fix stores currentLocation and cityName and triggers searchRoute. searchRoute picks
 * transit, driving or walking from the checked tab, and the matching onGet...RouteResult callback
 * draws the first returned route with a custom overlay and keeps it in selectedRoute. Tapping a
 * route node goes through the overlay's onNodeClick to highlightStep, which centres the map on
 * that step and shows its instructions in a bubble.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.speconsultation.R;

import location.LocationChangeListener;
import location.LocationHelper;
import routeoverlay.DrivingRouteOverlay;
import routeoverlay.TransitRouteOverlay;
import routeoverlay.WalkingRouteOverlay;

import app.util2.IntentExtras;

/**
 * 路线规划
 */
public class WorkCrmRoutePlanActivity extends RTTitleBarBaseActivity implements
        OnGetRoutePlanResultListener,
        RadioGroup.OnCheckedChangeListener,
        LocationChangeListener, BaiduMap.OnMapClickListener {
    public MapView mapView;
    public BaiduMap baiduMap;
    public RoutePlanSearch routeSearch;
    public RadioGroup tabGroup;

    public LocationHelper locationHelper;

    /**
     * Both start null: destination is set in onCreate and currentLocation on each location
     * callback, and searchRoute refuses to search without both.
     */
    public LatLng currentLocation, destination;
    /**
     * City from the latest fix; transit search needs it and is skipped when it is empty.
     */
    public String cityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_crm_route_plan_activity);

        // -1 marks a missing extra, since getDoubleExtra returns the given default when the key is
        // absent. Longitude comes from EXTRA_DATA and latitude from "extra_data1", so callers must
        // put them under those keys.
        double lon = -1;
        double lat = -1;
        if (getIntent() != null) {
            lon = getIntent().getDoubleExtra(IntentExtras.EXTRA_DATA, -1);
            lat = getIntent().getDoubleExtra("extra_data1", -1);
        }
        // Without both coordinates there is nothing to route to, so the page closes before any map
        // or location setup and every field stays null, which is why onDestroy null-checks them.
        if (lat == -1 || lon == -1) {
            showToast("无有效目标地点");
            finish();
            return;
        }
        // Registers this activity as the listener, so fixes arrive in onLocationChange.
        locationHelper = new LocationHelper.LocationHelperBuilder(getApplicationContext()).setLocationListener(this).build();
        destination = new LatLng(lat, lon);

        tabGroup = findViewById(R.id.rg_tab);
        tabGroup.setOnCheckedChangeListener(this);

        mapView = findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);

        routeSearch = RoutePlanSearch.newInstance();
        // Every search result comes back asynchronously through the onGet...RouteResult methods
        // below.
        routeSearch.setOnGetRoutePlanResultListener(this);

        showLoadingDialog();
        startLocating();
    }

    /**
     * Starts locating only when requestPermission reports the permissions as held. Otherwise the
     * request goes out under code 1001, and onRequestPermissionsResult calls this method again
     * when none is denied.
     */
    public final void startLocating() {
        boolean hasPermission = requestPermission(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, 1001);
        if (!hasPermission)
            return;
        //可以启动定位
        locationHelper.startLocation();
    }

    @Override
    public void onLocationChange(BDLocation bdLocation) {
        // Dismissed before the map check so the dialog closes even when the page is already being
        // torn down.
        dissLoadingDialog();
        //地图已销毁则不再处理
        if (mapView == null)
            return;

        currentLocation = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        cityName = bdLocation.getCity();
        // If this changes the selection, onCheckedChanged runs searchRoute as well; the explicit
        // call below covers the case where the left tab was already checked.
        tabGroup.check(R.id.rb_left);//触发选中事件
        searchRoute();
    }

    /**
     * Builds a request for the checked tab from currentLocation to destination. Nothing is drawn
     * here; the matching result callback does the drawing.
     */
    public final void searchRoute() {
        if (currentLocation == null || destination == null) {
            showToast(R.string.home_attend_checkinout_failure_txt);
            return;
        }
        // Clears old overlays and any bubble before the new search, so switching tabs never leaves
        // the previous mode's route on screen; if the search then fails, the map stays empty.
        baiduMap.clear();
        PlanNode stNode = PlanNode.withLocation(currentLocation);
        PlanNode enNode = PlanNode.withLocation(destination);

        // Any other id, including -1 when no button is checked, sends no request.
        switch (tabGroup.getCheckedRadioButtonId()) {
            case R.id.rb_left://公交
            {
                // Transit search is scoped to a city, so with no city from the fix no request is
                // made, and the map was already cleared above.
                if (!TextUtils.isEmpty(cityName)) {
                    routeSearch.transitSearch(
                            new TransitRoutePlanOption().city(cityName).from(stNode).to(enNode)
                    );
                }
            }
            break;
            case R.id.rb_center://驾车
            {
                routeSearch.drivingSearch(
                        new DrivingRoutePlanOption().from(stNode).to(enNode)
                );
            }
            break;

            case R.id.rb_right://步行
            {
                routeSearch.walkingSearch(
                        new WalkingRoutePlanOption().from(stNode).to(enNode)
                );
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Finishing early in onCreate leads here with these fields unset, hence the null checks.
        // mapView is nulled so any later location callback returns early, and an exception from
        // its teardown is swallowed so the location helper is still released and super.onDestroy
        // still runs.
        if (routeSearch != null)
            routeSearch.destroy();
        try {
            if (mapView != null) {
                mapView.onDestroy();
                mapView = null;
            }
        } catch (Exception ignored) {
        }
        if (locationHelper != null)
            locationHelper.release();
        super.onDestroy();
    }

    /**
     * First route line of the latest successful result, whose steps highlightStep indexes. Each
     * success replaces it; a failed search leaves it unchanged.
     */
    public RouteLine selectedRoute = null;

    /**
     * 点击地图上的路线节点时，移动地图到该节点并显示气泡
     */
    public final void highlightStep(int itemPosition) {
        // Does nothing until a route has been drawn, or when the route has no step list.
        if (selectedRoute == null)
            return;
        if (selectedRoute.getAllStep() == null
                || itemPosition > selectedRoute.getAllStep().size()) {
            return;
        }
        Object stepObj = selectedRoute.getAllStep().get(itemPosition);
        LatLng nodeLatLng = null;
        String snippet = null;
        // The step type depends on which kind of route was drawn, so each known type is read for
        // its entrance point and instruction text; an unknown type leaves both null and no bubble
        // is shown.
        if (stepObj instanceof DrivingRouteLine.DrivingStep) {
            nodeLatLng = ((DrivingRouteLine.DrivingStep) stepObj).getEntrance().getLocation();
            snippet = ((DrivingRouteLine.DrivingStep) stepObj).getInstructions();
        } else if (stepObj instanceof WalkingRouteLine.WalkingStep) {
            nodeLatLng = ((WalkingRouteLine.WalkingStep) stepObj).getEntrance().getLocation();
            snippet = ((WalkingRouteLine.WalkingStep) stepObj).getInstructions();
        } else if (stepObj instanceof TransitRouteLine.TransitStep) {
            nodeLatLng = ((TransitRouteLine.TransitStep) stepObj).getEntrance().getLocation();
            snippet = ((TransitRouteLine.TransitStep) stepObj).getInstructions();
        }
        if (nodeLatLng == null || snippet == null)
            return;
        // newLatLng moves the map centre without changing the zoom level.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLatLng));

        //气泡
        TextView locationInfoLay = new TextView(this);
        locationInfoLay.setBackgroundResource(R.drawable.lbs_routenode_popup_bg);
        locationInfoLay.setTextColor(Color.BLACK);
        locationInfoLay.setText(snippet);
        // Offset 0 anchors the bubble view directly at the node's coordinate.
        InfoWindow mInfoWindow = new InfoWindow(locationInfoLay, nodeLatLng, 0);
        baiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // Any non-success, including null, shows the not-found toast. An ambiguous-address error
        // then stops here; other errors fall through but draw nothing, because only NO_ERROR
        // reaches the drawing code.
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            try {
                // Only the first of the returned route lines is kept and drawn.
                selectedRoute = walkingRouteResult.getRouteLines().get(0);
                WalkingOverlay overlay = new WalkingOverlay(baiduMap);
                // The overlay becomes the marker listener, so taps on its node markers reach
                // WalkingOverlay.onNodeClick and from there highlightStep.
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setRouteLine(walkingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToRoute();
            } catch (IllegalArgumentException e) {
                showToast("路线点过多，无法显示");
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            try {
                selectedRoute = transitRouteResult.getRouteLines().get(0);
                TransitOverlay overlay = new TransitOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setRouteLine(transitRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToRoute();
            } catch (IllegalArgumentException e) {
                showToast("路线点过多，无法显示");
            }
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，未找到结果");
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            try {
                selectedRoute = drivingRouteResult.getRouteLines().get(0);
                DrivingOverlay overlay = new DrivingOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.setRouteLine(drivingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToRoute();
            } catch (IllegalArgumentException e) {
                showToast("路线点过多，无法显示");
            }
        }
    }

    /**
     * searchRoute never requests indoor routes, so this stays empty.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * searchRoute never requests biking routes, so this stays empty.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    @Override
    public void onPause() {
        // The Baidu MapView is handed the activity's pause and resume so it can pause and resume
        // its own rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while the page is hidden.
        locationHelper.stopLocation();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on the map closes the step bubble opened by highlightStep.
        baiduMap.hideInfoWindow();
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        searchRoute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 matches startLocating. A single denial among the results shows the
        // manual-permission dialog; otherwise startLocating runs again and now finds the
        // permissions held. An empty grantResults leaves res as granted and takes that second
        // branch.
        switch (requestCode) {
            case 1001:
                int res = PackageManager.PERMISSION_GRANTED;
                for (int r : grantResults) {
                    if (PackageManager.PERMISSION_DENIED == r) {
                        res = r;
                        break;
                    }
                }
                if (PackageManager.PERMISSION_DENIED == res) {//无权限
                    showManualPermissionDialog(R.string.rs_permisssion_location_txt);
                } else {
                    startLocating();
                }
                break;
        }
    }

    /**
     * Walking overlay with the app's own start and end icons, whose node taps open that step's
     * bubble through highlightStep.
     */
    public class WalkingOverlay extends WalkingRouteOverlay {
        public WalkingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }

        @Override
        public boolean onNodeClick(int index) {
            // Shows that step's bubble, then returns the base overlay's own result unchanged.
            highlightStep(index);
            return super.onNodeClick(index);
        }
    }

    /**
     * Driving counterpart of WalkingOverlay, with the same icons and node-tap handling.
     */
    public class DrivingOverlay extends DrivingRouteOverlay {
        public DrivingOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }

        @Override
        public boolean onNodeClick(int index) {
            highlightStep(index);
            return super.onNodeClick(index);
        }
    }

    /**
     * Transit counterpart of WalkingOverlay, with the same icons and node-tap handling.
     */
    public class TransitOverlay extends TransitRouteOverlay {
        public TransitOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
        }

        @Override
        public BitmapDescriptor getEndMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
        }

        @Override
        public boolean onNodeClick(int index) {
            highlightStep(index);
            return super.onNodeClick(index);
        }
    }
}
