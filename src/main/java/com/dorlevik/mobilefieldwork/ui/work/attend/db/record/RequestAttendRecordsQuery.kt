/*
 * Loads all attendance records of the current user, newest first by creation time.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.db.record

import android.database.sqlite.SQLiteDatabase
import attendance.AttendRecord
import attendance.AttendRecordTable
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

/**
 * 数据库查询条件：根据用户id，查询打卡记录
 */
internal object RequestAttendRecordsQuery : Function1<SQLiteDatabase, List<AttendRecord>> {
    /**
     * The user id comes from AppConfigClient at call time, and a user with no rows yields an empty
     * list.
     */
    override fun invoke(db: SQLiteDatabase): List<AttendRecord> = db.select(AttendRecordTable.TABLE_NAME)
            .whereSimple("${AttendRecordTable.USER_ID} = ? ",
                    AppConfigClient.instanceLazy.user.userId)
            .orderBy(AttendRecordTable.CREATE_TIME, SqlOrderDirection.DESC)
            .exec() {
                // Each row's column-to-value map is copied into a new HashMap and wrapped in an
                // AttendRecord.
                parseList(object : MapRowParser<AttendRecord> {
                    override fun parseRow(columns: Map<String, Any?>): AttendRecord = AttendRecord(HashMap(columns))
                })
            }
}
