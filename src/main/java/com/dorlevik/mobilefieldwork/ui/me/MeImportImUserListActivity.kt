/*
 * Lists organisation users with a search box, a letter index and multi-select, then sends each
 * selected user a welcome text over an IM REST endpoint. UserListLoader delivers the users to
 * onFinish4OrgUserList, and indexUsers builds a letter-to-position map on a background task. The
 * map and list are then swapped into fields the adapter reads. selectedUserList is shared with
 * ConfirmDialogListener and ImportResultCallback: its head is always the next user to process.
 * Sending and importing both remove the head on success and call themselves again, so only one
 * request is in flight at a time.
 */
package com.dorlevik.mobilefieldwork.ui.me

import org.pelrivio.adapter.OrgUserListAdapter
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.org.callback.OrgUserListCallback
import com.priletec.rsbaselib.view.BladeView
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.utils.AppConfig
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.mobilefieldwork.ui.module.org.fragment.OrgSelectedDialogFragment
import com.dorlevik.rssdk.view.stickylistheaders.ExpandableStickyListHeadersListView
import com.dorlevik.speconsultation.R
import com.tencent.qcloud.tuicore.util.GenerateUserSig
import app.ui.OnDialogClickListener
import app.download.request.HttpRequest
import app.download.request.RequestManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import orgdata.UserListLoader
import task.AsyncTaskCallback
import task.TaskRunner
import app.util2.JsonUtils
import util.PinyinHelper
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * <p>
 * IM人员管理 > 从公务宝导入的列表界面;
 *
 */
