/*
 * Shows an organization tree as three stacked areas: a horizontally scrolling row of department
 * labels, a list of sub-departments and a list of users. It starts loading in onViewCreated, and
 * the loaders answer through the callback methods. onFinish4OrgDeptList links parent pointers and
 * picks a starting department. onFinish4OrgTree builds the view from a single-level response with
 * its parent chain. onFinish4OrgUserList fills the user list. currentDept is the shared state:
 * every click, label tap or back step sets it and calls showCurrentDept, which clears the layouts
 * and asks contactUserControl for users, and that loader reads the department back through
 * getStruId or getDeptId.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.fragment

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.ImageLoader
import app.util.UrlUtil
import app.util2.IntentExtras
import com.google.android.material.imageview.ShapeableImageView
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.contacts.ContactDetailActivity
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.ui.contacts.ContactSearchActivity
import com.dorlevik.mobilefieldwork.ui.contacts.bean.OrgDeptTreeAndUsersBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.speconsultation.R
import span.SpanTextBuilder
import app.org.callback.DeptListCallback
import app.org.callback.OrgUserPickerCallback
import app.callback.OrgTreeCallback
import orgdata.DeptTreeLoader
import orgdata.OrgUserByDeptLoader
import app.http.RequestCallback
import textstyle.TextStyleHelper
import contactcontrol.InternalContactControl

/**
 * 描述：组织架构
 */
class ContactOrgTreeFragment : RTBaseFragment(), DeptListCallback, OrgUserPickerCallback, OrgTreeCallback {

    /** TitlebarView */
    private lateinit var titlebarView: RsBaseTitlebarView

    /** 刷新控制 */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /** 顶部展示当前节点层级布局，外层嵌套了水平滚动控件 */
    private lateinit var deptLabelScrollView: HorizontalScrollView

    /** 部门、机构层级布局展示 */
    private lateinit var deptLabelLayout: LinearLayout

    /** 当前部门下的子机构列表 */
    private lateinit var deptListLayout: LinearLayout

    /** 人员列表 */
    private lateinit var userListLayout: LinearLayout
    /**
     * Receives the formatted contact_tree_user_count text, set either from the loaded list size or
     * from allUniqueUserCount of a tree response.
     */
    private lateinit var userCountView: TextView

    /** members****************************************************************/

    /** 部门、机构缓存、树化逻辑处理 */
    private lateinit var orgDeptTreeListController: DeptTreeLoader

    // 通讯录人员数据获取
    private lateinit var contactUserControl: RequestCallback

    /** 当前部门bean */
    private var currentDept: OrgDeptBean? = null

    /** 人员列表 */
    private var userList: ArrayList<OrgUserBean>? = null

    /** 初始化查询部门ID */
    private var targetStruId: String? = null

    /** 用户所属部门完整code路径 */
    private var struTreeCode: String? = null

    /** inner*****************************************************************/

    /** 点击人员 */
    private fun onUserItemClick(item: OrgUserBean, fragment: ContactOrgTreeFragment, view: View) {
        // The detail screen receives only the user's userId under EXTRA_DATA.
        val intent = Intent(fragment.activity, ContactDetailActivity::class.java)
        intent.putExtra(IntentExtras.EXTRA_DATA, item.userId)
        fragment.startActivity(intent)
    }

    /** 部门、机构层级布局滚动至末端 */
    private fun scrollDeptLabelToEnd(fragment: ContactOrgTreeFragment) {
        // Labels are inserted at index 0, so the current department ends up rightmost, and
        // scrolling fully right brings it into view.
        fragment.deptLabelScrollView.fullScroll(View.FOCUS_RIGHT)
    }

    private fun onSwipeRefresh(fragment: ContactOrgTreeFragment) {
        // forceUpdate is passed to the tree loader; the spinner started by the swipe is switched
        // off in onFinish4OrgDeptList.
        fragment.loadOrgTree(true)
    }

    private fun onBackClick(fragment: ContactOrgTreeFragment, view: View) {
        // Only reachable when the left title bar area is visible, which onViewCreated hides inside
        // HomeActivity.
        fragment.activity?.finish()
    }

    private fun onSearchClick(fragment: ContactOrgTreeFragment, view: View) {
        val intent = Intent(fragment.activity, ContactSearchActivity::class.java)
        // struTreeCode is assigned only in onFinish4OrgTree, so before that response the search
        // screen receives null.
        intent.putExtra(IntentExtras.EXTRA_DATA, fragment.struTreeCode)
        fragment.startActivity(intent)
    }

