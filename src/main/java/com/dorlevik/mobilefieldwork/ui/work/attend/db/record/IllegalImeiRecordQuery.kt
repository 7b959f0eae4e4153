/*
 * Selects the current user's records whose status content contains the switch-phone warning and
 * that were created at or after the calendar's instant, newest first. The cutoff is fixed at
 * construction, while the user id is read on every invoke.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.db.record

import android.database.sqlite.SQLiteDatabase
import attendance.AttendRecord
import attendance.AttendRecordTable
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import java.util.Calendar
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

/**
 * 数据库查询条件；查询当天提示请勿切换手机的打卡记录，按时间倒序
 */
internal class IllegalImeiRecordQuery(private val calendar: Calendar) : Function1<SQLiteDatabase, List<AttendRecord>> {
    /**
     * The cutoff is the calendar's milliseconds divided by 1000, so CREATE_TIME is compared as
     * seconds; for example, 1700000000123 becomes 1700000000.
     */
    override fun invoke(db: SQLiteDatabase): List<AttendRecord> = db.select(AttendRecordTable.TABLE_NAME)
            .whereSimple("${AttendRecordTable.USER_ID} = ?"
                    + " AND ${AttendRecordTable.STATUS_CONTENT} LIKE ?"
                    + " AND ${AttendRecordTable.CREATE_TIME} >= ?",
                    AppConfigClient.instanceLazy.user.userId,
                    "%请勿切换手机%",
                    "${calendar.timeInMillis / 1000}")
            .orderBy(AttendRecordTable.CREATE_TIME, SqlOrderDirection.DESC)
            .exec() {
                parseList(object : MapRowParser<AttendRecord> {
                    override fun parseRow(columns: Map<String, Any?>): AttendRecord = AttendRecord(HashMap(columns))
                })
            }
}
