/*
 * Lets an adapter hand off item views: createView makes a view when none can be reused, and
 * bindView fills it for a position.
 */
package app.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 通过回调在 Adapter 外部管理 ItemView 的创建/绑定。
 */
interface ItemViewCreator<T> {
    fun createView(
        inflater: LayoutInflater,
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        data: T
    ): View

    fun bindView(
        position: Int,
        convertView: View,
        parent: ViewGroup,
        data: T
    )
}
