/*
 * Finds group conversations whose title contains the search text. onViewCreated reads an optional
 * starting keyword, creates the ConversationProvider and calls onRefresh, which loads every
 * conversation into an in-memory list. Each search change then filters that list without loading
 * anything more. onLoadMore pulls further pages from the provider and appends them to the same
 * list. The provider must exist before onRefresh or onLoadMore runs, and the order of steps in
 * onViewCreated ensures this.
 */
package com.dorlevik.mobilefieldwork.ui.conversation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.conversation.search.ConversationSearchBean
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider

/** 搜索群聊会话的界面. */
class ConversationSearchConversationFragment : ConversationSearchBaseFragment() {
    /**
     * Keyword passed in under "extra_content". When present, it is put into the search box once
     * loading ends, and onLoadMore filters new pages by it rather than by the current search text.
     */
    private var extraContent: String? = null
    private lateinit var conversationProvider: ConversationProvider
    /**
     * Cache that onSearchTextChanged searches. onRefresh replaces it and onLoadMore appends to it.
     */
    private val conversations = ArrayList<ConversationInfo>()

    override fun onLoadMore() {
        val provider = conversationProvider
        // Once the provider reports that loading is finished, null is delivered instead of a page.
        if (provider.isLoadFinished) {
            onDataLoaded(null)
        } else {
            // Each call asks for 100 more conversations. Matches become group rows with no section
            // header row, and an empty list is still delivered when nothing matches.
            provider.loadMoreConversation(100, object : IUIKitCallback<MutableList<ConversationInfo>?> {
                override fun onSuccess(data: MutableList<ConversationInfo>?) {
                    val items = ArrayList<ConversationSearchBean>()
                    if (!data.isNullOrEmpty()) {
                        conversations.addAll(data)

                        if (!TextUtils.isEmpty(extraContent)) {
                            val list =
                                data.filter { it.isGroup && it.title.contains(extraContent!!) }.toList()
                            if (list.isNotEmpty()) {
                                list.forEach {
                                    items.add(ConversationSearchBean().apply {
                                        viewType = 2
                                        titleStr = "群聊"
                                        conversationInfo = it
                                    })
                                }
                            }
                        }
                    }
                    onDataLoaded(items)
                }
            })
        }

    }

    override fun onRefresh() {
        // Asks for offset 0 up to Int.MAX_VALUE, which means the whole list in one call.
        conversationProvider.loadConversation(0, Int.MAX_VALUE, object : IUIKitCallback<MutableList<ConversationInfo>?> {
            override fun onSuccess(data: MutableList<ConversationInfo>?) {
                dismissLoading()
                if (!data.isNullOrEmpty()) {
                    conversations.clear()
                    conversations.addAll(data)

                    // With a starting keyword, writing it into the search box takes the place of
                    // the empty-list delivery below. Otherwise, and also when nothing loaded, an
                    // empty list is shown.
                    if (!TextUtils.isEmpty(extraContent)) {
                        searchView.setText4SearchInputEdit(extraContent!!)
                        return
                    }
                }
                onDataLoaded(ArrayList<ConversationSearchBean>())
            }

            // On error only the loading indicator goes away, and the cached list keeps its old
            // content.
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                dismissLoading()
            }
        })
    }

    override fun onSearchTextChanged(s: String?) {
        super.onSearchTextChanged(s)
        val items = ArrayList<ConversationSearchBean>()

        if (TextUtils.isEmpty(s)) {
            onDataLoaded(items)
            return
        }

        val conversationInfoList = ArrayList<ConversationInfo>().apply {
            // Matching is a case-sensitive substring test on the title, limited to group
            // conversations. s is non-empty here because of the check above.
            val list = conversations.filter { it.isGroup && it.title.contains(s!!) }.toList()
            this.addAll(list)
        }
        if (conversationInfoList.isNotEmpty()) {
            // A non-empty result gets one section header of type 0, followed by one type-2 row for
            // each group.
            items.add(ConversationSearchBean().apply {
                viewType = 0
                titleStr = "群聊"
            })
            conversationInfoList.forEach {
                items.add(ConversationSearchBean().apply {
                    viewType = 2
                    titleStr = "群聊"
                    conversationInfo = it
                })
            }
        }

        onDataLoaded(items)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (null != arguments) {
            extraContent = requireArguments().getString("extra_content")
        }

        conversationProvider = ConversationProvider()

        onRefresh()
    }
}
