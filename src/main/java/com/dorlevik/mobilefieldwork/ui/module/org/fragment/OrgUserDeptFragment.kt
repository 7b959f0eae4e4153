/*
 * Hosts a user list and a department list as child fragments of one container and keeps the
 * combined selection of users and departments, with a headcount, while the user picks from them.
 * The children report changes through "event_org_notification" events on RsEventManager.
 * onRsEventNotifyEvent updates mSelectedUserList, selectedDepts and selectedCount, then pushes the
 * selection back to the visible child and refreshes the bottom labels. The confirm button either
 * returns both lists to the calling activity, or starts a chat. For a chat it opens a one-to-one
 * chat, or it fetches department members one request at a time and then creates a group. The
 * listeners registered in onViewCreated are removed in onDestroyView, so every event handler
 * assumes the views and child fragments already exist.
 */
package com.dorlevik.mobilefieldwork.ui.module.org.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.priletec.rsbaselib.utils.event.RsEventManager
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.tencent.qcloud.tuikit.tuichat.bean.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter

import app.util.FileOpenUtils
import app.util2.IntentExtras
import app.util2.JsonUtils
import app.ui.OnDialogClickListener
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.filedownload.ChatNavigator

import event.RsEventListener

import app.http.HttpCallback

import org.json.JSONArray
import org.json.JSONObject

/**
 * 通讯录 组织-选择人员/部门 容器Fragment
 *
 */
class OrgUserDeptFragment : RTBaseFragment(), RsEventListener {
    /**
     * Bottom summary label: shows the counts, and clicking it opens the selected-items dialog.
     */
    private lateinit var mSelectedTv: TextView
    private lateinit var mSelectedNamesTv: TextView
    private lateinit var mConfirmTv: TextView

    /**
     * Created on first use in showSelectedDialog and then reused for every later opening.
     */
    private var selectedDialog: OrgSelectedDialogFragment? = null
    private var userListFragment: OrgUserListFragment? = null
    /**
     * Always created, even when the user list is shown. In that mode it stays hidden until an
     * "org_launch_dept" event switches to it.
     */
    private lateinit var mViewDeptFragment: OrgDeptListFragment
    /**
     * The child currently shown. The event handler and handleBackPressed test it with "is
     * OrgDeptListFragment" to decide whether to refresh or navigate the department list.
     */
    private lateinit var mViewCurFragment: Fragment

    /**
     * Only read by the confirm button: with false, a selectedCount above 1 blocks confirmation.
     */
    private var multiSelect: Boolean = true // 是否多选
    /**
     * True hides the user list entirely and also stops department headcounts from being added to
     * selectedCount.
     */
    private var deptOnly: Boolean = false
    /**
     * Headcount, not list size. Each user adds 1, and each selected department adds its userCount
     * unless deptOnly or the current user is an outsourcing user. For example, 2 users plus a
     * department of 10 gives 12.
     */
    private var selectedCount: Int = 0
    /**
     * Values of 0 or below mean no limit: both the confirm check and the labels only apply it when
     * it is positive.
     */
    private var mMaxCount: Int = -1

