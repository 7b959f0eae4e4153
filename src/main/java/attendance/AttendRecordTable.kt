/*
 * Names the attendance record table and its columns. AttendRecord uses the same strings as map
 * keys, so renaming a column here also changes the key that every record property reads and
 * writes.
 */
package attendance

/**
 * 打卡记录表：表名与列名
 */
object AttendRecordTable {
    const val TABLE_NAME = "attend_record"
    const val ID = "_id"
    const val USER_ID = "user_id"
    const val USER_NAME = "user_name"
    const val LONGITUDE = "longitude"
    const val LATITUDE = "latitude"
    const val ADDRESS = "address"
    const val DEVICE_CONTENT = "device_content"
    const val STATUS_CODE = "status_code"
    const val STATUS_CONTENT = "status_content"
    const val PARAMS_JSON = "params_json"
    const val REQ_RESULT = "req_result"
    const val STEP_LOG = "step_log"
    /** 秒 */
    const val CREATE_TIME = "create_time"
}
