package com.dorlevik.mobilefieldwork.ui.work.mireto.bean

import com.dorlevik.rssdk.bean.RsJsonTag

//工务 - 排班 - 调班列表 - 数据
class WorkMireToTiaobanBean : RsJsonTag {
    /**
     * Every field is non-null and starts at "" or 0, so a value that was never assigned reads as
     * empty text or zero.
     */
    var pbAdjustId: String = ""       //字段	    pbAdjustId		String	career调班id
    var pbOperId: String = ""         //字段	    pbOperId		String	调班表关联的操作id
    var adjustType: String = ""       //字段	    adjustType		String	调班类别 ( Y:换班   N:调休)
    var applyReason: String = ""      //字段	    applyReason		String	调班理由
    var applyPersonName: String = ""  //字段	    applyPersonName	String	申请人姓名
    var applyPersonId: String = ""    //字段	    applyPersonId	String	申请人id
    /**
     * Dates are plain Long values, and 0 is the starting value before any date is assigned.
     */
    var applyDate: Long = 0           //字段		applyDate		Long	申请日期
    var approveStatus: String = ""    //字段	    approveStatus	String	审核状态 （0:待审核  1:审核通过  2:审核不通过）
    var approveOption: String = ""    //字段	    approveOption	String	审核理由
    var approveId: String = ""        //字段	    approveId		String	审核人id
    var approveName: String = ""      //字段	    approveName		String	审核人名字
    var approveDate: Long = 0         //字段	    approveDate		Long	审核时间
    var adjustId: String = ""         //字段	    adjustId		String	调班目标id
    var adjustName: String = ""       //字段	    adjustName		String	调班目标名字
    var adjustDate: Long = 0          //字段	    adjustDate		Long	调班日期
    var adjustClassId: String = ""    //字段	    adjustClassId	String	调班班次id
    var adjustClassName: String = ""  //字段	    adjustClassName	String	调班班次名字
    var adjustedId: String = ""       //字段	    adjustedId		String	被调班目标id
    var adjustedName: String = ""     //字段	    adjustedName	String	被调班目标名字
    var adjustedDate: Long = 0        //字段	    adjustedDate	Long	被调班日期
    var adjustedClassId: String = ""  //字段	    adjustedClassId		String	被调班班次id
    var adjustedClassName: String = ""//字段	    adjustedClassName	String	被调班班次名字

    /**
     * The output includes every field, including applicant and approver names and ids, so printing
     * this object exposes that data.
     */
    override fun toString(): String {
        return "WorkMireToTiaobanBean(pbAdjustId='$pbAdjustId', pbOperId='$pbOperId', adjustType='$adjustType', applyReason='$applyReason', applyPersonName='$applyPersonName', applyPersonId='$applyPersonId', applyDate=$applyDate, approveStatus='$approveStatus', approveOption='$approveOption', approveId='$approveId', approveName='$approveName', approveDate=$approveDate, adjustId='$adjustId', adjustName='$adjustName', adjustDate=$adjustDate, adjustClassId='$adjustClassId', adjustClassName='$adjustClassName', adjustedId='$adjustedId', adjustedName='$adjustedName', adjustedDate=$adjustedDate, adjustedClassId='$adjustedClassId', adjustedClassName='$adjustedClassName')"
    }


}
