/*
 * Holds one person in a specific post: ids for the post, the person and chat, plus name, photo,
 * department and organization names, and contact details. It also carries list state, where
 * isSelected starts false and canRemove starts true. Every string field except isDeptPrincipal
 * defaults to empty rather than null.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.bean

import com.dorlevik.rssdk.bean.RsJsonTag

/**
 * <pre>
 *     desc   : 人员Bean
 * </pre>
 */
class OrgUserBean : RsJsonTag {

    ///岗位id
    var staffId: String = ""
    ///人员id
    var userId: String = ""
    ///人员名称
    var userName: String = ""
    ///头像
    var userPhoto: String = ""
    ///岗位任职的部门id
    var deptId: String = ""
    ///岗位任职的部门名称
    var deptName: String = ""
    ///所属机构名称
    var belongUnitOrgName: String = ""
    ///岗位任职的所在机构名称
    var postOrgName: String = ""
    ///联系电话
    var mobile: String = ""
    ///邮箱
    var eMail: String = ""
    ///聊天人员对应的id
    var chatId: String = ""
    ///机构类型
    var struType: String = ""
    ///机构Id
    var struId: String = ""
    ///机构名称
    var struName: String = ""
    ///是否部门负责人
    var isDeptPrincipal: String? = null
    ///是否选中
    var isSelected: Boolean = false
    ///是否可移除
    var canRemove: Boolean = true
    ///人员拼音
    var pinyinStr: String = ""

    /**
     * deptId, struType, struId, struName and isDeptPrincipal are not printed. Two beans that
     * differ only in these fields give the same string.
     */
    override fun toString(): String {
        return "OrgUserBean(staffId='$staffId', userId='$userId', userName='$userName', userPhoto='$userPhoto', deptName='$deptName', belongUnitOrgName='$belongUnitOrgName', postOrgName='$postOrgName', mobile='$mobile', eMail='$eMail', chatId='$chatId', isSelected=$isSelected, canRemove=$canRemove, pinyinStr='$pinyinStr')"
    }
}
