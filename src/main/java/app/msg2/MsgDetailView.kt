/*
 * Supplies the ids that MsgReadMarker sends and receives its mark-read outcome.
 */
package app.msg2

/**
 * 消息标记已读：getFkId 为消息业务主键；onMarkReadResult(true) 为标记成功。
 */
interface MsgDetailView {
    fun onMarkReadResult(success: Boolean)

    fun getUserId(): String

    fun getFkId(): String
}
