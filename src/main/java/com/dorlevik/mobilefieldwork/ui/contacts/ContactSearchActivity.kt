/*
 * Contact search screen. Entering a keyword shows a loading dialog and asks ContactSearchViewModel
 * for matches, scoped by the id from the launching intent. Results come back through
 * resultLiveData, which closes the dialog and refills the sticky-header list. An empty keyword
 * clears the list without a request. Tapping a row opens the detail page for staff or the
 * organisation tree for anything else.
 */
package com.dorlevik.mobilefieldwork.ui.contacts

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priletec.rsbaselib.view.CommonSearchView
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity
import com.dorlevik.mobilefieldwork.ui.contacts.builder.ContactSearchAdapter
import com.dorlevik.mobilefieldwork.ui.contacts.viewmodel.ContactSearchViewModel
import com.dorlevik.rssdk.view.stickylistheaders.ExpandableStickyListHeadersListView
import com.dorlevik.speconsultation.R
import contact.ContactSearchBean as ContactItem
import app.util2.IntentExtras

/**
 * <p>
 * 通讯录-"搜索"页面
 */
class ContactSearchActivity : RTTitleBarBaseActivity(), AdapterView.OnItemClickListener,
    CommonSearchView.OnSearchByKeyListener {
    var searchView: CommonSearchView? = null
    var listView: ExpandableStickyListHeadersListView? = null
    var adapter: ContactSearchAdapter? = null
    var viewModel: ContactSearchViewModel? = null

    /**
     * Read from IntentExtras.EXTRA_DATA in onCreate and sent with every request; null when the
     * intent has none.
     */
    var extraId: String? = null
    var searchKey: String? = null

    /**
     * 搜索结果
     */
    fun showResults(list: List<ContactItem>?) {
        // Runs on every emission, so the loading dialog closes even when the list is null.
        dissLoadingDialog()
        adapter?.setData(list)
        adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.contact_search_activity)

        extraId = intent.getStringExtra(IntentExtras.EXTRA_DATA)

        searchView = findViewById<CommonSearchView>(R.id.contact_search_view)
        searchView!!.setOnSearchClickListener(this)
        listView = findViewById<ExpandableStickyListHeadersListView>(R.id.contact_search_listview)
        adapter = ContactSearchAdapter(
            this,
            getLayoutInflater()
        )
        listView!!.setAdapter(adapter)
        listView!!.setOnItemClickListener(this)

        viewModel = ViewModelProvider(this).get(ContactSearchViewModel::class.java)
        // With this activity as owner, results are delivered only while it is started, and
        // observation ends when it is destroyed.
        viewModel!!.resultLiveData.observe(this, Observer<List<ContactItem>?> { list ->
            showResults(
                list
            )
        })
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null adapter or a null item ends the handler without navigating.
        val clickItem = adapter?.getItem(position) as ContactItem?
        if (clickItem == null) {
            return
        }
        // Only type "staff" opens the detail page with the user id; any other type, null included,
        // is treated as a department and opened by its dept id.
        if ("staff" == clickItem.type) {
            val it = Intent(this, ContactDetailActivity::class.java)
            it.putExtra(IntentExtras.EXTRA_DATA, clickItem.getUserId())
            startActivity(it)
        } else {
            val it = Intent(this, ContactOrgTreeActivity::class.java)
            it.putExtra(IntentExtras.EXTRA_DATA, clickItem.getDeptId())
            startActivity(it)
        }
    }

    override fun onSearchByKey(key: String?) {
        searchKey = key
        // TextUtils.isEmpty treats null and "" alike, so both clear the results and skip the
        // request.
        if (TextUtils.isEmpty(key)) {
            adapter?.setData(null)
            adapter?.notifyDataSetChanged()
            return
        }
        showLoadingDialog()
        viewModel!!.requestContacts(searchKey, extraId)
    }
}
