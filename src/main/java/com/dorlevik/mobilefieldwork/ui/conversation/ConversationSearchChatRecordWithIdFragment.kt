/*
 * Searches the messages of one chat, whose id arrives in the fragment arguments, and lists the
 * matches with the keyword highlighted. Each change of search text runs a database query on a
 * background task. The result becomes a divider row, a count row and one row per message, and the
 * first match fills a header showing that chat's name and avatar. searchText holds the keyword of
 * the list now on screen, and bindChatMessageItem reads it to place the highlight. onViewCreated
 * must run first, because it creates the header views and reads the chatId that the query and the
 * post-execute step rely on.
 */
package com.dorlevik.mobilefieldwork.ui.conversation

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.conversation.search.ConversationSearchBean
import app.filedownload.ChatNavigator
import task.AsyncTaskCallback
import task.TaskRunner
import app.util.ImageLoader
import app.util2.IntentExtras
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.mobilefieldwork.ui.conversation.bean.ChatMessageBean
import com.dorlevik.mobilefieldwork.ui.conversation.db.IMDbManager
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R
import com.tencent.imsdk.message.Message
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.timcommon.util.ImageUtil
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationIconView
import java.io.File

/** 在指定会话中搜索聊天记录的界面. */
class ConversationSearchChatRecordWithIdFragment : ConversationSearchBaseFragment() {
    /**
     * Id of the chat to search in. It stays empty when no arguments are given and is passed to the
     * query as it is.
     */
    private var chatId = ""
    /**
     * Keyword used for highlighting. It is set from the arguments and afterwards only when a query
     * finishes, so it matches the list on screen rather than text still being typed.
     */
    private var searchText = ""

    /**
     * First message of the latest non-empty result, which drives the header and header clicks. It
     * is written from the background task and is not cleared when a later search finds nothing, so
     * the header keeps showing the previous chat.
     */
    private var chatMessage: ChatMessageBean? = null
    private lateinit var headerIconView: ImageView
    private lateinit var headerTitleView: TextView

    override fun onSearchTextChanged(s: String?) {
        super.onSearchTextChanged(s)

        // Empty or null text clears the list by passing null and skips the query, which also keeps
        // the s!! in onPostExecute from failing.
        if (TextUtils.isEmpty(s)) {
            onDataLoaded(null)
            return
        }
        TaskRunner.execute(object : AsyncTaskCallback<List<ConversationSearchBean>>() {
            override fun doInBackground(vararg parmaValues: Any?): List<ConversationSearchBean> {
                val items = ArrayList<ConversationSearchBean>()

                val messageList =
                    IMDbManager.getInstance().queryAllChatMessageByKey(chatId, s)
                if (!messageList.isNullOrEmpty()) {
                    chatMessage = messageList[0]

                    // Row types built here: 98 is the divider row, 0 a section header carrying the
                    // match count, and 3 a message row that bindChatMessageItem fills.
                    items.add(ConversationSearchBean().apply {
                        viewType = 98
                        titleStr = "分割线"
                    })
                    items.add(ConversationSearchBean().apply {
                        viewType = 0
                        titleStr = "${messageList.size}条相关的聊天记录"
                    })
                    messageList.forEach {
                        items.add(ConversationSearchBean().apply {
                            viewType = 3
                            titleStr = "聊天记录"
                            chatMessageBean = it
                        })
                    }
                }

                return items
            }

            override fun onPostExecute(result: List<ConversationSearchBean>) {
                // The keyword is stored only here, on the main thread after the query, so rows
                // bound next highlight the text that produced them.
                searchText = s!!
                onDataLoaded(result)

                chatMessage?.apply {
                    headerTitleView.text = chat_name

                    // With no stored avatar URL and messageType 2, a group avatar file keyed by
                    // "group_" plus the chat id is used; in every other case chat_url is loaded,
                    // even when it is empty.
                    val headIcon = if (chat_url.isEmpty() && 2 == messageType) {
                        File(ImageUtil.getGroupConversationAvatar("group_${this.chat_id}"))
                    } else {
                        chat_url
                    }
                    ImageLoader.load(headerIconView, headIcon, R.mipmap.ic_default_head_pic_bg)
                }
            }
        })
    }

