/*
 * Keeps the logged-in user's profile and the home menu tree in memory, both parsed from one JSON
 * login string held in a preferences store. saveLoginData writes that string and then rebuilds the
 * user and the menus, and the constructor runs the same two loaders. When the store is empty,
 * loadUser takes the login data from LoginPrefs, adds the saved password and login time, and saves
 * the result into the store. Menus are built recursively: buildSubMenus turns each JSON entry into
 * a bean with parseMenuBean, which looks up an icon resource from the module code. One instance is
 * created lazily and shared.
 */
package com.dorlevik.mobilefieldwork.utils

import android.text.TextUtils
import app.login.LoginPrefs
import app.util.AppGlobal
import app.util2.JsonUtils
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean
import com.dorlevik.speconsultation.R
import kotlin.LazyThreadSafetyMode
import storage.PrefsStore
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the one the companion creates.
 */
class AppConfigClient private constructor() {
    private val configName = "app_config"
    private val cache: PrefsStore = PrefsStore(configName)

    private val loginDataKey = "login_data"
    private val personalMenuKey = "menu_data_personal"
    private val allMenuKey = "menu_data_all"
    private val timeSuffix = "_time"

    /**
     * loadUser overwrites this object's fields in place, and the user getter returns this same
     * object. If the stored JSON has no "result", the old field values stay.
     */
    private val mUser: OAUser = OAUser()

    /**
     * Holds the top-level menus. loadMenus rebuilds it, and getMenuList hands out this same list
     * object.
     */
    private val menuList: ArrayList<UserMenuBean> = ArrayList<UserMenuBean>()

    private val otherMenuList: ArrayList<UserMenuBean> = ArrayList<UserMenuBean>()

    /**
     * None of the loading methods here change this flag. Only setReady does.
     */
    private var ready: Boolean = false

    /**
     * loadUser copies this from the user on every call, and clear resets it to "".
     */
    private var serverTime: String = ""

    companion object AppConfigInstance {
        /**
         * SYNCHRONIZED means the first access from any thread builds the instance exactly once.
         * Building it runs init, which reads the store.
         */
        private val instance: Lazy<AppConfigClient> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppConfigClient()
        }

        /**
         * buildSubMenus compares against these codes to pick a fallback icon.
         */
        private const val contactsModuleCode = "contacts_ios"

        private const val meModuleCode = "me_ios"

        private const val messageModuleCode = "message_ios"

        private const val worksModuleCode = "works_ios"

        @JvmStatic
        fun getInstance(): AppConfigClient {
            return instance.value
        }

        @JvmStatic
        fun getInstanceLazy(): AppConfigClient = instance.value

        /**
         * The JvmName is needed because the default getter name getInstanceLazy would clash with
         * the function above on the JVM.
         */
        @get:JvmName("instanceLazyValue")
        val instanceLazy: AppConfigClient
            get() = instance.value

        fun getContactsModuleCode(): String {
            return contactsModuleCode
        }

        fun getMeModuleCode(): String {
            return meModuleCode
        }

        fun getMessageModuleCode(): String {
            return messageModuleCode
        }

