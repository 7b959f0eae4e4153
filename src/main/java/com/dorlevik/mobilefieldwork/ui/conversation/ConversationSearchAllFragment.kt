/*
 * Builds a combined search result list of matching contacts, group chats and chat messages. Each
 * non-empty section gets a header row, at most three item rows, a "more" row when there are over
 * three matches, and a divider. Loading runs in a chain: onActivityCreated shows a loading state
 * and loads org users, onFinish4OrgUserList stores them and loads the first 100 conversations, and
 * that callback dismisses the loading state. Each keystroke filters these in-memory lists, and
 * when too few group chats match it pages in more conversations and reruns the search, with
 * loadingMore preventing page requests from overlapping.
 */
package com.dorlevik.mobilefieldwork.ui.conversation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.conversation.search.ConversationSearchBean
import app.org.callback.OrgUserListCallback
import com.dorlevik.mobilefieldwork.ui.conversation.db.IMDbManager
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import kotlin.math.min
import orgdata.UserListLoader

class ConversationSearchAllFragment : ConversationSearchBaseFragment(), OrgUserListCallback {

    private lateinit var mUserListController: UserListLoader;
    private lateinit var mConversationProvider: ConversationProvider;
    /**
     * This is true while a loadMoreConversations request is in flight, so that only one page is
     * requested at a time.
     */
    private var loadingMore: Boolean = false;

    /**
     * orgUsers is replaced on each user-list load, while conversations is filled by
     * loadConversations and then appended to by loadMoreConversations.
     */
    private val orgUsers = ArrayList<OrgUserBean>();
    private val conversations = ArrayList<ConversationInfo>();

    /**
     * Pull-to-refresh is off, and onRefresh is instead called directly from onActivityCreated.
     */
    override fun getRefreshMode(): PullToRefreshBase.Mode {
        return PullToRefreshBase.Mode.DISABLED;
    }

    override fun onRefresh() {
        this.mUserListController.load();
    }

    override fun onSearchTextChanged(key: String?) {
        super.onSearchTextChanged(key);

        val items = ArrayList<ConversationSearchBean>();
        // An empty key publishes an empty list, which clears every section.
        if (TextUtils.isEmpty(key)) {
            this.onDataLoaded(items);
            return;
        }

        //过滤匹配的人员
        val exactOrgUsers = ArrayList<OrgUserBean>();
        // Matching is a case-sensitive substring test on the user's name.
        this.orgUsers
            .filter { it.userName.contains(key!!) }
            .forEach { exactOrgUsers.add(it) };
        if (exactOrgUsers.isNotEmpty()) {
            //添加头部，对联系人进行分组显示
            items.add(
                ConversationSearchBean().also {
                    // The viewType codes used in this class are 0 for a section header, 1 for a
                    // contact, 2 for a group chat, 3 for a chat message, 98 for a divider and 99
                    // for a "more" row.
                    it.viewType = 0;
                    it.titleStr = "联系人";
                }
            )

            //联系人分组下的item数据最多显示3条
            for (i in 0 until min(3, exactOrgUsers.size)) {
                items.add(
                    ConversationSearchBean().also {
                        it.viewType = 1
                        it.titleStr = "联系人";
                        it.orgUserBean = exactOrgUsers[i]
                    }
                );
            }
            // For example, 5 matching users produce a header, 3 contact rows and a "more" row,
            // followed by the divider.
            if (exactOrgUsers.size > 3) {
                //分组内显示的联系人超过3条，显示分组更多按钮
                items.add(
                    this.createMoreItem("更多联系人")
                );
            }
            items.add(this.createDivider());
        }

        //过滤匹配的群聊
        val exactConversations = ArrayList<ConversationInfo>();
        // Only group conversations are searched here, matched by substring on their title.
        this.conversations
            .filter { it.isGroup && it.title.contains(key!!) }
            .forEach { exactConversations.add(it) };

        if (exactConversations.isNotEmpty()) {
            //添加头部，对群聊进行分组显示
            items.add(
                ConversationSearchBean().also {
                    it.viewType = 0;
                    it.titleStr = "群聊";
                }
            )

            //群聊分组下的item数据最多显示3条
            for (i in 0 until min(3, exactConversations.size)) {
                items.add(
                    ConversationSearchBean().also {
                        it.viewType = 2
                        it.titleStr = "群聊";
                        it.conversationInfo = exactConversations[i];
                    }
                );
            }
            // With 3 or fewer group matches, or none at all, another page of conversations is
            // requested. Because a successful page reruns this search, loading continues until the
            // provider reports it is finished, a page comes back empty, or more than 3 groups
            // match.
            if (exactConversations.size > 3) {
                //分组内显示的群聊超过3条，显示分组更多按钮
                items.add(
                    this.createMoreItem("更多群聊")
                );
            } else {
                //加载更多对话
                this.loadMoreConversations();
            }
            items.add(this.createDivider());
        } else {
            //加载更多对话
            this.loadMoreConversations();
        }

        // Message search returns at most 5 chats, so the "more" row appears only when 4 or 5 of
        // them come back.
        val chatMessageBeans = IMDbManager.getInstance().queryChatMessageByKeyGroupByChatId(key, 5);
        if (!chatMessageBeans.isNullOrEmpty()) {
            //添加头部，对聊天记录进行分组显示
            items.add(
                ConversationSearchBean().also {
                    it.viewType = 0;
                    it.titleStr = "聊天记录";
                }
            )
            for (i in 0 until min(3, chatMessageBeans.size)) {
                items.add(
                    ConversationSearchBean().also {
                        it.viewType = 3
                        it.titleStr = "聊天记录";
                        it.chatMessageBean = chatMessageBeans[i];
                    }
                );
            }
            if (chatMessageBeans.size > 3) {
                //分组内显示的聊天记录超过3条，显示分组更多按钮
                items.add(
                    this.createMoreItem("更多聊天记录")
                );
            }
            items.add(this.createDivider());
        }


        this.onDataLoaded(items);
    }

