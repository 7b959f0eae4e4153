/*
 * Shows the work module's menus under a title bar whose title comes from the act_title argument
 * and whose left area is hidden. Menu building is left to HomeTabBaseMenuFragment; this class
 * supplies the module code, the layout and the menu container.
 */
package com.dorlevik.mobilefieldwork.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R

/**
 * Function: 功能界面
 */
class HomeTabWorkFragment : HomeTabBaseMenuFragment() {
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun getModuleCode(): String {
        return AppConfigClient.getWorksModuleCode()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty title when there are no arguments or no act_title entry.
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
            // A pull only shows the spinner for 500 ms and reloads nothing.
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

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_tab_work_fragment, null)
    }
}
