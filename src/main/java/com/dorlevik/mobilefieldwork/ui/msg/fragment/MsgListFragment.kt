package com.dorlevik.mobilefieldwork.ui.msg.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.msg.MsgNumLoader
import app.msg2.MsgNumCallback
import app.msg3.MsgConversationFactory
import app.util.FragmentIntents
import app.util.ImageLoader
import app.util2.IntentExtras
import app.util2.ScreenUtils
import com.priletec.rsbaselib.ui.base.core.RsBaseTitlebarView
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgNumMsgBean
import com.dorlevik.speconsultation.R
import kotlin.math.abs

/**
 * 消息默认首页（消息分类列表）
 */
class MsgListFragment : MsgListBaseFragment(), MsgNumCallback {
    private lateinit var personMsgNumController: MsgNumLoader
    
    private var typeContainer: LinearLayout? = null
    private var pageIndicatorLayout: LinearLayout? = null

    private var maxScrollX: Int = 0
    private var contentWidth = 0

    override fun onRefresh() {
        personMsgNumController.loadMsgNum()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) return

        if (1537 == requestCode) {
            onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RsBaseTitlebarView>(R.id.rs_base_titlebar_view).setTitlebarLeftLayoutVisibility(View.GONE)

        // 屏幕宽度减去左右留白
        contentWidth = ScreenUtils.getScreenSize(activity)[0].toInt() - ScreenUtils.dip2px(activity, 20f) * 2

        val headerLayout = view.findViewById<LinearLayout>(R.id.msg_list_header_view_layout)
        headerLayout.visibility = View.VISIBLE

        typeContainer = view.findViewById(R.id.msg_list_header_view_content_layout)
        val scrollView = view.findViewById<HorizontalScrollView>(R.id.msg_list_header_view_scrollview)
        pageIndicatorLayout = view.findViewById(R.id.msg_list_header_view_type_page_layout)
        val pageInd1 = view.findViewById<ImageView>(R.id.msg_list_header_view_content_page1_img)
        val pageInd2 = view.findViewById<ImageView>(R.id.msg_list_header_view_content_page2_img)

        scrollView.setOnScrollChangeListener { v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onPageScrolled(this, pageInd1, pageInd2, v,
                    scrollX, scrollY, oldScrollX, oldScrollY)
        }

        personMsgNumController = MsgNumLoader(activity, this)
        showLoading()
        onRefresh()
    }

    override fun onMsgNumResult(data: MsgNumMsgBean?) {
        // 将各类消息未读数转换为消息类别列表
        val conversations = MsgConversationFactory.buildConversations(data)
        // 按照未读消息数降序展示
        conversations.sortWith(Comparator { itemData1, itemData2 ->
            val dataLeft = itemData1.unReadMsgCount
            val dataRight = itemData2.unReadMsgCount
            when {
                dataLeft - dataRight > 0 -> -1
                dataLeft - dataRight < 0 -> 1
                else -> 0
            }
        })

        // 头部区域展示（指定横向滑动范围）
        pageIndicatorLayout?.visibility = if (conversations.size > 5) View.VISIBLE else View.GONE
        maxScrollX = (contentWidth / 5) * conversations.size - contentWidth

        // 刷新头部消息类别展示
        typeContainer?.removeAllViews()
        for (msgConversation in conversations) {
            typeContainer?.addView(createTypeHeaderItem(msgConversation))
        }

        // 加载系统消息
        resetPageIndex()
        refreshData()
    }

    private fun createTypeHeaderItem(itemData: MsgConversationBean): View {
        val typeItemView = inflater.inflate(R.layout.msg_list_header_type_item_layout, null)
        val lp = RelativeLayout.LayoutParams(contentWidth / 5, RelativeLayout.LayoutParams.WRAP_CONTENT)
        typeItemView.layoutParams = lp

        val imgIcon = typeItemView.findViewById<ImageView>(R.id.msg_list_header_type_item_icon_img)
        val txtTypeName = typeItemView.findViewById<TextView>(R.id.msg_list_header_type_item_name_tv)
        val txtNum = typeItemView.findViewById<TextView>(R.id.msg_list_header_type_item_unread_num_tv)
        txtTypeName.text = itemData.title
        val unReadMsgCount = itemData.unReadMsgCount

        txtNum.visibility = if (unReadMsgCount > 0) View.VISIBLE else View.GONE
        txtNum.text = if (unReadMsgCount > 99) "..." else unReadMsgCount.toString()
        ImageLoader.load(imgIcon, itemData.imgFilePath, R.mipmap.menu_id_system_message)

        typeItemView.setOnClickListener { onMsgTypeItemClick(itemData, this, it) }

        return typeItemView
    }

    companion object {
        /**
         * 点击某类消息
         */
        private fun onMsgTypeItemClick(msgTypeItemBean: MsgConversationBean, fragment: MsgListFragment, view: View) {
            val intent = FragmentIntents.createIntent(fragment.activity,
                    MsgListWithTypeFragment::class.java,
                    msgTypeItemBean.title,
                    false)
            intent.putExtra(IntentExtras.EXTRA_DATA, msgTypeItemBean.msgType)
            fragment.startActivityForResult(intent, 1537)
        }

        private fun onPageScrolled(fragment: MsgListFragment, pageInd1: ImageView,
                                   pageInd2: ImageView,
                                   v: View,
                                   scrollX: Int,
                                   scrollY: Int,
                                   oldScrollX: Int,
                                   oldScrollY: Int) {
            if (abs(fragment.maxScrollX - scrollX) < 50) {
                pageInd1.setImageResource(R.drawable.shape_msg_list_page_unselected_bg)
                pageInd2.setImageResource(R.drawable.shape_msg_list_page_selected_bg)
            } else {
                pageInd1.setImageResource(R.drawable.shape_msg_list_page_selected_bg)
                pageInd2.setImageResource(R.drawable.shape_msg_list_page_unselected_bg)
            }
        }
    }
}
