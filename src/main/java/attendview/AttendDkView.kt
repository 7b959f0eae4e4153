/*
 * The getters let the presenter read the tab's state before a check-in; the on* methods carry each
 * result back.
 */
package attendview

import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqInitBean

/**
 * The check-in tab as AttendCheckInPresenter sees it: the shift and points it loaded, the current
 * fix (-1.0 coordinates when there is none), and the outcomes of a check-in.
 */
interface AttendDkView {
    fun getCheckInType(): Int

    /**
     * Nullable, so the presenter must handle a tab that holds no shift data.
     */
    fun getKqInitBean(): AttendKqInitBean?

    fun getCheckInLatitude(): Double

    fun getCheckInLongitude(): Double

    fun getCheckInMockGpsProbability(): Int

    /**
     * Nullable, unlike getCheckInProvince, which must always return a string.
     */
    fun getCheckInAddress(): String?

    fun getCheckInProvince(): String

    /** The shift and points of today, or null when they could not be loaded. */
    fun onKqInitLoaded(bean: AttendKqInitBean?)

    /** Recorded: status "1" normal, "2" abnormal (late / early); kqTime set when the day already had a punch. */
    fun onCheckInSuccess(resultStatus: String, msgStr: String, kqTime: String?)

    /** The server refused the check-in. */
    fun onCheckInFailed(msgStr: String, kqTime: String?)

    /** Not sent (no fix, outside every point's range) or not answered. */
    fun onCheckInError(msg: String?)
}
