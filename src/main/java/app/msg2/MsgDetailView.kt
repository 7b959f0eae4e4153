package app.msg2

/**
 * 消息标记已读：getTargetId 为当前用户，getTargetName 为消息业务主键；setRefreshing(true) 为标记成功。
 */
interface MsgDetailView {
    fun setRefreshing(isRefreshing: Boolean)

    fun getTargetId(): String

    fun getTargetName(): String
}
