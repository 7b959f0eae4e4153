/*
 * Searches contacts by name for the logged-in user. The endpoint, the request shape and the
 * response key all depend on whether that user is an outsourcing user, which is checked when
 * building the request and again when parsing. Parsed rows carry the type and headerTitle that
 * ContactSearchAdapter uses to choose a layout and a section. includeNoInUse has to be set before
 * requestContacts is called, because it is read only while the request is built.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.util.AppGlobal
import app.util2.JsonUtils
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import json.JsonFieldReader
import org.json.JSONArray
import org.json.JSONObject
import contact.ContactSearchBean
import app.http.HttpCallback

/**
 * 联系人搜索
 *
 */
class ContactSearchViewModel : ViewModel(), HttpCallback {
    /** 当前登录用户 */
    private val currentUser = AppConfigClient.AppConfigInstance.getInstanceLazy().user

    /** 是否包含停用人员 */
    var includeNoInUse = false
    /**
     * After a reply this holds a list, which is empty when nothing matched, or null when the
     * request failed.
     */
    var resultLiveData = MutableLiveData<ArrayList<ContactSearchBean>>()

    /**
     * 请求服务
     *
     * @param keyword 搜索关键字（姓名）
     * @param struTreeCode 架构代码 (可选)
     */
    fun requestContacts(keyword: String?, struTreeCode: String?) {
        // Exactly one of the two branches below assigns the builder.
        val builder: HttpRequest.RequestBuilder
        // Outsourcing users send only the keyword, as "userName" in a JSON body; struTreeCode is
        // not sent on this path.
        if (currentUser.isOutsourcingUser()) {
            //外协人员
            builder = HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=searchDeptUsers")
            val body = JSONObject()
            JsonUtils.put(body, "userName", keyword)
            builder.setBody(body.toString())
        } else {
            //内部人员
            builder = HttpRequest.RequestBuilder("/Platform/mobileInterface/getPtStruTree.mob")
            // Internal users send every search parameter as a request header instead of a body.
            builder.addHeader("manual", "1")
            // Including disabled staff widens inUse to "1,2" and sets noInUse and postType to "1";
            // otherwise inUse is "1" and postType is "2".
            if (includeNoInUse) {
                builder.addHeader("noInUse", "1")
                builder.addHeader("inUse", "1,2")
                builder.addHeader("postType", "1")
            } else {
                builder.addHeader("inUse", "1")
                builder.addHeader("postType", "2")
            }
            builder.addHeader("is_virtual", "0")
            builder.addHeader("name", keyword)
            builder.addHeader("struTreeCode", struTreeCode)
        }
        // Both paths are posted with the application context, and this ViewModel receives the
        // onSuccess or onError callback.
        RequestHelper.postRequest(AppGlobal.getInstance().context, builder, this)
    }

    /**
     * Maps one result object. The fields common to both user kinds are read first, then name, type
     * and headerTitle are filled according to the current user kind.
     */
    private fun parseContact(jsonObj: JSONObject): ContactSearchBean {
        val bean = ContactSearchBean()
        bean.struId = jsonObj.optString("struId")
        bean.staffId = jsonObj.optString("staffId")
        bean.userId = jsonObj.optString("userId")
        bean.userPhoto = jsonObj.optString("userPhoto")
        bean.postName = JsonFieldReader.getString(jsonObj, "postName")
        if (currentUser.isOutsourcingUser()) {
            //外协人员
            bean.name = jsonObj.optString("userName")
            // Every outsourcing result is forced to type "staff", so the adapter shows all of them
            // as contacts under a single header.
            bean.headerTitle = "联系人"
            bean.type = "staff"
        } else {
            //内部人员
            bean.name = jsonObj.optString("name")
            bean.type = jsonObj.optString("type")
            // headerTitle follows type, so a row's section header always agrees with the layout
            // the adapter picks for it.
            bean.headerTitle = if ("staff" == bean.type) "联系人" else "部门"
        }
        return bean
    }

    override fun onSuccess(result: String) {
        val jsonList = ArrayList<ContactSearchBean>()
        val jsonObj = JsonUtils.parse(result)
        // Outsourcing replies put their rows under "result", and internal replies put them under
        // "jsonList".
        var jsonArray: JSONArray? = null
        if (currentUser.isOutsourcingUser()) {
            jsonArray = jsonObj.optJSONArray("result")
        } else {
            jsonArray = jsonObj.optJSONArray("jsonList")
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray.optJSONObject(i)
                // Array entries that are not JSON objects come back null and are skipped.
                item?.also {
                    jsonList.add(parseContact(it))
                }
            }
        }
        // A value is posted even when nothing matched, so observers get an empty list rather than
        // no update.
        resultLiveData.postValue(jsonList)
    }

    override fun onError(error: RsHttpError) {
        resultLiveData.postValue(null)
    }
}
