package com.dorlevik.mobilefieldwork.ui.work.mireto.bean

import com.dorlevik.rssdk.bean.RsJsonTag

/**
 * Unlike WorkMireToBanciInfoBean, startTime and endTime here are Long values, and miretoDay is a
 * Long too. local_banciInfo stays null until set and prints as "null" in toString.
 */
class WorkMireToHuanbanUserBean : RsJsonTag {
    /** 排班ID */
    var pbId = ""

    /** 所属机构 */
    var belongUnitOrgId = ""

    /** 员工号 */
    var staffId = ""

    /** 员工姓名 */
    var staffName = ""

    /** 岗位名称 */
    var postName = ""

    /** 排班类型 */
    var miretoType = ""

    /** 班次id */
    var bcId = ""

    /** 操作Id */
    var operId = ""

    /** 排班日 */
    var miretoDay = 0L

    /** 开始时间 */
    var startTime = 0L

    /** 结束时间 */
    var endTime = 0L

    /** 班次信息 */
    var local_banciInfo: WorkMireToBanciInfoBean? = null

    override fun toString(): String {
        return "WorkMireToHuanbanUserBean(pbId='$pbId', belongUnitOrgId='$belongUnitOrgId', staffId='$staffId', staffName='$staffName', postName='$postName', miretoType='$miretoType', bcId='$bcId', operId='$operId', miretoDay=$miretoDay, startTime=$startTime, endTime=$endTime, local_banciInfo=$local_banciInfo)"
    }
}
