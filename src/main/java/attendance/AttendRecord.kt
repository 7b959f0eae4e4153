/*
 * Keeps every value of one check-in record in a single map keyed by AttendRecordTable column
 * names, with each property reading and writing one entry. toMap returns that same map, not a
 * copy, so writes through either side show in the other.
 */
package attendance

/**
 * 一次打卡尝试（打卡记录表的一行），按列名存放
 */
class AttendRecord(private val columns: HashMap<String, Any?> = HashMap()) {
    /**
     * Numeric columns are read through Number, so a stored Int or Long both convert, and a missing
     * entry reads as 0.
     */
    var id: Long
        get() = (columns[AttendRecordTable.ID] as Number?)?.toLong() ?: 0L
        set(v) { columns[AttendRecordTable.ID] = v }
    var userId: String? by text(AttendRecordTable.USER_ID)
    var userName: String? by text(AttendRecordTable.USER_NAME)
    var longitude: String? by text(AttendRecordTable.LONGITUDE)
    var latitude: String? by text(AttendRecordTable.LATITUDE)
    var address: String? by text(AttendRecordTable.ADDRESS)
    var deviceCode: String? by text(AttendRecordTable.DEVICE_CONTENT)
    var statusCode: Int
        get() = (columns[AttendRecordTable.STATUS_CODE] as Number?)?.toInt() ?: 0
        set(v) { columns[AttendRecordTable.STATUS_CODE] = v }
    var statusContent: String? by text(AttendRecordTable.STATUS_CONTENT)
    var paramsJson: String? by text(AttendRecordTable.PARAMS_JSON)
    var result: String? by text(AttendRecordTable.REQ_RESULT)
    var stepLog: String? by text(AttendRecordTable.STEP_LOG)
    /** 秒 */
    var createTime: Long
        get() = (columns[AttendRecordTable.CREATE_TIME] as Number?)?.toLong() ?: 0L
        set(v) { columns[AttendRecordTable.CREATE_TIME] = v }

    /**
     * Each text property gets its own delegate bound to one column. Reading calls toString on
     * whatever is stored, so a number in a text column reads as its digits. Setting null stores a
     * null entry rather than removing the key.
     */
    private fun text(column: String) = object : kotlin.properties.ReadWriteProperty<AttendRecord, String?> {
        override fun getValue(thisRef: AttendRecord, property: kotlin.reflect.KProperty<*>) = columns[column]?.toString()
        override fun setValue(thisRef: AttendRecord, property: kotlin.reflect.KProperty<*>, value: String?) { columns[column] = value }
    }

    fun toMap(): Map<String, Any?> = columns

    override fun toString(): String = columns.toString()
}
