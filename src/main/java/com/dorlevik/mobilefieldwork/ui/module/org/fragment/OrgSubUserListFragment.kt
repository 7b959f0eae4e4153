/*
 * Shows an organization tree of departments and users, lets the user move between departments
 * through a breadcrumb row and a sub-department list, search users by name, and tap a user. Data
 * is first read from OrgTreeCache on a background task. If that yields no root department, a
 * getLeaderTree2 request is posted, and DeptTreeTask parses the response and writes it back to the
 * cache. parseDeptTree builds OrgDeptBean nodes with parent links and puts every user node into
 * the flat allUsers list, which both name search and per-department filtering read. After any
 * change of currentDept, refreshDeptView redraws all three sections. Tapping a user either returns
 * it as the activity result or opens a list screen for that user's id.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.util.ImageLoader
import app.util2.IntentExtras
import app.util2.JsonUtils
import app.http.HttpCallback
import com.google.android.material.imageview.ShapeableImageView
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmSubCusInfoListActivity
import com.dorlevik.speconsultation.R
import json.JsonFieldReader
import orgtree.OrgTreeCache
import org.json.JSONArray
import org.json.JSONObject
import span.SpanTextBuilder
import task.AsyncTaskCallback
import task.TaskRunner
import textstyle.TextStyleHelper

/**
 * 选人人员列表
 */
class OrgSubUserListFragment : RTBaseFragment() {
    private lateinit var searchView: CommonSearchView
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Holds the breadcrumb labels: the current department and each ancestor up to the root.
     */
    private lateinit var deptLabelLayout: LinearLayout
    private lateinit var deptListLayout: LinearLayout
    private lateinit var userListLayout: LinearLayout

