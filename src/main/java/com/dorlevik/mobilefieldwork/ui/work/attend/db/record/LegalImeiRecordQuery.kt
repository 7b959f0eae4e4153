/*
 * Selects every record of the current user with status code 200, newest first and with no time
 * limit, where the request result mentions attendance success or the status content lacks the
 * switch-phone warning.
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
 * 数据库查询条件；查询到打卡成功并且没有切换手机登录的那条数据
 */
internal object LegalImeiRecordQuery : Function1<SQLiteDatabase, List<AttendRecord>> {
    /**
     * Under SQL's three-valued logic, a row with NULL status content fails the NOT LIKE test and
     * passes only if its request result matches; a NULL request result likewise leaves the row
     * depending on the status test.
     */
    override fun invoke(db: SQLiteDatabase): List<AttendRecord> = db.select(AttendRecordTable.TABLE_NAME)
            .whereSimple("${AttendRecordTable.USER_ID} = ?"
                    + " AND ${AttendRecordTable.STATUS_CODE} = ?"
                    + "AND (${AttendRecordTable.REQ_RESULT} LIKE ? or ${AttendRecordTable.STATUS_CONTENT} NOT LIKE ?)",
                    AppConfigClient.instanceLazy.user.userId,
                    "200",
                    "%考勤成功%",
                    "%请勿切换手机%")
            .orderBy(AttendRecordTable.CREATE_TIME, SqlOrderDirection.DESC)
            .exec() {
                parseList(object : MapRowParser<AttendRecord> {
                    override fun parseRow(columns: Map<String, Any?>): AttendRecord = AttendRecord(HashMap(columns))
                })
            }
}
