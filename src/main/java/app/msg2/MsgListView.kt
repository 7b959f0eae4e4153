/*
 * Describes a system message list screen that supplies paging, message type and read-state filter
 * values, and receives the loaded reminders as a mutable list.
 */
package app.msg2

import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean

/**
 * 系统消息列表视图：readFilter 为已读状态筛选（空为全部）。
 */
interface MsgListView {
    val readFilter: String?

    fun getPageNumParam(): String

    fun getPageSizeParam(): String

    fun getMsgType(): MsgConversationBean.MsgType?

    fun onSysMsgRemindLoaded(datas: MutableList<SysMsgRemindListBean>)
}
