/*
 * Shows an organization's departments as a breadcrumb row of labels, a list of sub-departments and
 * a list of users, and lets the user move through departments and toggle selections. Data comes
 * back through callbacks: onFinish4OrgDeptList receives the whole department tree, links parents
 * and starts at its first root, while users arrive either as a flat list or as a combined
 * tree-and-users bean, depending on which loader onViewCreated picks. refreshDeptLabels is the
 * central redraw: it clears all three layouts and then draws from the cached tree or starts a load
 * for currentDept. Selections live in selectedDepts and selectedUsers, are replaced as a whole by
 * setSelectionAndRefresh, and each toggle is broadcast through RsEventManager.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.imageview.ShapeableImageView
import com.priletec.rsbaselib.utils.event.RsEventManager
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.contacts.bean.OrgDeptTreeAndUsersBean
import com.dorlevik.mobilefieldwork.ui.contacts.bean.OrgDeptTreeAndUsersItemBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.speconsultation.R

import app.util.ImageLoader
import app.util2.CacheHelper
import app.util2.IntentExtras
import app.org.callback.DeptListCallback
import app.org.callback.OrgUserPickerCallback
import app.callback.OrgTreeCallback
import orgdata.DeptTreeLoader
import orgdata.OrgUserByDeptLoader
import app.http.RequestCallback
import contactcontrol.InternalContactControl
import span.SpanTextBuilder
import textstyle.TextStyleHelper

/**
 * Implements three loader callback interfaces so the loaders built in onViewCreated report their
 * results back to this fragment.
 */
