/*
 * Holds the logged-in user's profile and credentials as mutable non-null strings plus a login
 * timestamp, and is Serializable so it can travel or be stored as one object. clearAll resets
 * everything to empty or zero, and isOutsourcingUser classifies the account by rootId.
 */
package com.dorlevik.mobilefieldwork.ui.login

import java.io.Serializable

/**
 * 登录用户信息
 */
class OAUser : Serializable {
    var userId: String = ""

    var userName: String = ""

    var staffId: String = ""

    var staffDeptIds: String = ""

    var belongUnitStruId: String = ""

    var deptId: String = ""

    var deptName: String = ""

    var postName: String = ""

    var bossName: String = ""

    // 用户头像图片地址
    var imageUrl: String = ""

    // 登录账号类型（用于判断外采和内部员工）
    var rootId: String = ""

    // 服务器时间
    var serverTime: String = ""

    // 用于登录的userCode
    var userCode4Login: String = ""

    // 登录时间戳
    var loginTime: Long = 0L

    // 登录时的密码
    var password: String = ""

    /**
     * 清除所有数据
     */
    fun clearAll() {
        // Uses empty strings and 0 rather than null, so the fields stay non-null after clearing;
        // the password is cleared too.
        userId = ""
        password = ""
        userName = ""
        staffId = ""
        staffDeptIds = ""
        belongUnitStruId = ""
        deptId = ""
        deptName = ""
        postName = ""
        bossName = ""
        imageUrl = ""
        rootId = ""
        serverTime = ""
        userCode4Login = ""
        loginTime = 0L
    }

    /**
     * 是否为外包人员账号
     *
     * 根据`rootId`属性判断，与内部员工的`rootId`不一致即为外包人员账号
     *
     * @return true：外包账号 false：内部员工账号
     */
    fun isOutsourcingUser(): Boolean {
        // Any rootId other than the fixed internal value counts as outsourced, so an empty rootId,
        // as after clearAll, returns true.
        return "dorlevik" != rootId
    }

    //--------------------------------------------------------------------------
    // Override
    //--------------------------------------------------------------------------
    override fun toString(): String {
        // Lists every field except password, so logging the object leaves the password out.
        return "OAUser(userId='$userId', userName='$userName', staffId='$staffId', staffDeptIds='$staffDeptIds', belongUnitStruId='$belongUnitStruId', deptId='$deptId', deptName='$deptName', postName='$postName', bossName='$bossName', imageUrl='$imageUrl', rootId='$rootId', serverTime='$serverTime', userCode4Login='$userCode4Login', loginTime=$loginTime)"
    }

}
