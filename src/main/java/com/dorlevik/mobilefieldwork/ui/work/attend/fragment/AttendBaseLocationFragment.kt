/*
 * Obtains the device position for attendance check-in through the Baidu location SDK and keeps the
 * latest coordinates, province, address and place description in public fields for subclasses.
 * Fragment arguments can preload those fields from a JSON entry, and onActivityCreated then builds
 * the LocationHelper with this fragment as both location and geo-search listener. requestLocation
 * clears the fields, checks location services and the network provider, asks for permissions and
 * starts the helper. Each fix arrives in onLocationChange, which fills the fields, calls the
 * onLocationUpdated hook and, for a usable fix, starts a reverse geocode. Device problems go to
 * the reportStatus hook, and onStop halts locating.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.fragment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import com.baidu.location.BDLocation
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment
import com.priletec.rsbaselib.utils.EXTRA
import app.util2.DeviceInfo.DeviceStatus
import com.dorlevik.speconsultation.R
import app.res3.LocalizedStrings
import app.util.AppGlobal
import app.util.FileOpenUtils
import app.util2.JsonUtils
import app.ui.OnDialogClickListener
import location.GeoSearchListener
import location.LocationChangeListener
import location.LocationHelper

open class AttendBaseLocationFragment : EHRBaseFragment(), LocationChangeListener, GeoSearchListener {
    //--    发起定位后再次请求定位的延迟(毫秒)
    private val LOCATION_DELAY = 1000 * 2

    //--    定位权限请求码
    private val LOCATION_PERMISSION_REQUESTCODE = 1001
    //--    考勤类型
    var kqType: Int = 0

    //--    经度 默认-1
    var longitude: Double = -1.0

    //--    纬度 默认-1
    var latitude: Double = -1.0

    //--    定位行政区
    var province = ""

    //--    定位地址
    var locationAddress: String? = null
        private set

    //--    位置描述
    var locationDescribe: String? = null

    //--    模拟定位概率(-1为未获取到该数值,0为真实定位范围0%~20%，1为30%~60%, 2为70%~100%)
    var mMockGpsProbability = -1

    //--    定位权限，默认值0
    private var locPermission = 0

    //--    是否正在定位 默认false
    private var locating = false

    /**
     * Built in onActivityCreated and null before that, which is why every use goes through a safe
     * call.
     */
    private var mLocationClientHelper: LocationHelper? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Missing keys fall back to the same "no fix" defaults that resetLocation uses: -1 for
            // the coordinates, null for address and description, and -1 for the mock probability.
            val locationInof = JsonUtils.parseJsonObject(bundle.getString(EXTRA.KqLbsInfo.lbsInfoKey))
            latitude = locationInof.optDouble("latitude", -1.0)
            longitude = locationInof.optDouble("longitude", -1.0)
            locationDescribe = locationInof.optString("locationActualAddDescStr", null)
            locationAddress = locationInof.optString("locationActualAddressStr", null)
            province = locationInof.optString("locationActualProvinceStr")
            mMockGpsProbability = locationInof.optInt("mockGpsProbability", -1)
        }

        val locationHelperBuilder = LocationHelper.LocationHelperBuilder(AppGlobal.getInstance().getContext())
        // Asks for high-accuracy bd09ll coordinates together with the address, the location
        // description and the POI list, so that onLocationChange can fill every field. The scan
        // span comes from the overridable getScanSpan, which is 1000 ms here.
        val option = LocationClientOption()
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option.setCoorType("bd09ll")
        option.setScanSpan(getScanSpan())
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.setNeedDeviceDirect(false)
        option.setNeedNewVersionRgc(true)
        option.setIgnoreKillProcess(false)
        option.setIsNeedLocationPoiList(true)
        option.setOpenGps(true)
        option.setEnableSimulateGps(false)
        option.setIsNeedAltitude(false)
        option.setWifiCacheTimeOut(10000)
        // This fragment receives both the location fixes and the reverse-geocode results.
        mLocationClientHelper = locationHelperBuilder.setLocationListener(this).setOption(option).build()
        mLocationClientHelper?.setGeoSearchListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLocationClientHelper?.destroy()
    }

    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {}
    /**
     * Fills the address and the semantic description only while the address is still empty. A
     * non-empty addrStr from the fix therefore wins, but when the geocode does fill in, it also
     * replaces any POI-based description. Null or failed results change nothing.
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (TextUtils.isEmpty(locationAddress)) {
                locationAddress = result.getAddress()
                locationDescribe = result.getSematicDescription()
            }
        }
    }

    /**
     * Every fix first clears all fields, so values from an earlier fix never mix with this one.
     * Setting locating to false also makes a pending delayed retry skip its request.
     */
    override fun onLocationChange(location: BDLocation) {
        locating = false
        resetLocation()

        // 百度模拟定位检测
        location.let {
            val realLocation: BDLocation? = it.getReallLocation()
            // Details of the real position are read only when the SDK reports a mock strategy
            // above zero and also supplies a real location.
            if (it.getMockGpsStrategy() > 0 && realLocation != null) {
                val dis: Double = it.getDisToRealLocation()
                val realLocType: Int = realLocation.getLocType()
                val realLocTime: String = realLocation.getTime()
                val realLat: Double = realLocation.getLatitude()
                val realLng: Double = realLocation.getLongitude()
                val realLocCoorType: String = realLocation.getCoorType()
                val log = String.format(
                    "dis = %s, realLocType = %s, realLat = %s, realLng = %s, realLocCoorType = %s, realLocTime = %s",
                    "" + dis, "" + realLocType, "" + realLat, "" + realLng, "" + realLocCoorType,
                    "" + realLocTime
                )
            }

            val strategy: Int = it.getMockGpsStrategy()

            /*模拟定位概率,值为："0" ,"1" ,"2"，其含义如下：
		        "0"：真实定位，概率范围0%~20%； "1"：怀疑模拟定位，概率范围30%~60%；  "2"：模拟定位，概率范围70%~100%；  */
            mMockGpsProbability = it.getMockGpsProbability()
            // Coordinates are copied only for the accepted fix types. Any other type leaves them
            // at -1 from the reset above.
            val hasFix = isFixType(it.getLocType())
            if (hasFix) {
                latitude = it.getLatitude()
                longitude = it.getLongitude()
            }
            if (!it.getProvince().isNullOrEmpty()) {
                province = it.getProvince()
            }
            // Overwrites the cleared address, possibly with null or an empty string. In that case
            // the reverse geocode below can fill the address later.
            locationAddress = it.getAddrStr()
            // 先用POI名称作为地址，再使用地址描述
            if (!it.getPoiList().isNullOrEmpty()) {
                for (poi in it.getPoiList()) {
                    val log = String.format(
                        "poi.getName()=%s, poi.getAddr()=%s",
                        "" + poi.getName(), "" + poi.getAddr()
                    )

                    // 先取第一个地址
                    if (TextUtils.isEmpty(locationDescribe)) {
                        locationDescribe = poi.getName()
                        break
                    }
                }
            }
            if (TextUtils.isEmpty(locationDescribe)) {
                locationDescribe = it.getLocationDescribe()
            }

            // Runs before the reverse geocode returns. A later geocode result can still fill an
            // empty address, but it triggers no second onLocationUpdated call.
            onLocationUpdated()

            if (hasFix) {
                val locationData = LatLng(latitude, longitude) //位置坐标
                mLocationClientHelper?.reverseGeoCode(ReverseGeoCodeOption().location(locationData))
            }
        }
    }

    /**
     * Accepts GPS, network, offline and cache results. Every other location type, such as an error
     * code, counts as no fix.
     */
    private fun isFixType(locType: Int): Boolean {
        return locType == BDLocation.TypeGpsLocation ||
                locType == BDLocation.TypeNetWorkLocation ||
                locType == BDLocation.TypeOffLineLocation ||
                locType == BDLocation.TypeCacheLocation
    }

    /**
     * Hook for subclasses. It is called after each fix once all fields are filled.
     */
    open fun onLocationUpdated() {}

    /**
     * 设置定位位置
     *
     * @param address
     */
    fun setLocationAddress(address: String?) {
        // A null or empty address is ignored, and the current value is kept.
        if (address.isNullOrEmpty()) {
            return
        }
        locationAddress = address
    }

    /**
     * 刷新位置信息
     */
    fun requestLocation(needReset: Boolean = true) {
        // Passing false keeps the last known values while asking again. Locating starts only when
        // checkLocationEnabled returns true; otherwise that method has already shown a dialog.
        if (needReset) {
            resetLocation()
        }
        if (checkLocationEnabled()) {
            startLocating()
        }
    }

    /**
     * Passed to setScanSpan when the helper is built. Subclasses can override it, but only before
     * onActivityCreated runs.
     */
    open fun getScanSpan(): Int {
        return 1000
    }

    /**
     * 定位
     */
    private fun startLocating() {
        val mustPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // When this returns false, locPermission is marked -1 and nothing more happens here. The
        // answer for LOCATION_PERMISSION_REQUESTCODE is handled in onRequestPermissionsResult.
        val hasLocPermissions = checkAndRequestPermissions(mustPermissions, LOCATION_PERMISSION_REQUESTCODE)
        if (!hasLocPermissions) {
            // 没有定位权限
            locPermission = -1
        } else {
            locPermission = 0
            checkLocationStatus()

            // 开始定位
            if (!locating) {
                // On the first start the helper is asked once, and a single retry runs after
                // LOCATION_DELAY (2 s). The retry happens only if no fix has arrived yet and the
                // fragment still has an activity that is not finishing.
                locating = true
                mLocationClientHelper?.requestLocation()
                runDelayed({
                    if (!isDetached && activity != null) {
                        if (isDetached || requireActivity().isFinishing) {
                            return@runDelayed
                        }
                        if (locating) {
                            mLocationClientHelper?.requestLocation()
                        }
                    }
                }, LOCATION_DELAY.toLong())
            } else {
                mLocationClientHelper?.requestLocation()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied entry sets locPermission to -1. An empty grantResults array leaves it at
        // PERMISSION_GRANTED (0). checkLocationStatus runs first so that reportStatus sees the new
        // value. A grant then calls requestLocation with a reset, and a denial shows the
        // permission tip instead.
        if (requestCode == LOCATION_PERMISSION_REQUESTCODE) {
            locPermission = PackageManager.PERMISSION_GRANTED
            for (result in grantResults) {
                if (PackageManager.PERMISSION_DENIED == result) {
                    // 有权限被拒绝
                    locPermission = -1
                    break
                }
            }
            checkLocationStatus()
            if (PackageManager.PERMISSION_DENIED != locPermission) {
                requestLocation()
            } else {
                showPermissionTip(R.string.work_attend_location_permisssion_txt)
            }
        }
    }

    /**
     * 考勤状态监测
     */
    fun checkLocationStatus() {
        // Only the first failing check is reported, in this order: network, location services,
        // network provider, permission. For example, with the network off and permission denied,
        // only NET_DISABLE is sent. The three location failures also reset the coordinates to -1,
        // while a network failure leaves them as they are. requireActivity throws if the fragment
        // is not attached.
        val mContext = requireActivity()
        when {
            // 网络权限检查
            !FileOpenUtils.isNetworkAvailable(mContext) -> reportStatus(
                DeviceStatus.NET_DISABLE,
                LocalizedStrings.getString(R.string.home_attend_net_unavailable,"mob_msg_0023")
            )

            // 检查定位权限是否开启
            !FileOpenUtils.isLocationEnabled(mContext) -> {
                // 没有打开定位权限
                latitude = -1.0
                longitude = -1.0
                reportStatus(
                    DeviceStatus.LOCATION_PROVIDER,
                    LocalizedStrings.getString(R.string.work_attend_dk_permission_location,"mob_msg_0012")
                )
            }

            !((mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) -> {
                latitude = -1.0
                longitude = -1.0
                reportStatus(
                    DeviceStatus.NETWORK_PROVIDER,
                    LocalizedStrings.getString(R.string.work_attend_dk_permission_hight_accuracy_location,"mob_msg_0013")
                )
            }

            PackageManager.PERMISSION_DENIED == locPermission -> {
                latitude = -1.0
                longitude = -1.0
                reportStatus(
                    DeviceStatus.LOCATION_PERMISSION,
                    LocalizedStrings.getString(R.string.work_attend_location_permisssion_txt,"mob_msg_0011")
                )
            }
            else -> reportStatus(DeviceStatus.STATUS_OK, null)
        }
    }

    /**
     * 设备状态上报
     *
     * @param deviceStatus
     * @param remindStr
     */
    open fun reportStatus(deviceStatus: DeviceStatus, remindStr: String?) {
    }

    /**
     * 检查定位是否正常。包含权限判断和定位提供者配置
     *
     * @return
     */
    fun checkLocationEnabled(): Boolean {
        // Returns false when the fragment is detached, when location services are off, or when the
        // network provider is off. Each failure updates the status and shows a dialog whose
        // positive button opens the location settings.
        if (null == activity) {
            return false
        }
        var result = true

        //---------------------------------- 定位权限检查
        // 检查定位权限是否开启
        if (!FileOpenUtils.isLocationEnabled(requireActivity())) {
            // 没有打开定位权限
            checkLocationStatus()

            // 弹出确认框
            showCustomDialog(
                LocalizedStrings.getString(R.string.work_attend_dk_permission_location,"mob_msg_0012"),
                LocalizedStrings.getTitle(R.string.rs_base_grant_permission),
                LocalizedStrings.getTitle(R.string.rs_base_cancel),
                false,
                false,
                object : OnDialogClickListener {
                    override fun onPositiveClick(dialog: Dialog) {
                        FileOpenUtils.openLocationSettings(requireActivity())
                    }

                    override fun onNegativeClick(dialog: Dialog) {}
                }
            )
            result = false
        }

        //---------------------------------- 定位配置检查
        if (result) {
            // 网络定位是否开启
            val locationManager = requireActivity()!!
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            result = networkProvider
            if (!result) {
                // 弹出确认框
                checkLocationStatus()
                showCustomDialog(
                    LocalizedStrings.getString(R.string.work_attend_dk_permission_hight_accuracy_location,"mob_msg_0013"),
                    LocalizedStrings.getTitle(R.string.rs_base_grant_permission),
                    LocalizedStrings.getTitle(R.string.work_attend_dk_continue_location),
                    false,
                    false,
                    object : OnDialogClickListener {
                        override fun onPositiveClick(dialog: Dialog) {
                            FileOpenUtils.openLocationSettings(requireActivity())
                        }

                        // Here the negative button calls startLocating directly, so locating goes
                        // ahead without the network provider even though checkLocationEnabled
                        // returned false.
                        override fun onNegativeClick(dialog: Dialog) {
                            // 可以继续定位
                            startLocating()
                        }
                    }
                )
            }
        }
        return result
    }

    /**
     * 重置坐标
     */
    fun resetLocation() {
        // Restores the "no fix" defaults: -1 coordinates, null address and description, empty
        // province. mMockGpsProbability is left unchanged.
        longitude = -1.0
        latitude = -1.0
        locationDescribe = null
        locationAddress = null
        province = ""
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag makes any pending delayed retry skip its request, and the next
        // startLocating schedules a fresh retry.
        locating = false
        mLocationClientHelper?.stopLocation()
    }
}