class OrgDeptListFragment : RTBaseFragment(), DeptListCallback, OrgUserPickerCallback,
    OrgTreeCallback {

    private lateinit var searchView: CommonSearchView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var deptLabelScrollView: HorizontalScrollView
    private lateinit var deptLabelLayout: LinearLayout
    private lateinit var deptListLayout: LinearLayout
    private lateinit var userListLayout: LinearLayout
    private lateinit var deptTreeLoader: DeptTreeLoader
    private lateinit var orgUserListLoader: RequestCallback
    /**
     * Root of the loaded tree, taken as the first top-level entry in onFinish4OrgDeptList.
     */
    private var rootDept: OrgDeptBean? = null
    /**
     * Department whose contents are on screen; every navigation path sets this and then calls
     * refreshDeptLabels.
     */
    private var currentDept: OrgDeptBean? = null
    /**
     * Last non-empty list passed to showDepts; empty lists leave it unchanged.
     */
    private var shownDepts: ArrayList<OrgDeptBean>? = null
    /**
     * Last non-empty list passed to showUsers, which filterUsers redraws when the search box is
     * cleared.
     */
    private var shownUsers: ArrayList<OrgUserBean>? = null
    /**
     * Read from the fragment arguments in onViewCreated; it decides how user checkboxes are
     * initialised and feeds the department checkbox visibility.
     */
    private var modeSelection = false
    /**
     * When true, no user rows are drawn and the outsourcing path skips loading users.
     */
    private var orgDeptOnly = false
    /**
     * Matched against rows by struId, so entries are compared by id and not by object identity.
     */
    private val selectedDepts = ArrayList<OrgDeptBean>()
    /**
     * Matched against rows by userId; an entry whose canRemove is false is drawn as a locked
     * selection.
     */
    private val selectedUsers = ArrayList<OrgUserBean>()

    /**
     * Returns an empty string until a department has been set.
     */
    override fun getTreeStruId(): String? {
        return currentDept?.struId ?: ""
    }

    override fun getDeptId(): String? {
        return "1"
    }

    override fun getStruId(): String? {
        return currentDept?.struId ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.org_dept_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle both flags keep their false defaults; with a bundle that lacks
        // the key, modeSelection defaults to true instead.
        arguments?.let {
            modeSelection =
                it.getBoolean("mode_selection", true)
            orgDeptOnly =
                it.getBoolean("org_dept_only", false)
        }
        deptTreeLoader = DeptTreeLoader(context, this)
        // Outsourcing users get OrgUserByDeptLoader, whose results reach onFinish4OrgUserList;
        // other users get InternalContactControl, which drives onFinish4OrgTree.
        orgUserListLoader =
            if (mOAUser.isOutsourcingUser()) OrgUserByDeptLoader(context, this) else
                InternalContactControl(activity, this)

        searchView = view.findViewById(R.id.org_dept_search_view)
        // The select-all row for sub-departments is always hidden in this screen.
        view.findViewById<View>(R.id.org_dept_sub_dept_selected_all_layout).visibility =
            View.GONE
        swipeRefreshLayout = view.findViewById(R.id.org_dept_refresh_srl)
        swipeRefreshLayout.setColorSchemeResources(
            R.color.rs_base_srl_scheme_color1,
            R.color.rs_base_srl_scheme_color2,
            R.color.rs_base_srl_scheme_color3
        )
        // Pull-to-refresh passes true to the tree loader, while the first load at the end of
        // onViewCreated uses the default false.
        swipeRefreshLayout.setOnRefreshListener {
            reloadDeptTree(true)
        }
        deptLabelScrollView = view.findViewById(R.id.org_dept_label_sv)
        deptLabelLayout = view.findViewById(R.id.org_dept_label_layout)
        deptListLayout = view.findViewById(R.id.org_dept_sub_dept_list_layout)
        userListLayout = view.findViewById(R.id.org_dept_user_list_layout)
        searchView.setTextWatcher4SearchInputEdit(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit reruns the filter, so clearing the text restores the department view.
            override fun afterTextChanged(s: Editable) {
                filterUsers(s.toString())
            }
        })
        searchView.clearFocus()
        reloadDeptTree()
    }

    /**
     * A non-empty keyword searches the cached "OrgAllUsers" list case-sensitively, so "Li" matches
     * "Li Wei" but not "li wei". It also hides the breadcrumb and sub-department rows so only
     * matches are shown.
     */
    private fun filterUsers(keyword: String) {
        userListLayout.removeAllViews()
        // Clearing the search redraws the users of the current department kept in shownUsers; if
        // that is null nothing is drawn.
        if (TextUtils.isEmpty(keyword)) {
            deptLabelLayout.visibility = View.VISIBLE
            deptListLayout.visibility = View.VISIBLE
            showUsers(shownUsers)
            return
        }
        val filterList = ArrayList<OrgUserBean>()
        val allUsers = CacheHelper.get("OrgAllUsers") as ArrayList<OrgUserBean>?
        allUsers?.run {
            for (user in this) {
                if (user.userName.contains(keyword, false)) filterList.add(user)
            }
        }
        deptLabelLayout.visibility = View.GONE
        deptListLayout.visibility = View.GONE
        // showUsers overwrites shownUsers with the filtered list, so the department's own list is
        // saved and put back to keep the empty-keyword branch working.
        val deptUsers = shownUsers
        showUsers(filterList)
        shownUsers = deptUsers
    }

    /**
     * Shows the loading indicator, which onFinish4OrgDeptList and onFinish4OrgTree dismiss.
     */
    private fun reloadDeptTree(refresh: Boolean = false) {
        showLoading()
        deptTreeLoader.loadDeptTree(refresh)
    }

    override fun onFinish4OrgDeptList(result: MutableList<OrgDeptBean>?) {
        dismissLoading()
        // An empty or null tree shows a dialog and stops the refresh spinner, and the current
        // screen is left as it was.
        if (result.isNullOrEmpty()) {
            showDialogRes(R.string.org_dept_tree_null, true, null)
            swipeRefreshLayout.isRefreshing = false
            return
        }
        // Links every node to its parent before display so addDeptLabel and navigateToParent can
        // walk upward; top-level nodes get a null parent.
        setParentRecursive(null, result as ArrayList<OrgDeptBean>?)
        // Only the first top-level entry becomes the starting department, and any further entries
        // are not shown as roots.
        val rootDept = result!![0]
        this.rootDept = rootDept
        currentDept = rootDept
        refreshDeptLabels()
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Walks the tree depth-first, assigning bean as the parent of each item before descending into
     * that item's subList.
     */
    private fun setParentRecursive(bean: OrgDeptBean?, list: ArrayList<OrgDeptBean>?) {
        list?.run {
            if (this.isNullOrEmpty()) return
            for (item in this) {
                item.parentBean = bean
                setParentRecursive(item, item.subList)
            }
        }
    }

    override fun onFinish4OrgUserList(result: MutableList<OrgUserBean>?) {
        // Appends rows to userListLayout, which refreshDeptLabels has already cleared before the
        // load.
        showUsers(result as ArrayList<OrgUserBean>?)
    }

    /**
     * Rebuilds the view from a server bean by copying only the needed fields into new beans. A
     * null bean leaves both lists empty, which hides the department list and draws no users.
     */
    override fun onFinish4OrgTree(orgTreeBean: OrgDeptTreeAndUsersBean?) {
        dismissLoading()
        val showDeptList = ArrayList<OrgDeptBean>()
        val showUserList = ArrayList<OrgUserBean>()
        orgTreeBean?.run {
            val currentDept = OrgDeptBean()
            currentDept.struId = struId
            currentDept.struName = struName
            currentDept.struTreeCode = struTreeCode
            this@OrgDeptListFragment.currentDept = currentDept
            addDeptLabel(false, currentDept)

            // Every addDeptLabel call inserts at index 0. With parentList [A, B] the row ends up
            // as B, A, current, and navigating up from current reaches a copy of A.
            parentList?.run {
                if (this.isNotEmpty()) {
                    val parentDept = OrgDeptBean()
                    parentDept.struId = this[0].struId
                    parentDept.struName = this[0].struName
                    parentDept.struTreeCode = this[0].struTreeCode
                    currentDept.parentBean = parentDept
                    for (item in this) {
                        val deptBean = OrgDeptBean()
                        deptBean.struId = item.struId
                        deptBean.struName = item.struName
                        deptBean.struTreeCode = item.struTreeCode
                        addDeptLabel(true, deptBean)
                    }
                }
            }
            // Waits 100 ms before scrolling the label row to its right end, so the labels just
            // added have been laid out and the current department is visible.
            runDelayed({
                deptLabelScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }, 100)
            subList?.run {
                if (this.isNotEmpty()) {
                    for (item in this) {
                        val deptBean = OrgDeptBean()
                        deptBean.struId = item.struId
                        deptBean.struName = item.struName
                        deptBean.deptId = item.deptId
                        deptBean.userCount = item.userCount
                        deptBean.struType = item.struType
                        showDeptList.add(deptBean)
                    }
                }
            }
            userList?.run {
                if (this.isNotEmpty()) {
                    for (item in this) {
                        val userBean = OrgUserBean()
                        userBean.userId = item.userId
                        userBean.userName = item.userName
                        userBean.userPhoto = item.userPhoto
                        userBean.deptName = item.deptName
                        userBean.postOrgName = item.postName
                        userBean.mobile = item.mobile
                        userBean.isDeptPrincipal = item.isDeptPrincipal
                        showUserList.add(userBean)
                    }
                }
            }
        }
        showDepts(showDeptList)
        showUsers(showUserList)
    }

    /**
     * Null currentDept leaves all three layouts empty. The outsourcing branch draws labels and
     * sub-departments from the cached tree, and the other branch only starts a load whose result
     * reaches onFinish4OrgTree.
     */
    private fun refreshDeptLabels() {
        deptLabelLayout.removeAllViews()
        deptListLayout.removeAllViews()
        userListLayout.removeAllViews()
        currentDept?.run {
            if (mOAUser.isOutsourcingUser()) {
                addDeptLabel(false, this)
                runDelayed({
                    deptLabelScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
                }, 100)
                showDepts(subList)
                if (!orgDeptOnly) orgUserListLoader.load()
            } else {
                orgUserListLoader.load()
            }
        }
    }

    /**
     * An empty list hides the section and keeps the previous shownDepts. Rows are appended, so
     * callers clear deptListLayout first.
     */
    private fun showDepts(subList: ArrayList<OrgDeptBean>?) {
        if (subList.isNullOrEmpty()) {
            deptListLayout.visibility = View.GONE
            return
        }
        shownDepts = subList
        deptListLayout.visibility = View.VISIBLE
        for ((deptIndex, deptItem) in subList.withIndex()) {
            val deptItemView =
                layoutInflater.inflate(R.layout.org_dept_list_item_layout, null)
            val selectedCb =
                deptItemView.findViewById<CheckBox>(R.id.org_dept_list_item_selected_cb)
            val deptNameTv = deptItemView.findViewById<TextView>(R.id.org_dept_list_item_name_tv)
            val bottomLine = deptItemView.findViewById<View>(R.id.org_dept_list_item_bottom_line)
            val tvSubLayout =
                deptItemView.findViewById<LinearLayout>(R.id.org_dept_list_item_sub_layout)
            val tvArrowImg = deptItemView.findViewById<ImageView>(R.id.org_dept_list_item_arrow_img)
            val tvSubLabel = deptItemView.findViewById<TextView>(R.id.org_dept_list_item_sub_tv)
            deptNameTv.text = SpanTextBuilder().run {
                addText(String.format("%s", deptItem.struName))
                // For non-outsourcing users in user mode, a department with 12 users is shown as
                // its name followed by "\t ( 12 )" in gray; a count of zero adds nothing.
                if (!mOAUser.isOutsourcingUser() && !orgDeptOnly
                    && deptItem.userCount > 0
                ) {
                    addText(String.format("\t ( %d )", deptItem.userCount)) {
                        setColor(resources.getColor(R.color.default_gray_mid_66))
                    }
                }
                build()
            }
            tvSubLayout.visibility = View.VISIBLE
            // Hides the divider under the last row.
            bottomLine.visibility = if (deptIndex == subList.size - 1) View.GONE else View.VISIBLE
            val selectionModel = modeSelection || mOAUser.isOutsourcingUser()
            // The checkbox shows when orgDeptOnly is true, or when modeSelection is false and the
            // user is not outsourcing. For example, orgDeptOnly false with modeSelection true
            // hides it, and a row tap then navigates.
            val isSelectionMode = !(!orgDeptOnly && selectionModel)
            selectedCb.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
            tvArrowImg.isSelected = false
            tvSubLabel.isSelected = false
            selectedCb.isChecked = false
            // Restores the checked state across redraws by matching struId against selectedDepts.
            for (selectedDept in selectedDepts) {
                if (selectedDept.struId == deptItem.struId) {
                    selectedCb.isChecked = true
                    tvArrowImg.isSelected = true
                    tvSubLabel.isSelected = true
                }
            }
            // Tapping the sub-department area always tries to open the department, whether or not
            // selection mode is on.
            tvSubLayout.setOnClickListener {
                onDeptItemClick(selectedCb, deptItem as OrgDeptBean, this, it)
            }
            deptItemView.setOnClickListener {
                onDeptRowClick(
                    deptItem,
                    isSelectionMode, selectedCb, this, tvArrowImg, tvSubLabel, it
                )
            }
            deptListLayout.addView(deptItemView)
        }
    }

    private fun onDeptItemClick(
        selectedCb: CheckBox,
        deptItem: OrgDeptBean,
        orgDeptListFragment: OrgDeptListFragment,
        it: View?
    ) {
        // A checked department cannot be opened from the sub-department area.
        if (selectedCb.isChecked) return
        "deptItem = $deptItem"
        orgDeptListFragment.currentDept = deptItem
        orgDeptListFragment.refreshDeptLabels()
    }

    // In selection mode a row click toggles the dept selection, otherwise it opens the dept
    private fun onDeptRowClick(
        deptItem: OrgDeptBean,
        isSelectionMode: Boolean,
        selectedCb: CheckBox,
        orgDeptListFragment: OrgDeptListFragment,
        tvArrowImg: ImageView,
        tvSubLabel: TextView,
        it: View?
    ) {
        "deptItem = $deptItem"
        if (isSelectionMode) {
            deptItem.isSelected = !selectedCb.isChecked
            // Branches on the checkbox state before it is flipped below. Removal matches by
            // struId.
            if (selectedCb.isChecked) orgDeptListFragment.selectedDepts.removeAll { dept ->
                dept.struId == deptItem.struId
            } else orgDeptListFragment.selectedDepts.add(deptItem)
            selectedCb.isChecked = !selectedCb.isChecked
            tvArrowImg.isSelected = deptItem.isSelected
            tvSubLabel.isSelected = deptItem.isSelected
            val param = HashMap<String, Any>()
            param[IntentExtras.EXTRA_DATA] = deptItem
            // Listeners receive the toggled dept under EXTRA_DATA.
            RsEventManager.getInstanceLazy().dispatchEvent(
                "event_org_notification",
                "org_dept_changed",
                param
            )
            return
        }
        // Outside selection mode the row opens the department, and unlike onDeptItemClick there is
        // no checked-state guard.
        orgDeptListFragment.currentDept = deptItem
        orgDeptListFragment.refreshDeptLabels()
    }

    /**
     * Appends rows without clearing userListLayout, so callers clear it first. Early returns leave
     * shownUsers unchanged.
     */
    private fun showUsers(userList: ArrayList<OrgUserBean>?) {
        if (orgDeptOnly) return
        if (userList.isNullOrEmpty()) return
        shownUsers = userList
        for ((userIndex, userItem) in userList.withIndex()) {
            val userItemView =
                layoutInflater.inflate(R.layout.org_pelrivio_list_item_layout, null)
            val headerImg =
                userItemView.findViewById<ShapeableImageView>(R.id.org_pelrivio_list_item_header_img)
            val userNameTv =
                userItemView.findViewById<TextView>(R.id.org_pelrivio_list_item_name_tv)
            val userDeptTv =
                userItemView.findViewById<TextView>(R.id.org_pelrivio_list_item_dept_tv)
            val deptAdminTv =
                userItemView.findViewById<TextView>(R.id.org_pelrivio_list_item_admin_tv)
            val selectionCb =
                userItemView.findViewById<CheckBox>(R.id.org_pelrivio_list_item_selected_cb)
            val bottomLine =
                userItemView.findViewById<View>(R.id.org_pelrivio_list_item_bottom_line)
            bottomLine.visibility = if (userIndex == userList.size - 1) View.GONE else View.VISIBLE
            // The admin badge appears only when isDeptPrincipal equals the string "1".
            deptAdminTv.visibility =
                if ("1" == userItem.isDeptPrincipal) View.VISIBLE else View.GONE
            userNameTv.text = userItem.userName
            userDeptTv.text = userItem.postOrgName
            ImageLoader.load(headerImg, userItem.userPhoto, R.mipmap.ic_default_head_pic_bg)

            // In selection mode a row matching selectedUsers by userId is checked, and isSelected
            // marks it as locked when its canRemove is false.
            if (modeSelection) {
                selectionCb.isSelected = false
                for (selectedUser in selectedUsers) {
                    if (selectedUser.userId == userItem.userId) {
                        selectionCb.isChecked = true
                        selectionCb.isSelected = !selectedUser.canRemove
                    }
                }
            } else {
                // Outside selection mode the signed-in user's own row is always shown checked and
                // locked, and other rows follow selectedUsers.
                if (mOAUser.userId == userItem.userId) {
                    selectionCb.isChecked = true
                    selectionCb.isSelected = true
                } else {
                    selectionCb.isChecked = false
                    selectionCb.isSelected = false
                    for (selectedUser in selectedUsers) {
                        if (selectedUser.userId == userItem.userId) {
                            selectionCb.isChecked = true
                            selectionCb.isSelected = !selectedUser.canRemove
                        }
                    }
                }
            }
            userItemView.setOnClickListener {
                onUserItemClick(
                    userItem,
                    selectionCb,
                    it
                )
            }
            userListLayout.addView(userItemView)
        }
    }

    /**
     * Only flips the checkbox and does not touch selectedUsers. Listeners get the user under
     * EXTRA_DATA and can send the new selection back through setSelectionAndRefresh.
     */
    private fun onUserItemClick(
        userItem: OrgUserBean,
        selectionCb: CheckBox,
        it: View?
    ) {
        "userItem = $userItem"
        selectionCb.isChecked = !selectionCb.isChecked
        val param = HashMap<String, Any>()
        param[IntentExtras.EXTRA_DATA] = userItem
        RsEventManager.getInstanceLazy().dispatchEvent(
            "event_org_notification", "org_dept_user_changed",
            param
        )
    }

    /**
     * Inserting at index 0 and then recursing through parentBean places each ancestor to the left
     * of its child. For East under Sales under Root the row reads Root >, Sales >, East, and only
     * the first call's withArrow decides the rightmost label.
     */
    private fun addDeptLabel(withArrow: Boolean, deptItem: OrgDeptBean?) {
        deptItem?.let {
            val activity = requireContext()
            val deptLabelTv = TextView(activity)
            deptLabelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            TextStyleHelper.setBold(deptLabelTv, true)
            // Padding, drawable bounds and compound padding are raw pixel values, while the text
            // size is in dip.
            deptLabelTv.setPadding(6, 0, 6, 0)
            val labelTextColorRes: Int
            if (withArrow) {
                labelTextColorRes = R.color.org_dept_tree_cur_label_txt_color
                deptLabelTv.compoundDrawablePadding = 12
                val drawable = ContextCompat.getDrawable(
                    activity, R.mipmap.arrow_right_small
                )
                drawable?.setBounds(0, 0, 14, 24)
                deptLabelTv.setCompoundDrawables(null, null, drawable, null)
            } else {
                labelTextColorRes = R.color.default_gray
            }
            deptLabelTv.setTextColor(
                ContextCompat.getColor(
                    activity, labelTextColorRes
                )
            )
            deptLabelTv.text = deptItem.struName
            // Tapping any breadcrumb label jumps straight to that department.
            deptLabelTv.setOnClickListener { onLabelClick(deptItem, this, it) }
            deptLabelLayout.addView(deptLabelTv, 0)
            deptItem.parentBean?.run {
                deptLabelTv.setTextColor(
                    ContextCompat.getColor(
                        activity, labelTextColorRes
                    )
                )
                addDeptLabel(true, deptItem.parentBean)
            }
        }
    }

    private fun onLabelClick(deptItem: OrgDeptBean, orgDeptListFragment: OrgDeptListFragment, it: View?) {
        "lableItem = $deptItem"
        orgDeptListFragment.currentDept = deptItem
        orgDeptListFragment.refreshDeptLabels()
    }

    /**
     * Returns false when no department is set or the current one has no parent. Otherwise it moves
     * up one level, redraws and returns true, so the caller can tell whether a level was consumed.
     */
    fun navigateToParent(): Boolean {
        currentDept?.run {
            if (parentBean == null) return false
            currentDept = this.parentBean
            refreshDeptLabels()
            return true
        }
        return false
    }

    /**
     * Runs through runDelayed with a zero delay, so storing and redrawing happen after the caller
     * returns rather than inside its call.
     */
    fun setSelectionAndRefresh(selectedUsers: ArrayList<OrgUserBean>,
        selectedDepts: ArrayList<OrgDeptBean>
    ) {
        runDelayed({
            storeSelection(selectedUsers, selectedDepts)
            refreshDeptLabels()
        }, 0)
    }

    /**
     * Copies the given entries into this fragment's own lists, so later changes to the caller's
     * lists do not affect what is drawn.
     */
    private fun storeSelection(selectedUsers: ArrayList<OrgUserBean>,
        selectedDepts: ArrayList<OrgDeptBean>){
        this.selectedUsers.clear()
        this.selectedUsers.addAll(selectedUsers)
        this.selectedDepts.clear()
        this.selectedDepts.addAll(selectedDepts)
    }
}
