/*
 * Tracks the app's live activities in one process-wide instance. push and remove update a stack of
 * Activity objects together with a map keyed by each activity's class name, and topActivity reads
 * the most recently pushed entry. finishAll clears ObjectCache first and then pops and finishes
 * every stacked activity until the stack is empty. foreground and exiting are plain flags:
 * enterForeground sets foreground and clears exiting, reset clears both, and markExiting only sets
 * exiting.
 */
package com.priletec.rsbaselib.utils

import android.app.Activity
import app.util.ObjectCache
import java.util.Stack

class ActivityHelper private constructor() {
    val stack = Stack<Activity>()
    private val map = HashMap<String, Boolean>() // 保存所有app内的activity名称保存
    var foreground = false
    var exiting = false

    fun push(act: Activity) {
        stack.push(act)
        recordActivityName(act)
    }

    fun remove(act: Activity) {
        stack.remove(act)
        removeActivityName(act)
    }

    fun markExiting() {
        exiting = true
    }

    fun finishAll() {
        // 清除所有缓存
        ObjectCache.clear()
        while (!stack.isEmpty()) {
            stack.pop()?.finish()
        }
    }

    val topActivity: Activity?
        get() = stack.lastOrNull()

    fun reset() {
        foreground = false
        exiting = false
    }

    fun enterForeground() {
        foreground = true
        exiting = false
    }

    fun isForeground(): Boolean {
        return foreground
    }

    private fun recordActivityName(activity: Activity) {
        val actName: String = activity.getComponentName().className
        map[actName] = true
    }

    fun removeActivityName(activity: Activity) {
        val actName: String = activity.getComponentName().className
        map.remove(actName)
    }

    companion object {
        /**
         * Created on first access under a lock, so get, getInstanceLazy and instance all return
         * the same object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityHelper()
        }

        fun getInstanceLazy(): ActivityHelper = instance

        fun get(): ActivityHelper {
            return instance
        }
    }
}
