/*
 * Shows the organization's users in a letter-indexed list that can be searched, marks users passed
 * in the arguments as selected and locked, and trades selection changes with other screens through
 * "event_org_notification" events. onViewCreated wires the views, registers for department-tree
 * changes and calls loadUsers. UserListLoader reports back through onFinish4OrgUserList. A
 * background task there matches the preselected users, and onUsersLoaded then computes pinyin
 * initials in a second task. Only each task's onPostExecute step fills userList, pinyinIndexMap,
 * the cache and the adapter. userList is the unfiltered source for search, letter jumps and event
 * matching, while the adapter may hold a filtered copy.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.org.callback.OrgUserListCallback
import app.util2.CacheHelper
import app.util2.IntentExtras
import util.PinyinHelper
import com.priletec.rsbaselib.utils.event.RsEventManager
import com.priletec.rsbaselib.view.BladeView
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.rssdk.view.stickylistheaders.ExpandableStickyListHeadersListView
import com.dorlevik.speconsultation.R
import event.RsEventListener
import task.AsyncTaskCallback
import task.TaskRunner
import org.pelrivio.adapter.OrgUserListAdapter
import orgdata.UserListLoader

/**
 * 选人列表
 */
class OrgUserListFragment : RTBaseFragment(), OrgUserListCallback, RsEventListener, AdapterView.OnItemClickListener {
    private lateinit var searchView: CommonSearchView

    private lateinit var headersListView: ExpandableStickyListHeadersListView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var adapter: OrgUserListAdapter
    private lateinit var bladeView: BladeView
    /**
     * This fragment is the loader's callback, so load results arrive through onFinish4OrgUserList.
     * It is created in onViewCreated before the first loadUsers call.
     */
    private lateinit var userListController: UserListLoader

    private var isFiltering = false // 是否处于搜索状态
    /**
     * Holds the full, unfiltered user list. Search hands the adapter a new filtered list that
     * shares these same bean objects, so selection flags set on either list show in both.
     */
    private val userList = ArrayList<OrgUserBean>()
    private val pinyinIndexMap = HashMap<String, Int>() // 拼音首字母对应的列表位置（用于字母索引跳转）

