/*
 * Shows a map of the device's live position alongside each attendance point and its effective
 * range. onCreate reads an optional AttendKqInitBean, builds an RsLocationClient that reports
 * fixes to this activity, and configures the map's my-location layer. It then starts location
 * behind a permission check and draws a circle, a marker and a text label for every geo location.
 * onLocationChange updates the address text and the location dot on every fix, but recentres the
 * map only once. The lifecycle overrides pass each stage to the MapView and stop the location
 * client before the map is destroyed.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend

import android.os.Bundle
import android.widget.TextView
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqInitBean
import com.dorlevik.speconsultation.R
import app.util.AppGlobal as AppHolder
import app.util2.IntentExtras
import i18n.DynamicText
import location.LocationChangeListener
import location.RsLocationClient

/**
 * 考勤范围地图：显示当前位置以及各考勤点的有效范围
 */
class AttendKqRangeMapActivity : RTTitleBarBaseActivity(), LocationChangeListener {
    private lateinit var mViewAttendKqRangeMapView: MapView
    private lateinit var mViewAttendKqRangeLocationTv: TextView
    private var mBaiduMap: BaiduMap? = null
    private lateinit var mRsLocationClient: RsLocationClient
    /**
     * Stays null when the intent carries no AttendKqInitBean, and then no attendance points are
     * drawn.
     */
    private var mAttendKqInitBean: AttendKqInitBean? = null

    /** 首次定位成功后才将地图移动到当前位置 */
    private var mHasLocated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.attend_kq_range_map_activity)

        mAttendKqInitBean = intent.getSerializableExtra(IntentExtras.EXTRA_DATA) as AttendKqInitBean?

        val builder = RsLocationClient.Builder(AppHolder.getInstance().getContext())
        val option = builder.getDefaultOption(2000)
        // Auto-notify mode sets up repeated fixes delivered to onLocationChange, rather than a
        // single request.
        option.setOpenAutoNotifyMode()
        mRsLocationClient = builder.locationChangeListener(this)
            .locationOption(option)
            .build()

        mViewAttendKqRangeLocationTv = findViewById(R.id.attend_kq_range_location_tv)
        mViewAttendKqRangeMapView = findViewById(R.id.attend_kq_range_mapview)
        mBaiduMap = mViewAttendKqRangeMapView.map

        // The map starts at zoom 18. The first location fix then moves its centre without changing
        // the zoom.
        val update = MapStatusUpdateFactory.zoomTo(18.0f)
        mBaiduMap!!.setMapStatus(update)
        mBaiduMap!!.setMyLocationEnabled(true)
        mBaiduMap!!.mapType = BaiduMap.MAP_TYPE_NORMAL

        val locationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.attend_kq_range_map_location_icon)
        // NORMAL mode does not make the map follow the location dot; the one-time recentring is
        // done in onLocationChange.
        val configuration = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, locationIcon)
        mBaiduMap!!.setMyLocationConfiguration(configuration)

        // Location is started before the overlays are drawn. Fixes touch only the my-location
        // layer and the address TextView, so the order does not affect the points.
        startLocation()

        if (mAttendKqInitBean != null) {
            // A null or empty list draws nothing, leaving only the user's position on the map.
            if (mAttendKqInitBean!!.geoLocationList != null && mAttendKqInitBean!!.geoLocationList!!.size > 0) {
                val infoWindows = ArrayList<InfoWindow>()
                for (bean in mAttendKqInitBean!!.geoLocationList!!) {
                    // Each point gets three layers at the same LatLng: a circle whose radius is
                    // effectiveRange, a marker icon, and a text label.
                    val latLng = LatLng(bean.latitude, bean.longitude)

                    // 考勤点有效范围
                    val circleOptions = CircleOptions().center(latLng).radius(bean.effectiveRange).fillColor(0x200000FF)
                    mBaiduMap!!.addOverlay(circleOptions)

                    val pointIcon = BitmapDescriptorFactory.fromResource(R.mipmap.attend_kq_range_map_kq_point_icon)
                    val markerOptions = MarkerOptions().position(latLng).icon(pointIcon)
                    mBaiduMap!!.addOverlay(markerOptions)

                    val textView = TextView(applicationContext)
                    textView.setBackgroundResource(R.mipmap.attend_kq_range_map_kq_point_bg)
                    textView.textSize = 12.0f
                    textView.setTextColor(resources.getColor(R.color.rs_white))
                    var value = DynamicText.getString(R.string.work_attend_kq_range_map_remind, "dynamic_msg_kq_range_map_remind",
                        bean.kqAddress, bean.effectiveRange)
                    // A literal backslash-n in the fetched text becomes a real line break.
                    // String.format then fills any remaining specifiers with the address and the
                    // range.
                    value = value.replace("\\n", "\n")
                    value = String.format(value, bean.kqAddress, bean.effectiveRange)
                    textView.text = value
                    // The -50 y offset draws the label above the point rather than on top of the
                    // marker.
                    infoWindows.add(InfoWindow(textView, latLng, -50))
                }
                // All labels are shown together in one call after the loop, using the list built
                // up inside it.
                mBaiduMap!!.showInfoWindows(infoWindows)
            }
        }
    }

    private fun startLocation() {
        // When requestPermission reports false, the client is not started. The result callback for
        // code 1001 calls startLocation again once the permission is granted.
        if (!requestPermission(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 1001)) {
            return
        }
        mRsLocationClient.start()
    }

    override fun resultForRequestPermissions(requestCode: Int, granted: Boolean) {
        super.resultForRequestPermissions(requestCode, granted)
        if (requestCode == 1001) {
            if (granted) {
                startLocation()
            } else {
                // If the permission is denied, the client never starts, so the location dot and
                // the address text stay empty.
                showManualPermissionDialog(R.string.work_attend_location_permisssion_txt)
            }
        }
    }

    override fun onLocationChange(location: BDLocation?) {
        // A null fix is ignored, leaving the last shown address and dot in place.
        if (location == null) {
            return
        }
        mViewAttendKqRangeLocationTv.text = DynamicText.getString(R.string.work_attend_kq_range_map_location, "dynamic_msg_cur_location",
            location.addrStr)

        val locationData = MyLocationData.Builder().accuracy(location.radius)
            .direction(location.direction).latitude(location.latitude).longitude(location.longitude)
            .build()
        mBaiduMap!!.setMyLocationData(locationData)

        // Only the first fix recentres the map, so later fixes do not pull the view away from
        // where the user has panned.
        if (!mHasLocated) {
            mHasLocated = true
            val update = MapStatusUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude))
            mBaiduMap!!.animateMapStatus(update)
        }
    }

    override fun onResume() {
        // The MapView needs these lifecycle calls forwarded to pause and resume its rendering with
        // the activity.
        mViewAttendKqRangeMapView.onResume()
        super.onResume()
    }

    override fun onPause() {
        mViewAttendKqRangeMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The location client is stopped before the map is torn down, so no further fixes are
        // requested while the my-location layer is disabled and the MapView is destroyed.
        mRsLocationClient.stop()
        mBaiduMap!!.setMyLocationEnabled(false)
        mViewAttendKqRangeMapView.onDestroy()
        super.onDestroy()
    }
}
