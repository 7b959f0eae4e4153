/*
 * A check-in tab built on AttendDkBaseFragment, which supplies attendHelper, the location fields
 * and the callbacks overridden here. onActivityCreated starts the shift load and a location
 * request. onKqInitLoaded stores the result in kqInitInfo and redraws the shift line with one row
 * per punch. onLocationUpdated and reportStatus write the position line. A successful check-in
 * loads the shift again so the rows show the new punch.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.DeviceInfo.DeviceStatus
import app.util2.IntentExtras
import attend.kq.AttendKqStore
import com.dorlevik.mobilefieldwork.ui.work.attend.AttendKqRangeMapActivity
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqInitBean
import com.dorlevik.speconsultation.R

/**
 * 打卡页签：today's shift and its punches, the current position, the check-in button and the
 * range map of the attendance points.
 */
class AttendMainDkFragment : AttendDkBaseFragment() {
    /**
     * These are set in onCreateView; the loads that write to them start in onActivityCreated,
     * which runs after it.
     */
    private lateinit var mShiftTv: TextView
    private lateinit var mRecordsLayout: LinearLayout
    private lateinit var mLocationTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.attend_main_dk_fragment, container, false)
        mShiftTv = view.findViewById(R.id.attend_main_dk_shift_tv)
        mRecordsLayout = view.findViewById(R.id.attend_main_dk_records_layout)
        mLocationTv = view.findViewById(R.id.attend_main_dk_location_tv)
        view.findViewById<View>(R.id.attend_main_dk_btn).setOnClickListener {
            showLoading()
            stopAttendHelper()
        }
        view.findViewById<View>(R.id.attend_main_dk_range_tv).setOnClickListener {
            // kqInitInfo is null until the first load finishes, so the map can be opened with a
            // null extra.
            startActivity(Intent(activity, AttendKqRangeMapActivity::class.java).putExtra(IntentExtras.EXTRA_DATA, kqInitInfo))
        }
        view.findViewById<View>(R.id.attend_main_dk_relocate_tv).setOnClickListener { requestLocation() }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no attendHelper, nothing loads and the shift line keeps its layout text.
        attendHelper?.loadKqInit()
        requestLocation()
    }

    override fun onKqInitLoaded(bean: AttendKqInitBean?) {
        kqInitInfo = bean
        val shift = bean?.getBanciInfo()
        mShiftTv.text = if (shift == null) getString(R.string.work_attend_main_dk_no_shift)
        else getString(R.string.work_attend_main_dk_shift, shift.bcName, shift.beginTime, shift.endTime)
        // Clearing first keeps repeated loads, such as the one after a check-in, from stacking
        // duplicate rows.
        mRecordsLayout.removeAllViews()
        if (shift != null) {
            for (item in AttendKqStore.buildShiftList(shift)) {
                val row = TextView(activity)
                // A missing punch time or status shows as an empty string, while localPTimeStr is
                // passed as it is.
                row.text = getString(R.string.work_attend_main_dk_record, item.bcName, item.localPTimeStr,
                    item.localDkTimeStr ?: "", item.sbTimeStatus ?: "")
                mRecordsLayout.addView(row)
            }
        }
    }

    override fun onLocationUpdated() {
        // Falls back from describe to address to raw coordinates, for example "31.2, 121.5" when
        // both texts are null.
        mLocationTv.text = locationDescribe ?: locationAddress ?: "$latitude, $longitude"
    }

    override fun reportStatus(deviceStatus: DeviceStatus, remindStr: String?) {
        // An OK status writes nothing and leaves the line to onLocationUpdated.
        if (deviceStatus != DeviceStatus.STATUS_OK) {
            mLocationTv.text = remindStr
        }
    }

    override fun onCheckInSuccess(resultStatus: String, msgStr: String, kqTime: String?) {
        super.onCheckInSuccess(resultStatus, msgStr, kqTime)
        // The shift's punches now hold this one.
        attendHelper?.loadKqInit()
    }
}