        fun getWorksModuleCode(): String {
            return worksModuleCode
        }
    }

    /**
     * The user is loaded before the menus, and both read the same stored string.
     */
    init {
        loadUser()
        loadMenus()
    }

    /**
     * Keys missing from the JSON become "" through optString. The icon is looked up by name, and
     * for the two workflow module codes any URL from the JSON is replaced with a fixed path.
     */
    fun parseMenuBean(menuJson: JSONObject?): UserMenuBean? {
        if (menuJson == null) {
            return null
        }
        val bean = UserMenuBean()
        bean.moduleCode = menuJson.optString("moduleCode")
        bean.menuFlag = menuJson.optString("menuFlag")
        bean.menuName = menuJson.optString("menuName")
        bean.menuUrl = menuJson.optString("menuUrl")
        // Hyphens are turned into underscores because resource names cannot contain hyphens. For
        // example, "notice-h5" is looked up as "home_tab_icon_notice_h5".
        var code = bean.moduleCode
        if (code.contains("-")) {
            code = code.replace("-", "_")
        }
        val ctx = AppGlobal.getInstance().context
        val resources = ctx.resources
        // getIdentifier returns 0 when no resource has that name. buildSubMenus checks for 0 and
        // uses its fallback icon.
        bean.menuIconId = resources.getIdentifier("home_tab_icon_$code", "mipmap", ctx.packageName)
        if ("process_h5_ios" == bean.moduleCode || "demand_request" == bean.moduleCode) {
            bean.menuUrl = "/DorlevikPlatform/jsp/workFlow/app/index.jsp"
        }
        return bean
    }

    /**
     * Builds a local menu entry that does not come from the server. The flag is "1" so it matches
     * the visible server entries, and its URL is empty.
     */
    fun buildMenuBean(code: String, nameResId: Int): UserMenuBean {
        val ctx = AppGlobal.getInstance().context
        val bean = UserMenuBean()
        bean.moduleCode = code
        bean.menuName = ctx.getString(nameResId)
        bean.menuIconId = ctx.resources.getIdentifier("home_tab_icon_$code", "mipmap", ctx.packageName)
        bean.menuFlag = "1"
        bean.menuUrl = ""
        return bean
    }

    /**
     * Appends parsed entries to the list it is given. An entry named "-" is kept whatever its
     * flag, with no fallback icon and no children. Any other entry is kept only when menuFlag is
     * "1". The moduleCode argument is passed unchanged to every level, so the fallback icon always
     * follows the top-level module.
     */
    fun buildSubMenus(menuList: ArrayList<UserMenuBean>, arr: JSONArray, moduleCode: String) {
        val count = arr.length()
        for (i in 0 until count) {
            // optJSONObject returns null for a slot that is not an object, and that slot is
            // skipped.
            val subMenu: JSONObject = arr.optJSONObject(i) ?: continue
            val subMenuBean = parseMenuBean(subMenu)
            if (subMenuBean == null) {
                continue
            }
            if ("-" == subMenuBean.menuName) {
                menuList.add(subMenuBean)
            } else if ("1" == subMenuBean.menuFlag) {
                if (subMenuBean.menuIconId == 0) {
                    subMenuBean.menuIconId = if (meModuleCode == moduleCode) {
                        R.mipmap.home_tab_icon_my_contract
                    } else if (messageModuleCode == moduleCode) {
                        R.mipmap.home_tab_icon_notice_h5_ios
                    } else {
                        R.mipmap.home_tab_icon_process_ios
                    }
                }
                menuList.add(subMenuBean)
                val subJsonArray = subMenu.optJSONArray("subMenuList")
                // Children from the server take precedence. The fixed daily/weekly and
                // handover/takeover children are added only when the JSON gives none for those two
                // modules.
                if (subJsonArray != null && subJsonArray.length() > 0) {
                    subMenuBean.subMenuList = ArrayList()
                    buildSubMenus(subMenuBean.subMenuList, subJsonArray, moduleCode)
                } else if ("affairs_ios" == subMenuBean.moduleCode) {
                    subMenuBean.subMenuList = ArrayList()
                    val dailyMenu = buildMenuBean("affairs_ribao", R.string.work_daily_txt)
                    subMenuBean.subMenuList.add(dailyMenu)
                    val weekMenu = buildMenuBean("affairs_zhoubao", R.string.work_week_txt)
                    subMenuBean.subMenuList.add(weekMenu)
                } else if ("jjb_management" == subMenuBean.moduleCode) {
                    subMenuBean.subMenuList = ArrayList()
                    val handoverMenu = buildMenuBean("jjb_handover", R.string.work_shifts_handover_list_activity_title)
                    subMenuBean.subMenuList.add(handoverMenu)
                    val takeoverMenu = buildMenuBean("jjb_takeover", R.string.work_shifts_takeover_list_activity_title)
                    subMenuBean.subMenuList.add(takeoverMenu)
                }
            }
        }
    }

    /**
     * Clears the store and the in-memory state but leaves ready unchanged. After this, getMenuList
     * re-parses an empty store, so the menu list stays empty.
     */
    fun clear() {
        cache.clear()
        mUser.clearAll()
        menuList.clear()
        otherMenuList.clear()
        serverTime = ""
    }

    val platformName: String
        get() = "dorlevik"

    /**
     * Stores a new avatar url in the cached login data and reloads it.
     */
    fun updateImageUrl(imageUrl: String?) {
        // A null or empty URL leaves the stored data untouched.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return
        }
        val data = cache.getString(loginDataKey)
        val loginDataJson = JsonUtils.toJsonObject(data)
        val resultJson = loginDataJson.optJSONObject("result")
        // The image URL is updated only when a "result" object exists. saveLoginData then reloads
        // the user, so mUser.imageUrl picks up the new value.
        if (resultJson != null) {
            JsonUtils.put(resultJson, "imageUrl", imageUrl)
            JsonUtils.put(loginDataJson, "result", resultJson)
            val loginDataJsonStr = loginDataJson.toString()
            saveLoginData(loginDataJsonStr)
        }
    }

    fun getMenuList(): ArrayList<UserMenuBean> {
        // An empty list triggers a reload. If the stored data has no menus, every call parses the
        // data again.
        if (menuList.isEmpty()) {
            loadMenus()
        }
        return menuList
    }

    val userId: String
        get() {
            return mUser.userId
        }
    val user: OAUser
        get() {
            // An empty userId is taken as "not loaded yet" and triggers a reload from the store.
            if (mUser.userId.isEmpty()) {
                loadUser()
            }
            return mUser
        }
    val staffId: String
        get() {
            return mUser.staffId
        }
    val loginUserId: String
        get() {
            return mUser.userId
        }

    fun loadMenus() {
        // The list is cleared first, so the early returns below leave it empty.
        menuList.clear()
        val loginData = cache.getString(loginDataKey)
        val loginDataJson = JsonUtils.toJsonObject(loginData)
        val resultJson = loginDataJson.optJSONObject("result") ?: return
        val userMenuArr = resultJson.optJSONArray("userMenu") ?: return
        val count = userMenuArr.length()
        for (i in 0 until count) {
            val menu = userMenuArr.optJSONObject(i)
            // When the slot is not an object, menu is null and parseMenuBean returns null. The
            // loop then continues, so menu is never dereferenced in that case.
            val menuBean = parseMenuBean(menu)
            if (menuBean == null) {
                continue
            }
            val subMenuList = menu.optJSONArray("subMenuList")
            // A top-level entry without a "subMenuList" array is dropped, even though it parsed
            // into a bean.
            if (subMenuList == null) {
                continue
            }
            menuBean.subMenuList = ArrayList<UserMenuBean>()
            buildSubMenus(menuBean.subMenuList, subMenuList, menuBean.moduleCode)
            menuList.add(menuBean)
        }
    }

    fun loadUser() {
        var loginData = cache.getString(loginDataKey)
        // The migration from LoginPrefs happens only when nothing is stored under loginDataKey
        // yet.
        if (loginData.isEmpty()) {
            // nothing cached yet: take over the login data kept by the older store
            loginData = LoginPrefs.getLoginData()
            if (!TextUtils.isEmpty(loginData)) {
                val loginPwd = LoginPrefs.getLoginPwd()
                // The password is merged in only if one exists. The login data is saved with or
                // without it.
                if (!TextUtils.isEmpty(loginPwd)) {
                    val loginDataObj = JsonUtils.toJsonObject(loginData)
                    val resultObj = loginDataObj.optJSONObject("result")
                    if (resultObj != null) {
                        JsonUtils.put(resultObj, "password", loginPwd)
                        JsonUtils.put(resultObj, "loginTime", LoginPrefs.getLoginTime())
                        JsonUtils.put(loginDataObj, "result", resultObj)
                        loginData = loginDataObj.toString()
                    }
                }
                // saveLoginData calls loadUser and loadMenus again. The outer call then continues
                // and parses the same loginData itself.
                saveLoginData(loginData)
            }
        }
        val resultJson = JsonUtils.toJsonObject(loginData).optJSONObject("result")
        if (resultJson != null) {
            mUser.userId = resultJson.optString("userId")
            mUser.userName = resultJson.optString("userName")
            mUser.staffId = resultJson.optString("staffId")
            mUser.staffDeptIds = resultJson.optString("staffDeptIds")
            mUser.belongUnitStruId = resultJson.optString("belongUnitStruId")
            mUser.deptId = resultJson.optString("deptId")
            mUser.deptName = resultJson.optString("deptName")
            mUser.postName = resultJson.optString("postName")
            mUser.bossName = resultJson.optString("bossName")
            mUser.imageUrl = resultJson.optString("imageUrl")
            mUser.rootId = resultJson.optString("rootId")
            mUser.serverTime = resultJson.optString("serverTime")

            // If the key is absent, userCode4Login falls back to the userId read just above.
            mUser.userCode4Login = resultJson.optString("userCode4Login", mUser.userId)
            mUser.password = resultJson.optString("password")
            mUser.loginTime = resultJson.optLong("loginTime")
        }
        serverTime = mUser.serverTime
    }

    fun getReady(): Boolean {
        return ready
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun saveLoginData(loginDataStr: String) {
        // The string is stored first, so the two loaders that follow read the new data.
        cache.putString(loginDataKey, loginDataStr)
        loadUser()
        loadMenus()
    }
}