    /**
     * Holds the same bean objects whose isSelected flag is toggled. It is passed to the department
     * fragment through setSelectionAndRefresh, so both views see one list.
     */
    private val mSelectedUserList: ArrayList<OrgUserBean> = ArrayList()
    private val selectedDepts: ArrayList<OrgDeptBean> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.org_pelrivio_dept_fragment, container, false)
    }

    /**
     * Mirrors the six addListener calls at the end of onViewCreated; a subKey left registered
     * would keep delivering events to this fragment after its views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        RsEventManager.getInstanceLazy().removeListener("event_org_notification", "org_pelrivio_changed", this)
        RsEventManager.getInstanceLazy().removeListener("event_org_notification", "user_list_changed", this)
        RsEventManager.getInstanceLazy().removeListener("event_org_notification", "org_pelrivio_clean", this)
        RsEventManager.getInstanceLazy().removeListener("event_org_notification", "org_launch_dept", this)
        RsEventManager.getInstanceLazy()
            .removeListener("event_org_notification", "org_dept_user_new", this)
        RsEventManager.getInstanceLazy().removeListener("event_org_notification", "org_dept_changed", this)
    }

    /**
     * Only "event_org_notification" is handled. Each subKey branch returns early when its payload
     * map is null.
     */
    override fun onRsEventNotifyEvent(key: String, subKey: String, map: Map<String, Any>?) {
        when (key) {
            "event_org_notification" -> {
                if ("org_pelrivio_changed" == subKey) {
                    // 人员变动
                    if (null == map) {
                        return
                    }
                    // Requires the map to hold an OrgUserBean under EXTRA_DATA; the unchecked cast
                    // throws otherwise.
                    val userBean = map[IntentExtras.EXTRA_DATA] as OrgUserBean

                    toggleUserSelection(userBean)
                } else if ("user_list_changed" == subKey) {
                    // 人员变动
                    if (null == map) {
                        return
                    }
                    val list = map[IntentExtras.EXTRA_DATA] as ArrayList<OrgUserBean>?
                    if (null == list || list.isEmpty()) {
                        return
                    }

                    // Merges by userId. For example, incoming [A, B] with B already selected adds
                    // only A and raises selectedCount by 1. The added beans keep whatever
                    // isSelected value they arrived with.
                    val addList = ArrayList<OrgUserBean>()
                    for (bean in list) {
                        var bAdd = true
                        for (fBean in mSelectedUserList) {
                            if (bean.userId == fBean.userId) {
                                bAdd = false
                            }
                        }
                        if (bAdd) {
                            addList.add(bean)
                        }
                    }
                    mSelectedUserList.addAll(addList)
                    // selectedCount grows by the newly added users, so any department headcount
                    // added earlier stays part of it.
                    selectedCount += addList.size

                    scheduleSelectionRefresh()
                    // Only the department list is refreshed here, and only while it is the visible
                    // child.
                    if (mViewCurFragment is OrgDeptListFragment) {
                        mViewDeptFragment.setSelectionAndRefresh(mSelectedUserList, selectedDepts)
                    }
                } else if ("org_pelrivio_clean" == subKey) {
                    // 人员清除
                    selectedCount -= this.mSelectedUserList.size
                    // The list size was subtracted before clearing, so department headcounts stay
                    // in selectedCount; the cleared beans keep their isSelected flags.
                    this.mSelectedUserList.clear()

                    scheduleSelectionRefresh()
                    userListFragment?.notifyDataChangedDeferred()
                } else if ("org_launch_dept" == subKey) {
                    // 切换到部门选择
                    if (null == userListFragment) {
                        return
                    }
                    // The department list receives the current selection before it is shown.
                    // hide/show keeps both children alive, so each keeps its scroll and navigation
                    // state across switches.
                    mViewDeptFragment.setSelectionAndRefresh(mSelectedUserList, selectedDepts)

                    val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                    transaction.hide(userListFragment!!)
                        .show(mViewDeptFragment)
                        .commitAllowingStateLoss()

                    mViewCurFragment = mViewDeptFragment
                } else if ("org_dept_user_new" == subKey) {
                    // 人员回写
                    if (null == map) {
                        return
                    }
                    if (map.containsKey(IntentExtras.EXTRA_DATA)) {
                        // If a bean with the same userId is already selected, that stored instance
                        // is toggled instead. Its flag then flips and remove() receives the object
                        // actually held in the list.
                        var userBean = map[IntentExtras.EXTRA_DATA] as OrgUserBean

                        for (bean in mSelectedUserList) {
                            if (userBean.userId == bean.userId) {
                                userBean = bean
                            }
                        }

                        toggleUserSelection(userBean)
                    } else if (map.containsKey("extra_data1")) {

                        // Each bean is toggled independently, so in one batch already-selected
                        // users become deselected and the others become selected.
                        val userBeanList = map["extra_data1"] as ArrayList<OrgUserBean>?
                        if (userBeanList.isNullOrEmpty()) return

                        for (bean in userBeanList) {
                            var userBean = bean

                            for (bean1 in mSelectedUserList) {
                                if (userBean.userId == bean1.userId) {
                                    userBean = bean1
                                }
                            }

                            toggleUserSelection(userBean)
                        }
                    }
                } else if ("org_dept_changed" == subKey) {
                    // 部门选择
                    if (null == map) {
                        return
                    }

                    // The sender has already set deptBean.isSelected; this branch only mirrors
                    // that flag into selectedDepts and the headcount. For example, selecting a
                    // department with userCount 12 adds 12, and deselecting it subtracts 12 again.
                    val deptBean = map[IntentExtras.EXTRA_DATA] as OrgDeptBean
                    // 设置选中时，人员数也要联动处理
                    if (!deptBean.isSelected) {
                        // 未选中，移除
                        if (!deptOnly && !mOAUser.isOutsourcingUser()) {
                            // 仅部门选择/外委人员人员数不统计.
                            this.selectedCount -= deptBean.userCount
                        }
                        this.selectedDepts.remove(deptBean)
                    } else {
                        // 选中，叠加
                        if (!deptOnly && !mOAUser.isOutsourcingUser()) {
                            // 仅部门选择/外委人员人员数不统计.
                            this.selectedCount += deptBean.userCount
                        }
                        this.selectedDepts.add(deptBean)
                    }

                    scheduleSelectionRefresh()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the children get an empty Bundle and paramSelection stays false. With
        // arguments but no "mode_selection" key it becomes true, so the two cases confirm
        // differently.
        var arg: Bundle? = Bundle()
        var paramSelection = false
        if (null != arguments) {
            arg = arguments
            paramSelection = arguments?.getBoolean("mode_selection", true) ?: true
            deptOnly = arguments?.getBoolean("org_dept_only", false) ?: false
            multiSelect = arguments?.getBoolean("org_isMultiSelect", true) ?: true
            mMaxCount = arguments?.getInt("org_max_count", -1) ?: -1
        }

        mSelectedTv = view.findViewById(R.id.org_pelrivio_dept_selected_num_tv)
        mSelectedNamesTv = view.findViewById(R.id.org_pelrivio_dept_selected_names_tv)
        mConfirmTv = view.findViewById(R.id.org_pelrivio_dept_confirm_tv)

        mViewDeptFragment = OrgDeptListFragment()
        mViewDeptFragment.arguments = arg

        // Department-only mode adds just the department list; userListFragment stays null, which
        // makes "org_launch_dept" and handleBackPressed fall through.
        if (deptOnly) {
            // 部门列表
            mViewCurFragment = mViewDeptFragment

            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.org_pelrivio_dept_content_layout, mViewDeptFragment, "dept")
                .show(mViewCurFragment)
                .commit()
        } else {
            // 人员列表
            val fragment = OrgUserListFragment()
            userListFragment = fragment
            userListFragment?.arguments = arg
            mViewCurFragment = fragment

            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.org_pelrivio_dept_content_layout, userListFragment!!, "user")
                .add(R.id.org_pelrivio_dept_content_layout, mViewDeptFragment, "dept")
                .hide(mViewDeptFragment)
                .show(mViewCurFragment)
                .commit()
        }

        mSelectedTv.setOnClickListener {
            showSelectedDialog()
        }

        mConfirmTv.setOnClickListener {
            // Uses selectedCount, so one department of 3 people also exceeds 1 and shows the
            // dialog. Its positive button reopens the selected-items dialog through
            // ReopenDialogListener.
            if (!multiSelect && selectedCount > 1) {
                showDialog("只能选择一个人员，请移除多余选项.", true, ReopenDialogListener(this))
                return@setOnClickListener
            }

            // Selection mode hands both lists back to the caller as the activity result. Otherwise
            // confirmSelection builds a chat from them.
            if (paramSelection) {
                val intent = Intent()
                intent.putExtra(IntentExtras.EXTRA_DATA, mSelectedUserList)
                intent.putExtra("extra_data1", selectedDepts)

                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            } else {
                confirmSelection()
            }
        }


        // Registered only after both children have been added, because the handlers touch
        // mViewDeptFragment and the TextViews.
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "org_pelrivio_changed", this)
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "user_list_changed", this)
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "org_pelrivio_clean", this)
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "org_launch_dept", this)
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "org_dept_user_new", this)
        RsEventManager.getInstanceLazy().addListener("event_org_notification", "org_dept_changed", this)

        // Draws the initial zero-selection labels, including the max-count hint when a limit is
        // set.
        scheduleSelectionRefresh()
    }

    /**
     * Positive reopens the selected-items dialog so extra choices can be removed; negative does
     * nothing.
     */
    class ReopenDialogListener(private val fragment: OrgUserDeptFragment) : OnDialogClickListener {
        override fun onPositiveClick(dialog: Dialog?) {
            fragment.showSelectedDialog()
        }

        override fun onNegativeClick(dialog: Dialog?) {
        }

    }

    /**
     * 处理回退键
     */
    fun handleBackPressed(): Boolean {
        // Returns true when the back press is consumed. The department list first tries to move up
        // one level. At its root it switches back to the user list, and in department-only mode
        // (no user list) it returns false so the host handles back.
        if (mViewCurFragment is OrgDeptListFragment) {
            return if ((mViewCurFragment as OrgDeptListFragment).navigateToParent()) {
                true
            } else {
                val fragment = userListFragment ?: return false

                val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
                transaction.hide(mViewDeptFragment)
                    .show(fragment)
                    .commitAllowingStateLoss()

                mViewCurFragment = fragment
                true
            }
        } else {
            return false
        }
    }

    /**
     * Flips the flag first and then derives the list and count change from the new value, so each
     * call adds or removes exactly one user and changes selectedCount by 1.
     */
    private fun toggleUserSelection(userBean: OrgUserBean){
        // 设置选中,未选中, 计算人员数、 部门自算
        userBean.isSelected = !userBean.isSelected
        if (!userBean.isSelected) {
            // 未选中，移除
            this.selectedCount -= 1
            this.mSelectedUserList.remove(userBean)
        } else {
            // 选中，叠加
            this.selectedCount += 1
            this.mSelectedUserList.add(userBean)
        }
        scheduleSelectionRefresh()

        // 通讯录人员列表
        userListFragment?.notifyDataChangedDeferred()
        // 部门列表
        if (mViewCurFragment is OrgDeptListFragment) {
            mViewDeptFragment.setSelectionAndRefresh(mSelectedUserList, selectedDepts)
        }
    }

    /**
     * Walks the department tree depth-first: for each department it reads userId and userName from
     * "userList", then recurses into "subList". Users in several departments are added more than
     * once; createGroupChat skips the repeats.
     */
    private fun collectUsersFromJson(childMemberJson: JSONArray, userList: ArrayList<OrgUserBean>){
        if (childMemberJson.length() == 0) {
            return
        }
        // 部门成员递归，直到没有人员为止
        val deptCount = childMemberJson.length()
        for (deptIndex in 0 until deptCount) {
            val deptMember = childMemberJson.optJSONObject(deptIndex)
            // 部门人员列表
            val jsonUserList = deptMember.optJSONArray("userList")
            if (null != jsonUserList && jsonUserList.length() > 0) {
                val jsonUserLen = jsonUserList.length()
                for (index in 0 until jsonUserLen) {
                    val userJson = jsonUserList.optJSONObject(index)

                    val userBean = OrgUserBean()
                    userBean.userId = userJson.optString("userId")
                    userBean.userName = userJson.optString("userName")

                    userList.add(userBean)
                }
            }

            // 下级部门
            val jsonSubDept = deptMember.optJSONArray("subList")
            if (null != jsonSubDept && jsonSubDept.length() > 0) {
                collectUsersFromJson(jsonSubDept, userList)
            }
        }
    }

    // 逐个部门请求成员，全部取完后创建群聊
    private fun loadDeptUsers(struIdList: ArrayList<String>, userList: ArrayList<OrgUserBean>) {
        // Requests only the first struId. On success that entry is removed and the method calls
        // itself, so requests run one after another and struIdList is consumed. For example, [d1,
        // d2] requests d1, then d2, then calls createGroupChat with all collected users. An error
        // dismisses loading and ends the chain.
        showLoading()

        val jsonBody = JSONObject()
        JsonUtils.putString(jsonBody, "struId", struIdList[0])

        val requestBuilder =
            HttpRequest.RequestBuilder("/Platform/MobileInterface/ios.mb?method=getDeptTreeAndUsers")
        requestBuilder.setBody(jsonBody.toString())

        RequestHelper.postRequest(context,
            requestBuilder,
            object : HttpCallback {
                override fun onError(error: RsHttpError) {
                    dismissLoading()
                }

                override fun onSuccess(result: String) {
                    // A response without a "result" array stops the chain with a dialog;
                    // departments not yet requested are not fetched.
                    val jsonRet = JsonUtils.parse(result).optJSONArray("result")
                    if (null == jsonRet) {
                        dismissLoading()
                        showDialog("获取部门成员异常.", true, null)
                        return
                    }

                    collectUsersFromJson(jsonRet, userList)

                    struIdList.removeAt(0)
                    if (struIdList.isNotEmpty()) {
                        loadDeptUsers(struIdList, userList)
                    } else {
                        createGroupChat(userList)
                    }
                }
            })
    }

    /**
     * 选择确定
     */
    private fun confirmSelection() {
        // 无选择
        if (mSelectedUserList.isEmpty() && selectedDepts.isEmpty()) {
            showDialog("请选择人员或部门.", true, null)

            return
        }

        // 无部门
        if (selectedDepts.isEmpty() && 1 == mSelectedUserList.size) {
            // 仅选择一人
            val userBean = mSelectedUserList[0]
            ChatNavigator.openChat(userBean.userId, false)
            activity?.finish()
        } else {
            // 做群聊. 或多人聊.
            if (mMaxCount in 1 until selectedCount) {
                showDialog(getString(R.string.org_selection_max_count, mMaxCount), true, null)
                return
            }

            showLoadingMessage("正在创建群组...")
            val userList = ArrayList<OrgUserBean>()
            val struIdList = ArrayList<String>()
            // With no departments the group is created from mSelectedUserList alone, with an empty
            // fetched list.
            for (bean in selectedDepts) {
                struIdList.add(bean.struId)
            }
            if (struIdList.isNotEmpty()) {
                loadDeptUsers(struIdList, userList)
            } else {
                createGroupChat(userList)
            }
        }
    }

    /**
     * Members come from selected users whose canRemove is true, plus fetched department users not
     * already added. The group name joins the current user, those selected users and the
     * department names with "、". The current user's name leads the group name, but the current
     * user is not added to memberList.
     */
    fun createGroupChat(userList: ArrayList<OrgUserBean>) {
        val memberList: ArrayList<GroupMemberInfo> = ArrayList()
        val mineUserBean = AppConfigClient.getInstanceLazy().user
        // 群组名字：当前用户、所选人员及部门名字拼接，超长截断
        var userIds = ""
        var userNames = ""

        var groupName: StringBuilder = StringBuilder(mineUserBean.userName)
        for (bean in mSelectedUserList) {
            if (!bean.canRemove) {
                continue
            }
            userIds += bean.userId + ","
            userNames += bean.userName + ","
            groupName.append("、").append(bean.userName)
            val groupMember = GroupMemberInfo()
            groupMember.account = bean.userId
            memberList.add(groupMember)
        }

        for (bean in userList) {
            // userIds is a comma-terminated list, so prefixing a comma lets each id match whole.
            // For example, ",a,b," contains ",b," but not ",ab,".
            if (",$userIds".contains("," + bean.userId + ",")) {
                continue
            }
            userIds += bean.userId + ","
            userNames += bean.userName + ","
            val groupMember = GroupMemberInfo()
            groupMember.account = bean.userId
            memberList.add(groupMember)
        }
        if (userIds.isNotEmpty()) {
            userIds = userIds.substring(0, userIds.length - 1)
        }
        if (userNames.isNotEmpty()) {
            userNames = userNames.substring(0, userNames.length - 1)
        }

        for (bean in selectedDepts) {
            groupName.append("、").append(bean.struName)
        }
        // The full name is cut to 25 by FileOpenUtils.truncate, and "..." is appended only when
        // the result differs from the full name.
        val subStr = FileOpenUtils.truncate(groupName.toString(), 25)
        val fullName = groupName.toString()
        groupName = StringBuilder(subStr)
        if (subStr != fullName) {
            groupName.append("...")
        }
        dismissLoading()
        // 创建群聊
        val groupInfo = GroupInfo()
        // 讨论组
        groupInfo.groupType = "Work"
        groupInfo.groupName = groupName.toString()

        groupInfo.memberDetails = memberList
        val groupChatPresenter = GroupChatPresenter()
        // On success the new group's id from the callback opens the chat (second argument true)
        // and the activity closes.
        groupChatPresenter.createGroupAndSentTipsMessage(groupInfo, object : IUIKitCallback<String?> {
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                dismissLoading()
                showDialog("createGroupChat fail:$errCode=$errMsg", true, null)
            }

            override fun onSuccess(data: String?) {
                dismissLoading()
                ChatNavigator.openChat(data, true)
                activity?.finish()
            }
        })
    }


    /**
     * 选择结果
     */
    private fun showSelectedDialog() {
        // The dialog is only shown when something is selected.
        if (mSelectedUserList.isEmpty() && selectedDepts.isEmpty()) return

        if (null == selectedDialog) {
            selectedDialog = OrgSelectedDialogFragment()
        }
        // clear and set覆盖

        val selectedDialog = selectedDialog!!
        // The listener is replaced on every opening so its closure works on this fragment's
        // current lists.
        selectedDialog.setSelectionListener(object : OnDialogClickListener {
            override fun onPositiveClick(dialog: Dialog?) {
                val dialogFragment = selectedDialog
                // 回写数据.
                val selectedUsersList: ArrayList<OrgUserBean> = dialogFragment.getSelectedUsers()

                // Users kept in the dialog stay selected and removed ones get isSelected false, so
                // the user list redraws them unchecked; then the list is replaced by the dialog's
                // list.
                for (userBean in mSelectedUserList) {
                    userBean.isSelected = false
                    // contains
                    for (fBean in selectedUsersList) {
                        if (userBean.userId == fBean.userId) {
                            userBean.isSelected = true
                        }
                    }
                }
                mSelectedUserList.clear()
                mSelectedUserList.addAll(selectedUsersList)
                userListFragment?.notifyDataChangedDeferred()
                // The count is rebuilt from users here. Department headcounts are added below.
                selectedCount = mSelectedUserList.size

                val selectedDeptList: ArrayList<OrgDeptBean> = dialogFragment.getSelectedDepts()
                // Same reconciliation for departments, matched by struId.
                for (userBean in selectedDepts) {
                    userBean.isSelected = false
                    // contains
                    for (fBean in selectedDeptList) {
                        if (userBean.struId == fBean.struId) {
                            userBean.isSelected = true
                        }
                    }
                }
                selectedDepts.clear()
                selectedDepts.addAll(selectedDeptList)
                // Same headcount rule as "org_dept_changed": 2 users plus departments of 4 and 6
                // give 12.
                if (!deptOnly && !mOAUser.isOutsourcingUser()) {
                    selectedCount += selectedDeptList.sumOf { it.userCount }
                }
                mViewDeptFragment.setSelectionAndRefresh(mSelectedUserList, selectedDepts)

                scheduleSelectionRefresh()

                dialogFragment.dismiss()
            }

            override fun onNegativeClick(dialog: Dialog?) {
            }
        })

        // ArrayList.clone is shallow, so the dialog can drop entries without touching this
        // fragment's lists until positive is clicked; the beans themselves are shared.
        val selectedUsersList: ArrayList<OrgUserBean> = mSelectedUserList.clone() as ArrayList<OrgUserBean>
        val selectedDeptList: ArrayList<OrgDeptBean> = selectedDepts.clone() as ArrayList<OrgDeptBean>

        selectedDialog.setSelectedUsers(selectedUsersList)
        selectedDialog.setSelectedDepts(selectedDeptList)
        selectedDialog.show(childFragmentManager, "OrgSelectedDialogFragment")
    }

    /**
     * Every selection change goes through here to redraw the labels via runDelayed with delay 0.
     */
    private fun scheduleSelectionRefresh() {
        runDelayed({ refreshSelectionViews() }, 0)
    }

    private fun refreshSelectionViews() {
        // The confirm text shows the headcount, and also the limit when mMaxCount is positive.
        if (mMaxCount > 0) {
            mConfirmTv.text = getString(R.string.org_selection_confirm_max_count, selectedCount, mMaxCount)
        } else {
            mConfirmTv.text = getString(R.string.org_tree_selection_confirm, selectedCount)
        }

        var numStr: String = getString(R.string.org_selected_txt)
        // For example, selectedCount 3 and 2 departments give the org_selected_txt text followed
        // by "3人, 2个部门(含子部门)"; the comma appears only when a headcount precedes.
        if (selectedCount > 0) {
            numStr += "${selectedCount}人"
        }

        if (selectedDepts.size > 0) {
            numStr += if (selectedCount > 0) {
                // 前面有拼
                ", "
            } else {
                ""
            }
            numStr += "${selectedDepts.size}个部门(含子部门)"
        }
        mSelectedTv.text = numStr

        var namesStr = ""
        for (bean in mSelectedUserList) {
            namesStr += "${bean.userName}、"
        }
        for (bean in selectedDepts) {
            namesStr += "${bean.struName}、"
        }

        var arrowDrawable: Drawable? = resources.getDrawable(R.mipmap.org_selected_open_icon)
        // Names are joined with "、" and the trailing one removed, for example "A、B、Sales". An
        // empty selection unselects the confirm button, drops the arrow icon and shows the limit
        // hint when mMaxCount is positive.
        if (namesStr.isNotEmpty()) {
            mConfirmTv.isSelected = true
            namesStr = namesStr.substring(0, namesStr.length - 1)
        } else {
            mConfirmTv.isSelected = false
            if (mMaxCount > 0) {
                namesStr = getString(R.string.org_selection_max_count, mMaxCount)
            }
            arrowDrawable = null
        }
        mSelectedTv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null)
        mSelectedNamesTv.text = namesStr

    }
}
