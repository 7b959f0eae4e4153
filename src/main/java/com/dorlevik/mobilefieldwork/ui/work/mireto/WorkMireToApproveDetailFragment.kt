/*
 * Shows one shift-swap request and, while it is still pending, lets the approver choose approve or
 * reject, enter an opinion and submit. The request data comes either as a serialized bean in the
 * fragment arguments or, failing that, from a POST keyed by the request id whose
 * "result.pbAdjustView" JSON is parsed with Gson. Both paths end in fillDetail. fillDetail picks
 * an editable or a read-only layout from approveStatus. In the editable layout the radio listener
 * and the title-bar submit click share one local status value. After a successful submit the host
 * activity gets RESULT_OK and is finished.
 */
package com.dorlevik.mobilefieldwork.ui.work.mireto

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.http.HttpCallback
import app.util.DateUtil
import app.util2.GsonUtils
import app.util2.IntentExtras
import app.util2.JsonUtils
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment
import com.dorlevik.mobilefieldwork.view.SingleEditLayout
import com.dorlevik.mobilefieldwork.ui.work.mireto.bean.WorkMireToTiaobanBean
import com.dorlevik.speconsultation.R
import org.json.JSONObject

/**
 * 调班审批部分
 */
class WorkMireToApproveDetailFragment : RTBaseFragment() {
    // 标题
    private lateinit var mViewRsBaseTitlebarView: RsBaseTitlebarView

    // 调班人
    private lateinit var mViewAdjustNameEdit: SingleEditLayout

    // 调班日期
    private lateinit var mViewAdjustDateEdit: SingleEditLayout

    // 调班班次
    private lateinit var mViewAdjustBanciEdit: SingleEditLayout

    // 被调班人
    private lateinit var mViewAdjustedNameEdit: SingleEditLayout

    // 被调班日期
    private lateinit var mViewAdjustedDateEdit: SingleEditLayout

    // 被调班班次
    private lateinit var mViewAdjustedBanciEdit: SingleEditLayout