    // 单/多选状态
    private var removeOnly = true
    /**
     * Adapter position of the last single-choice pick, or -1 for none. loadUsers resets it.
     */
    private var selectedPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.org_pelrivio_list_fragment, container, false)
    }

    /**
     * Undoes the setup done for this view: it drops the list that onUsersLoaded cached and removes
     * the listener that onViewCreated registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        CacheHelper.remove("OrgAllUsers")
        // 人员发生变化
        RsEventManager.getInstanceLazy().removeListener("event_org_notification", "org_dept_user_changed", this)
    }

    /**
     * Clears userList right away. A null result only ends the loading and refresh indicators, so
     * the list stays empty until the next load.
     */
    override fun onFinish4OrgUserList(data: List<OrgUserBean>?) {
        userList.clear()

        if (data == null) {
            dismissLoading() // 正常流程：下拉刷新时会有弹出“加载中”框
            swipeRefreshLayout.isRefreshing = false
            return
        }

        // 在子线程中处理原来传进来的已选人员
        TaskRunner.execute(object : AsyncTaskCallback<Boolean?>() {
            override fun doInBackground(vararg params: Any?): Boolean? {
                val originalSelectedList: ArrayList<OrgUserBean> = ArrayList()
                val extraParams = arguments
                if (null != extraParams) {
                    // The arguments hold the users already chosen before this screen opened. A
                    // missing or empty list leaves originalSelectedList empty.
                    val alreadySelectedUserList: ArrayList<OrgUserBean>? = extraParams.getSerializable("org_selection_users") as ArrayList<OrgUserBean>?
                    if (null != alreadySelectedUserList && alreadySelectedUserList.size > 0) {
                        originalSelectedList.addAll(alreadySelectedUserList)
                    }
                }
                // When nothing was preselected, the matching step and the user_list_changed event
                // are skipped.
                if (originalSelectedList.isEmpty()) return true

                // 以原来的选择结果为准，和人员列表相匹配，得到完整的人员信息列表
                val currSelectedList = ArrayList<OrgUserBean>()
                // Compares every preselected user with every loaded user. For example, 2
                // preselected users and 50 loaded users make 100 comparisons, and a userId that
                // appears twice in data is marked and added twice.
                for (bean1 in originalSelectedList) {
                    // 只要找到就判定为已选择
                    data.forEachIndexed { _, bean2 ->
                        if (bean1.userId == bean2.userId) {
                            // canRemove = false makes onItemClick ignore these rows, so
                            // preselected users can't be toggled off.
                            bean2.canRemove = false
                            bean2.isSelected = true
                            currSelectedList.add(bean2)
                        }
                    }
                }
                // 通知【已选+ 完整人员信息】，以进行页面初期的显示
                val eventData = HashMap<String, Any>()
                eventData[IntentExtras.EXTRA_DATA] = currSelectedList
                // Sends the loaded beans rather than the argument copies, so listeners get full
                // user info.
                RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "user_list_changed", eventData)
                return true
            }

            override fun onPostExecute(result: Boolean?) {
                // Passes on the same beans that were just flagged, so the selected and locked
                // state reaches the list.
                onUsersLoaded(data as ArrayList<OrgUserBean>)
            }
        })
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 头部偏移处理
        val headerViewsCount = headersListView.headerViewsCount
        // The list view's position counts header views, so those are subtracted to get the adapter
        // index.
        val finnalAdapterPosition = position - headerViewsCount
        val currItem: OrgUserBean? = adapter.getItem(finnalAdapterPosition) as OrgUserBean?
        if (null == currItem || !currItem.canRemove) {
            return
        }

        // Every accepted click is broadcast, whatever the removeOnly setting.
        postUserChanged(currItem)
        // In single-choice mode the previous pick is cleared before the new one is marked. With
        // removeOnly true, only the event is sent.
        if (!removeOnly) {
            // 更新选中人员状态
            if (-1 != selectedPosition && selectedPosition < userList.size) {
                // 标识上次的选择状态
                val lastSelectedOrgUerBean = userList[selectedPosition]
                lastSelectedOrgUerBean.isSelected = false
            }
            // 标识本次的选择状态
            selectedPosition = finnalAdapterPosition
            currItem.isSelected = true
        }
    }

    override fun onRsEventNotifyEvent(key: String, subKey: String, data: Map<String, Any>?) {
        // The only sub-key this fragment registers for and handles is org_dept_user_changed.
        if ("event_org_notification" != key) return

        // 部门树里的人员信息发生变化
        if ("org_dept_user_changed" == subKey) {
            if (null == data) return
            var orgUserBean: OrgUserBean?
            if (data.containsKey(IntentExtras.EXTRA_DATA)) { // 单个人员
                val _singleUser: Any? = data[IntentExtras.EXTRA_DATA]
                orgUserBean = _singleUser as OrgUserBean
                var isTheSameExist = false
                for (userBean in userList) {
                    if (orgUserBean.userId == userBean.userId) {
                        isTheSameExist = true
                        // Forwards the fragment's own bean, not the incoming one, so listeners see
                        // the list's state. Each matching entry is posted.
                        postUserChanged(userBean)
                    }
                }
                if (!isTheSameExist) {
                    // 不在人员列表内：通知新建该人员信息
                    val _data = HashMap<String, Any>()
                    _data[IntentExtras.EXTRA_DATA] = orgUserBean
                    // The user isn't in this list, so another listener is asked to create it.
                    RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "org_dept_user_new", _data)
                }
            } else { // 全选
                val allUserList: ArrayList<OrgUserBean>? = data["extra_data1"] as ArrayList<OrgUserBean>?
                if (null == allUserList || allUserList.isEmpty()) return

                // 新增的人员另外单独收集，以保存到人员库
                val needSavedUsersList = ArrayList<OrgUserBean>()
                val alreadyExistList = ArrayList<OrgUserBean>()
                // For each incoming user, the whole userList is scanned. A match copies isSelected
                // onto the existing bean, and a user with no match counts as new.
                for (currUser in allUserList) {
                    var isNewFlag = true
                    for (userBean1 in userList) {
                        if (currUser.userId == userBean1.userId) {
                            isNewFlag = false
                            // 同步用户列表里该人员的选中状态
                            userBean1.isSelected = currUser.isSelected
                            // 收集已存在于列表中的人员
                            alreadyExistList.add(userBean1)
                        }
                    }
                    if (isNewFlag) needSavedUsersList.add(currUser)
                }

                // 针对“已存在”的人员列表情况，需要即时做 UI 更新
                if (alreadyExistList.size > 0) {
                    // 刷新列表
                    notifyDataChangedDeferred()
                    val bossData = HashMap<String, Any>()
                    bossData[IntentExtras.EXTRA_DATA] = alreadyExistList
                    // Reports the existing beans, with their updated isSelected flags, under
                    // user_list_changed.
                    RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "user_list_changed", bossData)
                }

                if (needSavedUsersList.size > 0) { // 通知批量新建这些人员信息
                    val _data = HashMap<String, Any>()
                    _data["extra_data1"] = needSavedUsersList
                    // New users go out as one batch under "extra_data1", the same key this handler
                    // reads for select-all.
                    RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "org_dept_user_new", _data)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userListController = UserListLoader(context, this)

        searchView = view.findViewById(R.id.org_pelrivio_list_search_view)
        // “同级公司部门”
        view.findViewById<TextView>(R.id.org_pelrivio_list_company_org_tv).setOnClickListener {
            // 通知打开同级公司部门选择界面
            RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "org_launch_dept", null)
        }
        swipeRefreshLayout = view.findViewById(R.id.org_pelrivio_list_swiperefreshlayout)
        headersListView = view.findViewById(R.id.org_pelrivio_list_listview)
        bladeView = view.findViewById(R.id.org_pelrivio_list_blade_view)

        adapter = OrgUserListAdapter(layoutInflater)
        headersListView.setAdapter(adapter)

        swipeRefreshLayout.setColorSchemeResources(
            R.color.rs_base_srl_scheme_color1,
            R.color.rs_base_srl_scheme_color2,
            R.color.rs_base_srl_scheme_color3
        )
        // A pull-to-refresh forces a server load. The initial load uses the default, false.
        swipeRefreshLayout.setOnRefreshListener { loadUsers(true) }

        // 点击浮动字母
        bladeView.setOnItemClickListener({ letter ->
            scrollToLetter(letter)
        })
        // 点击人员项
        headersListView.setOnItemClickListener(this)

        searchView.setTextWatcher4SearchInputEdit(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // 根据关键字进行过滤
                filterUsers(s.toString())
            }
        })
        // Clears focus from the search view.
        searchView.clearFocus()

        // 监听部门树人员变化
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "org_dept_user_changed", this)
        loadUsers()
    }

    /**
     * 加载公司人员数据
     */
    private fun loadUsers(forceServer: Boolean = false) {
        // 通知清空已选人员
        RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "org_pelrivio_clean", null)

        showLoading()
        selectedPosition = -1

        userListController.loadUsers(forceServer)
    }

    private fun onUsersLoaded(data: ArrayList<OrgUserBean>) {
        // The map is cleared on the calling thread before the loaded indices are copied into it.
        pinyinIndexMap.clear()

        TaskRunner.execute(object : AsyncTaskCallback<Boolean?>() {
            // The results are collected in the task's own collections and copied into the
            // fragment's fields only in onPostExecute.
            private val loadedUsers = ArrayList<OrgUserBean>()
            private val loadedIndexMap = HashMap<String, Int>()

            override fun doInBackground(vararg params: Any?): Boolean? {
                val pinyinHelper: PinyinHelper = PinyinHelper.getInstance(activity)
                // Users with empty names are dropped, so each stored index is a position in the
                // list the adapter will show. For example, "", "Li", "Liu", "Wang" become Li, Liu,
                // Wang; with initials L, L, W the map gets L→0 and W→2.
                val fData: List<OrgUserBean> = data.filter { it.userName.isNotEmpty() }
                fData.forEachIndexed { index, bean ->
                    loadedUsers.add(bean)
                    // Only the first character of the name is converted to its pinyin initial.
                    val initial: String = bean.userName.substring(0, 1)
                    val pinyinStr: String? = pinyinHelper.toPinyinInitial(initial)
                    if (!pinyinStr.isNullOrEmpty()) {
                        bean.pinyinStr = pinyinStr.uppercase()
                        // Keeps the first position for each letter, which is the row a letter jump
                        // scrolls to.
                        if (!loadedIndexMap.containsKey(bean.pinyinStr)) {
                            loadedIndexMap[bean.pinyinStr] = index
                        }
                    }
                }
                return true
            }

            override fun onPostExecute(result: Boolean?) {
                dismissLoading() // 正常流程：下拉刷新时会有弹出“加载中”框
                swipeRefreshLayout.isRefreshing = false

                // The list is replaced only here, and it becomes both the adapter's items and the
                // cached value.
                userList.clear()
                userList.addAll(loadedUsers)
                pinyinIndexMap.putAll(loadedIndexMap)
                // 本地缓存
                CacheHelper.save("OrgAllUsers", userList)
                adapter.setItems(userList)
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun scrollToLetter(letter: String) {
        // 搜索过滤状态不需要处理
        if (isFiltering) return

        // “#”返回顶部
        if ("#" == letter) {
            headersListView.setSelection(0)
            return
        }
        val key: String = letter.uppercase()
        val position: Int? = pinyinIndexMap[key]
        // Skips letters with no users, and indices beyond the adapter's current item count.
        if (null != position && position < adapter.getCount()) {
            headersListView.setSelection(position)
        }
    }

    /**
     * The match is a case-sensitive substring test on userName. An empty keyword restores the full
     * list and re-enables letter jumps.
     */
    private fun filterUsers(keyword: String) {
        if (keyword.isEmpty()) {
            isFiltering = false
            adapter.setItems(userList)
            adapter.notifyDataSetChanged()
            return
        }
        isFiltering = true
        val filteredList: ArrayList<OrgUserBean> = ArrayList()
        userList.forEach {
            if (it.userName.contains(keyword)) {
                filteredList.add(it)
            }
        }
        adapter.setItems(filteredList)
        adapter.notifyDataSetChanged()
    }

    /**
     * 延迟刷新人员列表
     */
    fun notifyDataChangedDeferred() {
        // Schedules the refresh through runDelayed with a zero delay instead of calling
        // notifyDataSetChanged directly.
        runDelayed(Runnable { adapter.notifyDataSetChanged() }, 0)
    }

    /**
     * 人员信息变化：通知外界
     */
    private fun postUserChanged(userBean: OrgUserBean) {
        // Single-user changes go out under the org_pelrivio_changed sub-key, with the bean stored
        // under EXTRA_DATA.
        val data = HashMap<String, Any>()
        data[IntentExtras.EXTRA_DATA] = userBean
        RsEventManager.getInstanceLazy().dispatchEvent("event_org_notification", "org_pelrivio_changed", data)
    }
}
