package com.dorlevik.mobilefieldwork.ui.msg.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filedownload.IntentNavigator
import app.msg.MsgListLoader
import app.msg.MsgReadMarker
import app.msg2.MsgDetailView
import app.msg2.MsgListView
import app.msg3.MsgConversationFactory
import app.util.FragmentIntents
import app.util2.IntentExtras
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.priletec.rsbaselib.utils.EXTRA
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewFragment
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean.MsgState
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean.MsgType
import com.dorlevik.mobilefieldwork.ui.msg.bean.SysMsgRemindListBean
import com.dorlevik.mobilefieldwork.ui.web.H5WebViewActivity
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairDetailActivity
import com.dorlevik.mobilefieldwork.ui.work.approval.ApprovalDetailActivity
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity
import com.dorlevik.mobilefieldwork.ui.work.meeting.WorkMeetingDetailActivity
import com.dorlevik.mobilefieldwork.ui.work.notice.view.activity.NoticeDetailActivity
import com.dorlevik.mobilefieldwork.ui.work.mireto.WorkMireToApproveDetailFragment
import com.dorlevik.speconsultation.R

/**
 * 消息列表BaseFragment
 */
abstract class MsgListBaseFragment : RTBaseRecyclerViewFragment<SysMsgRemindListBean>(), MsgListView {
    private var filterKey: String? = null
    private var msgType: MsgConversationBean.MsgType? = null
    private var presenter: MsgListLoader? = null
    private var readInProgress = false
    private var itemSpacing: Int = 0

    override val readFilter: String?
        get() = filterKey

    override fun getLayoutResId(): Int = R.layout.msg_list_base_fragment

    override fun onLoadMore() {
        refreshData()
    }

    override fun onRefresh() {
        refreshData()
    }

    override fun getRVCreateItemLayoutId(itemType: Int): Int {
        return R.layout.msg_remind_list_item_layout2
    }

    override fun getPageNumParam(): String {
        return (pageIndex).toString()
    }

    override fun getPageSizeParam(): String {
        return (pageSize).toString()
    }

    override fun onRVItemClick(view: View?, index: Int) {
        super.onRVItemClick(view, index)
        val item = adapter.getItem(index)
        if (null != item) {
            onMsgItemClicked(item, item.localMsgType)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleBar = view.findViewById<RsBaseTitlebarView>(R.id.rs_base_titlebar_view)
        titleBar.setTitlebarLeftOnClickListener { onBackClicked(this, it) }
        if (arguments != null) {
            val actTitle = requireArguments().getString("act_title", "")
            titleBar.setTitlebarTitleText(actTitle)
        }

        itemSpacing = resources.getDimensionPixelSize(R.dimen.rs_media)
        presenter = MsgListLoader(activity, this)
    }

    override fun onSysMsgRemindLoaded(datas: MutableList<SysMsgRemindListBean>) {
        onDataLoaded(datas)
    }

    override fun getMsgType(): MsgConversationBean.MsgType? = msgType

    override fun onRVBindItemViewHolder(holder: EHRRVBaseViewHolder, viewType: Int, itemPosition: Int, data: SysMsgRemindListBean) {
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.msg_list_item_type_img)
        val txtTypeName = holder.itemView.findViewById<TextView>(R.id.msg_list_item_type_name_tv)
        val txtTime = holder.itemView.findViewById<TextView>(R.id.msg_list_item_time_tv)
        val imgRedDot = holder.itemView.findViewById<ImageView>(R.id.msg_list_item_red_circle_img)
        val txtTitle = holder.itemView.findViewById<TextView>(R.id.msg_item_title_txt)
        val txtContentSendUser = holder.itemView.findViewById<TextView>(R.id.msg_item_senduser_txt)
        val txtContent = holder.itemView.findViewById<TextView>(R.id.msg_item_content_txt)
        val txtAlreadyRead = holder.itemView.findViewById<TextView>(R.id.msg_item_alredy_read_txt)
        val imgArrow = holder.itemView.findViewById<ImageView>(R.id.msg_item_arrow_right_igv)
        val layoutBottom = holder.itemView.findViewById<RelativeLayout>(R.id.msg_item_buttom_layout)

        val bean = MsgConversationFactory.createConversation(data.subType)
        txtTypeName.text = bean.title
        imgIcon.setImageResource(bean.imgFilePath)

        if (MsgState.UNREAD.value == data.state) {
            txtAlreadyRead.visibility = View.VISIBLE
            imgArrow.visibility = View.GONE
            imgRedDot.visibility = View.VISIBLE
        } else {
            txtAlreadyRead.visibility = View.GONE
            imgArrow.visibility = View.VISIBLE
            imgRedDot.visibility = View.GONE
        }

        txtTime.text = data.createTime
        txtTitle.text = data.char1
        if (data.senderUserName.isNullOrEmpty()) {
            txtContentSendUser.text = ""
            txtContentSendUser.visibility = View.GONE
        } else {
            txtContentSendUser.text = data.senderUserName
            txtContentSendUser.visibility = View.VISIBLE
        }
        txtContent.text = data.contents

        // 巡检、会议、换班类消息隐藏底部布局
        if (msgType == MsgType.INSPECT ||
                msgType == MsgType.INSPECTRESULT ||
                msgType == MsgType.MEETING ||
                msgType == MsgType.CHANGESHIFTS) {
            layoutBottom.visibility = View.GONE
        } else {
            layoutBottom.visibility = View.VISIBLE
        }

        txtAlreadyRead.setOnClickListener {
            onUnreadItemClick(data, this, it)
        }
    }

