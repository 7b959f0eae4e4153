/*
 * Models one department node of a tree. Children sit in subList and the parent is linked through
 * parentBean, with level, selection and fold state for showing the tree as a list. isParentFold
 * walks up the parentBean chain and is true if any ancestor is folded. Because isFold starts true,
 * a node whose grandparent is folded counts as hidden even when its parent is unfolded.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.bean

import com.dorlevik.rssdk.bean.RsJsonTag

/**
 * <pre>
 *     desc   : 部门Bean
 * </pre>
 */
class OrgDeptBean : RsJsonTag {

    ///部门id
    var struId: String = ""
    ///部门名
    var struName: String = ""
    ///父部门id
    var parentStruId: String = ""
    ///treecode（看树的位置信息）
    var struTreeCode: String = ""
    ///启用状态
    var inUse: String = ""
    ///该部门或单位往属成员数量
    var userCount: Int = 0
    ///部门id
    var deptId: String = ""
    ///机构类型
    var struType: String? = null
    ///下属部门的数量
    var subSize: Int = 0
    ///下属部门列表
    var subList: ArrayList<OrgDeptBean>? = null

    // to deal list
    ///父部门对象
    var parentBean: OrgDeptBean? = null
    ///当前部门层级
    var level: Int = 0
    ///是否选中
    var isSelected: Boolean = false
    ///是否收起（true=收起，false=展开）
    var isFold: Boolean = true

    ///任一上级部门收起时为true
    val isParentFold: Boolean
        get() = if (null == parentBean) false else parentBean!!.isFold || parentBean!!.isParentFold

    /**
     * parentBean is left out. Since subList is printed, printing the parent as well would recurse
     * endlessly whenever that parent lists this node in its subList.
     */
    override fun toString(): String {
        return "OrgDeptBean(struId='$struId', struName='$struName', parentStruId='$parentStruId', struTreeCode='$struTreeCode', inUse='$inUse', userCount=$userCount, deptId='$deptId', struType=$struType, subSize=$subSize, subList=$subList, level=$level, isSelected=$isSelected, isFold=$isFold)"
    }
}