    private fun loadConversations() {
        // The first load starts at offset 0 and asks for 100 conversations. The list is replaced
        // only when the reply is non-empty, so an empty reply keeps the earlier data.
        this.mConversationProvider.loadConversation(0, 100, object : IUIKitCallback<List<ConversationInfo>> {
            override fun onSuccess(loadedConversations: List<ConversationInfo>?) {
                if (!loadedConversations.isNullOrEmpty()) {
                    this@ConversationSearchAllFragment.conversations.clear();
                    this@ConversationSearchAllFragment.conversations.addAll(loadedConversations);
                }
                dismissLoading();
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                dismissLoading();
            }
        });
    }

    private fun loadMoreConversations() {
        // Skipping while a request is pending stops repeated keystrokes from starting parallel
        // page loads.
        if (this.loadingMore) {
            return;
        }
        if (this.mConversationProvider.isLoadFinished) {
            return;
        }

        this.loadingMore = true;
        // Int.MAX_VALUE is passed as the count for the next page.
        this.mConversationProvider.loadMoreConversation(Int.MAX_VALUE, object : IUIKitCallback<List<ConversationInfo>> {
            override fun onSuccess(loadedConversations: List<ConversationInfo>?) {
                // The flag is cleared before any early return so that a later search can request
                // the next page.
                loadingMore = false;
                if (loadedConversations.isNullOrEmpty()) {
                    return;
                }
                this@ConversationSearchAllFragment.conversations.addAll(loadedConversations);
                // The search is rerun with the current key so that newly loaded groups show up,
                // and this is skipped when the box is empty.
                val searchKey = this@ConversationSearchAllFragment.searchView.getSearchKey();
                if (TextUtils.isEmpty(searchKey)) {
                    return;
                }
                this@ConversationSearchAllFragment.onSearchTextChanged(searchKey);
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                // Clearing the flag on error lets a later keystroke try again.
                loadingMore = false;
                dismissLoading();
            }
        });
    }

    private fun createMoreItem(title: String): ConversationSearchBean {
        val item = ConversationSearchBean();
        item.viewType = 99;
        item.titleStr = title;
        return item;
    }

    private fun createDivider(): ConversationSearchBean {
        val item = ConversationSearchBean();
        item.viewType = 98;
        item.titleStr = "分割线";
        return item;
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both lateinit fields are set here, before onRefresh uses mUserListController and before
        // any search reads mConversationProvider.
        this.mUserListController = UserListLoader(this.context, this);
        this.mConversationProvider = ConversationProvider();

        // The loading state stays up until the conversation load that follows the user-list
        // callback dismisses it.
        this.showLoading();
        this.onRefresh();
    }

    /** 人员列表加载完成 */
    override fun onFinish4OrgUserList(userList: List<OrgUserBean>?) {
        // The list is cleared first, so a reload replaces users instead of adding duplicates, and
        // a null or empty result leaves it empty.
        this.orgUsers.clear();
        if (!userList.isNullOrEmpty()) {
            this.orgUsers.addAll(userList);
        }
        // Conversations are loaded only after users arrive, which keeps the two loads in sequence.
        this.loadConversations();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The input method is shown 50 ms after the view is created.
        this.runDelayed({
                this.searchView.showInputMethod();
            }, 50
        )

    }
}
