/*
 * Shows the signed-in user's profile (name, post, unit and department, photo) above a menu
 * section, and lets the user refresh or log out. When the view is created, it reads the current
 * user from AppConfigClient, creates a LoginPresenter and a ContactDetailPresenter with itself as
 * the callback, and loads the contact detail. A pull to refresh copies the menu list and logs in
 * again with the stored credentials. onFinish4Login then reloads the detail and, when a listener
 * is set, reports whether the menus changed. A face-url event keeps the photo in step, and logout
 * returns to LoginActivity.
 */
package com.dorlevik.mobilefieldwork.ui.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filedownload.AppUtils
import app.login.LoginPresenter
import app.login.LoginPrefs
import app.login2.LoginCallback
import app.callback.ContactDetailCallback
import app.ui.OnDialogClickListener
import app.util.ImageLoader
import app.util2.IntentExtras
import com.priletec.rsbaselib.utils.ActivityHelper
import com.priletec.rsbaselib.utils.event.RsEventManager
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean
import com.dorlevik.mobilefieldwork.ui.me.MeInfoActivity
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import event.RsEventListener
import contactdetail.ContactDetailPresenter

/**
 * Function: 用户信息界面
 */
class HomeTabMeFragment : HomeTabBaseMenuFragment(), LoginCallback, ContactDetailCallback, RsEventListener {
    private lateinit var userPhotoView: ImageView
    private lateinit var nameTextView: TextView
    private lateinit var postNameTextView: TextView
    private lateinit var deptNameTextView: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var loginController: LoginPresenter // 登陆控制器
    private lateinit var contactDetailController: ContactDetailPresenter // 联系人详情控制器
    /**
     * Stays null until a detail load returns a bean, and goes back to null when a later load
     * returns none; the photo click does nothing while it is null.
     */
    private var contactDetail: ContactDetailBean? = null // 个人详情 bean
    private lateinit var oaUser: OAUser // OA 用户信息
    /**
     * Set only when a refresh starts, and cleared only on a successful login while a listener is
     * set.
     */
    private var userMenus: ArrayList<UserMenuBean>? = null // 之前的用户权限菜单
    private var listener: MenusChangedListener? = null

    override fun getModuleCode(): String {
        return AppConfigClient.getMeModuleCode()
    }

    interface MenusChangedListener {
        fun onMenusChanged()
    }

    /**
     * Removes the same event and sub-key pair that onViewCreated registered, so photo updates stop
     * reaching a callback that writes to views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RsEventManager.getInstanceLazy().removeListener("event_me_notification", "sub_key_me_personal_face_url", this)
    }

    /**
     * Supplies the user id for the contact-detail lookup. oaUser is lateinit, so this works only
     * after onViewCreated assigns it, which happens before load() is called.
     */
    override fun getOtherUserId4ContactDetail(): String {
        return oaUser.userId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        oaUser = AppConfigClient.getInstance().user

        loginController = LoginPresenter(requireActivity(), this)
        contactDetailController = ContactDetailPresenter(requireActivity(), this)

        userPhotoView = view.findViewById(R.id.home_tab_fragment_person_head_img)
        nameTextView = view.findViewById(R.id.home_tab_fragment_person_name_tv)
        postNameTextView = view.findViewById(R.id.home_tab_fragment_person_postname_tv)
        deptNameTextView = view.findViewById(R.id.home_tab_fragment_dept_name_tv)
        swipeRefreshLayout = view.findViewById(R.id.home_tab_me_swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(
            R.color.rs_base_srl_scheme_color1,
            R.color.rs_base_srl_scheme_color2,
            R.color.rs_base_srl_scheme_color3
        )
        swipeRefreshLayout.setOnRefreshListener { // 刷新监听
            // Copies the menu list as it stood before the new login, so onFinish4Login can compare
            // the earlier menus with the list that exists after login.
            userMenus = AppConfigClient.getInstance().getMenuList().clone() as ArrayList<UserMenuBean>
            loginController.login() // 重新获取用户权限菜单
        }
        val logoutView = view.findViewById<TextView>(R.id.home_tab_fragment_person_logout_tv)
        logoutView.setOnClickListener { // 退出登录
            logout()
        }
        userPhotoView.setOnClickListener {
            if (contactDetail != null) {
                val intent = Intent(activity, MeInfoActivity::class.java)
                intent.putExtra(IntentExtras.EXTRA_DATA, contactDetail)
                startActivity(intent)
            }
        }
        RsEventManager.getInstanceLazy().addListener("event_me_notification", "sub_key_me_personal_face_url", this)

        contactDetailController.load() // 查询个人信息详情
    }

    override fun findMenuContainer(view: View): LinearLayout {
        return view.findViewById<View>(R.id.home_tab_me_fragment_content_layout) as LinearLayout
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_tab_me_fragment, null)
    }

