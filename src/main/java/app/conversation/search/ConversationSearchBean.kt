/*
 * Holds one row of a conversation search result: a view type and title for display, three optional
 * payloads (organisation user, conversation, chat message) and a selection flag, all mutable with
 * defaults.
 */
package app.conversation.search

import com.dorlevik.mobilefieldwork.ui.conversation.bean.ChatMessageBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo

class ConversationSearchBean {

    var viewType: Int = 0
    var titleStr: String = ""

    var orgUserBean: OrgUserBean? = null

    var conversationInfo: ConversationInfo? = null

    var chatMessageBean: ChatMessageBean? = null

    var isSelected: Boolean = false

    override fun toString(): String {
        return "ConversationSearchBean(viewType=$viewType, titleStr='$titleStr', orgUserBean=$orgUserBean, conversationInfo=$conversationInfo, chatMessageBean=$chatMessageBean, isSelected=$isSelected)"
    }


}
