/*
 * Finds contacts whose user name contains the search text. UserListLoader loads the organisation's
 * users and reports back through onFinish4OrgUserList. That callback replaces the in-memory list
 * and runs the search again, and each later text change filters the same list.
 */
package com.dorlevik.mobilefieldwork.ui.conversation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.conversation.search.ConversationSearchBean
import app.org.callback.OrgUserListCallback
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import orgdata.UserListLoader

/** 搜索联系人的界面. */
class ConversationSearchUserFragment : ConversationSearchBaseFragment(), OrgUserListCallback {
    private var extraContent: String? = null

    private lateinit var userListController: UserListLoader
    private val orgUsers = ArrayList<OrgUserBean>()

    override fun getRefreshMode(): PullToRefreshBase.Mode {
        // Pulling from the top reloads the users through loadUsers(true).
        return PullToRefreshBase.Mode.PULL_FROM_START
    }

    override fun onRefresh() {
        userListController.loadUsers(true)
    }

    override fun onSearchTextChanged(s: String?) {
        super.onSearchTextChanged(s)
        val items = ArrayList<ConversationSearchBean>()

        if (TextUtils.isEmpty(s)) {
            onDataLoaded(items)
            return
        }

        val orgUserList = ArrayList<OrgUserBean>().apply {
            // Case-sensitive substring match on userName.
            val list = orgUsers.filter { it.userName.contains(s!!) }.toList()
            this.addAll(list)
        }
        if (orgUserList.isNotEmpty()) {
            // One section header of type 0, then one type-1 row for each contact.
            items.add(ConversationSearchBean().apply {
                viewType = 0
                titleStr = "联系人"
            })
            orgUserList.forEach {
                items.add(ConversationSearchBean().apply {
                    viewType = 1
                    titleStr = "联系人"
                    orgUserBean = it
                })
            }
        }

        onDataLoaded(items)
    }

    override fun onFinish4OrgUserList(dataList: MutableList<OrgUserBean>?) {
        orgUsers.clear()
        if (!dataList.isNullOrEmpty()) {
            orgUsers.addAll(dataList)
        }

        // A starting keyword from "extra_content" is put into the search box. Otherwise the
        // current searchKeyword is searched again so the results reflect the fresh list.
        // extraContent is never cleared, so each reload writes it into the box again.
        if (!TextUtils.isEmpty(extraContent)) {
            searchView.setText4SearchInputEdit(extraContent!!)
        } else {
            onSearchTextChanged(searchKeyword)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (null != arguments) {
            extraContent = requireArguments().getString("extra_content")
        }

        // extraContent is read before loading starts, so the callback already sees it.
        userListController = UserListLoader(this.context, this)
        userListController.load()
    }
}