    /**
     * The re-login credentials come from the stored user, so a refresh signs in again without
     * prompting.
     */
    override fun getPassword4Login(): String {
        return oaUser.password
    }

    override fun getUserName4Login(): String {
        return oaUser.userCode4Login
    }

    // 登陆回调
    override fun onFinish4Login(stateCode: Int, result: String) {
        // Only state code 1 counts as success. Any other code stops the spinner, and -98 also
        // shows a dialog whose positive button logs out while the negative button does nothing.
        val isFinish = "$stateCode" == "1"
        if (!isFinish) {
            swipeRefreshLayout.isRefreshing = false
            if (-98 == stateCode) {
                showDialogRes(
                    R.string.rs_login_info_overdue_txt,
                    true,
                    object : OnDialogClickListener {
                        override fun onPositiveClick(dlg: Dialog) {
                            logout()
                        }

                        override fun onNegativeClick(dlg: Dialog) {

                        }
                    }
                )
            }
            return
        }

        // On success the old user is cleared and re-read, and the detail is reloaded. The spinner
        // stays on until onFinish4ContactDetailBean turns it off.
        oaUser.clearAll()
        oaUser = AppConfigClient.getInstance().user
        contactDetailController.load() // 查询个人信息详情
        if (null != listener) {
            val newMenus = AppConfigClient.getInstance().getMenuList()
            // The result of AppUtils.isMenuChanged alone decides whether onMenusChanged fires; the
            // snapshot is dropped afterwards either way.
            val isChanged = AppUtils.isMenuChanged(userMenus, newMenus)
            if (isChanged) {
                listener!!.onMenusChanged()
            }
            userMenus = null
        }
    }

    // 填充个人信息
    override fun onFinish4ContactDetailBean(contactDetailBean: ContactDetailBean?) {
        // The spinner is stopped first so that it also ends when no bean arrives. A null result
        // also clears the cached detail, which disables the photo click.
        swipeRefreshLayout.isRefreshing = false

        this.contactDetail = contactDetailBean

        if (null == contactDetailBean) {
            return
        }

        nameTextView.text = contactDetailBean.userName
        val deptNameInfo = contactDetailBean.deptName
        // The unit name and the department name are shown on two lines.
        deptNameTextView.text = String.format(
            "%s\n%s",
            contactDetailBean.belongUnitOrgName,
            deptNameInfo
        )
        postNameTextView.text = contactDetailBean.postName
        ImageLoader.load(userPhotoView, contactDetailBean.userPhoto, R.mipmap.ic_default_head_pic_bg)
    }

    // 退出登录
    private fun logout() {
        // Clears the stored login, opens the login screen, then finishes the activities tracked by
        // ActivityHelper. Both the logout button and the expired-login dialog call this.
        LoginPrefs.logout()
        startActivity(Intent(activity!!, LoginActivity::class.java))
        ActivityHelper.getInstanceLazy().finishAll()
    }

    fun setListener(listener: MenusChangedListener) {
        this.listener = listener
    }

    // rs 事件回调
    override fun onRsEventNotifyEvent(eventKeyName: String, subKeyName: String, params: Map<String, Any>?) {
        if ("event_me_notification" == eventKeyName && "sub_key_me_personal_face_url" == subKeyName) {
            // Events without params and null or empty URLs are ignored. Otherwise the cached
            // detail also gets the new URL, so MeInfoActivity, opened from the photo click,
            // receives it.
            params ?: return

            val faceUrl = params["sub_key_me_personal_face_url"] as String?
            if (!TextUtils.isEmpty(faceUrl)) {
                contactDetail?.userPhoto = faceUrl
                ImageLoader.load(userPhotoView, faceUrl, R.mipmap.ic_default_head_pic_bg)
            }
        }
    }
}
