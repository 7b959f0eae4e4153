/*
 * Holds one organisation-tree node as parsed data plus view state: subList and parent link the
 * node to its children and its parent, while level, isSelected and isFold track how it is shown.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.bean

import com.dorlevik.rssdk.bean.RsJsonTag
import java.util.ArrayList

class ContactDeptItemBean : RsJsonTag {
    val TYPE_COM = "1"
    val TYPE_DEPT = "4"
    var struId: String? = null
    var struName: String? = null
    var parentStruId: String? = null
    var struTreeCode: String? = null
    var inUse: String? = null
    var userCount = 0
    var deptId: String? = null
    var struType: String? = null
    var subSize = 0
    var subList: ArrayList<ContactDeptItemBean>? = null
    var level = 0
    var isSelected = false
    var isFold = true
    /**
     * Left out of toString, so printing a node descends through subList without looping back up
     * through parents.
     */
    var parent: ContactDeptItemBean? = null
    override fun toString(): String {
        return "ContactDeptItemBean(TYPE_COM='$TYPE_COM', TYPE_DEPT='$TYPE_DEPT', struId=$struId, struName=$struName, parentStruId=$parentStruId, struTreeCode=$struTreeCode, inUse=$inUse, userCount=$userCount, deptId=$deptId, struType=$struType, subSize=$subSize, subList=$subList, level=$level, isSelected=$isSelected, isFold=$isFold)"
    }
}
