package app.msg2

import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean

/**
 * 系统消息列表视图：conversationId 为已读状态筛选（空为全部），getConversationName 为页码，
 * getSearchKeyword 为每页条数。
 */
interface MsgListView {
    val conversationId: String?

    fun getConversationName(): String

    fun getSearchKeyword(): String

    fun getMsgType(): MsgConversationBean.MsgType?

    fun onSysMsgRemindLoaded(datas: MutableList<SysMsgRemindListBean>)
}
