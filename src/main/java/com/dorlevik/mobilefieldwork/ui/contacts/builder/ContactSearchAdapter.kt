/*
 * Renders contact search results as a sectioned list in which each row is either a staff contact
 * or a department, and the row kind comes from the bean's type. getItemViewType picks the layout
 * in getView and also splits the view-recycling pools, so a recycled convertView always has the
 * layout its branch expects. Header rows are grouped by getHeaderId, which uses the first
 * character of headerTitle, so all rows with the same title share one header view.
 */
package com.dorlevik.mobilefieldwork.ui.contacts.builder

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.adapter.BaseInflaterAdapter
import app.util.ImageLoader
import app.util.UrlUtil
import app.util2.ViewFinder.findView
import com.dorlevik.speconsultation.R
import listheader.ListAdapterSection
import span.SpanTextBuilder
import contact.ContactSearchBean

class ContactSearchAdapter(context: Context, layoutInflater: LayoutInflater) : BaseInflaterAdapter<ContactSearchBean>(layoutInflater), ListAdapterSection {
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var headerView = convertView
        if (headerView == null) {
            // The header layout is inflated only when there is no recycled view; passing parent
            // with attach set to false gives it the parent's layout params without adding it to
            // the parent.
            headerView = inflater.inflate(R.layout.contact_search_list_item_header_layout, parent, false)
        }
        val titleTv = findView<TextView>(headerView, R.id.contact_search_list_item_header_tv)
        // In ContactSearchViewModel, headerTitle is "联系人" for staff rows and "部门" for the rest, so
        // this text names the section.
        titleTv.text = getItem(position).headerTitle
        titleTv.typeface = Typeface.DEFAULT_BOLD
        return headerView!!
    }

    override fun getHeaderId(position: Int): Long {
        val headerTitle = getItem(position).headerTitle
        // The id is the UTF-16 code of the title's first character, so every row whose title
        // starts with the same character falls under the same header, for example all "联系人" rows
        // share one id.
        return headerTitle!![0].toInt().toLong()
    }

    override fun getViewTypeCount(): Int {
        // This must match the number of distinct values getItemViewType returns (0 and 1), because
        // the list keeps one recycle pool per type.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // Only the exact string "staff" gets type 0; any other type, including an empty one, is
        // drawn with the department layout.
        return when (getItem(position).type) {
            "staff" -> 0
            else -> 1
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var itemView: View? = convertView
        // convertView comes from the pool of the same view type, so a non-null view here already
        // has the layout this branch uses.
        when (getItemViewType(position)) {
            0 -> {//联系人
                if (itemView == null) {
                    itemView = inflater.inflate(R.layout.home_tab_contacts_user_item_layout, parent, false)
                }
                val userHeadView =
                    findView<ImageView>(itemView, R.id.home_tab_contacts_user_item_header_img)
                val nameTv =
                    findView<TextView>(itemView, R.id.home_tab_contacts_user_item_name_tv)
                val postNameTv =
                    findView<TextView>(itemView, R.id.home_tab_contacts_user_item_postname_tv)
                val bean = getItem(position)
                nameTv.text = bean?.name
                postNameTv.text = bean?.postName
                // The stored photo path is turned into a full upload URL, and the default head
                // image resource is passed to ImageLoader along with it.
                val headUrl = UrlUtil.resolveDefaultUploadUrl(bean.userPhoto)
                ImageLoader.load(userHeadView, headUrl, R.mipmap.ic_default_head_pic_bg)
            }
            else -> {//部门
                if (itemView == null) {
                    itemView = inflater.inflate(R.layout.contacts_tree_dept_item_layout, parent, false)
                }
                val deptNameTv =
                    findView<TextView>(itemView, R.id.contacts_tree_dept_item_name_tv)
                val bean = getItem(position)
                // The department name is wrapped in a span whose foreground colour is read from
                // resources through the row's own context.
                val spanBuilder = SpanTextBuilder().apply {
                    addText(bean.name!!) {
                        foregroundColor =
                            itemView!!.context.resources.getColor(R.color.default_gray_mid_33)
                    }
                }
                deptNameTv.text = spanBuilder.build()
            }
        }
        // itemView is non-null at this point because both branches inflate a view when none was
        // recycled.
        return itemView!!
    }
}
