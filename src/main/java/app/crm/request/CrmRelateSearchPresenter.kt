/*
 * Posts a CRM related-data search built from the view's inputs and flattens the reply into row
 * beans for the view. Each load ends in onSuccess or onError, which hands the view a list or null.
 * onSuccess reads the view's type and page again, so both should stay unchanged until the reply
 * arrives.
 */
package app.crm.request

import android.content.Context
import app.crm.view.CrmRelateSearchView
import app.download.request.HttpRequest
import app.http.RequestCallback
import app.request.HttpRequestHandler
import json.JsonFieldReader
import app.util2.JsonUtils
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchBean
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateSearchItemBean
import org.json.JSONArray
import org.json.JSONObject

/**
 * CRM 相关数据搜索：发起请求并把结果整理成列表数据。
 */
class CrmRelateSearchPresenter(
    private val context: Context,
    private val view: CrmRelateSearchView,
) : RequestCallback {
    private val request = HttpRequestHandler(context, this)
    /**
     * Any request failure clears the results by handing the view null, the same as an empty reply.
     */
    override fun onError(error: RsHttpError) {
        view.setSearchResults(null)
    }

    /** 拉取相关类别列表 */
    override fun load() {
        val builder: HttpRequest.RequestBuilder =
            HttpRequest.RequestBuilder("/SamplePortal/MobileInterface/ios.mb?method=searchCustomerRelateList")
        // Every request field is read from the view at call time, and the page and page size are
        // sent as text.
        val dataObj: JSONObject = JSONObject()
        JsonUtils.put(dataObj, "userId", view.getPageName())
        JsonUtils.put(dataObj, "relateField", view.getSearchKeyword())
        JsonUtils.put(dataObj, "type", view.getSearchType())
        JsonUtils.put(dataObj, "page", view.getPageIndexText())
        JsonUtils.put(dataObj, "pageSize", view.getPageSizeText())
        builder.setBody(dataObj.toString())
        request.execute(builder)
    }

    /**
     * viewType 99 marks a title row; onSuccess uses it for the "more" row after a group.
     */
    fun createTitleBean(titleValue: String): WorkCrmRelateSearchBean {
        val titleBean: WorkCrmRelateSearchBean = WorkCrmRelateSearchBean()
        titleBean.viewType = 99
        titleBean.title = titleValue
        return titleBean
    }

    /**
     * viewType 98 marks a divider row, which is added after each group in "all" mode.
     */
    fun createDividerBean(): WorkCrmRelateSearchBean {
        val divider: WorkCrmRelateSearchBean = WorkCrmRelateSearchBean()
        divider.viewType = 98
        divider.title = "分割线"
        return divider
    }

    /**
     * viewType 0 marks a group header, which is added only on page "1".
     */
    fun createHeaderBean(titleValue: String): WorkCrmRelateSearchBean {
        val headerBean: WorkCrmRelateSearchBean = WorkCrmRelateSearchBean()
        headerBean.viewType = 0
        headerBean.title = titleValue
        return headerBean
    }

    override fun onSuccess(data: String) {
        val json: JSONObject = JsonUtils.parse(data)
        val resultArr: JSONArray? = json.optJSONArray("result")
        // A missing or empty result array gives null, while a result whose groups are all empty
        // still gives an empty list.
        if (resultArr == null || resultArr.length() == 0) {
            view.setSearchResults(null)
            return
        }
        val showAllResult = ArrayList<WorkCrmRelateSearchBean>()
        val type: String = view.getSearchType()
        val page: String = view.getPageIndexText()
        for (i in 0 until resultArr.length()) {
            val mDataObj: JSONObject = resultArr.getJSONObject(i)
            val relateListArr: JSONArray? = mDataObj.optJSONArray("relateList")

            // A group with no items adds no rows at all, not even a header or a divider.
            if (relateListArr == null || relateListArr.length() == 0) {
                continue
            }

            val title: String = JsonFieldReader.getString(mDataObj, "title")
            if ("1" == page) {
                showAllResult.add(createHeaderBean(title))
            }
            val relateType: String = JsonFieldReader.getString(mDataObj, "type")
            // A group type of "1" or "2" becomes the item rows' viewType; any other value gives 0.
            val viewType: Int = if ("1" == relateType) {
                1
            } else if ("2" == relateType) {
                2
            } else {
                0
            }
            for (j in 0 until relateListArr.length()) {
                val mjDataObj = relateListArr.optJSONObject(j)
                val bean: WorkCrmRelateSearchBean = WorkCrmRelateSearchBean()
                bean.title = title
                bean.type = relateType
                bean.viewType = viewType

                val relateBean: WorkCrmRelateSearchItemBean = WorkCrmRelateSearchItemBean()
                relateBean.linkTitle = JsonFieldReader.getString(mjDataObj, "linkTitle")
                relateBean.char1 = JsonFieldReader.getString(mjDataObj, "char1")
                relateBean.char2 = JsonFieldReader.getString(mjDataObj, "char2")

                relateBean.relateDataId = JsonFieldReader.getString(mjDataObj, "relateDataId")
                bean.searchItemBean = relateBean
                showAllResult.add(bean)
            }

            // Example: on page "1" with type "all", one group of three items gives a header, three
            // item rows, a "more" title row and a divider, six rows in all; with two items the
            // "more" row is left out.
            if ("all" == type) {
                if (relateListArr.length() >= 3) {
                    showAllResult.add(createTitleBean("更多" + title))
                }
                showAllResult.add(createDividerBean())
            }

        }
        view.setSearchResults(showAllResult)
    }
}
