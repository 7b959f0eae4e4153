/*
 * Shared base for the relate-search screens: it shows one flat list whose rows are headers,
 * customers, contacts, split lines and "more" links, told apart by each bean's viewType. It acts
 * as the view for CrmRelateSearchPresenter, which pulls the search type, page name, page index,
 * page size and keyword from the getters here. The presenter hands results back through
 * setSearchResults into onDataLoaded. onViewCreated must run before any search or load-more, since
 * it creates the presenter and image cache held in lateinit fields. Subclasses only supply
 * getSearchType.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filedownload.IntentNavigator
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchItemBean
import com.dorlevik.rssdk.view.pulltorefresh.PullToRefreshBase
import com.dorlevik.speconsultation.R
import app.util.FragmentIntents
import app.util.ImageCache
import ixsalor.CrmRemindUtil
import app.crm.request.CrmRelateSearchPresenter
import app.crm.view.CrmRelateSearchView
import app.util2.IntentExtras

/**
 * 关联客户、联系人统一搜索类，通过 getSearchType(): all、1(客户)、2(联系人) 来加以区分查询
 */
abstract class WorkCrmRelateSearchBaseFragment : RTBaseRecyclerViewFragment<WorkCrmRelateSearchBean>(),
    CrmRelateSearchView {

    abstract override fun getSearchType(): String
    override fun getPageName(): String? {
        // Returns the default text held by CrmRemindUtil, which is the same for every subclass.
        return CrmRemindUtil.defaultText
    }

    override fun getPageIndexText(): String? {
        return pageIndex.toString()
    }

    override fun getPageSizeText(): String? {
        return pageSize.toString()
    }

    override fun getSearchKeyword(): String? {
        return keyword
    }

    override fun getRefreshMode(): PullToRefreshBase.Mode? {
        // Only pulling from the end of the list is enabled; there is no pull-down refresh.
        return PullToRefreshBase.Mode.PULL_FROM_END
    }

    lateinit var searchController: CrmRelateSearchPresenter
    lateinit var headLoader: ImageCache
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity!! call throws if the fragment is not attached at this point.
        searchController = CrmRelateSearchPresenter(activity!!, this)
        headLoader = ImageCache.getInstance()
        setSearchViewVisible(true)
    }

    override fun getRVItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Rows get no spacing; visual separation comes from the type 98 split-line rows.
        outRect.set(0, 0, 0, 0)
    }

    override fun getRVItemViewType(position: Int): Int {
        // A null bean falls back to the base class view type.
        val bean = adapter.getItem(position) as WorkCrmRelateSearchBean?
        return bean?.viewType ?: super.getRVItemViewType(position)
    }

    // 1: 客户, 2: 联系人, 98: 分割线, 99: 更多, 其他: 标题
    override fun getRVCreateItemLayoutId(viewType: Int): Int {
        // Any type not listed, including the header type 0, gets the header layout.
        return when (viewType) {
            98 -> R.layout.work_crm_search_item_split_line_layout
            1 -> R.layout.work_crm_search_item_customer_layout
            2 -> R.layout.work_crm_search_item_user_layout
            99 -> R.layout.work_crm_search_item_more_layout
            else -> R.layout.work_crm_search_item_header_layout
        }
    }

    override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder,
        position: Int,
        itemViewType: Int,
        data: WorkCrmRelateSearchBean
    ) {
        // Only types 0, 1, 2 and 99 are bound. A split line (98) needs no data, and other types
        // that fall back to the header layout keep their inflated text.
        when (data.viewType) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_header_tv).text = data.title
            }
            1 -> bindCustomerItem(holder, data)
            2 -> bindUserItem(holder, data)
            99 -> {
                holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_more_tv).text = data.title
            }
        }
    }

    fun bindCustomerItem(holder: EHRRVBaseViewHolder, bean: WorkCrmRelateSearchBean) {
        val nameTv = holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_customer_name_tv)
        val phoneTv = holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_customer_phone_tv)

        val item: WorkCrmRelateSearchItemBean? = bean.searchItemBean
        // With no searchItemBean, the views are left unchanged. Note that char1 is shown in the
        // phone field here, but in the post field for contacts.
        if (item != null) {
            nameTv.text = item.linkTitle
            phoneTv.text = item.char1
        }
    }


    fun bindUserItem(holder: EHRRVBaseViewHolder, bean: WorkCrmRelateSearchBean) {
        val headImg = holder.itemView.findViewById<ImageView>(R.id.work_crm_search_item_user_header_img)
        val nameTv = holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_user_name_tv)
        val postTv = holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_user_post_tv)
        val companyTv = holder.itemView.findViewById<TextView>(R.id.work_crm_search_item_user_company_tv)

        val item: WorkCrmRelateSearchItemBean? = bean.searchItemBean
        if (item != null) {
            nameTv.text = item.linkTitle
            postTv.text = item.char1
            companyTv.text = item.char2
            // Passes an empty string as the second argument and the contact's linkTitle as the
            // third.
            headLoader.loadImage(headImg, "", item.linkTitle)
        }
    }

    override fun onSearch(searchKeywords: String?) {
        super.onSearch(searchKeywords)
        // An empty keyword clears the list through onDataLoaded(null) and sends no request; the
        // base handling still runs first, for empty keywords too.
        if (TextUtils.isEmpty(searchKeywords)) {
            onDataLoaded(null)
            return
        }
        showLoading()
        // The presenter reads the keyword and paging through this fragment's getters and replies
        // via setSearchResults.
        searchController.load()
    }

    override fun onRVItemClick(view: View?, position: Int) {
        val bean = adapter.getItem(position) as WorkCrmRelateSearchBean?
        when (bean?.viewType) {
            // Header rows do nothing on tap; split lines and unknown types fall through the when
            // with no action.
            0 -> {
            }
            1 -> {
                val item = bean.searchItemBean
                // Opens the customer detail by relateDataId; a row without a searchItemBean does
                // nothing.
                item?.let { IntentNavigator.openCrmCusDetail(activity, it.relateDataId) }
            }
            2 -> {
                val item = bean.searchItemBean
                item?.let { IntentNavigator.openCrmContactDetail(activity, null,it.relateDataId) }
            }
            99 -> {
                val title = bean.title
                // Any "more" row whose title contains this text opens the contact search ("2");
                // every other "more" row opens the customer search ("1"). Both pass the current
                // keyword as extra_content, so the new screen searches at once.
                if (title.contains("联系人")) {
                    val intent = FragmentIntents.createIntent(
                        activity,
                        WorkCrmRelateSearchSingleTypeFragment::class.java,
                        "搜索联系人"
                    )
                    intent.putExtra(IntentExtras.EXTRA_DATA, "2")
                    intent.putExtra("extra_content", getKeyword())
                    startActivity(intent)
                } else {
                    val intent = FragmentIntents.createIntent(
                        activity,
                        WorkCrmRelateSearchSingleTypeFragment::class.java,
                        "搜索客户"
                    )
                    intent.putExtra(IntentExtras.EXTRA_DATA, "1")
                    intent.putExtra("extra_content", getKeyword())
                    startActivity(intent)
                }
            }
        }
    }

    override fun setSearchResults(list: ArrayList<WorkCrmRelateSearchBean>?) {
        // A null list is passed through as well, just as in the empty-keyword case.
        onDataLoaded(list)
    }

    override fun onLoadMore() {
        // Uses the same load call as a new search; which page is fetched depends on what
        // getPageIndexText returns.
        searchController.load()
    }
}