    /** 选中部门、机构后，层级布局滚动至末端 */
    private fun scrollDeptLabelToEndOnSelect(fragment: ContactOrgTreeFragment) {
        fragment.deptLabelScrollView.fullScroll(View.FOCUS_RIGHT)
    }

    /** 部门、机构 item */
    private fun onDeptItemClick(item: OrgDeptBean, fragment: ContactOrgTreeFragment, view: View) {
        // Replaces the selection with the tapped sub-department and redraws everything, including
        // a fresh user request.
        fragment.currentDept = item
        fragment.showCurrentDept()
    }

    /** 顶部部门、机构层级 item */
    private fun onDeptLabelClick(orgDeptBean: OrgDeptBean, fragment: ContactOrgTreeFragment, view: View) {
        // Tapping an ancestor label jumps straight to that level; the label's bean still carries
        // its own parent chain.
        fragment.currentDept = orgDeptBean
        fragment.showCurrentDept()
    }

    /**
     * 返回上一级部门
     */
    fun goToParentDept(): Boolean {
        // Returns false at a department with no parentBean so the caller can treat back as
        // unhandled; after onFinish4OrgTree only one parent level is linked.
        if (currentDept?.parentBean != null) {
            currentDept = currentDept?.parentBean
            showCurrentDept()
            return true
        }
        return false
    }

    /**
     * 递归添加部门与父级部门的关系，方便构建树形数据结构
     */
    fun linkParentBeans(parentBean: OrgDeptBean?, subList: ArrayList<OrgDeptBean>?) {
        // Recursion stops at leaves, whose subList is null or empty.
        if (subList == null || subList.size == 0) {
            return
        }
        for (bean in subList) {
            // Top-level entries get a null parent, which is what makes goToParentDept stop there.
            bean.parentBean = parentBean
            linkParentBeans(bean, bean.subList)
        }
    }

    /**
     * 家在组织架构数据。
     */
    fun loadOrgTree(forceUpdate: Boolean = false) {
        // The matching dismissLoading is called in onFinish4OrgDeptList and onFinish4OrgTree.
        showLoading()
        orgDeptTreeListController.loadDeptTree(forceUpdate)
    }

    /**
     * 递归查找并选中组织结构目录
     */
    fun findAndSelectDept(bean: OrgDeptBean): Boolean {
        // Depth-first, pre-order search: for root R with children A and B, where B holds the
        // target, it checks R, then A's subtree, then B, and stops at the first match.
        if (bean.struId == targetStruId) {
            currentDept = bean
            showCurrentDept()
            return true
        }
        val subList = bean.subList
        // The rest of the tree is not searched once a match has been selected, because true
        // propagates straight up.
        if (!subList.isNullOrEmpty()) {
            for (subDept in bean.subList!!) {
                if (findAndSelectDept(subDept)) {
                    return true
                }
            }
        }
        return false
    }

    /** public methods *********************************************************/

    override fun getStruId(): String? {
        // Falls back to an empty string when nothing is selected; getDeptId returns the same
        // struId.
        return currentDept?.struId ?: ""
    }

    override fun getDeptId(): String? {
        return currentDept?.struId ?: ""
    }

