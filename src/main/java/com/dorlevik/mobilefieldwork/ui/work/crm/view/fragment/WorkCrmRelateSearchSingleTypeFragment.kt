/*
 * Search screen limited to one type, taken from the EXTRA_DATA argument, which falls back to an
 * empty string when absent. When an extra_content keyword arrives, it is put into the search box
 * and searched right away.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.util2.IntentExtras

class WorkCrmRelateSearchSingleTypeFragment : WorkCrmRelateSearchBaseFragment() {

    private var searchType = ""
    override fun getSearchType(): String {
        return searchType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // This is set after super.onViewCreated but before the onSearch below, so the first
            // request already carries this type.
            searchType = it.getString(IntentExtras.EXTRA_DATA, "")
            val content = it.getString("extra_content", "")
            if (!TextUtils.isEmpty(content)) {
                getSearchView().setText4SearchInputEdit(content)
                onSearch(content)
            }
        }
    }
}