    /**
     * Both are set after each load: rootDept is the first top-level department parsed, and
     * currentDept is the one being displayed.
     */
    private var rootDept: OrgDeptBean? = null
    private var currentDept: OrgDeptBean? = null
    /**
     * Users of currentDept, rebuilt by filterUsersByDept. It is shown again when the search text
     * is cleared.
     */
    private var deptUsers: ArrayList<OrgUserBean>? = null
    /**
     * Every user node found anywhere in the parsed tree, whatever its depth. It is emptied at the
     * start of each top-level parse.
     */
    private val allUsers: ArrayList<OrgUserBean> = ArrayList()
    private var selectionMode = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.org_sub_user_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Decides what a tap on a user does in showUserList: true returns the user to the
            // caller, false opens a detail list. It defaults to true when the argument is absent.
            selectionMode = it.getBoolean("mode_selection", true)
        }
        searchView = view.findViewById(R.id.org_sub_user_search_view)
        refreshLayout = view.findViewById(R.id.org_sub_user_refresh_srl)
        refreshLayout.setColorSchemeResources(
            R.color.rs_base_srl_scheme_color1,
            R.color.rs_base_srl_scheme_color2,
            R.color.rs_base_srl_scheme_color3
        )
        // A pull-to-refresh skips the cache and goes straight to the network request.
        refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        deptLabelLayout = view.findViewById(R.id.org_sub_user_label_layout)
        deptListLayout = view.findViewById(R.id.org_sub_user_sub_dept_list_layout)
        userListLayout = view.findViewById(R.id.org_sub_user_user_list_layout)

        searchView.setTextWatcher4SearchInputEdit(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // An empty query restores the department views and the current department's users. Any
            // other text hides them and searches users across the whole tree, not only the current
            // department.
            override fun afterTextChanged(editable: Editable) {
                val keyWord = editable.toString()
                if (TextUtils.isEmpty(keyWord)) {
                    deptLabelLayout.visibility = View.VISIBLE
                    deptListLayout.visibility = View.VISIBLE
                    showUserList(deptUsers)
                } else {
                    filterUsers(keyWord)
                }
            }
        })
        searchView.clearFocus()
        // The first load uses the default argument, so the cache path is tried before the network.
        loadData()
    }

    /**
     * Parses the cached JSON off the main thread and keeps only the first top-level department as
     * the root.
     */
    fun loadDeptTree() {
        TaskRunner.execute(object : AsyncTaskCallback<OrgDeptBean?>() {
            override fun doInBackground(vararg params: Any?): OrgDeptBean? {
                val jsonObject = JsonUtils.toJsonObject(OrgTreeCache.getSubUserList())
                val jsonArray = jsonObject.optJSONArray("result")
                if (jsonArray != null && jsonArray.length() > 0) {
                    val list = parseDeptTree(null, jsonArray)
                    if (list != null && list.size > 0) {
                        return list[0]
                    }
                }
                return null
            }

            override fun onPostExecute(result: OrgDeptBean?) {
                // A null result falls back to the network, and the loading indicator stays up
                // until that request ends. This happens when the cache has no "result" array or
                // when the array holds only user entries.
                if (result == null) {
                    loadLeaderTree()
                    return
                }
                rootDept = result
                currentDept = rootDept
                refreshDeptView()
                dismissLoading()
            }
        })
    }

    /**
     * Fetches the tree from the server and hands the raw response to DeptTreeTask for background
     * parsing.
     */
    fun loadLeaderTree() {
        val request =
            HttpRequest.RequestBuilder("/ExamplePlatform/MobileInterface/ios.mb?method=getLeaderTree2")
        RequestHelper.postRequest(activity, request, object : HttpCallback {
            // On failure both indicators are cleared, and whatever tree was shown before stays on
            // screen.
            override fun onError(error: RsHttpError) {
                dismissLoading()
                refreshLayout.isRefreshing = false
            }

            override fun onSuccess(result: String) {
                TaskRunner.execute(DeptTreeTask(result, this@OrgSubUserListFragment))
            }
        })
    }

    /**
     * Returns early when the fragment has no context, because asynchronous callbacks can finish
     * after the fragment is detached.
     */
    fun refreshDeptView() {
        if (context == null) {
            return
        }
        deptLabelLayout.removeAllViews()
        if (currentDept != null) {
            // Example: current C has parent B, whose parent is A. The labels are created C, then
            // B, then A, each inserted at index 0, so the row reads A, B, C. Only A and B carry
            // the arrow and the ancestor colour, while C stays gray.
            buildDeptLabels(false, currentDept!!, R.color.default_gray)
            buildDeptList(currentDept!!)
            // Users are matched on the department's deptId. A department without a dept_id
            // therefore shows no users.
            filterUsersByDept(currentDept?.deptId)
        }
    }

    /**
     * The recursion climbs parentBean links, one label per level. Padding and drawable bounds are
     * raw pixels, while the text size is in dp.
     */
    private fun buildDeptLabels(isArrow: Boolean, dept: OrgDeptBean, color: Int) {
        val labelTv = TextView(context)
        labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        TextStyleHelper.setBoldText(labelTv, true)
        labelTv.setTextColor(ContextCompat.getColor(context!!, color))
        labelTv.setPadding(6, 0, 6, 0)
        if (isArrow) {
            labelTv.compoundDrawablePadding = 12
            val drawable = ContextCompat.getDrawable(context!!, R.mipmap.arrow_right_small)
            drawable?.setBounds(0, 0, 14, 24)
            labelTv.setCompoundDrawables(null, null, drawable, null)
        }
        labelTv.text = dept.struName
        labelTv.setOnClickListener {
            "lableItem = $dept"
            // Tapping a breadcrumb label jumps directly to that department.
            currentDept = dept
            refreshDeptView()
        }
        deptLabelLayout.addView(labelTv, 0)
        val parent = dept.parentBean
        if (parent == null) {
            return
        } else {
            labelTv.setTextColor(ContextCompat.getColor(context!!, color))
            buildDeptLabels(true, parent, R.color.org_dept_tree_cur_label_txt_color)
        }
    }

    /**
     * Rebuilds the child-department rows. The whole section is hidden when the department has no
     * children.
     */
    private fun buildDeptList(dept: OrgDeptBean) {
        deptListLayout.removeAllViews()
        val subList = dept.subList
        if (subList == null || subList.isEmpty()) {
            deptListLayout.visibility = View.GONE
            return
        }
        deptListLayout.visibility = View.VISIBLE
        subList.forEachIndexed(action = { index, bean ->
            val deptItem = bean as OrgDeptBean
            val itemView = layoutInflater.inflate(R.layout.org_dept_list_item_layout, null)
            val deptSelectCb: CheckBox = itemView.findViewById(R.id.org_dept_list_item_selected_cb)
            val deptNameTv: TextView = itemView.findViewById(R.id.org_dept_list_item_name_tv)
            val bottomLine: View = itemView.findViewById(R.id.org_dept_list_item_bottom_line)
            val subLayout: LinearLayout = itemView.findViewById(R.id.org_dept_list_item_sub_layout)
            val arrowImg: ImageView = itemView.findViewById(R.id.org_dept_list_item_arrow_img)
            val deptCountTv: TextView = itemView.findViewById(R.id.org_dept_list_item_sub_tv)

            val deptNameSpan = SpanTextBuilder()
            deptNameSpan.addText(String.format("%s", deptItem.struName))
            if (deptItem.subSize > 0) {
                // The gray count suffix appears only when subSize is positive. subSize comes from
                // the JSON field, not from the number of parsed children.
                deptNameSpan.addText(
                    String.format("\t ( %d )", deptItem.subSize)
                ) {
                    textColor(resources.getColor(R.color.default_gray_mid_66))
                }
            }
            deptNameTv.text = deptNameSpan.build()
            subLayout.visibility = View.VISIBLE

            bottomLine.visibility =
                if (index == subList.size - 1) View.GONE else View.VISIBLE
            itemView.setOnClickListener {
                "deptItem = $deptItem"
                // Tapping a child row makes it the current department, so the breadcrumb, the
                // child list and the users all move down one level.
                currentDept = deptItem
                refreshDeptView()
            }
            deptListLayout.addView(itemView)
        })
    }

    /**
     * Old rows are removed before the empty check, so a null or empty list leaves the section
     * blank.
     */
    private fun showUserList(userList: ArrayList<OrgUserBean>?) {
        userListLayout.removeAllViews()
        if (userList == null || userList.isEmpty()) {
            return
        }
        userList.forEachIndexed(action = { index, bean ->
            val userItem = bean as OrgUserBean
            val contentView = layoutInflater.inflate(R.layout.org_pelrivio_list_item_layout, null)
            val userHeaderImg: ShapeableImageView =
                contentView.findViewById(R.id.org_pelrivio_list_item_header_img)
            val userNameTv: TextView = contentView.findViewById(R.id.org_pelrivio_list_item_name_tv)
            val deptTitleTv: TextView = contentView.findViewById(R.id.org_pelrivio_list_item_dept_tv)
            val itemSelectedCb: CheckBox =
                contentView.findViewById(R.id.org_pelrivio_list_item_selected_cb)


            val bottomLine: View = contentView.findViewById(R.id.org_pelrivio_list_item_bottom_line)

            userNameTv.text = userItem.userName
            deptTitleTv.text = userItem.postOrgName

            bottomLine.visibility = if (index == userList.size - 1) View.GONE else View.VISIBLE
            ImageLoader.load(
                userHeaderImg,
                userItem.userPhoto,
                R.mipmap.ic_default_head_pic_bg
            )

            itemSelectedCb.visibility = View.GONE
            contentView.setOnClickListener {
                // The click may arrive after the fragment is detached, and requireActivity would
                // then throw.
                if (activity == null) {
                    return@setOnClickListener
                }
                if (!selectionMode) {
                    // When not in selection mode, only the user's id is passed on to the detail
                    // list screen.
                    val intent = Intent(requireActivity(), WorkCrmSubCusInfoListActivity::class.java)
                    intent.putExtra(IntentExtras.EXTRA_DATA, userItem.userId)
                    startActivity(intent)
                    return@setOnClickListener
                }

                // In selection mode the whole OrgUserBean is returned as the result extra and the
                // host activity is closed. This requires the bean to be a type that
                // Intent.putExtra accepts.
                val intent = Intent()
                intent.putExtra(IntentExtras.EXTRA_DATA, userItem)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
            userListLayout.addView(contentView)
        })
    }

    /**
     * Moves up one level. It returns true only when a parent existed, and false when no tree is
     * loaded or the root is already shown.
     */
    fun navigateUpDept(): Boolean {
        if (currentDept == null) {
            return false
        }
        val parentBean = currentDept!!.parentBean
        if (parentBean != null) {
            currentDept = parentBean
            refreshDeptView()
            return true
        }
        return false
    }

    /**
     * Recursive parser. A null deptBean marks the top level. Entries with struType "4" become
     * users, and every other entry becomes a department linked to deptBean through parentBean. It
     * returns null for a missing or empty array. A sub-array holding only users yields an empty
     * list rather than null.
     */
    fun parseDeptTree(deptBean: OrgDeptBean?, array: JSONArray?): ArrayList<OrgDeptBean>? {
        if (array == null || array.length() == 0) {
            return null
        }
        val deptList = ArrayList<OrgDeptBean>()
        if (deptBean == null) {
            allUsers.clear()
        }
        for (index in 0 until array.length()) {
            val jsonObject = array.optJSONObject(index)
            val struType = JsonFieldReader.getString(jsonObject, "struType")
            if ("4" == struType) {
                val user: OrgUserBean = parseUser(jsonObject)
                // allUsers is cleared when a top-level parse starts, so each parse replaces the
                // users left by earlier parses.
                allUsers.add(user)
                continue
            }
            val currentDept = OrgDeptBean()
            deptList.add(currentDept)
            currentDept.struType = struType
            currentDept.parentBean = deptBean
            currentDept.deptId = JsonFieldReader.getString(jsonObject, "dept_id")
            currentDept.struName = JsonFieldReader.getString(jsonObject, "stru_name")
            currentDept.struId = JsonFieldReader.getString(jsonObject, "stru_id")
            // optInt gives 0 when the field is missing, which suppresses the count suffix.
            currentDept.subSize = jsonObject.optInt("subSize")
            val subArray = jsonObject.optJSONArray("subList")
            if (subArray != null) {
                // Children are parsed with this department as their parent. That link is what the
                // breadcrumb and navigateUpDept walk upward.
                currentDept.subList = parseDeptTree(currentDept, subArray)
            }
        }
        return deptList
    }

    /**
     * Maps one user entry's JSON keys onto the bean. Note that postOrgName is read from
     * "postName".
     */
    private fun parseUser(jsonObject: JSONObject): OrgUserBean {
        val user = OrgUserBean()
        user.struType = JsonFieldReader.getString(jsonObject, "struType")
        user.userId = JsonFieldReader.getString(jsonObject, "user_id")
        user.userName = JsonFieldReader.getString(jsonObject, "user_name")
        user.deptId = JsonFieldReader.getString(jsonObject, "dept_id")
        user.deptName = JsonFieldReader.getString(jsonObject, "dept_name")
        user.struId = JsonFieldReader.getString(jsonObject, "stru_id")
        user.struName = JsonFieldReader.getString(jsonObject, "stru_name")
        user.postOrgName = JsonFieldReader.getString(jsonObject, "postName")
        user.userPhoto = JsonFieldReader.getString(jsonObject, "userPhoto")
        return user
    }

    /**
     * Shows the loading indicator first. Each of the two paths is responsible for dismissing it.
     */
    fun loadData(isLeaderTree: Boolean = false) {
        showLoading()
        if (!isLeaderTree) {
            loadDeptTree()
        } else {
            loadLeaderTree()
        }
    }

    /**
     * Case-sensitive substring match on userName. Results keep the tree's parse order.
     */
    private fun filterUsers(keyWord: String) {
        val searchUsers = ArrayList<OrgUserBean>()
        allUsers.forEach { bean ->
            if (bean.userName.contains(keyWord)) {
                searchUsers.add(bean)
            }
        }
        deptLabelLayout.visibility = View.GONE
        deptListLayout.visibility = View.GONE
        showUserList(searchUsers)
    }

    fun filterUsersByDept(deptId: String?) {
        // A fresh list is created on every call, so a list passed to showUserList earlier is not
        // changed afterwards.
        deptUsers = ArrayList<OrgUserBean>()
        if (!deptId.isNullOrEmpty()) {
            // deptId must match exactly, so only direct members are listed, not users of
            // sub-departments. A null or empty deptId gives an empty list.
            allUsers.forEach { bean ->
                if (bean.deptId == deptId) {
                    deptUsers!!.add(bean)
                }
            }
        }
        showUserList(deptUsers)
    }

    /**
     * Parses a network response off the main thread and keeps a reference to the fragment so that
     * it can update it afterwards.
     */
    class DeptTreeTask(private val result: String, private val fragment: OrgSubUserListFragment) :
        AsyncTaskCallback<OrgDeptBean?>() {
        override fun doInBackground(vararg params: Any?): OrgDeptBean? {
            val jsonObject = JsonUtils.toJsonObject(result)
            val jsonArray = jsonObject.optJSONArray("result")
            if (jsonArray == null || jsonArray.length() == 0) {
                fragment.dismissLoading()
                return null
            }
            // Parsing refills the fragment's allUsers. The response is written to the cache only
            // when at least one department was parsed.
            val list = fragment.parseDeptTree(null, jsonArray)
            if (list != null && list.size > 0) {
                OrgTreeCache.setSubUserList(result)
                return list[0]
            }
            return null
        }

        /**
         * A null result also clears currentDept. refreshDeptView then empties only the breadcrumb
         * row, and the department and user rows keep their previous views.
         */
        override fun onPostExecute(result: OrgDeptBean?) {
            fragment.rootDept = result
            fragment.currentDept = fragment.rootDept
            fragment.refreshDeptView()
            fragment.dismissLoading()
            fragment.refreshLayout.isRefreshing = false
        }

    }
}