    override fun onFinish4OrgDeptList(deptList: List<OrgDeptBean?>?) {
        dismissLoading()
        // An empty or null result shows a dialog and stops the refresh spinner, leaving the
        // current screen as it was.
        if (deptList.isNullOrEmpty()) {
            showDialogRes(R.string.org_dept_tree_null, true, null)
            swipeRefreshLayout.isRefreshing = false
            return
        }
        // The cast requires the loader to hand over an ArrayList at runtime; otherwise it throws
        // ClassCastException.
        val orgDeptList = deptList as ArrayList<OrgDeptBean>
        linkParentBeans(null, orgDeptList)
        // Without a target the first root is shown; with a target only the first root's subtree is
        // searched, and if no struId matches, nothing new is selected or drawn.
        if (targetStruId.isNullOrEmpty()) {
            currentDept = orgDeptList[0]
            showCurrentDept()
        } else {
            findAndSelectDept(orgDeptList[0])
        }
        // Cleared after selection so the spinner stays up while the screen is rebuilt.
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Always returns the fixed tag "1".
     */
    fun getMOAUserTag(): String {
        // 指定界面标签
        return "1"
    }

    /**
     * lifeCycles************************************************************
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.contact_org_tree_fragment, container, false)
    }

    override fun onFinish4OrgUserList(userList: MutableList<OrgUserBean?>?) {
        // A null or empty list gives a count of 0; renderUserList appends to the layout that
        // showCurrentDept already cleared.
        this.userList = userList as ArrayList<OrgUserBean>?
        val userCount = if (userList.isNullOrEmpty()) 0 else userList.size
        userCountView.text = getString(R.string.contact_tree_user_count, userCount)
        renderUserList(this.userList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // targetStruId stays null without arguments, which makes onFinish4OrgDeptList select the
        // first root.
        arguments?.let {
            targetStruId = arguments?.getString(IntentExtras.EXTRA_DATA)
        }
        orgDeptTreeListController = DeptTreeLoader(context, this)
        // The loader type depends on whether the signed-in user is an outsourcing user; both
        // receive this fragment as their callback.
        contactUserControl = if (mOAUser.isOutsourcingUser()) {
            // 外包员工
            OrgUserByDeptLoader(context, this)
        } else {
            // 单位员工
            InternalContactControl(activity, this)
        }
        // Every lateinit view must be bound before loadOrgTree runs, because the callbacks write
        // to them.
        titlebarView = view.findViewById(R.id.rs_base_titlebar_view)
        swipeRefreshLayout = view.findViewById(R.id.contact_org_tree_refresh_srl)
        swipeRefreshLayout.setColorSchemeResources(R.color.rs_base_srl_scheme_color1, R.color.rs_base_srl_scheme_color2, R.color.rs_base_srl_scheme_color3)
        // A pull calls loadOrgTree(true) to force a fresh load.
        swipeRefreshLayout.setOnRefreshListener { onSwipeRefresh(this) }
        val searchView = view.findViewById<TextView>(R.id.contact_org_tree_search_tv)
        deptLabelScrollView = view.findViewById(R.id.contact_org_tree_label_sv)
        deptLabelLayout = view.findViewById(R.id.contact_org_tree_label_layout)
        deptListLayout = view.findViewById(R.id.contact_org_tree_sub_dept_list_layout)
        userListLayout = view.findViewById(R.id.contact_org_tree_user_list_layout)
        userCountView = view.findViewById(R.id.contact_org_tree_user_count_tv)

        // add views listener ----------------------------------------------------------------------
        titlebarView.setTitlebarLeftOnClickListener { onBackClick(this, it) }
        // 主界面的通讯录页签：无返回箭头（返回会关闭主界面）
        if (activity is HomeActivity) titlebarView.setTitlebarLeftLayoutVisibility(View.GONE)
        // Search passes the tree code of the user's department so results can be scoped to it.
        searchView.setOnClickListener { onSearchClick(this, it) }
        // init data -------------------------------------------------------------------------------
        loadOrgTree()
    }


    /**
     * Builds the screen from one response holding the current node, its parents, its direct
     * sub-departments and its users, copying each into fresh beans.
     */
    override fun onFinish4OrgTree(rootBean: OrgDeptTreeAndUsersBean?) {
        dismissLoading()
        // 这里目前存在层级过深的情况：部门、机构 -> 部门、机构 -> 部门、机构 -> 部门、机构
        var deptList = ArrayList<OrgDeptBean>()
        var userList: ArrayList<OrgUserBean> = ArrayList<OrgUserBean>()
        if (rootBean != null) {
            // 1、通过当前部门展示层级中，最后一节的子节点，构造全部子节点展示，如下结果最后渲染最后一节的子节点如下：unique2
            /**
             * parent1
             * --parent2
             * ---parent3
             * ----unique1
             *   ----unique2  -> 展示末层级的部门、机构
             */

            struTreeCode = rootBean.struTreeCode
            // The copy becomes currentDept and is added as an unselected label: default gray and
            // no arrow.
            val orgDeptBean = OrgDeptBean().apply {
                struId = rootBean.struId
                struName = rootBean.struName
                struTreeCode = rootBean.struTreeCode
            }
            currentDept = orgDeptBean
            // Added before parentBean is set, so this call inserts only one label and does not
            // recurse.
            addDeptLabel(false, orgDeptBean)
            val parentList = rootBean.parentList
            if (!parentList.isNullOrEmpty()) {
                val firstBean = OrgDeptBean().apply {
                    struId = rootBean.parentList!![0].struId
                    struName = rootBean.parentList!![0].struName
                    struTreeCode = rootBean.parentList!![0].struTreeCode
                }
                // Only the first parent is linked, so goToParentDept can go up exactly one level
                // from here.
                orgDeptBean.parentBean = firstBean

                // Each parent is inserted at index 0 as a selected label with an arrow. With
                // current C and parentList [A, B], the row becomes [C], then [A, C], then [B, A,
                // C].
                parentList.forEachIndexed { index, clone ->
                    val parentDeptBean = OrgDeptBean().apply {
                        struId = clone.struId
                        struName = clone.struName
                        struTreeCode = clone.struTreeCode
                    }
                    addDeptLabel(true, parentDeptBean)
                }
            }
            // Delayed 100 ms so the newly added labels are laid out before the scroll measures its
            // width.
            runDelayed({
                scrollDeptLabelToEnd(this)
            }, 100)
            // 1、统计组织层级
            val clonedSubDeptBeans = rootBean.subList
            // Sub-department copies carry no subList or struTreeCode, so tapping one shows no
            // deeper departments from this data.
            if (!clonedSubDeptBeans.isNullOrEmpty()) {
                for (clonedSubDeptBean in rootBean.subList!!) {
                    val tmpBean = OrgDeptBean().apply {
                        struId = clonedSubDeptBean.struId
                        struName = clonedSubDeptBean.struName
                        deptId = clonedSubDeptBean.deptId
                        userCount = clonedSubDeptBean.userCount
                        struType = clonedSubDeptBean.struType
                    }
                    deptList.add(tmpBean)
                }
            }

            val clonedUserBeans = rootBean.userList
            if (!clonedUserBeans.isNullOrEmpty()) {
                // The post field is copied from postName into postOrgName, which renderUserList
                // displays.
                for (userBean in rootBean.userList!!) {
                    val tmpBean = OrgUserBean().apply {
                        userId = userBean.userId
                        userName = userBean.userName
                        userPhoto = userBean.userPhoto
                        deptName = userBean.deptName
                        postOrgName = userBean.postName
                        mobile = userBean.mobile
                        isDeptPrincipal = userBean.isDeptPrincipal
                    }
                    userList.add(tmpBean)
                }
            }
        }
        renderDeptList(deptList)
        // The count comes from allUniqueUserCount, not from the size of the copied user list.
        val userCount = if (rootBean == null) 0 else rootBean.allUniqueUserCount
        userCountView.text = getString(R.string.contact_tree_user_count, userCount)
        renderUserList(userList)
    }

    /**
     * 渲染当前层级部门列表
     */
    fun showCurrentDept() {
        // All three areas are cleared first, so each redraw starts empty; the label row is rebuilt
        // only for outsourcing users.
        deptLabelLayout.removeAllViews()
        deptListLayout.removeAllViews()
        userListLayout.removeAllViews()

        // With no current department the screen stays blank and no user request is made.
        val currentDeptBean = currentDept ?: return
        // title
        titlebarView.setTitlebarTitleText(currentDeptBean.struName)


        // Only outsourcing users get labels and sub-departments drawn from the locally linked
        // tree; both kinds of user then load users through contactUserControl.
        if (mOAUser.isOutsourcingUser()) {
            addDeptLabel(false, currentDeptBean)
            runDelayed({
                scrollDeptLabelToEndOnSelect(this)
            }, 100)
            // 1、渲染机构部门
            renderDeptList(currentDeptBean.subList)
        }

        // 2、渲染人员列表、通讯录接口
        contactUserControl.loadUserList()
    }

    /**
     * 渲染部门与机构
     */
    fun renderDeptList(deptList: ArrayList<OrgDeptBean>?) {
        // An empty level hides the whole department area instead of leaving a blank block.
        if (deptList.isNullOrEmpty()) {
            deptListLayout.visibility = View.GONE
            return
        }
        deptListLayout.visibility = View.VISIBLE
        deptList.forEachIndexed { index, tmpDeptBean ->
            val itemView = layoutInflater.inflate(R.layout.contacts_tree_dept_item_layout, null)
            val item_name_tv = itemView.findViewById<TextView>(R.id.contacts_tree_dept_item_name_tv)
            val item_bottom_line = itemView.findViewById<View>(R.id.contacts_tree_dept_item_bottom_line)

            // 组合文案
            val builder = SpanTextBuilder()
            builder.appendText(String.format("%s", tmpDeptBean.struName))
            // The gray "( n )" suffix appears only for non-outsourcing users and only when
            // userCount is above zero.
            if (!mOAUser.isOutsourcingUser() && tmpDeptBean.userCount > 0) {
                builder.appendText(String.format("\t ( %d )", tmpDeptBean.userCount)) { setColor(resources.getColor(R.color.default_gray_mid_66)) }
            }

            item_name_tv.text = builder.build()
            // The divider is hidden under the last item only.
            item_bottom_line.visibility = if (index == deptList.size - 1) View.GONE else View.VISIBLE

            itemView.setOnClickListener { onDeptItemClick(tmpDeptBean, this, it) }
            deptListLayout.addView(itemView)
        }
    }

    /**
     * 顶部部门、机构布局添加数据
     */
    fun addDeptLabel(isSelected: Boolean, labelBean: OrgDeptBean) {
        // Each label is a plain bold 16dp TextView whose padding is given in raw pixels.
        val labelTV = TextView(context)
        labelTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        TextStyleHelper.setBold(labelTV, true)
        labelTV.setPadding(6, 0, 6, 0)

        // 判断部门机构的状态
        var colorRes = R.color.default_gray
        if (isSelected) {
            colorRes = R.color.org_dept_tree_cur_label_txt_color

            labelTV.compoundDrawablePadding = 12
            // setCompoundDrawables draws nothing without bounds, so the arrow gets fixed 14 by 24
            // pixel bounds.
            var currentDrawable = ContextCompat.getDrawable(context!!, R.mipmap.arrow_right_small)
            currentDrawable?.setBounds(0, 0, 14, 24)
            labelTV.setCompoundDrawables(null, null, currentDrawable, null)
        }
        labelTV.setTextColor(ContextCompat.getColor(context!!, colorRes))
        // 设置文字
        labelTV.text = labelBean.struName
        labelTV.setOnClickListener { onDeptLabelClick(labelBean, this, it) }

        // Recursing on parentBean inserts each ancestor to the left. For root > A > B, calling
        // with B gives [B], then [A, B], then [root, A, B], and only the ancestors get the
        // highlight color and arrow.
        deptLabelLayout.addView(labelTV, 0)

        // 注入上级部门机构关系链
        if (labelBean.parentBean != null) {
            labelTV.setTextColor(ContextCompat.getColor(context!!, colorRes))
            addDeptLabel(true, labelBean.parentBean!!)
        }
    }

    /**
     * 渲染用户列表
     */
    fun renderUserList(userList: ArrayList<OrgUserBean>?) {
        // A null or empty list leaves the layout as it is, so any rows already there stay visible.
        if (userList.isNullOrEmpty()) {
            return
        }
        userList.forEachIndexed { index, userBean ->
            val itemView = layoutInflater.inflate(R.layout.home_tab_contacts_user_item_layout, null)
            val user_header_img = itemView.findViewById<ShapeableImageView>(R.id.home_tab_contacts_user_item_header_img)
            val user_name_tv = itemView.findViewById<TextView>(R.id.home_tab_contacts_user_item_name_tv)
            val user_post_name_tv = itemView.findViewById<TextView>(R.id.home_tab_contacts_user_item_postname_tv)
            val user_admin_tv = itemView.findViewById<TextView>(R.id.home_tab_contacts_user_item_admin_tv)
            val bottom_left_line = itemView.findViewById<View>(R.id.home_tab_contacts_user_item_bottom_left_line)

            // The left bottom line is shown only under the last user, the reverse of the rule used
            // for department dividers.
            bottom_left_line.visibility = if (index == userList.size - 1) View.VISIBLE else View.GONE
            // The admin badge is shown only when isDeptPrincipal equals the string "1".
            user_admin_tv.visibility = if ("1" == userBean.isDeptPrincipal) View.VISIBLE else View.GONE
            user_name_tv.text = userBean.userName
            user_post_name_tv.text = userBean.postOrgName

            // The photo path is resolved to a full URL, and the default head image stands in while
            // it loads or when it is missing.
            val imgUrl = UrlUtil.resolveDefaultUploadUrl(userBean.userPhoto)
            ImageLoader.load(user_header_img, imgUrl, R.mipmap.ic_default_head_pic_bg)

            itemView.setOnClickListener { onUserItemClick(userBean, this, it) }
            userListLayout.addView(itemView)
        }
    }

}
