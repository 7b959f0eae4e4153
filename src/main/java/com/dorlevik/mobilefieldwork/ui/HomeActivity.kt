package com.dorlevik.mobilefieldwork.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.dorlevik.mobilefieldwork.module.im.view.ImLoginView
import com.dorlevik.mobilefieldwork.ui.base.RTBaseActivity
import com.dorlevik.mobilefieldwork.ui.contacts.fragment.ContactOrgTreeFragment
import com.dorlevik.mobilefieldwork.ui.fragment.HomeTabMeFragment
import com.dorlevik.mobilefieldwork.ui.fragment.HomeTabWorkFragment
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean
import com.dorlevik.mobilefieldwork.ui.msg.fragment.MsgListFragment
import com.dorlevik.mobilefieldwork.ui.view.HomeMainViewPager
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import unnamed.ImManager
import unnamed.OfflineRequest

/**
 * 主界面：登录返回的顶级菜单中本界面认识的模块，按菜单顺序成为底部页签
 */
class HomeActivity : RTBaseActivity(), HomeTabMeFragment.MenusChangedListener {
    private lateinit var viewPager: HomeMainViewPager
    private lateinit var tabLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        viewPager = findViewById(R.id.home_main_view_pager)
        tabLayout = findViewById(R.id.home_main_tab_layout)
        // 登录后IM账号随之登录（与强制下线页面重新登录同一请求）
        OfflineRequest(this, object : ImLoginView {
            override fun getImUserId(): String = ImManager.getInstance(this@HomeActivity).imUserId
            override fun onImLoginResult(token: String) {}
        }).request()

        val tabs = ArrayList<UserMenuBean>()
        for (menu in AppConfigClient.getInstance().getMenuList()) {
            if (createTabFragment(menu) != null) tabs.add(menu)
        }
        viewPager.offscreenPageLimit = tabs.size.coerceAtLeast(1)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size
            override fun getItem(position: Int) = createTabFragment(tabs[position])!!
        }
        for ((index, menu) in tabs.withIndex()) {
            val tab = TextView(this)
            tab.text = menu.menuName
            tab.gravity = Gravity.CENTER
            tab.setTextColor(resources.getColorStateList(R.color.home_tab_text_color, theme))
            tab.setCompoundDrawablesWithIntrinsicBounds(0, menu.menuIconId, 0, 0)
            tab.setOnClickListener { selectTab(index) }
            tabLayout.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        if (tabs.isNotEmpty()) selectTab(0)
    }

    private fun createTabFragment(menu: UserMenuBean): Fragment? = when (menu.moduleCode) {
        AppConfigClient.getMessageModuleCode() -> MsgListFragment().also { it.arguments = Bundle().apply { putString("act_title", menu.menuName) } }
        AppConfigClient.getContactsModuleCode() -> ContactOrgTreeFragment()
        AppConfigClient.getWorksModuleCode() -> HomeTabWorkFragment().also { it.arguments = Bundle().apply { putString("act_title", menu.menuName) } }
        AppConfigClient.getMeModuleCode() -> HomeTabMeFragment().also { it.setListener(this) }
        else -> null
    }

    private fun selectTab(index: Int) {
        viewPager.setCurrentItem(index, false)
        for (i in 0 until tabLayout.childCount) {
            tabLayout.getChildAt(i).isSelected = i == index
        }
    }

    // 个人中心重新登录后菜单有变：以新菜单重开主界面
    override fun onMenusChanged() {
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun jump2HomeActivity() {}
}