class MeImportImUserListActivity : RTTitleBarBaseActivity(), OrgUserListCallback,
    AdapterView.OnItemClickListener {

    private lateinit var searchView: CommonSearchView

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var headersListView: ExpandableStickyListHeadersListView
    /**
     * Public so ImportResultCallback can refresh rows after changing a bean's isSelected flag.
     */
    lateinit var adapter: OrgUserListAdapter
    private lateinit var bladeView: BladeView

    private lateinit var selectedTv: TextView
    private lateinit var selectedNamesTv: TextView
    private lateinit var confirmTv: TextView

    /**
     * Created on first use and reused afterwards; its selection listener is set again on every
     * open.
     */
    private var selectedDialogFragment: OrgSelectedDialogFragment? = null

    private lateinit var userListController: UserListLoader
    /**
     * Master list after indexing; search filtering, select-all and letter jumps all work from it.
     */
    private val allUserList: ArrayList<OrgUserBean> = ArrayList()
    /**
     * Maps an uppercase pinyin key to the first list position that has it, and is replaced
     * wholesale when indexing finishes.
     */
    private var pinyinIndex: HashMap<String, Int> = HashMap()
    /**
     * Ordered work queue for sending and importing: every step reads index 0 and removes it on
     * success.
     */
    val selectedUserList: ArrayList<OrgUserBean> = ArrayList()
    /**
     * True while a non-empty query is shown, because pinyinIndex positions only match the
     * unfiltered list.
     */
    private var filtering: Boolean = false
    /**
     * Tracks the title-bar toggle state; it is changed only by toggleSelectAll.
     */
    private var allSelected: Boolean = false

    /**
     * Redirects are off, and connect, read and write each time out after timeoutMillis (10
     * seconds).
     */
    private lateinit var okHttpClient: OkHttpClient
    private val identifier = "im_admin"
    /**
     * Kotlin initialises properties in declaration order, so identifier is already set when the
     * signature is computed at construction.
     */
    private val userSig: String =
        GenerateUserSig.genTestUserSig(identifier)
    private val timeoutMillis = 10000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.me_import_im_user_list_activity)

        // Built before anything else because sendWelcomeMessage uses it after lateinit
        // initialisation.
        okHttpClient = OkHttpClient.Builder()
            .followRedirects(false)
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()

        setTitlebarRightText("全选")
        setTitlebarRightOnClickListener { toggleSelectAll(it) }

        userListController = UserListLoader(this, this)
        searchView = findViewById(R.id.me_import_im_user_list_search_view)
        selectedTv = findViewById(R.id.me_import_im_user_list_selected_num_tv)
        selectedNamesTv = findViewById(R.id.me_import_im_user_list_selected_names_tv)
        confirmTv = findViewById(R.id.me_import_im_user_list_confirm_tv)
        swipeRefreshLayout = findViewById(R.id.me_import_im_user_list_swiperefreshlayout)
        headersListView = findViewById(R.id.me_import_im_user_list_listview)
        bladeView = findViewById(R.id.me_import_im_user_list_blade_view)

        adapter = OrgUserListAdapter(layoutInflater)
        headersListView.setAdapter(adapter)
        swipeRefreshLayout.setColorSchemeResources(
            R.color.rs_base_srl_scheme_color1,
            R.color.rs_base_srl_scheme_color2,
            R.color.rs_base_srl_scheme_color3
        )
        swipeRefreshLayout.setOnRefreshListener(::onRefresh)
        bladeView.setOnItemClickListener(::onLetterSelected)
        headersListView.setOnItemClickListener(this)
        // Every text change re-filters, so clearing the box restores the full list at once.
        searchView.setTextWatcher4SearchInputEdit(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable) {
                filterUsers(text.toString())
            }
        })
        searchView.clearFocus()

        selectedTv.setOnClickListener(::onSelectedClick)
        confirmTv.setOnClickListener(::onConfirmClick)

        // Runs last so the adapter is already attached when results arrive.
        fetchUserList()
    }

    /**
     * Clears the master list first; on null it only stops the loading dialog and the refresh
     * spinner, and the list stays empty.
     */
    override fun onFinish4OrgUserList(orgUserList: List<OrgUserBean>?) {
        allUserList.clear()
        if (null == orgUserList) {
            dissLoadingDialog()
            swipeRefreshLayout.isRefreshing = false
            return
        }

        // indexUsers is responsible for dismissing the loading indicators on this path.
        indexUsers(orgUserList as ArrayList<OrgUserBean>)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val headerViewsCount = headersListView.headerViewsCount
        // The list position counts header views, so subtracting them gives the adapter index; a
        // null item is ignored.
        val index = position - headerViewsCount
        val bean = adapter.getItem(index) ?: return
        bean.isSelected = !bean.isSelected
        if (bean.isSelected) {
            selectedUserList.add(bean)
        } else {
            selectedUserList.remove(bean)
        }
        adapter.notifyDataSetChanged()
        updateSelectionView()
    }

    /**
     * Applies to every user in allUserList even while a search filter hides some of them.
     */
    private fun toggleSelectAll(view: View) {
        allSelected = !allSelected
        for (bean in allUserList) {
            bean.isSelected = allSelected
        }
        if (allSelected) {
            setTitlebarRightText("取消")
            // Replaced with a copy of the master list, so the send order follows the list order.
            selectedUserList.clear()
            selectedUserList.addAll(allUserList)
        } else {
            setTitlebarRightText("全选")
            selectedUserList.clear()
        }
        adapter.notifyDataSetChanged()
        updateSelectionView()
    }

    /**
     * The loading dialog is always shown; the flag is only passed on to loadUsers, and a
     * pull-to-refresh passes true.
     */
    private fun fetchUserList(showLoadingDialog: Boolean = false) {
        showLoadingDialog()
        userListController.loadUsers(showLoadingDialog)
    }

    private fun onRefresh() {
        fetchUserList(true)
    }

    private fun onLetterSelected(letter: String) {
        // Letter jumps are ignored while filtering, since stored positions refer to the full list.
        if (filtering) {
            return
        }
        // "#" scrolls to the top instead of looking up the map.
        if ("#" == letter) {
            headersListView.setSelection(0)
            return
        }

        // Uppercased with Locale.ROOT to match keys built in indexUsers, so a lower-case letter
        // from the blade still matches.
        val key = letter.uppercase(Locale.ROOT)
        val index = pinyinIndex[key] ?: return
        if (index < adapter.count) {
            headersListView.setSelection(index)
        }
    }

    /**
     * An empty query restores the full list and turns letter jumps back on.
     */
    private fun filterUsers(query: String) {
        if (query.isEmpty()) {
            filtering = false
            adapter.setItems(allUserList)
            adapter.notifyDataSetChanged()
            return
        }

        filtering = true
        val filtered: ArrayList<OrgUserBean> = ArrayList()
        for (bean in allUserList) {
            // A case-sensitive substring match on userName.
            if (bean.userName.contains(query)) {
                filtered.add(bean)
            }
        }
        adapter.setItems(filtered)
        adapter.notifyDataSetChanged()
    }

    fun onSelectedClick(view: View) {
        openSelectedDialog()
    }

    /**
     * With nothing selected it only shows a notice; otherwise it asks for confirmation first, and
     * ConfirmDialogListener starts sending.
     */
    fun onConfirmClick(view: View) {
        if (0 == selectedUserList.size) {
            showNotifyDialog("请选择人员.", true, null)
            return
        }

        showNotifyDialog("是否开始发送欢迎消息？", false, ConfirmDialogListener(this))
    }

    /**
     * Builds the new list and map in locals on a background task and publishes them only in
     * onPostExecute, so the fields are never half-built while the old list is shown.
     */
    private fun indexUsers(orgUserList: ArrayList<OrgUserBean>) {
        pinyinIndex.clear()
        val indexedUsers: ArrayList<OrgUserBean> = ArrayList()
        val indexedPinyin: HashMap<String, Int> = HashMap()

        TaskRunner.execute(object : AsyncTaskCallback<Boolean>() {
            override fun doInBackground(vararg args: Any?): Boolean {
                val converter = PinyinHelper.getInstance(this@MeImportImUserListActivity)

                var index = 0

                // Users with an empty name are dropped, because their first character could not be
                // taken.
                val filtered: List<OrgUserBean> =
                    orgUserList.filter { it.userName.isNotEmpty() }

                for (orgUserBean in filtered) {
                    indexedUsers.add(orgUserBean)

                    val first = orgUserBean.userName.substring(0, 1)
                    val pinyin = converter.getPinyin(first)
                    // A user whose first character gives no pinyin still takes up a position and
                    // keeps its old pinyinStr, but adds no map entry.
                    if (pinyin == null || pinyin.isEmpty()) {
                        index++
                        continue
                    }

                    // to ignore case
                    val key = pinyin.uppercase(Locale.ROOT)
                    orgUserBean.pinyinStr = key

                    // Only the first position per key is stored. Example: keys A, B, A at
                    // positions 0, 1, 2 give {A=0, B=1}.
                    if (!indexedPinyin.containsKey(orgUserBean.pinyinStr)) {
                        indexedPinyin[orgUserBean.pinyinStr] = index
                    }
                    index++
                }
                return true
            }

            // Stops both loading indicators, swaps in the new list and map, and refreshes the
            // adapter.
            override fun onPostExecute(result: Boolean?) {
                dissLoadingDialog()
                swipeRefreshLayout.isRefreshing = false
                allUserList.clear()
                allUserList.addAll(indexedUsers)
                pinyinIndex = indexedPinyin
                adapter.setItems(allUserList)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Does nothing when the selection is empty.
     */
    private fun openSelectedDialog() {
        val size = selectedUserList.size
        if (size == 0) return

        if (selectedDialogFragment == null) {
            selectedDialogFragment = OrgSelectedDialogFragment()
        }
        selectedDialogFragment!!.setSelectionListener(object : OnDialogClickListener {
            override fun onPositiveClick(dlg: Dialog?) {
                // The dialog returns the users the person kept; beans are matched by userId rather
                // than by object identity.
                val selectedUsers = selectedDialogFragment!!.getSelectedUsers()

                // all items unselected at first
                for (selectedUser in selectedUserList) {
                    selectedUser.isSelected = false
                    // if found in keep list then selected
                    for (keepUser in selectedUsers) {
                        if (selectedUser.userId == keepUser.userId) {
                            selectedUser.isSelected = true
                        }
                    }
                }
                // The dialog's list becomes the new queue, so its order decides the send order.
                selectedUserList.clear()
                selectedUserList.addAll(selectedUsers)

                adapter.notifyDataSetChanged()
                updateSelectionView()
                selectedDialogFragment!!.dismiss()
            }

            override fun onNegativeClick(dlg: Dialog?) {}
        })
        // A shallow copy is passed, so edits in the dialog do not touch selectedUserList unless
        // the positive button is pressed.
        selectedDialogFragment!!.setSelectedUsers(selectedUserList.clone() as ArrayList<OrgUserBean>)
        selectedDialogFragment!!.show(
            supportFragmentManager,
            "OrgSelectedDialogFragment"
        )
    }

    /**
     * Refreshes the count on the confirm button, the "selected" label and the joined name list.
     */
    fun updateSelectionView() {
        val selectedSize = selectedUserList.size
        confirmTv.text = getString(R.string.org_tree_selection_confirm, selectedSize)

        var selectionText = getString(R.string.org_selected_txt)
        if (selectedSize > 0) {
            selectionText = selectionText + selectedSize + "人"
        }
        selectedTv.text = selectionText

        // Names are joined with "、" and the trailing separator is trimmed later. Example: A and B
        // give "A、B、", which becomes "A、B".
        var selectedNames = ""
        for (bean in selectedUserList) {
            selectedNames = selectedNames + bean.userName + "、"
        }

        var compoundDrawable: Drawable? =
            resources.getDrawable(R.mipmap.org_selected_open_icon)
        if (selectedNames.isNotEmpty()) {
            confirmTv.isSelected = true
            // A non-empty selection marks the confirm view as selected and keeps the open icon; an
            // empty one clears both.
            selectedNames = selectedNames.substring(0, selectedNames.length - 1)
        } else {
            confirmTv.isSelected = false
            compoundDrawable = null
        }
        selectedTv.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawable, null)

        selectedNamesTv.text = selectedNames
    }

    /**
     * Sends one message to the head of selectedUserList and calls itself again after each success
     * until the list is empty. Any failure stops the chain and leaves the remaining users
     * selected.
     */
    fun sendWelcomeMessage() {
        if (selectedUserList.isEmpty()) {
            dissLoadingDialog()
            return
        }
        // The bean is captured here so the success handler unselects this same user.
        val orgUserBean = selectedUserList[0]
        val url: String = buildImUrl("openim/sendmsg")

        val params = JSONObject()
        JsonUtils.put(params, "From_Account", "message_assistant")
        JsonUtils.put(params, "SyncOtherMachine", 2)
        // 60 * 60 * 24 * 7 = 604800, the number of seconds in a week.
        JsonUtils.put(params, "MsgLifeTime", 60 * 60 * 24 * 7)
        JsonUtils.put(params, "MsgSeq", 1)
        JsonUtils.put(params, "MsgRandom", 19901224)
        JsonUtils.put(params, "To_Account", orgUserBean.userId)
        val msgContent = JSONObject()
        JsonUtils.put(msgContent, "Text", "欢迎使用新版公务宝.")
        val msgBodyObj = JSONObject()
        JsonUtils.put(msgBodyObj, "MsgType", "TIMTextElem")
        JsonUtils.put(msgBodyObj, "MsgContent", msgContent)
        val msgBody = JSONArray()
        msgBody.put(msgBodyObj)
        JsonUtils.put(params, "MsgBody", msgBody)

        val requestBody: RequestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), params.toString())
        val requestBuilder = Request.Builder()
        requestBuilder
            .url(url)
            .post(requestBody)

        val call: Call = okHttpClient.newCall(requestBuilder.build())
        // OkHttp runs these callbacks off the UI thread, so all view work is handed to postDelay
        // with a 10 ms delay.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                postDelay({
                    dissLoadingDialog()
                    showNotifyDialog("消息发送失败. $e", true, null)
                }, 10)
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    if (null != response.body) {
                        val resultStr = String(response.body!!.bytes(), Charsets.UTF_8)
                    }
                    // Order matters: the head is removed before updateSelectionView and before the
                    // next call, otherwise the same user would be sent again.
                    postDelay({
                        orgUserBean.isSelected = false
                        adapter.notifyDataSetChanged()
                        selectedUserList.removeAt(0)
                        updateSelectionView()
                        if (selectedUserList.size > 0) {
                            sendWelcomeMessage()
                        } else {
                            dissLoadingDialog()
                            showNotifyDialog("消息发送完成.", true, null)
                        }
                    }, 10)
                } else {
                    // A non-2xx status stops the chain with a failure notice, just like a network
                    // error.
                    postDelay({
                        dissLoadingDialog()
                        showNotifyDialog("消息发送失败.", true, null)
                    }, 10)
                }
            }
        })
    }

    /**
     * Joins serverUrl, "/v4/" and the suffix with a query carrying identifier and userSig.
     * Example: "openim/sendmsg" gives serverUrl + "/v4/openim/sendmsg?sdkappid=…".
     */
    private fun buildImUrl(apiSuffix: String): String {
        return AppConfig.serverUrl + "/v4/" + apiSuffix + "?sdkappid=" + "YOUR_SDK_APP_ID" + "&identifier=$identifier&usersig=$userSig&random=99999&contenttype=json"
    }

    /**
     * Imports the head user through RequestManager, and ImportResultCallback continues the chain.
     * An empty list only dismisses the loading dialog.
     */
    fun importSelectedUser() {
        if (selectedUserList.isEmpty()) {
            dissLoadingDialog()
            return
        }

        // When more than two users are queued, it shows a notice and sends nothing.
        if (selectedUserList.size > 2) {
            dissLoadingDialog()
            showNotifyDialog("不支持批量导入人员信息功能.", true, null)
            return
        }

        val orgUserBean = selectedUserList[0]
        val url: String = buildImUrl("im_open_login_svc/account_import")

        // The user's id, name and photo are sent as request headers, and a failed request is
        // retried up to 8 times.
        val builder: HttpRequest.RequestBuilder = HttpRequest.RequestBuilder(url)
        builder.setRetryCount(8)
        builder.addHeader("UserID", orgUserBean.userId)
        builder.addHeader("Nick", orgUserBean.userName)
        builder.addHeader("FaceUrl", orgUserBean.userPhoto)

        val request = builder.build()
        RequestManager.getInstance(this).sendSimple(request, ImportResultCallback(orgUserBean, this))
    }
}
