/*
 * Renders one mixed search-result list in which each ConversationSearchBean row carries a viewType
 * that picks its layout, its binding and its click action: 0 section header, 1 user, 2
 * conversation, 3 chat-record match, 99 a "more" row and 98 a split line. Subclasses fill the
 * list. The base class keeps searchKeyword current on each text change, before subclasses query,
 * and the chat-record binder highlights that keyword. Clicks open users and conversations through
 * ChatNavigator. A single chat-record hit goes through an IM message lookup before its chat opens.
 * "More" rows and multi-hit records open narrower search screens and carry the current search key
 * along.
 */
package com.dorlevik.mobilefieldwork.ui.conversation

import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.filedownload.ChatNavigator
import app.util2.IntentExtras
import app.conversation.search.ConversationSearchBean
import app.util.FragmentIntents
import app.util.ImageLoader
import app.util.UrlUtil

import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.conversation.bean.ChatMessageBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.DateTimeUtil
import com.tencent.qcloud.tuikit.timcommon.util.ImageUtil
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationIconView

import java.io.File

// 会话搜索基类
open class ConversationSearchBaseFragment : RTBaseRecyclerViewFragment<ConversationSearchBean>() {

    /**
     * Last search text, never null: a null text is stored as empty. Only the chat-record binder
     * reads it.
     */
    var searchKeyword: String = ""

    /**
     * Subclasses call this super first, so the keyword is already current when their results are
     * loaded and bound.
     */
    override fun onSearchTextChanged(text: String?) {
        super.onSearchTextChanged(text)
        searchKeyword = text ?: ""
    }

    /**
     * Extra results load by pulling at the end of the list; the chat-record subclass turns this
     * off.
     */
    override fun getRefreshMode(): PullToRefreshBase.Mode? {
        return PullToRefreshBase.Mode.PULL_FROM_END
    }

    override fun onRVBindItemViewHolder(
        viewHolder: EHRRVBaseViewHolder,
        orientation: Int,
        viewType: Int,
        data: ConversationSearchBean
    ) {
        // Type 98 matches no branch, so split-line rows stay as inflated.
        when (data.viewType) {
            0 -> { // 标题
                val headerTV =
                    viewHolder.itemView.findViewById<TextView>(R.id.conversation_search_item_header_tv)
                headerTV.text = data.titleStr
            }

            1 -> bindUserItem(viewHolder, data)
            2 -> bindConversationItem(viewHolder, data)
            3 -> bindChatMessageItem(viewHolder, data)
            99 -> { // 更多
                val moreTV =
                    viewHolder.itemView.findViewById<TextView>(R.id.conversation_search_item_more_tv)
                moreTV.text = data.titleStr
            }
        }
    }

    // item绑定
    private fun bindUserItem(viewHolder: EHRRVBaseViewHolder, data: ConversationSearchBean) {
        val headerImg = viewHolder.itemView.findViewById<ImageView>(
            R.id.conversation_search_item_user_header_img
        )
        val nameTV = viewHolder.itemView.findViewById<TextView>(
            R.id.conversation_search_item_user_name_tv
        )
        val posTV = viewHolder.itemView.findViewById<TextView>(
            R.id.conversation_search_item_user_postname_tv
        )

        val userBean = data.orgUserBean
        // With no orgUserBean nothing is written, so a recycled holder keeps its previous texts
        // and image.
        if (userBean != null) {
            nameTV.text = userBean.userName
            posTV.text = userBean.deptName

            // The stored photo path is resolved to an upload URL and loaded with a default head
            // drawable passed alongside.
            val headerImgUrl = UrlUtil.resolveDefaultUploadUrl(userBean.userPhoto)
            ImageLoader.load(headerImg, headerImgUrl, R.mipmap.ic_default_head_pic_bg)
        }
    }

    private fun bindConversationItem(viewHolder: EHRRVBaseViewHolder, data: ConversationSearchBean) {
        val iconView = viewHolder.itemView.findViewById<ConversationIconView>(
            R.id.conversation_search_item_conversation_icon_view
        )
        val nameTV = viewHolder.itemView.findViewById<TextView>(
            R.id.conversation_search_item_conversation_title_tv
        )
        val conversation = data.conversationInfo
        if (conversation != null) {
            nameTV.text = conversation.getTitle()

            // The icon view draws its avatar from the whole conversation object.
            iconView.setConversation(conversation)
        }
    }

