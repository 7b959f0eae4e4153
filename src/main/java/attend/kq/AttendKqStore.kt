/*
 * Persists attendance data in one shared, lazily built PrefsStore: error records as JSON array
 * text, a punch IMEI string, init data with its time, and the last check-in time in seconds. It
 * also turns one shift bean into the list of punch entries. buildShiftList reads dkNumType to
 * choose no entries, one entry or up to six on-duty and off-duty entries. It passes each chosen
 * set of fields to createShift, which builds a new bean for each entry, formats and parses its
 * times, and in some cases clears a missed-punch status. All members sit in the companion object,
 * so every caller shares the same store.
 */
package attend.kq

import app.res3.LocalizedStrings
import app.util.DateUtil
import app.util2.DateUtils
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqBanciInfoBean
import storage.PrefsStore
import org.json.JSONArray

class AttendKqStore {
    companion object {
        private val STORE_FILENAME = "wqb_attend"
        private val STORE_PASSWORD = "attend_2019"

        /**
         * Holds the store after the first getStore call; every accessor below goes through
         * getStore, so the file name and password are used only when the store is first opened.
         */
        private var cache: PrefsStore? = null

        /**
         * Creates the store on first use and returns the same instance on every later call.
         */
        fun getStore(): PrefsStore {
            if (cache == null) {
                cache = PrefsStore(STORE_FILENAME, STORE_PASSWORD)
            }
            return cache!!
        }
        //--------------------------------------------------------------
        // 错误记录
        //--------------------------------------------------------------
        private val KEY_ERROR_RECORDS = "error_records"

        /**
         * Stores the array's text form; getErrorRecords hands back that text rather than a parsed
         * array, so callers must parse it again.
         */
        fun saveErrorRecords(jsonArray: JSONArray) {
            getStore().putString(KEY_ERROR_RECORDS, jsonArray.toString())
        }

        fun getErrorRecords(): String? {
            return getStore().getString(KEY_ERROR_RECORDS)
        }

        /**
         * Removes the key entirely rather than storing an empty array.
         */
        fun clearErrorRecords() {
            getStore().remove(KEY_ERROR_RECORDS)
        }
        //--------------------------------------------------------------
        // 打卡IMEI
        //--------------------------------------------------------------
        private val KEY_DK_IMEI = "kq_daka_imei"
        fun saveDakaImei(dataStr: String) {
            getStore().putString(KEY_DK_IMEI, dataStr)
        }
        //--------------------------------------------------------------
        // KQ Init
        //--------------------------------------------------------------
        private val KEY_KQ_INIT = "kq_init"
        private val KEY_KQ_TIME = "kq_init_time"

        fun getKqInit(): String? {
            return getStore().getString(KEY_KQ_INIT)
        }

        /**
         * Returns 0 when no init time has been stored.
         */
        fun getKqInitTime(): Long {
            return getStore().getLong(KEY_KQ_TIME, 0)
        }
        //--------------------------------------------------------------
        // 打卡时间
        //--------------------------------------------------------------
        private val KEY_CHECKIN_TIME = "kq_checkin_time"
        /**
         * Stored in seconds, not milliseconds, so compare getCheckinTime against
         * System.currentTimeMillis() / 1000 rather than the raw millisecond clock.
         */
        fun saveCheckinTime() {
            getStore().putLong(KEY_CHECKIN_TIME, System.currentTimeMillis() / 1000)
        }

        /**
         * Returns 0 when no check-in has been saved.
         */
        fun getCheckinTime(): Long {
            return getStore().getLong(KEY_CHECKIN_TIME, 0)
        }

        /**
         * dkNumType "0" yields an empty list, "1" one entry, and any other value, null included,
         * the multi-period layout; the input bean is only read, and each entry is a new bean.
         */
        fun buildShiftList(kqBanciInfo: AttendKqBanciInfoBean): ArrayList<AttendKqBanciInfoBean> {
            val list = ArrayList<AttendKqBanciInfoBean>()
            when (kqBanciInfo.dkNumType) {
                "0" -> {
                    // 无需生成打卡段
                }
                "1" -> {
                    // 单次打卡
                    var bcName: String? = LocalizedStrings.resolveTitle("上班")
                    // In single-punch mode the entry starts from the on-duty time, punch and
                    // statuses; "2" in dkOnenumType switches all of them to the off-duty side.
                    var checkInTime: String? = kqBanciInfo.beginTime
                    var checkOutTime: String? = kqBanciInfo.sbDkTime
                    var checkInStatus: String? = kqBanciInfo.sbTimeIsAbnormal
                    var checkOutStatus: String? = kqBanciInfo.sbTimeStatus
                    var recordStatus: String? = kqBanciInfo.localKqStatus

                    // 类型为2则是下班打卡
                    if ("2" == kqBanciInfo.dkOnenumType) {
                        bcName = LocalizedStrings.resolveTitle("下班")
                        checkInTime = kqBanciInfo.endTime
                        // The latest enabled off-duty period wins: p3xbdk, then p2xbdk, else the
                        // base off-duty fields. Example: p2xbdk = 1 and p3xbdk = 0 selects
                        // xbDkTime2, xbTime2Status and xbTime2IsAbnormal.
                        if (1 == kqBanciInfo.p3xbdk) {
                            checkOutTime = kqBanciInfo.xbDkTime3
                            checkOutStatus = kqBanciInfo.xbTime3Status
                            checkInStatus = kqBanciInfo.xbTime3IsAbnormal
                            recordStatus = kqBanciInfo.localKqStatus3
                        } else if (1 == kqBanciInfo.p2xbdk) {
                            checkOutTime = kqBanciInfo.xbDkTime2
                            checkOutStatus = kqBanciInfo.xbTime2Status
                            checkInStatus = kqBanciInfo.xbTime2IsAbnormal
                            recordStatus = kqBanciInfo.localKqStatus2
                        } else {
                            // In this fallback recordStatus keeps localKqStatus from the on-duty
                            // starting values.
                            checkOutTime = kqBanciInfo.xbDkTime
                            checkOutStatus = kqBanciInfo.xbTimeStatus
                            checkInStatus = kqBanciInfo.xbTimeIsAbnormal
                        }

                    }
                    // Passing 1 as the flag makes createShift build this entry in every case.
                    val shiftInfo1 = createShift(bcName, 1, checkInTime, checkOutTime, checkOutStatus, checkInStatus, recordStatus)
                    if (shiftInfo1 != null) {
                        list.add(shiftInfo1)
                    }

                }
                else -> {
                    // 多段打卡
                    var shiftInfo = createShift("上班", kqBanciInfo.p1sbdk, kqBanciInfo.p1SbTime, kqBanciInfo.sbDkTime, kqBanciInfo.sbTimeStatus,
                        kqBanciInfo.sbTimeIsAbnormal, kqBanciInfo.localKqStatus)
                    // Entries are appended in on-duty, off-duty order for periods 1 to 3, each
                    // only when its pNsbdk or pNxbdk flag equals 1; e.g. p1sbdk = 1, p1xbdk = 1
                    // and all others 0 give a two-entry list.
                    if (shiftInfo != null) {
                        list.add(shiftInfo)
                    }
                    // Each period's off-duty entry reuses that period's localKqStatus value, so
                    // both halves of a pair are checked against the same record status.
                    shiftInfo = createShift("下班", kqBanciInfo.p1xbdk, kqBanciInfo.p1XbTime, kqBanciInfo.xbDkTime, kqBanciInfo.xbTimeStatus, kqBanciInfo.xbTimeIsAbnormal,
                        kqBanciInfo.localKqStatus)
                    if (shiftInfo != null) {
                        list.add(shiftInfo)
                    }
                    shiftInfo = createShift("上班", kqBanciInfo.p2sbdk, kqBanciInfo.p2SbTime, kqBanciInfo.sbDkTime2, kqBanciInfo.sbTime2Status,
                        kqBanciInfo.sbTime2IsAbnormal, kqBanciInfo.localKqStatus2)
                    if (shiftInfo != null) {
                        list.add(shiftInfo)
                    }
                    shiftInfo = createShift("下班", kqBanciInfo.p2xbdk, kqBanciInfo.p2XbTime, kqBanciInfo.xbDkTime2, kqBanciInfo.xbTime2Status,
                        kqBanciInfo.xbTime2IsAbnormal, kqBanciInfo.localKqStatus2)
                    if (shiftInfo != null) {
                        list.add(shiftInfo)
                    }
                    shiftInfo = createShift("上班", kqBanciInfo.p3sbdk, kqBanciInfo.p3SbTime, kqBanciInfo.sbDkTime3, kqBanciInfo.sbTime3Status,
                        kqBanciInfo.sbTime3IsAbnormal, kqBanciInfo.localKqStatus3)
                    if (shiftInfo != null) {
                        list.add(shiftInfo)
                    }
                    shiftInfo = createShift("下班", kqBanciInfo.p3xbdk, kqBanciInfo.p3XbTime, kqBanciInfo.xbDkTime3, kqBanciInfo.xbTime3Status,
                        kqBanciInfo.xbTime3IsAbnormal, kqBanciInfo.localKqStatus3)
                    if (shiftInfo != null) {
                        list.add(shiftInfo)
                    }

                }
            }

            return list
        }

        /**
         * Returns null unless pSbType is 1. Whatever the period, the result stores the scheduled
         * time in p1SbTime and the punch in sbDkTime, so callers read every entry through these
         * period-1 field names.
         */
        fun createShift(
            bcName: String?,
            pSbType: Int,
            pSbTime: String?,
            sbDkTime: String?,
            sbTimeStatus: String?,
            sbTimeIsAbnormal: String?,
            localKqStatus: String?
        ): AttendKqBanciInfoBean? {
            if (1 == pSbType) {
                // 要打卡
                val shiftInfo1 = AttendKqBanciInfoBean()
                shiftInfo1.bcName = LocalizedStrings.resolveTitle(bcName)
                shiftInfo1.p1SbTime = pSbTime
                // Display time-of-day strings and millisecond timestamps (pattern yyyy-MM-dd
                // HH:mm:ss) are both derived from the same scheduled and punch inputs.
                shiftInfo1.localPTimeStr = DateUtil.getTimeOfDay(pSbTime)
                shiftInfo1.sbDkTime = sbDkTime
                shiftInfo1.localDkTimeStr = DateUtil.getTimeOfDay(sbDkTime)
                shiftInfo1.sbTimeStatus = sbTimeStatus
                shiftInfo1.sbTimeIsAbnormal = sbTimeIsAbnormal
                shiftInfo1.localPTimestamp = DateUtils.parseToMillis(pSbTime, "yyyy-MM-dd HH:mm:ss")

                // 未打卡时以规定时间为准，否则以打卡时间为准
                val clockTime = if (sbDkTime.isNullOrEmpty()) pSbTime else sbDkTime
                // With no punch recorded, localTimestamp falls back to the scheduled time; e.g. an
                // empty sbDkTime makes localTimestamp equal localPTimestamp.
                shiftInfo1.localTimestamp = DateUtils.parseToMillis(clockTime, "yyyy-MM-dd HH:mm:ss")
                // A status containing the missed-punch marker is cleared to an empty status with
                // abnormal "0" in two cases: the scheduled time is still in the future and the
                // abnormal flag is not already "0", or localKqStatus is "6", "7" or "13".
                if (!sbTimeStatus.isNullOrEmpty() && sbTimeStatus.contains("漏打卡")) {
                    val currentTimestamp = System.currentTimeMillis()
                    val standardTimestamp = DateUtils.parseToMillis(pSbTime, "yyyy-MM-dd HH:mm:ss")
                    // Example: scheduled 18:00 today, now 15:00, abnormal "1": the punch is not
                    // yet due, so the status and flag are reset.
                    if (standardTimestamp > currentTimestamp && "0" != sbTimeIsAbnormal) {
                        shiftInfo1.sbTimeStatus = ""
                        shiftInfo1.sbTimeIsAbnormal = "0"
                    } else if ("6" == localKqStatus ||
                        "7" == localKqStatus ||
                        "13" == localKqStatus) {
                        shiftInfo1.sbTimeStatus = ""
                        shiftInfo1.sbTimeIsAbnormal = "0"
                    }
                }
                return shiftInfo1
            }
            return null
        }
    }
}
