/*
 * Answers keyword searches over chat messages and decorates each hit with sender and conversation
 * names and avatars. One instance, created lazily and synchronised, loads every userinfo and
 * groupinfo row into two in-memory maps during construction. These maps are not reloaded later.
 * The two public queries run raw SQL through msgDbHelper, drop messages with excluded statuses,
 * and map each row through buildChatMessage. buildChatMessage reads those maps to fill in names,
 * avatars and msgID.
 */
package com.dorlevik.mobilefieldwork.ui.conversation.db

import android.database.Cursor

import com.dorlevik.mobilefieldwork.ui.conversation.bean.ChatMessageBean
import com.tencent.imsdk.message.Message

import kotlin.LazyThreadSafetyMode

import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

class IMDbManager(
    private val dbHelper: IMImDbHelper = IMImDbHelper.getInstance(),
    private val msgDbHelper: IMMsgDbHelper = IMMsgDbHelper.getInstance()
) {

    companion object {
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMDbManager() }
        fun getInstance(): IMDbManager {
            return lazyInstance
        }
    }

    /**
     * 全局缓存的用户信息、群组信息
     */
    private val userInfoMap: HashMap<String /* key-userId */, IMUserInfoBean> = HashMap()
    private val groupInfoMap: HashMap<String /* key-groupId */, IMGroupInfoBean> = HashMap()

    /**
     * The caches are filled only here, so rows added to im.db after the first getInstance call
     * never reach them.
     */
    init {
        queryAllImUserInfo()
        queryAllImGroupInfo()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// 群聊-加载群组、用户信息 /////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun queryAllImUserInfo() {
        // Any failure, such as a null column failing its non-null cast, ends loading at that row.
        // Rows already stored stay in the map, and the error is silently ignored.
        try {
            dbHelper.use {
                val userInfoQuery = select("userinfo")
                userInfoQuery.exec {
                    parseList(object : MapRowParser<String> {
                        // The returned list of ids is discarded; the parser is used only for its
                        // side effect on userInfoMap.
                        override fun parseRow(columns: Map<String, Any?>): String {
                            val userNickName = IMUserInfoBean().apply {
                                userId = columns.get("user_id") as String
                                userName = columns.get("nick_name") as String
                                faceUrl = columns.get("face_url") as String
                                tinyId = columns.get("tiny_id") as Long
                            }
                            // If a userId appears twice, the later row overwrites the earlier one.
                            userInfoMap[userNickName.userId] = userNickName
                            return userNickName.userId
                        }
                    })
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Works like queryAllImUserInfo, but fills groupInfoMap keyed by group_id, with the same
     * partial-load-on-error behaviour.
     */
    private fun queryAllImGroupInfo() {
        try {
            dbHelper.use {
                val groupInfoQuery = select("groupinfo")
                groupInfoQuery.exec {
                    parseList(object : MapRowParser<String> {
                        override fun parseRow(columns: Map<String, Any?>): String {
                            val groupInfoBean = IMGroupInfoBean().apply {
                                groupId = columns.get("group_id") as String
                                groupName = columns.get("group_name") as String
                                faceUrl = columns.get("face_url") as String
                            }
                            groupInfoMap[groupInfoBean.groupId] = groupInfoBean
                            return groupInfoBean.groupId
                        }
                    })
                }
            }
        } catch (e: Exception) {
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////// 加载消息列表 /////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 按关键字查找消息，并按会话分组
     */
    fun queryChatMessageByKeyGroupByChatId(key: String?, limitSize: Int = -1): List<ChatMessageBean>? {
        // A null or empty key returns null rather than matching every message.
        if (key.isNullOrEmpty()) {
            return null
        }
        try {
            var cursor: Cursor? = null
            // The limit clause is added only for positive sizes. For example, 20 appends " limit
            // 20", while the default -1 leaves the result unlimited.
            val sqlStr = if(limitSize > 0) " limit $limitSize" else ""
            val list = msgDbHelper.use {
                // In SQLite, a query with a single max() aggregate takes the bare columns from the
                // row holding the maximum. Each sid therefore yields its newest matching message,
                // and count holds how many messages in it matched.
                cursor = rawQuery("" +
                        "select id, type, sid, status, rand, sender, client_time, element_types, element_descriptions, max(client_time), count(time) as count from message where element_descriptions like ? ${buildStatusFilter()}group by sid order by client_time desc${sqlStr}",
                        arrayOf("%$key%"))
                cursor?.run {
                    parseList(object : MapRowParser<ChatMessageBean> {
                        override fun parseRow(columns: Map<String, Any?>): ChatMessageBean {
                            return buildChatMessage(columns)
                        }
                    })
                }
            }
            cursor?.close()
            return list
        } catch (e: Exception) {
            // Any database or parsing error turns into null, the same value given for an empty
            // key.
            return null
        }
    }

    /**
     * 查找指定会话中包含关键字的消息
     */
    fun queryAllChatMessageByKey(chatId: String, key: String?): List<ChatMessageBean>? {
        // Grouping by id keeps one row per matching message within chatId, so count is normally 1.
        if (key.isNullOrEmpty()) {
            return null
        }
        try {
            var cursor: Cursor? = null
            val list = msgDbHelper.use {
                cursor = rawQuery("" +
                        "select id, type, sid, status, rand, sender, client_time, element_types, element_descriptions, count(time) as count from message where sid = ? and element_descriptions like ? ${buildStatusFilter()}group by id order by client_time desc",
                        arrayOf(chatId, "%$key%"))
                cursor?.run {
                    parseList(object : MapRowParser<ChatMessageBean> {
                        override fun parseRow(columns: Map<String, Any?>): ChatMessageBean {
                            return buildChatMessage(columns)
                        }
                    })
                }
            }
            cursor?.close()
            return list
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * The leading and trailing spaces let the result be spliced directly between the LIKE clause
     * and "group by". Rows with status 6 or 4 are left out of both searches.
     */
    private fun buildStatusFilter(): String {
        return " and status != 6 and status != 4 "
    }

    private fun buildChatMessage(columns: Map<String, Any?>): ChatMessageBean {
        val tmpBean = ChatMessageBean().apply {
            // id, client_time, sid, sender and element_descriptions are cast to non-null types, so
            // a null in any of them throws. The enclosing query then returns null.
            _id = columns.get("id") as Long
            c_date = columns.get("client_time") as Long
            (columns.get("type") as Long?)?.run {
                messageType = this.toInt()
            }
            (columns.get("element_types") as Long?)?.run {
                elemType = this.toInt()
            }
            chat_id = columns.get("sid") as String
            senderUserID = columns.get("sender") as String
            textContent = columns.get("element_descriptions") as String
            (columns.get("count") as Long?)?.run {
                count = this.toInt()
            }
        }
        // 补充发送者名称、头像及消息ID
        var tmpUserInfoBean = userInfoMap.get(tmpBean.senderUserID)
        // A sender missing from the cache leaves senderUserName, faceUrl and msgID empty.
        tmpUserInfoBean?.let {
            tmpBean.senderUserName = it.userName
            tmpBean.faceUrl = it.faceUrl
            val rand = columns.get("rand") as Long?
            val tinyId = it.tinyId
            rand?.let {
                // Built from the sender's tinyId, the client time and rand. For example, tinyId
                // 144, c_date 1700 and rand 99 give "144-1700-99"; with no rand, msgID stays
                // empty.
                tmpBean.msgID = "$tinyId-${tmpBean.c_date}-$rand"
            }
        }
        // 如果是群组，采用群信息显示
        if (Message.MESSAGE_TYPE_GROUP == tmpBean.messageType) {
            // Name and avatar are reset first, so a conversation missing from the cache shows
            // empty strings.
            tmpBean.chat_name = ""
            tmpBean.chat_url = ""
            var groupBean = groupInfoMap.get(tmpBean.chat_id)
            groupBean?.let {
                tmpBean.chat_name = it.groupName
                tmpBean.chat_url = it.faceUrl
            }
        } else {
            tmpBean.chat_name = ""
            tmpBean.chat_url = ""
            tmpUserInfoBean = userInfoMap.get(tmpBean.chat_id)
            tmpUserInfoBean?.run {
                tmpBean.chat_name = this.userName
                tmpBean.chat_url = this.faceUrl
            }
        }
        return tmpBean
    }
}