    /**
     * Open so subclasses can change how a record row is drawn.
     */
    open fun bindChatMessageItem(viewHolder: EHRRVBaseViewHolder, data: ConversationSearchBean) {
        val headerImg = viewHolder.itemView.findViewById<ConversationIconView>(
            R.id.conversation_search_item_chat_message_icon_view
        )
        val titleTV = viewHolder.itemView.findViewById<TextView>(
            R.id.conversation_search_item_chat_message_title_tv
        )
        val timeTV = viewHolder.itemView.findViewById<TextView>(
            R.id.conversation_search_item_chat_message_time_tv
        )
        val contentTV = viewHolder.itemView.findViewById<TextView>(
            R.id.conversation_search_item_chat_message_content_tv
        )

        val chatRecordBean = data.chatMessageBean
        if (chatRecordBean != null) {
            titleTV.text = chatRecordBean.chat_name
            // c_date is multiplied by 1000 before formatting, so it is held in seconds.
            timeTV.text = DateTimeUtil.getTimeFormatText(chatRecordBean.c_date * 1000)

            // count picks the content: 0 gives an empty line, 1 shows the matching text with the
            // keyword highlighted, and more gives a count summary.
            contentTV.text = if (0 == chatRecordBean.count) {
                ""
            } else if (1 == chatRecordBean.count) {
                val textContent = chatRecordBean.textContent
                var resultStr: CharSequence =
                    textContent
                // Case-insensitive search; an empty keyword is found at 0, which yields a
                // zero-length span.
                val resultKeyIndex =
                    resultStr.indexOf(searchKeyword, 0, true)

                // 找到了
                if (-1 != resultKeyIndex) {
                    // 关键字位置靠后时截取，保留关键字前5个字符，至少保留20个字符
                    if (resultKeyIndex > 25) {
                        // Start 5 characters before the keyword and aim for a 20-character window.
                        // For a keyword at 30 in a 100-character text this gives start 25 and end
                        // 45.
                        var startCutIndex = resultKeyIndex - 5
                        var endCutIndex = startCutIndex + 20

                        // Near the end the window is pulled back to keep 20 characters. A keyword
                        // at 30 in a 40-character text gives end 40 and start 20. Because the
                        // index exceeds 25, the text is longer than 25, so start stays positive.
                        if (endCutIndex > textContent.length) {
                            endCutIndex = textContent.length

                            startCutIndex = endCutIndex - 20
                        }

                        // Only the start is applied and the text runs to its end; endCutIndex only
                        // shifts the start.
                        resultStr = "..." + textContent.substring(startCutIndex)

                        // 超出后新的关键字截取位置
                        var newKeyIndex = resultKeyIndex - startCutIndex
                        // Add 3 for the prepended dots. The 100-character example gives 30 - 25 +
                        // 3 = 8, and the 40-character one gives 30 - 20 + 3 = 13.
                        newKeyIndex += 3
                        if (newKeyIndex > resultStr.length) {
                            newKeyIndex = 0
                        }

                        val resultSpanStr = SpannableStringBuilder(resultStr)
                        // Colors keyword-length characters from the shifted index with base_blue.
                        resultSpanStr.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.base_blue)),
                            newKeyIndex,
                            newKeyIndex + searchKeyword.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        resultStr = resultSpanStr
                    } else {
                        // Keyword within the first 26 characters: the full text is kept and
                        // highlighted at its own index.
                        val resultSpanStr = SpannableStringBuilder(resultStr)
                        resultSpanStr.setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.base_blue)),
                            resultKeyIndex,
                            resultKeyIndex + searchKeyword.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        resultStr = resultSpanStr
                    }
                }
                resultStr
            } else {
                // For example, count 4 shows "4" followed by the related-records label.
                chatRecordBean.count.toString() + "条相关的聊天记录"
            }

            // 群聊没有头像地址时使用本地群头像
            val resultHeaderIMG: Any? =
                if (chatRecordBean.chat_url.isEmpty() && 2 == chatRecordBean.messageType) {
                    File(
                        ImageUtil.getGroupConversationAvatar("group_" + chatRecordBean.chat_id)
                    )
                } else {
                    chatRecordBean.chat_url
                }
            // The image is loaded into the inner icon view of ConversationIconView.
            ImageLoader.load(headerImg.getIconView(), resultHeaderIMG, R.mipmap.ic_default_head_pic_bg)
        }
    }

    override fun getRVItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Zero offsets on every side, so rows sit with no spacing.
        outRect.set(0, 0, 0, 0)
    }

    /**
     * Must match the viewType values used in binding and clicks. Any other type, including 0, gets
     * the header layout.
     */
    override fun getRVCreateItemLayoutId(itemType: Int): Int {
        when (itemType) {
            1 -> return R.layout.conversation_search_item_user_layout
            2 -> return R.layout.conversation_search_item_conversation_layout
            3 -> return R.layout.conversation_search_item_chat_message_layout
            99 -> return R.layout.conversation_search_item_more_layout
            98 -> return R.layout.conversation_search_item_split_line_layout
            else -> return R.layout.conversation_search_item_header_layout
        }
    }

    override fun getRVItemViewType(position: Int): Int {
        // Each row reports its own viewType; the superclass decides only when the adapter returns
        // no item.
        val data = adapter.getItem(position) as ConversationSearchBean?
        if (data != null) {
            return data.viewType
        }

        return super.getRVItemViewType(position)
    }

    override fun onRVItemClick(view: View?, position: Int) {
        val searchBean = adapter.getItem(position) as ConversationSearchBean?
        if (searchBean == null || searchBean.viewType == 0) {
            return
        }

        if (1 == searchBean.viewType) {
            // A direct chat needs a logged-in IM user; otherwise a dialog is shown and nothing
            // opens.
            if (!TUILogin.isUserLogined()) {
                showDialog("用户未登录，无法使用IM功能.", true, null)
                return
            }

            val user = searchBean.orgUserBean
            if (user != null) {
                ChatNavigator.openChat(user.chatId, false)
            }
        } else if (2 == searchBean.viewType) {
            val conversationInfo = searchBean.conversationInfo
            if (conversationInfo != null) {
                ChatNavigator.openConversation(conversationInfo)
            }
        } else if (3 == searchBean.viewType) {
            openChatRecordItem(view, position)
        } else if (99 == searchBean.viewType) {
            // The more row's title picks the target screen by which label it contains: contact,
            // group or chat record. A title with none of them does nothing.
            var targetCls: Class<*>? = null
            val titleStr = searchBean.titleStr
            if (titleStr.contains("联系人")) {
                targetCls = ConversationSearchUserFragment::class.java
            } else if (titleStr.contains("群聊")) {
                targetCls = ConversationSearchConversationFragment::class.java
            } else if (titleStr.contains("聊天记录")) {
                targetCls = ConversationSearchChatRecordFragment::class.java
            }

            if (targetCls != null) {
                val intent = FragmentIntents.createIntent(getActivity(), targetCls, titleStr, false)
                // The current search key goes as "extra_content", which
                // ConversationSearchChatRecordFragment reads in onViewCreated to refill its search
                // box.
                intent.putExtra(
                    "extra_content",
                    getSearchView().getSearchKey()
                )
                startActivity(intent)
            }
        }
    }

    // 处理聊天记录跳转这部分
    private fun openChatRecordItem(view: View?, position: Int) {
        // The bean is read again by position; a missing bean or record ends here quietly.
        val searchBean = adapter.getItem(position) as ConversationSearchBean? ?: return
        val chatMessageBean = searchBean.chatMessageBean ?: return

        // A single hit can be located exactly, so its message is first fetched by msgID and the
        // callback opens the chat.
        if (1 == chatMessageBean.count) {
            // 1条记录需要特殊定位
            val messageIdList: MutableList<String?> = ArrayList<String?>()
            messageIdList.add(chatMessageBean.msgID)

            V2TIMManager.getMessageManager().findMessages(
                messageIdList,
                ChatRecordLocateCallback(chatMessageBean)
            )
        } else {
            // Several hits open a per-chat record list, given the chat id under EXTRA_DATA and the
            // search key under "extra_data1".
            val intent = FragmentIntents.createIntent(
                getActivity(),
                ConversationSearchChatRecordWithIdFragment::class.java,
                chatMessageBean.chat_name,
                false
            )
            intent.putExtra(
                IntentExtras.EXTRA_DATA,
                chatMessageBean.chat_id
            ) // 聊天ID
            intent.putExtra(
                "extra_data1",
                getSearchView().getSearchKey()
            ) // 关键字
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search bar is shown without its search button, and its back button finishes the
        // hosting activity if there is one.
        setSearchViewVisible(true)

        val searchView = getSearchView()
        searchView.setShowSearchBtn(false)
        searchView.setBackBtnVisibility(true)
        searchView.setOnSearchBackClickListener(object : CommonSearchView.OnSearchBackClickListener {
            override fun onBackClicked() {
                getActivity()?.let { it.finish() }
            }
        })
    }

    /**
     * Holds only the record bean, with no fragment reference, and opens the chat when the lookup
     * returns.
     */
    private class ChatRecordLocateCallback(val chatMessageBean: ChatMessageBean) :
        V2TIMValueCallback<MutableList<V2TIMMessage?>?> {
        override fun onSuccess(messageList: MutableList<V2TIMMessage?>?) {
            var targetV2TIMMessage: V2TIMMessage? = null
            // Takes the first found message; a null or empty list passes null.
            if (messageList != null && !messageList.isEmpty()) {
                targetV2TIMMessage = messageList.get(0)
            }
            ChatNavigator.openChatLocate(
                chatMessageBean.chat_id,
                2 == chatMessageBean.messageType,
                targetV2TIMMessage
            )
        }

        /**
         * On lookup failure the chat still opens, just not positioned at the message.
         */
        override fun onError(code: Int, s: String?) {
            ChatNavigator.openChat(
                chatMessageBean.chat_id,
                2 == chatMessageBean.messageType
            )
        }
    }
}