    override fun getRVItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = itemSpacing
        if (parent.getChildAdapterPosition(view) == 0) {
            // 第一项左右、上下都设置间距
            outRect.set(space, space, space, space)
        } else {
            // 其他项左右、底部设置间距
            outRect.set(space, 0, space, space)
        }
    }

    protected fun getFilterKey() = filterKey
    protected fun setMsgType(msgType: MsgConversationBean.MsgType) {
        this.msgType = msgType
    }

    protected fun setFilterKey(filterKey: String?) {
        this.filterKey = filterKey
    }

    /**
     * BaseFragment加载数据
     */
    protected fun refreshData() {
        presenter?.loadData()
    }

    /**
     * 点击某条消息
     */
    private fun onMsgItemClicked(itemData: SysMsgRemindListBean, type: MsgConversationBean.MsgType?) {
        if (type == MsgConversationBean.MsgType.CHANGESHIFTS) return

        if (!itemData.fkId.isNullOrEmpty() && itemData.state == MsgConversationBean.MsgState.UNREAD.value) {
            // 标记已读并跳转
            startMarkReadAndOpen(itemData, type)
        } else {
            openMsgPage(itemData, type)
        }
    }

    companion object {
        /**
         * 点击返回键
         */
        private fun onBackClicked(fragment: MsgListBaseFragment, view: View) {
            fragment.activity?.finish()
        }

        /**
         * 标记后打开详情
         */
        private fun openMsgDetail(fragment: MsgListBaseFragment, itemData: SysMsgRemindListBean, type: MsgType?) {
            fragment.openMsgPage(itemData, type)
        }

        private fun getCurrentUser(fragment: MsgListBaseFragment): OAUser = fragment.mOAUser

        private fun isReadInProgress(fragment: MsgListBaseFragment): Boolean = fragment.readInProgress

        private fun setReadInProgress(fragment: MsgListBaseFragment, inProgress: Boolean) {
            fragment.readInProgress = inProgress
        }

        private fun onUnreadItemClick(itemData: SysMsgRemindListBean, fragment: MsgListBaseFragment, view: View) {
            if (itemData.fkId.isNullOrEmpty()) return

            fragment.readInProgress = true
            fragment.startMarkReadAndOpen(itemData, itemData.localMsgType)
        }
    }

    private fun openMsgPage(itemData: SysMsgRemindListBean, type: MsgType?) {
        if (null == activity) return

        val intent = Intent()
        if (type == MsgType.AFFAIR) {
            intent.setClass(requireActivity(), AffairDetailActivity::class.java)
            intent.putExtra(IntentExtras.EXTRA_DATA, itemData.fkId)
            startActivity(intent)
        } else if (type == MsgType.APPROVE) {
            intent.setClass(requireActivity(), ApprovalDetailActivity::class.java)
            intent.putExtra(IntentExtras.EXTRA_DATA, itemData.fkId)
            intent.putExtra("extra_data1", 1)
            startActivity(intent)
        } else if (type == MsgType.DAILY) {
            intent.setClass(requireActivity(), WorkDailyListActivity::class.java)
            intent.putExtra(IntentExtras.EXTRA_DATA, itemData)
            startActivity(intent)
        } else if (type == MsgType.WORKFLOW) {
            intent.setClass(requireActivity(), H5WebViewActivity::class.java)
            val userId = "userId=${getCurrentUser(this).userId}"
            val msgType = "msgType=${itemData.subType}"
            val fkId = "fkId=${itemData.fkId}"
            val url = "/DorlevikPlatform/jsp/workFlow/app/index.jsp?$userId&$msgType&$fkId"
            intent.putExtra(EXTRA.Web.webUrl, url)
            startActivity(intent)
        } else if (type == MsgType.NOTICE) {
            if ("5_2" == itemData.subType) {
                intent.setClass(requireActivity(), H5WebViewActivity::class.java)
                intent.putExtra(EXTRA.Web.webUrl, itemData.url)
            } else {
                intent.setClass(requireActivity(), NoticeDetailActivity::class.java)
                intent.putExtra(IntentExtras.EXTRA_DATA, itemData.fkId)
            }
            startActivity(intent)
        } else if (type == MsgType.INSPECT || type == MsgType.INSPECTRESULT) {
            val url = itemData.url
            if (url.isNullOrEmpty()) return

            val startIndex = url.indexOf("taskTitleId=")
            if (-1 != startIndex) {
                val realStartIndex = startIndex + 12
                val realEndIndex = url.length
                if (realStartIndex < realEndIndex) {
                    val taskTitleId = url.substring(realStartIndex)
                    IntentNavigator.openPatrolTaskDetail(requireActivity(), "2", taskTitleId, 4102)
                }
            }
        } else if (type == MsgType.MEETING) {
            val url = itemData.url
            if (url.isNullOrEmpty()) return

            val startIndex = url.indexOf("meetingId=")
            if (-1 != startIndex) {
                val realStartIndex = startIndex + 10
                val realEndIndex = url.length
                if (realStartIndex < realEndIndex) {
                    val meetingId = url.substring(realStartIndex)
                    intent.setClass(requireActivity(), WorkMeetingDetailActivity::class.java)
                    intent.putExtra(IntentExtras.EXTRA_DATA, meetingId)
                    startActivity(intent)
                }
            }
        } else if (type == MsgType.TIAOBAN_APPROVE) {
            val intent = FragmentIntents.createIntent(activity,
                    WorkMireToApproveDetailFragment::class.java,
                    "调班详细信息",
                    false)
            intent.putExtra("extra_data1", itemData.fkId)
            startActivity(intent)
        } else {
            if (itemData.url.isNullOrEmpty()) return

            intent.setClass(requireActivity(), H5WebViewActivity::class.java)
            intent.putExtra(EXTRA.Web.webUrl, itemData.url)
            startActivity(intent)
        }
    }

    /**
     * 消息状态标记完成处理
     */
    class MarkReadCallback(
            val itemData: SysMsgRemindListBean,
            val fragment: MsgListBaseFragment,
            val msgType: MsgType?) : MsgDetailView {
        override fun onMarkReadResult(success: Boolean) {
            if (!success) {
                setReadInProgress(fragment, false)
                return
            }

            fragment.activity?.setResult(Activity.RESULT_OK)
            // 更新当前列表条目
            for (mData in fragment.adapter.datas) {
                if (mData.fkId == itemData.fkId) {
                    mData.state = MsgState.READ.value
                }
            }
            fragment.adapter.notifyDataSetChanged()

            if (!isReadInProgress(fragment)) {
                openMsgDetail(fragment, itemData, msgType)
            }

            setReadInProgress(fragment, false)
        }

        override fun getUserId(): String = getCurrentUser(fragment).userId

        override fun getFkId(): String = itemData.fkId
    }

    protected fun startMarkReadAndOpen(
            itemData: SysMsgRemindListBean,
            type: MsgType?) {
        // 先设置为已读并刷新列表数据，然后跳转
        MsgReadMarker(activity, MarkReadCallback(itemData, this, type)).markRead()
    }

}