    // 调班申请理由
    private lateinit var mViewApplyReasonTv: TextView
    private lateinit var mViewApproveResultTv: TextView
    private lateinit var mViewApplyOptionEdit: EditText
    private lateinit var mViewApproveStatusRadioGroup: RadioGroup

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.work_mireto_approve_detail_fragment, container, false)
    }

    /**
     * A bean in the arguments takes priority over the id. If neither is present, or there are no
     * arguments at all, the fields stay empty and no request is made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewRsBaseTitlebarView = view.findViewById(R.id.rs_base_titlebar_view)
        mViewRsBaseTitlebarView.setTitlebarLeftOnClickListener { activity?.finish() }
        mViewAdjustNameEdit = view.findViewById(R.id.wwork_mireto_approve_detail_adjust_name_sedit)
        mViewAdjustDateEdit = view.findViewById(R.id.work_mireto_approve_detail_adjust_date_sedit)
        mViewAdjustBanciEdit = view.findViewById(R.id.work_mireto_approve_detail_adjust_bc_sedit)
        mViewAdjustedNameEdit =
            view.findViewById(R.id.wwork_mireto_approve_detail_adjusted_name_sedit)
        mViewAdjustedDateEdit = view.findViewById(R.id.work_mireto_approve_detail_adjusted_date_sedit)
        mViewAdjustedBanciEdit = view.findViewById(R.id.work_mireto_approve_detail_adjusted_bc_sedit)
        mViewApplyReasonTv = view.findViewById(R.id.work_mireto_approve_detail_apply_reason_tv)
        mViewApproveResultTv = view.findViewById(R.id.work_mireto_approve_detail_approve_result_tv)
        mViewApplyOptionEdit = view.findViewById(R.id.work_mireto_approve_detail_approve_option_edit)
        mViewApproveStatusRadioGroup = view.findViewById(R.id.work_mireto_approve_detail_approve_status_rg)
        var bundle = arguments
        if (bundle != null) {
            // 标题
            val title = bundle.getString("act_title", "")
            mViewRsBaseTitlebarView.setTitlebarTitleText(title)
            val tiaobanBean =
                bundle.getSerializable(IntentExtras.EXTRA_DATA) as WorkMireToTiaobanBean?
            if (tiaobanBean != null) {
                fillDetail(tiaobanBean)
            } else {
                // This is reached only when no bean was passed. A missing or empty "extra_data1"
                // leaves the screen blank.
                val pbAdjustId = bundle.getString("extra_data1")
                if (!TextUtils.isEmpty(pbAdjustId)) {
                    loadDetail(pbAdjustId!!)
                }
            }
        }
    }

    /**
     * Both dates are millisecond values shown as yyyy-MM-dd. An approveStatus of "0" gives the
     * pending mode with a submit button. Any other value gives read-only mode, where "1" shows as
     * approved and every other value as not approved.
     */
    private fun fillDetail(tiaobanBean: WorkMireToTiaobanBean) {
        mViewAdjustNameEdit.setContent(tiaobanBean.adjustName)
        mViewAdjustDateEdit.setContent(
            DateUtil.formatMillis(
                tiaobanBean.adjustDate,
                "yyyy-MM-dd"
            )
        )
        mViewAdjustBanciEdit.setContent(tiaobanBean.adjustClassName)
        mViewAdjustedNameEdit.setContent(tiaobanBean.adjustedName)
        mViewAdjustedDateEdit.setContent(
            DateUtil.formatMillis(
                tiaobanBean.adjustedDate,
                "yyyy-MM-dd"
            )
        )
        mViewAdjustedBanciEdit.setContent(tiaobanBean.adjustedClassName)
        mViewApplyReasonTv.text = tiaobanBean.applyReason
        mViewApplyOptionEdit.setText(tiaobanBean.approveOption)
        if ("0" == tiaobanBean.approveStatus) { // 待审核
            mViewApproveResultTv.visibility = View.GONE
            mViewApproveStatusRadioGroup.visibility = View.VISIBLE
            mViewApplyOptionEdit.setBackgroundResource(R.drawable.shape_rectangle_stroke_gray_bg)
            mViewApplyOptionEdit.isFocusable = true
            mViewApplyOptionEdit.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            // This defaults to "1", so submitting without touching the radio group sends an
            // approval. The closure captures this one variable, so the listener's writes are what
            // the submit click later reads.
            var checkedStatus = "1" // 1-审批通过  2-审批不通过
            mViewApproveStatusRadioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    val checkedRadioButton = group.findViewById<View>(checkedId) as RadioButton
                    // The checked button's tag must parse as an integer or toInt throws. Tag 0
                    // maps to "1" (approved) and any other tag maps to "2" (rejected); for
                    // example, tag 1 sends "2".
                    val type = checkedRadioButton.tag.toString().toInt()
                    "checkedId = $checkedId, type = $type"
                    checkedStatus = if (type == 0) "1" else "2"
                }
            })
            // The submit action exists only in this pending branch, so a decided request can't be
            // submitted again from this screen.
            mViewRsBaseTitlebarView.setTitlebarRightText(R.string.rs_base_submit)
            mViewRsBaseTitlebarView.setTitlebarRightOnClickListener {
                // 提交
                submitApprove(tiaobanBean.pbAdjustId, checkedStatus)
            }
        } else { // 通过 不通过
            mViewApproveResultTv.visibility = View.VISIBLE
            mViewApproveResultTv.text =
                if ("1" == tiaobanBean.approveStatus) "审批通过" else "审批不通过"
            mViewApproveStatusRadioGroup.visibility = View.GONE
            // Read-only mode right-aligns the stored opinion, swaps to the plain gray background
            // and turns off focus so it can't be edited.
            mViewApplyOptionEdit.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            mViewApplyOptionEdit.setBackgroundResource(R.drawable.shape_rectangle_gray_bg)
            mViewApplyOptionEdit.isFocusable = false
        }
    }

    /**
     * 加载详情
     *
     * @param pbAdjustId
     */
    private fun loadDetail(pbAdjustId: String) {
        // The body is {"pbAdjustId": id}. The loading indicator is dismissed on either callback,
        // and an error only dismisses it.
        val requestBuilder =
            HttpRequest.RequestBuilder("/DorlevikOA/PbMiretoAdjust.mob?method=toApprovePbMiretoAdjustJspIos")
        val json = JSONObject()
        JsonUtils.put(json, "pbAdjustId", pbAdjustId)
        requestBuilder.setBody(json.toString())
        showLoading()
        RequestHelper.postRequest(activity, requestBuilder, object : HttpCallback {
            override fun onError(rsHttpError: RsHttpError) {
                dismissLoading()
            }

            override fun onSuccess(result: String) {
                dismissLoading()
                val json = JsonUtils.parse(result)
                val jsonObject = json.optJSONObject("result")
                // A response without a "result" object, or one Gson can't turn into a bean, leaves
                // the screen unfilled with no message.
                if (jsonObject == null) {
                    return
                }
                val jsonObject2Str =
                    jsonObject.optString("pbAdjustView")
                if (jsonObject2Str == null) {
                    return
                }
                val bean = GsonUtils.fromJson(
                    jsonObject2Str,
                    WorkMireToTiaobanBean::class.java
                )
                if (bean != null) {
                    fillDetail(bean)
                }
            }
        })
    }

    /**
     * 提交审批结果
     *
     * @param pbAdjustId  调班申请ID
     * @param statusCheck 审批结果
     */
    private fun submitApprove(pbAdjustId: String, statusCheck: String) {
        // The body carries the request id, the status "1" or "2" from fillDetail, and the opinion
        // text with surrounding whitespace trimmed, which may be empty.
        val requestBuilder = HttpRequest.RequestBuilder(
            "/DorlevikOA/PbMiretoAdjust.mob?method=doApprovePbMiretoAdjustIos"
        )
        val json = JSONObject()
        JsonUtils.put(json, "pbAdjustId", pbAdjustId)
        JsonUtils.put(json, "approveStatus", statusCheck)
        JsonUtils.put(json, "approveOption", mViewApplyOptionEdit.text.toString().trim())
        requestBuilder.setBody(json.toString())
        showLoading()
        RequestHelper.postRequest(activity, requestBuilder, object : HttpCallback {
            override fun onError(rsHttpError: RsHttpError) {
                dismissLoading()
            }

            override fun onSuccess(result: String) {
                dismissLoading()
                showToast("提交成功")
                // The callback can arrive after the fragment has detached. requireActivity would
                // throw then, so it returns after the toast.
                if (activity == null) {
                    return
                }
                // RESULT_OK tells the activity that started this screen that a decision was
                // submitted, and then the screen closes.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        })
    }
}
