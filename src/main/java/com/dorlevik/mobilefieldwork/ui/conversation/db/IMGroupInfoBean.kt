/*
 * One cached row of the groupinfo table, keyed by groupId in IMDbManager and used to name group
 * conversations and give them avatars.
 */
package com.dorlevik.mobilefieldwork.ui.conversation.db

import com.dorlevik.rssdk.bean.RsJsonTag

class IMGroupInfoBean : RsJsonTag {

    /**
     * 群id
     */
    var groupId: String = ""

    /**
     * 群名
     */
    var groupName: String = ""

    /**
     * 群头像
     */
    var faceUrl: String = ""
    override fun toString(): String {
        return "IMGroupInfoBean(groupId='$groupId', groupName='$groupName', faceUrl='$faceUrl')"
    }

}
