/*
 * Inserts, looks up by id and updates attendance records, each inside the helper's use block. The
 * update methods read the stored row with parseSingle, change fields on the parsed AttendRecord
 * and write the whole record back filtered by its id. As a result, every column is rewritten, not
 * only the changed ones.
 */
package com.dorlevik.mobilefieldwork.ui.work.attend.db.record

import attendance.AttendRecord
import attendance.AttendRecordTable
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.update
import org.json.JSONObject
import util.toPairArray

/**
 * 打卡 Dao；负责打卡记录的新增、查询和更新
 */
class WorkAttendDbManager constructor(val attendDbHelper: WorkAttendDbHelper = WorkAttendDbHelper.getInstance()) {
    /**
     * Returns the new row id from SQLite's insert, which is -1 when the insert fails.
     */
    fun createAttendRecord(attendRecord: AttendRecord): Long = attendDbHelper.use {
        this.insert(AttendRecordTable.TABLE_NAME, *attendRecord.toMap().toPairArray())
    }

    // 根据 id 查询打卡记录
    fun queryAttendRecordById(id: Long): AttendRecord = attendDbHelper.use {
        // Anko's parseSingle throws unless exactly one row matches, so an unknown id raises an
        // exception instead of returning null.
        this.select(AttendRecordTable.TABLE_NAME).whereSimple("${AttendRecordTable.ID} = ?", "${id}").exec {
            this.parseSingle(object : MapRowParser<AttendRecord> {
                override fun parseRow(columns: Map<String, Any?>): AttendRecord = AttendRecord(HashMap(columns))
            })
        }
    }

    fun updateRecord(id: Long, statusCode: Int, statusContent: String, deviceContent: String, paramsJson: JSONObject, step: String, reqResult: String): Int = attendDbHelper.use {
        // Location fields come from paramsJson via optString, which gives an empty string for a
        // missing key. Absent coordinates therefore overwrite the stored ones with empty text.
        paramsJson.optString("longitude").let { longitude ->
            paramsJson.optString("latitude").let { latitude ->
                paramsJson.optString("address").let { address ->
                    this.select(AttendRecordTable.TABLE_NAME).whereSimple("${AttendRecordTable.ID} = ?", "${id}").exec {
                        this.parseSingle(object : MapRowParser<AttendRecord> {
                            override fun parseRow(columns: Map<String, Any?>): AttendRecord = AttendRecord(HashMap(columns))
                        })
                    }.apply {
                        this.longitude = longitude
                        this.latitude = latitude
                        this.address = address
                        this.statusCode = statusCode
                        this.statusContent = statusContent
                        this.deviceCode = deviceContent
                        this.paramsJson = paramsJson.toString()
                        // The new step is appended to the existing log, so "start" with step
                        // "sent" becomes "start -> sent".
                        this.stepLog = "$stepLog -> $step"
                        this.result = reqResult
                    }.apply {
                        toString().loge("attendRecord = ")
                    }.let {
                        // Returns the number of rows the update changed, normally 1 because the
                        // filter is the primary key.
                        this.update(AttendRecordTable.TABLE_NAME, *it.toMap().toPairArray()).whereSimple("${AttendRecordTable.ID}= ?", "${it.id}").exec()
                    }
                }
            }
        }
    }

    /**
     * 更新打卡记录的步骤日志
     */
    fun updateRecordStepLog(id: Long, step: String): Int = attendDbHelper.use {
        step.loge("step = ")
        this.select(AttendRecordTable.TABLE_NAME).whereSimple("${AttendRecordTable.ID} = ?", "${id}").exec {
            this.parseSingle(object : MapRowParser<AttendRecord> {
                override fun parseRow(columns: Map<String, Any?>): AttendRecord = AttendRecord(HashMap(columns))
            })
        }.apply {
            // This is the same append as in updateRecord: a log "a -> b" plus step "c" becomes "a
            // -> b -> c", and every other column is written back unchanged.
            this.stepLog += " -> $step"
        }.let {
            this.update(AttendRecordTable.TABLE_NAME, *it.toMap().toPairArray()).whereSimple("${AttendRecordTable.ID}= ?", "${it.id}").exec()
        }
    }
}
