/*
 * Chat-record search screen. Each text change queries IMDbManager for matches grouped by chat id
 * and loads one "chat records" header row followed by one type-3 row per chat, which the base
 * class binds and handles on click. Paging is off, and a search text passed as "extra_content" is
 * written into the search box when the view is created.
 */
package com.dorlevik.mobilefieldwork.ui.conversation

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import app.conversation.search.ConversationSearchBean

import com.dorlevik.mobilefieldwork.ui.conversation.db.IMDbManager
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase

class ConversationSearchChatRecordFragment : ConversationSearchBaseFragment() {

    var extraContent: String? = null

    /** 聊天记录  */
    override fun onSearchTextChanged(text: String?) {
        // Runs first so the base keyword is set before these rows are bound.
        super.onSearchTextChanged(text)

        val resultList: MutableList<ConversationSearchBean> = ArrayList<ConversationSearchBean>()

        // Empty or null text loads an empty list, clearing earlier results.
        if (TextUtils.isEmpty(text)) {
            onDataLoaded(resultList) // 空数据
            return
        }

        val list =
            IMDbManager.getInstance().queryChatMessageByKeyGroupByChatId(text)
        // No matches also loads an empty list, without a header row.
        if (list != null && !list.isEmpty()) {
            val userTitleItem = ConversationSearchBean()
            userTitleItem.viewType = 0 // 标题这部分
            userTitleItem.titleStr = "聊天记录"
            resultList.add(userTitleItem)

            for (chatMessageBean in list) {
                val searchBean = ConversationSearchBean()
                searchBean.viewType = 3
                searchBean.titleStr = "聊天记录"
                searchBean.chatMessageBean = chatMessageBean
                resultList.add(searchBean)
            }
        }
        onDataLoaded(resultList)
    }

    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 外部传递过来的内容，不为空则填入搜索框
        val bundle = getArguments()
        if (bundle != null) {
            extraContent = bundle.getString(
                "extra_content"
            )
        }
        if (!TextUtils.isEmpty(extraContent)) {
            getSearchView().setText4SearchInputEdit(extraContent!!)
        }
    }
}
