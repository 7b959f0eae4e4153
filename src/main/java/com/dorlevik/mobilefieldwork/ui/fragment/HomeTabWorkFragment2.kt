/*
 * Shows the work module's menus as titled groups of four-column icon rows, under a title bar set
 * from the act_title argument. It overrides loadMenus to fetch menuBeans through TaskRunner, then
 * rebuilds menuContainer in the post-execute callback. Each top-level bean becomes one or more
 * rows through fillMenuGroup, and each sub-menu becomes an item from createMenuItemView. Item
 * width comes from the screen width minus padding, held in itemWidth, and rows and items are
 * inflated with the inflater saved in createContentView.
 */
package com.dorlevik.mobilefieldwork.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util2.ScreenUtils
import app.util2.ViewFinder
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import task.AsyncTaskCallback
import task.TaskRunner

/**
 * Function: 功能界面
 */
class HomeTabWorkFragment2 : HomeTabBaseMenuFragment() {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Usable row width in pixels, set in onPostExecute before any item is built; each item gets
     * one columnCount-th of it.
     */
    private var itemWidth = 0
    private val columnCount = 4
    /**
     * Saved by createContentView and used to inflate rows and items, so building menus depends on
     * that call having run first.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getModuleCode(): String {
        return AppConfigClient.getWorksModuleCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = if (arguments == null) "" else requireArguments().getString("act_title", "")
        val titlebarView = view.findViewById<RsBaseTitlebarView>(R.id.rs_base_titlebar_view)
        titlebarView.setTitlebarTitleText(title)
        titlebarView.setTitlebarLeftLayoutVisibility(View.GONE)

        swipeRefreshLayout = view.findViewById(R.id.home_tab_work_swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(
            R.color.rs_base_srl_scheme_color1,
            R.color.rs_base_srl_scheme_color2,
            R.color.rs_base_srl_scheme_color3
        )
        swipeRefreshLayout.setOnRefreshListener { // 刷新监听
            runDelayed(
                {
                    swipeRefreshLayout.isRefreshing = false
                },
                500
            )
        }
    }

    override fun findMenuContainer(view: View): LinearLayout {
        return view.findViewById<View>(R.id.home_tab_work_menu_content_layout) as LinearLayout
    }

    override fun loadMenus() {
        // The list is fetched in doInBackground and the views are built in onPostExecute, which
        // returns early if menuContainer is null.
        TaskRunner.execute(object : AsyncTaskCallback<ArrayList<UserMenuBean>>() {
            override fun doInBackground(vararg params: Any?): ArrayList<UserMenuBean> {
                return menuBeans
            }

            override fun onPostExecute(list: ArrayList<UserMenuBean>) {
                if (null == menuContainer) {
                    return
                }

                var names = ""
                for (menu in list) {
                    if ("-" != menu.menuName) {
                        names += "${menu.menuName},"
                    }
                }

                // Existing rows are removed first so that repeated loads do not stack menus.
                // Example: a 1080 px screen with a 48 px pad gives an itemWidth of 984, so each
                // item is 246 px wide.
                menuContainer.removeAllViews()
                val pad = resources.getDimensionPixelOffset(R.dimen.rs_large)
                val whArr = ScreenUtils.getScreenSize(activity)
                itemWidth = whArr[0].toInt() - (pad * 2)
                for (bean in list) { // 添加菜单分组
                    fillMenuGroup(bean)
                }
            }
        })
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutInflater = inflater
        val contentView = inflater.inflate(R.layout.home_tab_work_fragment, null)
        contentView.setBackgroundColor(resources.getColor(R.color.rs_white))
        return contentView
    }

    /**
     * 创建菜单项
     */
    private fun createMenuItemView(bean: UserMenuBean): View? {
        val itemView = layoutInflater.inflate(R.layout.home_tab_work_menu_item_layout, null)
        // When the inflated item has no layout params, it falls back to a quarter of itemWidth
        // with wrapped height; existing params are reused unchanged.
        val layoutParams: LinearLayout.LayoutParams =
            if (itemView.layoutParams == null) LinearLayout.LayoutParams(itemWidth / columnCount, ViewGroup.LayoutParams.WRAP_CONTENT)
            else itemView.layoutParams as LinearLayout.LayoutParams
        itemView.layoutParams = layoutParams
        // The bean stored in the tag tells the fragment's click handler which menu was tapped.
        itemView.tag = bean
        itemView.setOnClickListener(this)
        val nameTextView = ViewFinder.findView(itemView, R.id.home_tab_work_menu_item_name_tv) as TextView
        nameTextView.text = bean.menuName
        val imageView = ViewFinder.findView(itemView, R.id.home_tab_work_menu_item_icon_img) as ImageView
        imageView.setImageResource(bean.menuIconId)
        return itemView
    }

    /**
     * 菜单分组添加
     */
    private fun fillMenuGroup(bean: UserMenuBean) {
        val menuList: List<UserMenuBean?>? = bean.subMenuList
        // Groups named "-" and groups with no sub-menus are skipped, and so are sub-menus named
        // "-".
        if (!("-" == bean.menuName) && menuList != null && menuList.isNotEmpty()) {
            var menuGroupView: View? = null
            var contentLayout: LinearLayout? = null
            for (uBean in menuList) {
                if ("-" == uBean!!.menuName) {
                    continue
                }
                // The first shown sub-menu creates the first row, which is the only row that shows
                // the group title.
                if (contentLayout == null) {
                    menuGroupView = layoutInflater.inflate(R.layout.home_tab_work_menu_line_layout, null)
                    val titleTextView = ViewFinder.findView(menuGroupView, R.id.home_tab_work_menu_line_title_tv) as TextView
                    contentLayout =
                        ViewFinder.findView(menuGroupView, R.id.home_tab_work_menu_line_content_layout) as LinearLayout
                    titleTextView.setText(bean.menuName)
                }

                // A row holds up to columnCount items. When a row is full, it is added to
                // menuContainer and a new row with a hidden title is started. Example: ten items
                // give rows of 4, 4 and 2, with only the first titled.
                val itemSize = contentLayout.getChildCount()
                if (itemSize < columnCount) {
                    contentLayout.addView(createMenuItemView(uBean))
                } else {
                    if (columnCount == contentLayout.getChildCount()) {
                        menuContainer.addView(menuGroupView)
                        menuGroupView = layoutInflater.inflate(R.layout.home_tab_work_menu_line_layout, null)
                        val titleTextView = ViewFinder.findView(menuGroupView, R.id.home_tab_work_menu_line_title_tv) as TextView
                        contentLayout =
                            ViewFinder.findView(menuGroupView, R.id.home_tab_work_menu_line_content_layout) as LinearLayout
                        titleTextView.setVisibility(View.GONE)
                        contentLayout.addView(createMenuItemView(uBean))
                    }
                }
            }
            // Adds the last, possibly partial row. contentLayout stays null when every sub-menu is
            // named "-", so such a group adds nothing.
            if (contentLayout != null) {
                menuContainer.addView(menuGroupView)
            }
        }
    }
}
