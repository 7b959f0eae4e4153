/*
 * Turns a department-tree HTTP response into a list of ContactDeptItemBean and publishes it
 * through LiveData, with the ViewModel acting as its own HTTP callback. A failed request posts
 * null. A response with a missing or empty "result" array posts nothing, so observers keep
 * whatever value they already had.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.JsonUtils
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDeptItemBean
import app.http.HttpCallback

class ContactDeptTreeListViewModel : ViewModel(), HttpCallback {
    var deptListLiveData = MutableLiveData<ArrayList<ContactDeptItemBean>>()

    override fun onSuccess(result: String) {
        var jsonObj = JsonUtils.parse(result)
        var jsonArray = jsonObj.optJSONArray("result")
        // A missing or empty array skips the post entirely; only a non-empty list or an error
        // changes the LiveData.
        if (jsonArray != null && jsonArray.length() > 0) {
            val list = ArrayList<ContactDeptItemBean>()
            for (i in 0 until jsonArray.length()) {
                val bean = ContactDeptItemBean()
                // jsonObj is reused to hold each array element once the response root is no longer
                // needed.
                jsonObj = jsonArray.optJSONObject(i)
                bean.struId = jsonObj.optString("struId")
                // The display name comes from the "orgAlias" field, not from a field named after
                // struName.
                bean.struName = jsonObj.optString("orgAlias")
                bean.parentStruId = jsonObj.optString("parentStruId")
                bean.struTreeCode = jsonObj.optString("struTreeCode")
                bean.inUse = jsonObj.optString("inUse")
                list.add(bean)
            }
            // postValue may be called from a non-main thread and hands the list to observers on
            // the main thread.
            deptListLiveData.postValue(list)
        }
    }

    override fun onError(error: RsHttpError) {
        // Null tells observers the request failed, as opposed to never having received a value.
        deptListLiveData.postValue(null)
    }
}
