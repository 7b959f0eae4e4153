/*
 * Generic list-screen base: in onCreate it loads the current user into mOAUser after the
 * superclass runs, and jump2HomeActivity opens HomeActivity. Subclasses must supply the item
 * layout id for each item type and bind each item's data of type T to its view holder.
 */
package com.dorlevik.mobilefieldwork.ui.base

import android.content.Intent
import android.os.Bundle
import com.priletec.rsbaselib.ui.base.EHRBaseRecyclerViewActivity
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder
import com.dorlevik.mobilefieldwork.ui.HomeActivity
import com.dorlevik.mobilefieldwork.ui.login.OAUser
import com.dorlevik.mobilefieldwork.utils.AppConfigClient

/**
 * desc: RecyclerView的基类
 */
abstract class RTBaseRecyclerViewActivity<T> : EHRBaseRecyclerViewActivity<T>() {
    lateinit var mOAUser: OAUser

    private fun initOAUser() {
        mOAUser = AppConfigClient.instanceLazy.user
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in the task to the front and
     * finishes the activities above it, instead of stacking a new copy on top.
     */
    override fun jump2HomeActivity() {
        val it = Intent()
        it.setClass(this, HomeActivity::class.java)
        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOAUser()
    }

    /**
     * @param itemType item类型
     * @return item item对应layoutId（资源id）
     */
    abstract override fun getRVCreateItemLayoutId(itemType: Int): Int

    /**
     * RecyclerView-ItemViewHolder数据绑定回调
     *
     * @param holder ViewHolder
     * @param itemType item类型
     * @param data 当前item数据
     */
    abstract override fun onRVBindItemViewHolder(
        holder: EHRRVBaseViewHolder,
        itemType: Int,
        item: Int,
        data: T
    )
}
