/*
 * Holds one shift definition read from JSON. The text fields start empty and workLength starts at
 * 0.0, so a missing key leaves a non-null default. toString prints all eight fields.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto.bean

import com.dorlevik.rssdk.bean.RsJsonTag

class WorkMireToBanciInfoBean : RsJsonTag {
    /** 班次ID */
    var bcId = ""

    /** 所属机构 */
    var belongUnitOrgId = ""

    /** 班次名称 */
    var banciName = ""

    /** 班次简称 */
    var shortName = ""

    /** 考勤开始时间 */
    var startTime = ""

    /** 考勤结束时间 */
    var endTime = ""

    /** 是否跨天 */
    var crossDayType = ""

    /** 工作时长 */
    var workLength = 0.0

    override fun toString(): String {
        return "WorkMireToBanciInfoBean(bcId='$bcId', belongUnitOrgId='$belongUnitOrgId', banciName='$banciName', shortName='$shortName', startTime='$startTime', endTime='$endTime', crossDayType='$crossDayType', workLength=$workLength)"
    }
}
