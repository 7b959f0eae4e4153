/*
 * Owns the SQLite file that holds attendance records. A lazily created shared helper opens it,
 * onCreate builds the full table for new installs, and onUpgrade adds the columns introduced since
 * older schema versions, one version step at a time.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.db.record

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.util.AppGlobal
import attendance.AttendRecordTable
import org.jetbrains.anko.db.DEFAULT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable

/**
 * 打卡记录数据库 Helper
 */
class WorkAttendDbHelper(ctx: Context = AppGlobal.getInstance().context) : ManagedSQLiteOpenHelper(ctx, DB_NAME, null, DB_VERSION) {
    companion object {
        private val DB_NAME = "workAttend.db"
        private val DB_VERSION = 3

        /**
         * The helper lives in a Kotlin lazy, which by default initialises under a lock, so
         * concurrent first calls share a single helper bound to the application context.
         */
        fun getInstance(): WorkAttendDbHelper = instanceLazy.value
        private val instanceLazy = lazy { WorkAttendDbHelper() }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // A new database gets every column at once, including REQ_RESULT and STEP_LOG, so
        // onUpgrade never runs for it. The true flag makes creation skip an existing table.
        db.createTable(AttendRecordTable.TABLE_NAME, true,
                AttendRecordTable.ID to INTEGER + PRIMARY_KEY,
                AttendRecordTable.USER_ID to TEXT + NOT_NULL,
                AttendRecordTable.USER_NAME to TEXT + NOT_NULL,
                AttendRecordTable.LONGITUDE to TEXT + NOT_NULL,
                AttendRecordTable.LATITUDE to TEXT + NOT_NULL,
                AttendRecordTable.ADDRESS to TEXT,
                AttendRecordTable.DEVICE_CONTENT to TEXT,
                AttendRecordTable.STATUS_CODE to INTEGER + DEFAULT("0"),
                AttendRecordTable.STATUS_CONTENT to TEXT,
                AttendRecordTable.PARAMS_JSON to TEXT,
                AttendRecordTable.REQ_RESULT to TEXT,
                AttendRecordTable.STEP_LOG to TEXT,
                AttendRecordTable.CREATE_TIME to INTEGER
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        logd("oldVersion = $oldVersion, newVersion = $newVersion")

        var ver = oldVersion
        // Each pass applies the change that moves the schema from ver to ver + 1, so the steps run
        // in order. For example, going from oldVersion 1 to 3 adds REQ_RESULT and then STEP_LOG,
        // while oldVersion 2 adds only STEP_LOG. Raising DB_VERSION needs a matching branch here
        // and the new column in onCreate.
        while (ver < newVersion) {
            logd("upgrade. ver = $ver")
            if (1 == ver) {
                "ALTER TABLE ".let { siteTmp ->
                    (siteTmp + AttendRecordTable.TABLE_NAME + " ADD COLUMN " + AttendRecordTable.REQ_RESULT + " TEXT").let { sql ->
                        logd("execSQL = $sql")
                        db.execSQL(sql)
                    }
                }
            } else if (2 == ver) {
                "ALTER TABLE ".let { siteTmp ->
                    (siteTmp + AttendRecordTable.TABLE_NAME + " ADD COLUMN " + AttendRecordTable.STEP_LOG + " TEXT").let { sql ->
                        logd("execSQL = $sql")
                        db.execSQL(sql)
                    }
                }
            }
            ver++
        }
    }
}
