/*
 * Holds one message search result, filled field by field by IMDbManager.buildChatMessage from a
 * message row plus cached user and group info. Fields not set there keep their defaults: empty
 * strings, zero, and 1 for elemType.
 */
package com.dorlevik.mobilefieldwork.ui.conversation.bean

import com.dorlevik.rssdk.bean.RsJsonTag

class ChatMessageBean : RsJsonTag {
    var _id: Long = 0
    var c_date: Long = 0
    var messageType: Int = 0
    var chat_id: String = ""
    var chat_name: String = ""
    var chat_url: String = ""
    var elemType: Int = 1
    var msgID: String = ""
    var senderUserID: String = ""
    var senderUserName: String = ""
    var faceUrl: String = ""

    var textContent: String = ""

    /**
     * Number of matching messages counted for this row. Keyword search grouped by conversation
     * gives the matches in that conversation.
     */
    var count: Int = 0
    override fun toString(): String {
        return "ChatMessageBean(_id=$_id, c_date=$c_date, messageType=$messageType, chat_id='$chat_id', chat_name='$chat_name', chat_url='$chat_url', elemType=$elemType, msgID='$msgID', senderUserID='$senderUserID', senderUserName='$senderUserName', faceUrl='$faceUrl', textContent='$textContent', count=$count)"
    }
}