    override fun bindChatMessageItem(viewHolder: EHRRVBaseViewHolder, itemPosition: ConversationSearchBean) {
        val headerIconView =
            viewHolder.itemView.findViewById<ConversationIconView>(R.id.conversation_search_item_chat_message_icon_view)
        val titleTextView =
            viewHolder.itemView.findViewById<TextView>(R.id.conversation_search_item_chat_message_title_tv)
        val timeTextView =
            viewHolder.itemView.findViewById<TextView>(R.id.conversation_search_item_chat_message_time_tv)
        val contentTextView =
            viewHolder.itemView.findViewById<TextView>(R.id.conversation_search_item_chat_message_content_tv)

        itemPosition.chatMessageBean?.apply {
            titleTextView.text = this.senderUserName
            timeTextView.text = DateTimeUtil.getTimeFormatText(this.c_date * 1000)

            // The match is found ignoring case, so the span lands on the text as written even when
            // its case differs from the keyword.
            var displayContent = this.textContent as CharSequence
            var startIndex = displayContent.indexOf(searchText, ignoreCase = true)
            if (-1 != startIndex) {
                if (startIndex > 25) { // 关键字位置靠后时, 从其前5个字符处截取并加省略号
                    var realStartIndex = startIndex - 5
                    if (realStartIndex + 20 > this.textContent.length) { // 剩余不足20个字符时, 取最右侧20个字符
                        realStartIndex = this.textContent.length - 20
                    }
                    displayContent = "..." + this.textContent.substring(realStartIndex)
                    // Shift the highlight into the cut text by subtracting the cut and adding 3
                    // for the dots. For a 100-character message with the keyword at 30, the cut is
                    // at 25 and the highlight starts at 8; for a 40-character message, the cut
                    // moves to 20 and it starts at 13.
                    startIndex -= realStartIndex
                    startIndex += 3

                    if (startIndex > displayContent.length) { // 防崩溃
                        startIndex = 0
                    }
                }

                val builder = SpannableStringBuilder(displayContent)
                builder.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.base_blue)),
                    startIndex,
                    startIndex + searchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentTextView.text = builder
            } else {
                // Text that does not contain the keyword is shown whole and unhighlighted.
                contentTextView.text = displayContent
            }

            // The row avatar comes from the message's faceUrl and is loaded into the inner image
            // of the ConversationIconView.
            ImageLoader.load(headerIconView.iconView, this.faceUrl, R.mipmap.ic_default_head_pic_bg)
        }
    }

    /**
     * Pull-to-refresh is off, so the list changes only through the search text.
     */
    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is inflated without a parent and added to the adapter once. It stays blank
        // until a query result fills it in onPostExecute.
        val headerChatView =
            inflater.inflate(R.layout.conversation_search_chat_record_with_id_header_layout, null)
        headerIconView =
            headerChatView.findViewById(R.id.conversation_search_chat_record_with_id_header_icon_view)
        headerTitleView =
            headerChatView.findViewById(R.id.conversation_search_chat_record_with_id_header_title_tv)
        headerChatView.setOnClickListener { onHeaderClick(it) }
        adapter.addHeaderView(headerChatView)

        // The search box shows a back button instead of a search button, because results follow
        // each text change; pressing back closes the hosting activity.
        setSearchViewVisible(true)
        searchView.setShowSearchBtn(false)
        searchView.setBackBtnVisibility(true)
        searchView.setOnSearchBackClickListener(object : CommonSearchView.OnSearchBackClickListener {
            override fun onBackClicked() {
                activity?.finish()
            }
        })

        // chatId comes from EXTRA_DATA and the starting keyword from "extra_data1". Putting that
        // keyword in the search box is the only route to the first query here, since nothing calls
        // onSearchTextChanged directly.
        if (null != arguments) {
            chatId = requireArguments().getString(IntentExtras.EXTRA_DATA, "")!!
            searchText = requireArguments().getString("extra_data1", "")!!
            searchView.setText4SearchInputEdit(searchText)
        }
    }

    /**
     * Opens the chat of the first match, as a group chat when messageType equals
     * Message.MESSAGE_TYPE_GROUP. Before any search has found a message, the click does nothing.
     */
    private fun onHeaderClick(view: View) {
        chatMessage?.apply {
            val isGroup = Message.MESSAGE_TYPE_GROUP == messageType
            ChatNavigator.openChat(this.chat_id, isGroup)
        }
    }
}
