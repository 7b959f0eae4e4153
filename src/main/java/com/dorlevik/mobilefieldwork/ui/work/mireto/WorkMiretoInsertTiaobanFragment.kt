/*
 * A form for requesting a shift adjustment, either a swap with another staff member's shift or,
 * when isTiaoxiu is set, a tiaoxiu request against one of the shifts passed in. On view creation
 * it reads the arguments, fills in a default approver and loads the shift data from the server.
 * That response fills the current shift's description, the list of users who can swap, and every
 * scheduled shift linked to its shift details. Each picker opens a list screen and keeps the
 * chosen item in a field or a view tag. submitAdjust checks those values in a fixed order, posts
 * them as one request and finishes the activity on success.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto

import app.affair.request.AffairDefaultHandlerRequest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.http.HttpCallback
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.ui.module.org.OrgUserDeptActivity
import com.dorlevik.mobilefieldwork.view.SingleEditLayout
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToBanciInfoBean
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToHuanbanUserBean
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToPBInfoBean
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import com.dorlevik.speconsultation.R
import util.ActivityResultHelper
import app.util2.GsonUtils
import app.util2.IntentExtras
import app.util2.JsonUtils
import app.download.RequestHelper
import app.filedownload.AppUtils
import org.json.JSONObject
import app.download.request.HttpRequest
import app.util.AppGlobal
import app.util.DateUtil
import app.util.FragmentIntents
import app.util.ObjectCache

class WorkMiretoInsertTiaobanFragment : RTBaseFragment() {

    private lateinit var dateSEdit: SingleEditLayout
    private lateinit var tiaoBanBanciSEdit: SingleEditLayout
    private lateinit var huanBanUserSEdit: SingleEditLayout
    private lateinit var huanBanDateSEdit: SingleEditLayout
    private lateinit var huanBanBanciSEdit: SingleEditLayout
    private lateinit var tiaoxiuBanciSEdit: SingleEditLayout
    private lateinit var huanBanContentEdit: EditText
    private lateinit var shenPiUserSEdit: SingleEditLayout

    /**
     * The shift being adjusted, from the EXTRA_DATA argument. Its date, bc_id and bc_name become
     * the adjust* fields of the submission. While it is null, loading shows an error dialog and
     * submission is refused.
     */
    private var selectedPbInfo: WorkMireToPBInfoBean? = null
    /**
     * Passed unchanged as an intent extra to the tiaoxiu shift picker; this class never reads its
     * contents.
     */
    private var pbInfoList: ArrayList<WorkMireToPBInfoBean>? = null
    /**
     * Chooses the mode: it decides which pickers are visible, whether loadBanciInfo fills the swap
     * lists, and whether adjustType is sent as "1" or "0".
     */
    private var isTiaoxiu = false

    /**
     * Set from pbView.operId in the load response. It stays an empty string if pbView is absent or
     * fails to parse, and is submitted either way.
     */
    private var pbOperId = ""

    /**
     * Filled from the "pblist" array and handed to the swap-user picker.
     */
    private val huanBanUsers = ArrayList<WorkMireToHuanbanUserBean>()
    /**
     * Filled from "pbListAll", with each entry linked to its shift details by bcId.
     * openHuanBanBanciList filters it by the chosen user's staffId to list that user's dates.
     */
    private val allPbUsers = ArrayList<WorkMireToHuanbanUserBean>()
    /**
     * The shift details of the chosen swap date. It is cleared whenever a new swap user is picked
     * and must be non-null to submit in swap mode.
     */
    private var selectedBanciInfo: WorkMireToBanciInfoBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.work_mireto_tiaoban_insert_fragment, container, false)
    }

    /**
     * The views are bound before the arguments are read, because loadBanciInfo and the mode switch
     * below write into those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titlebarView = view.findViewById<RsBaseTitlebarView>(R.id.rs_base_titlebar_view)
        titlebarView.setTitlebarLeftOnClickListener { activity?.finish() }
        titlebarView.setTitlebarRightText(R.string.rs_base_submit)
        titlebarView.setTitlebarRightOnClickListener { submitAdjust() }

        dateSEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_date_sedit)
        tiaoBanBanciSEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_bc_sedit)
        huanBanUserSEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_huanban_user_sedit)
        huanBanDateSEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_huanban_date_sedit)
        huanBanBanciSEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_huanban_bc_sedit)
        tiaoxiuBanciSEdit = view.findViewById(R.id.work_mireto_tiaoxiu_bc_sedit)
        huanBanContentEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_huanban_content_edit)
        shenPiUserSEdit = view.findViewById(R.id.work_mireto_tiaoban_insert_shenpi_user_sedit)

        arguments?.let { args ->
            val title = args.getString("act_title", "")
            titlebarView.setTitlebarTitleText(title)
            selectedPbInfo =
                args.getSerializable(IntentExtras.EXTRA_DATA) as WorkMireToPBInfoBean?
            isTiaoxiu = args.getBoolean("extra_boolean", false)
            // The shift list is read with an unchecked cast; a missing key leaves it null.
            pbInfoList = args.getSerializable("extra_data1") as ArrayList<WorkMireToPBInfoBean>?
        }

        // Runs asynchronously; the default approver is written into the field only when the
        // request returns a non-null result.
        initApproverPicker()

        // Without a shift argument nothing is loaded, so the shift field stays empty and
        // submitAdjust later stops at its first check.
        selectedPbInfo?.let { pbInfo ->
            dateSEdit.content = pbInfo.date
            loadBanciInfo()
        }

        // In tiaoxiu mode the three swap pickers are hidden and replaced by the tiaoxiu shift
        // picker, so only that picker's tags are read at submission.
        if (isTiaoxiu) {
            view.findViewById<TextView>(R.id.work_mireto_tiaoban_insert_huanban_title_tv)
                .setText("可选调休班次")
            tiaoxiuBanciSEdit.visibility = View.VISIBLE
            huanBanUserSEdit.visibility = View.GONE
            huanBanDateSEdit.visibility = View.GONE
            huanBanBanciSEdit.visibility = View.GONE
        }

        huanBanUserSEdit.setOnSelectListener { openHuanBanUserList(huanBanUsers) }
        // Tapping the date field opens a list of the chosen user's shifts, so a date and a shift
        // are picked together in one step.
        huanBanDateSEdit.setOnSelectListener { openHuanBanBanciList() }
        // The organisation picker runs in single-select mode. From the returned strings, index 0
        // is shown as the name and index 3 is kept as the tag that submitAdjust reads as
        // approveId.
        shenPiUserSEdit.setOnSelectListener {
            val intent = Intent(activity, OrgUserDeptActivity::class.java).apply {
                putExtra("org_isMultiSelect", false)
            }
            ActivityResultHelper.getInstance()
                .launch(this, intent, ActivityResultCallback<ActivityResult> { result ->
                    if (Activity.RESULT_OK != result.resultCode) {
                        return@ActivityResultCallback
                    }
                    val userInfo =
                        AppUtils.getOrgUserStrings(result.data)
                    shenPiUserSEdit.content = userInfo[0]
                    shenPiUserSEdit.setTag(userInfo[3])
                })
        }
        tiaoxiuBanciSEdit.setOnSelectListener { openTiaoxiuBanciList() }
    }

    /**
     * Loads the current shift's details and the swap candidates with one POST, keyed by staff,
     * unit and the selected shift's pb_id.
     */
    private fun loadBanciInfo() {
        if (selectedPbInfo == null) {
            showDialog("获取班次信息异常，请重新选择班次！", true, null)
            return
        }
        showLoading()
        val request = HttpRequest.RequestBuilder("/DorlevikOA/PbMiretoAdjust.mob?method=toPbMiretoAdjustJspIos")
        val body = JSONObject().apply {
            JsonUtils.put(this, "staffId", AppConfigClient.instanceLazy.staffId)
            JsonUtils.put(this, "belongUnitStruId", mOAUser.belongUnitStruId)
            JsonUtils.put(this, "pbId", selectedPbInfo!!.pb_id)
        }
        request.setBody(body.toString())
        RequestHelper.postRequest(activity, request, object : HttpCallback {
            override fun onSuccess(result: String) {
                dismissLoading()
                // A reply without a "result" object returns quietly after the loading indicator is
                // dismissed, leaving the shift field and both lists empty.
                val dataObj = JsonUtils.parse(result).optJSONObject("result") ?: return

                val pbViewStr = dataObj.optString("pbView")
                // The description starts as the bare shift name. pbView and then a matching bcList
                // entry can each replace it in turn.
                var banciDes = selectedPbInfo!!.bc_name

                if (TextUtils.isEmpty(pbViewStr).not()) {
                    GsonUtils.fromJson(pbViewStr, WorkMireToHuanbanUserBean::class.java)?.let { pbView ->
                        pbOperId = pbView.operId
                        // Adds the pbView start and end times to the name in parentheses, each
                        // formatted from milliseconds with the "hh:mm" pattern.
                        banciDes =
                            "${banciDes}(${DateUtil.formatMillis(pbView.startTime, "hh:mm")}-${
                                DateUtil.formatMillis(pbView.endTime, "hh:mm")
                            })"
                    }
                }

                val bcList: ArrayList<WorkMireToBanciInfoBean> = arrayListOf()
                dataObj.optJSONArray("bcList")?.let { aa ->
                    for (i in 0 until aa.length()) {
                        val bcItem = GsonUtils.fromJson(
                            aa.optString(i),
                            WorkMireToBanciInfoBean::class.java
                        ) ?: continue
                        bcList.add(bcItem)
                        // A bcList entry with the same bcId overrides the text with its own
                        // strings. For example, banciName "Day" with startTime "08:00" and endTime
                        // "17:00" gives "Day(08:00-17:00)". If several entries match, the last one
                        // wins.
                        if (bcItem.bcId == selectedPbInfo!!.bc_id) {
                            banciDes =
                                "${bcItem.banciName}(${bcItem.startTime}-${bcItem.endTime})"
                        }
                    }
                }
                tiaoBanBanciSEdit.setContent(banciDes)

                // The tiaoxiu flow never uses the swap users or their dates, so parsing stops
                // here. The shift description has already been set.
                if (isTiaoxiu) {
                    return
                }

                dataObj.optJSONArray("pblist")?.let { aa ->
                    for (i in 0 until aa.length()) {
                        GsonUtils.fromJson(
                            aa.optString(i),
                            WorkMireToHuanbanUserBean::class.java
                        )?.let { item ->
                            huanBanUsers.add(item)
                        }
                    }
                }

                // Each entry is given the first bcList item with the same bcId. Entries with no
                // match are left untouched by this loop, which later leaves selectedBanciInfo null
                // for that date.
                dataObj.optJSONArray("pbListAll")?.let { aa ->
                    for (i in 0 until aa.length()) {
                        GsonUtils.fromJson(
                            aa.optString(i),
                            WorkMireToHuanbanUserBean::class.java
                        )?.let { item ->
                            allPbUsers.add(item)
                            for (bcItem in bcList) {
                                if (bcItem.bcId == item.bcId) {
                                    item.local_banciInfo = bcItem
                                    break
                                }
                            }
                        }
                    }
                }

            }

            // On failure only the loading indicator is dismissed. No message is shown, and the
            // form stays empty.
            override fun onError(error: RsHttpError) {
                dismissLoading()
            }
        })
    }

    /**
     * Requests the default approver and shows their name, keeping their userId as the tag that
     * submitAdjust sends as approveId.
     */
    private fun initApproverPicker() {
        AffairDefaultHandlerRequest(AppGlobal.getInstance().context) { approver ->
            approver?.let {
                shenPiUserSEdit.content = it.userName
                shenPiUserSEdit.setTag(it.userId)
            }
        }.execute()
    }

    /**
     * The user list is passed to the picker through ObjectCache under "work_pb_hb_users", not
     * through the intent.
     */
    private fun openHuanBanUserList(data: ArrayList<WorkMireToHuanbanUserBean>) {
        val intent = FragmentIntents.createIntent(
            activity,
            WorkPBHuanbanUserListFragment::class.java,
            "可选换班人",
            false
        )
        ObjectCache.put("work_pb_hb_users", data)
        ActivityResultHelper.getInstance().launch(
            this, intent
        ) { result ->
            if (Activity.RESULT_OK != result.resultCode || result.data == null) {
                return@launch
            }
            val item =
                result.data!!.getSerializableExtra(IntentExtras.EXTRA_DATA) as WorkMireToHuanbanUserBean?
            if (item != null) {
                huanBanUserSEdit.content = item.staffName
                huanBanUserSEdit.tag = item.staffId
                // A new swap user invalidates any date and shift picked for the previous one, so
                // both are cleared and selectedBanciInfo is reset.
                huanBanDateSEdit.content = ""
                huanBanBanciSEdit.content = ""
                selectedBanciInfo = null
            }
        }
    }

    /**
     * A user must be picked first, because the list of dates is built by matching the staffId
     * stored in the user field's tag.
     */
    private fun openHuanBanBanciList() {
        val staffId = huanBanUserSEdit.tag as String?
        if (TextUtils.isEmpty(staffId)) {
            showDialog("请先选择换班人.", true, null)
            return
        }

        val banciArr: ArrayList<WorkMireToHuanbanUserBean?> = arrayListOf()
        for (item in allPbUsers) {
            if (staffId == item.staffId) {
                banciArr.add(item)
            }
        }
        val intent = FragmentIntents.createIntent(
            activity,
            WorkPBHuanbanBanciListFragment::class.java,
            "可选调班日期",
            false
        )
        // The filtered list goes through ObjectCache under "work_pb_hb_bc" for the date picker to
        // read.
        ObjectCache.put("work_pb_hb_bc", banciArr)
        ActivityResultHelper.getInstance().launch(
            this, intent
        ) { result ->
            if (Activity.RESULT_OK != result.resultCode || result.data == null) {
                return@launch
            }
            val item =
                result.data!!.getSerializableExtra(IntentExtras.EXTRA_DATA) as WorkMireToHuanbanUserBean?
            if (item != null) {
                // miretoDay is formatted as "yyyy-MM-dd" and stored both as the visible text and
                // as the tag that submitAdjust reads as adjustedDate.
                val dateStr = DateUtil.formatMillis(item.miretoDay, "yyyy-MM-dd")
                huanBanDateSEdit.content = dateStr
                huanBanDateSEdit.tag = dateStr
                selectedBanciInfo = item.local_banciInfo
                // When the chosen entry has no linked shift, the shift field keeps its previous
                // text. Submission then stops at the "无法获取调班班次信息" dialog.
                if (selectedBanciInfo == null) {
                    return@launch
                }
                huanBanBanciSEdit.content = "${selectedBanciInfo!!.banciName}（${selectedBanciInfo!!.startTime}-${selectedBanciInfo!!.endTime}）"
            }
        }
    }

    private fun openTiaoxiuBanciList() {
        val intent = FragmentIntents.createIntent(
            activity,
            WorkPBTiaoxiuBanciListFragment::class.java,
            "可选调休班次",
            false
        )
        // Unlike the other pickers, this one receives its list as a Serializable intent extra.
        intent.putExtra(IntentExtras.EXTRA_DATA, pbInfoList)
        ActivityResultHelper.getInstance().launch(
            this, intent
        ) { result ->
            if (Activity.RESULT_OK != result.resultCode || result.data == null) {
                return@launch
            }
            val item =
                result.data!!.getSerializableExtra(IntentExtras.EXTRA_DATA) as WorkMireToPBInfoBean?
            if (item != null) {
                tiaoxiuBanciSEdit.content = "${item.bc_name}（${item.date}）"
                // The chosen shift's id, date and name are kept as view tags keyed by string resource ids
                tiaoxiuBanciSEdit.setTag(R.string.rs_base_submit, item.bc_id)
                tiaoxiuBanciSEdit.setTag(R.string.rs_base_confirm, item.date)
                tiaoxiuBanciSEdit.setTag(R.string.rs_base_done, item.bc_name)
            }
        }
    }

    /**
     * Checks the inputs in order (selected shift, approver, then the fields for the current mode)
     * and shows a dialog at the first one that fails. No request is sent unless every check
     * passes.
     */
    private fun submitAdjust() {
        if (selectedPbInfo == null) {
            showDialog("获取班次信息异常，请重新选择班次！", true, null)
            return
        }

        val approverId = shenPiUserSEdit.getTag() as String?
        if (TextUtils.isEmpty(approverId)) {
            showDialog("请选择审批人", true, null)
            return
        }

        val adjustedId: String?
        val adjustedName: String?
        val adjustedDate: String?
        val adjustedBanciId: String?
        val adjustedBanciName: String?

        if (isTiaoxiu) {
            adjustedBanciId = tiaoxiuBanciSEdit.getTag(R.string.rs_base_submit) as String?
            if (TextUtils.isEmpty(adjustedBanciId)) {
                showDialog("请选择调休班次", true, null)
                return
            }

            adjustedDate = tiaoxiuBanciSEdit.getTag(R.string.rs_base_confirm) as String?
            if (TextUtils.isEmpty(adjustedDate)) {
                showDialog("无法获取调休班次日期", true, null)
                return
            }

            adjustedBanciName = tiaoxiuBanciSEdit.getTag(R.string.rs_base_done) as String?
            if (TextUtils.isEmpty(adjustedBanciName)) {
                showDialog("无法获取调休班次名称", true, null)
                return
            }

            // In a tiaoxiu request the adjusted person is the current user, since no other staff
            // member is involved.
            adjustedId = mOAUser.staffId
            adjustedName = mOAUser.userName
        } else {
            adjustedId = huanBanUserSEdit.getTag() as String?
            if (TextUtils.isEmpty(adjustedId)) {
                showDialog("请选择换班人", true, null)
                return
            }
            // The swap user's name is taken from the visible field text, while the id comes from
            // its tag.
            adjustedName = huanBanUserSEdit.content

            adjustedDate = huanBanDateSEdit.getTag() as String?
            if (TextUtils.isEmpty(adjustedDate)) {
                showDialog("请选择调班日期", true, null)
                return
            }
            if (selectedBanciInfo == null) {
                showDialog("无法获取调班班次信息", true, null)
                return
            }

            adjustedBanciId = selectedBanciInfo!!.bcId
            adjustedBanciName = selectedBanciInfo!!.banciName
        }

        val request =
            HttpRequest.RequestBuilder("/DorlevikOA/PbMiretoAdjust.mob?method=insertPbMiretoAdjustIos")
        // The adjust* fields describe the current user and their original shift, while the
        // adjusted* fields describe the target person, date and shift.
        val body = JSONObject().apply {
            JsonUtils.put(this, "pbOperId", pbOperId)
            JsonUtils.put(this, "adjustName", mOAUser.userName)
            JsonUtils.put(this, "adjustId", mOAUser.staffId)
            JsonUtils.put(this, "adjustType", if (isTiaoxiu) "1" else "0")
            JsonUtils.put(this, "adjustDate", selectedPbInfo!!.date)
            JsonUtils.put(this, "adjustClassId", selectedPbInfo!!.bc_id)
            JsonUtils.put(this, "adjustClassName", selectedPbInfo!!.bc_name)
            JsonUtils.put(this, "adjustedName", adjustedName)
            JsonUtils.put(this, "adjustedId", adjustedId)
            JsonUtils.put(this, "adjustedDate", adjustedDate)
            JsonUtils.put(this, "adjustedClassId", adjustedBanciId)
            JsonUtils.put(this, "adjustedClassName", adjustedBanciName)
            // The reason is trimmed but not checked, so an empty string is sent if nothing was
            // entered.
            JsonUtils.put(this, "applyReason", huanBanContentEdit.text.toString().trim())
            JsonUtils.put(this, "approveName", shenPiUserSEdit.content)
            JsonUtils.put(this, "approveId", approverId)
            JsonUtils.put(this, "userName", mOAUser.userName)
        }
        request.setBody(body.toString())
        showLoading()
        RequestHelper.postRequest(activity, request, object : HttpCallback {
            override fun onSuccess(result: String) {
                dismissLoading()
                showToast("提交成功")
                // The reply can arrive after the fragment has detached. requireActivity would
                // throw in that case, so the method returns after the toast has been shown.
                if (activity == null) {
                    return
                }
                // RESULT_OK tells the launching screen that an adjustment was created.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }

            // On failure the loading indicator is dismissed and the form stays filled in, so the
            // user can tap submit again.
            override fun onError(error: RsHttpError) {
                dismissLoading()
            }
        })
    }


}
