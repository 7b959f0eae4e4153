/*
 * Runs the combined customer-and-contact search with search type "all" and no pull paging. When
 * the list is empty, it shows a panel with two entries that each open the single-type search
 * screen. The customer entry passes "1" and the contact entry passes "2", and neither passes a
 * keyword.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R
import app.util.FragmentIntents
import app.util2.IntentExtras

class WorkCrmRelateSearchAllFragment : WorkCrmRelateSearchBaseFragment() {

    override fun getRefreshMode(): PullToRefreshBase.Mode? {
        return PullToRefreshBase.Mode.DISABLED
    }

    override fun getSearchType(): String {
        return "all"
    }

    fun onSearchCustomerClick(view: View) {
        val intent = FragmentIntents.createIntent(
            activity,
            WorkCrmRelateSearchSingleTypeFragment::class.java,
            "搜索客户"
        )
        // This value becomes the single-type screen's search type; no extra_content keyword is
        // added, so that screen opens without running a search.
        intent.putExtra(IntentExtras.EXTRA_DATA, "1")
        startActivity(intent)
    }

    fun onSearchContactClick(view: View) {
        val intent = FragmentIntents.createIntent(
            activity,
            WorkCrmRelateSearchSingleTypeFragment::class.java,
            "搜索联系人"
        )
        intent.putExtra(IntentExtras.EXTRA_DATA, "2")
        startActivity(intent)
    }

    override fun createEmptyView(): View {
        val baseLayout = rootView.findViewById<FrameLayout>(R.id.base_recyclerview_layout)
        val emptyView =
            inflater.inflate(R.layout.work_crm_search_background_layout, null)
        // The panel is added into the base recycler layout here, and it is also returned to the
        // caller.
        baseLayout.addView(emptyView)

        val customerTv = emptyView.findViewById(R.id.work_crm_search_customer_item) as TextView
        val contactTv = emptyView.findViewById(R.id.work_crm_search_contact_item) as TextView
        customerTv.setOnClickListener { view -> onSearchCustomerClick(view) }
        contactTv.setOnClickListener { view -> onSearchContactClick(view) }
        return emptyView
    }
}
