/*
 * Binds organisation users into list rows, grouped under section headers taken from each user's
 * pinyinStr. BaseInflaterAdapter supplies the inflater and getItem; getHeaderId gives each row a
 * group key and getHeaderView draws that group's header. Row and header views are both reused
 * through holders kept in the view tag.
 */
package org.pelrivio.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.list.adapter.BaseInflaterAdapter
import app.util.ImageLoader
import app.util.UrlUtil
import com.google.android.material.imageview.ShapeableImageView
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean
import com.dorlevik.speconsultation.R
import listheader.ListAdapterSection

/**
 * 功能：列表适配器
 *
 */
class OrgUserListAdapter(inflater: LayoutInflater) : BaseInflaterAdapter<OrgUserBean>(inflater), ListAdapterSection {
    /**
     * The tag of a reused convertView is cast to HeaderViewHolder without a check, so only views
     * created here may be passed back in.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: HeaderViewHolder
        if (null == convertView) {
            holder = HeaderViewHolder()
            view = inflater.inflate(R.layout.org_pelrivio_list_item_header_layout, null)
            holder.headerText = view.findViewById<View>(R.id.org_pelrivio_list_item_header_tv) as TextView?
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as HeaderViewHolder
        }

        // Shows the row's whole pinyinStr, while grouping looks only at its first character.
        holder.headerText!!.text = getItem(position).pinyinStr
        return view
    }

    override fun getHeaderId(position: Int): Long {
        // Rows whose pinyinStr starts with the same character share a header id; e.g. a leading
        // "Z" gives 90. pinyinStr must be non-empty, because index 0 of an empty string throws.
        return getItem(position).pinyinStr[0].code.toLong()
    }

    /**
     * The holder is built once per inflated row and reused after that, so every field below is set
     * on each call to overwrite the previous user's values.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder?
        val view: View
        if (null == convertView) {
            holder = ViewHolder()

            view = inflater.inflate(R.layout.org_pelrivio_list_item_layout, null)
            holder.avatar = view.findViewById<View>(R.id.org_pelrivio_list_item_header_img) as ShapeableImageView?
            holder.nameText = view.findViewById<View>(R.id.org_pelrivio_list_item_name_tv) as TextView?
            holder.deptText = view.findViewById<View>(R.id.org_pelrivio_list_item_dept_tv) as TextView?
            holder.checkBox = view.findViewById<View>(R.id.org_pelrivio_list_item_selected_cb) as CheckBox?
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        val data = getItem(position)
        holder.nameText!!.text = data.userName
        holder.deptText!!.text = data.deptName
        // Hidden when deptName is null or empty and shown otherwise; both states are set because a
        // reused row may carry either one.
        holder.deptText!!.visibility = if (TextUtils.isEmpty(data.deptName)) View.GONE else View.VISIBLE

        val photoUrl = UrlUtil.resolveDefaultUploadUrl(data.userPhoto)
        ImageLoader.load(holder.avatar!!, photoUrl, R.mipmap.ic_default_head_pic_bg)
        holder.checkBox!!.isChecked = data.isSelected

        // The selected flag is separate from the checked state: it is set for users whose
        // canRemove is false, whether or not they are checked.
        holder.checkBox!!.isSelected = !data.canRemove
        return view
    }

    /**
     * 功能：头部信息
     *
     */
    class HeaderViewHolder {
        var headerText: TextView? = null
    }

    /**
     * 功能：内容信息
     *
     */
    inner class ViewHolder {
        var avatar: ShapeableImageView? = null
        var nameText: TextView? = null
        var deptText: TextView? = null
        var checkBox: CheckBox? = null
    }
}
