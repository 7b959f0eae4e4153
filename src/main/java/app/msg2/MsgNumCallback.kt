/*
 * Receives unread counts; MsgNumLoader passes null for a failed or unparseable load.
 */
package app.msg2

import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgNumMsgBean

/** 各类消息未读数 */
interface MsgNumCallback {
    fun onMsgNumResult(data: MsgNumMsgBean?)
}
