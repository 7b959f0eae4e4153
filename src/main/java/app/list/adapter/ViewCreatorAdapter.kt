/*
 * A list adapter that asks its creator for a view only when no recycled view is passed in, then
 * always binds the item, so reused views get the current data.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 基于 [ItemViewCreator] 的通用 Adapter。
 */
class ViewCreatorAdapter<T>(
    inflater: LayoutInflater,
    private var creator: ItemViewCreator<T>,
) : BaseInflaterAdapter<T>(inflater) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = getItem(position)
        var view = convertView
        if (view == null) {
            view = creator.createView(mInflater, position, view, parent, item)
        }
        creator.bindView(position, view, parent, item)
        return view
    }
}
