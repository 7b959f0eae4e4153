/*
 * Opens im.db in a per-user folder under the app's files directory. The path is computed once, in
 * the companion object, from the user id current when the class is first used, so a later user
 * change keeps the old path. onCreate and onUpgrade do nothing, so no schema is created here. The
 * tables read by IMDbManager must already exist in the file.
 */
package com.dorlevik.mobilefieldwork.ui.conversation.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import app.filedownload.AppUtils
import app.util.AppGlobal

import com.dorlevik.mobilefieldwork.utils.AppConfigClient

import kotlin.LazyThreadSafetyMode

import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class IMImDbHelper(ctx: Context = AppGlobal.getInstance().context) : ManagedSQLiteOpenHelper(ctx, DB_PATH, null, DB_VERSION) {
    companion object {
        private val DB_VERSION = 1
        /**
         * The user id is converted with AppUtils.toHex before it becomes part of the folder name.
         */
        private val userId = AppUtils.toHex(AppConfigClient.getInstance().userId)
        private val baseDirPath = "/${AppGlobal.getInstance().context.getFilesDir().getAbsolutePath()}/YOUR_SDK_APP_ID_$userId"
        private val DB_PATH = "$baseDirPath/im.db"

        /**
         * A single helper, created lazily under a lock, is shared by IMDbManager's default
         * constructor.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMImDbHelper() }
        fun getInstance(): IMImDbHelper {
            return lazyInstance
        }
    }

    override fun onCreate(database: SQLiteDatabase?) {
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
