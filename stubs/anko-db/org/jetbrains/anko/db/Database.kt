// Stand-in for anko's org.jetbrains.anko.db (not served by Maven Central): a small working
// replacement on android.database.sqlite with only the members the app calls; values go to SQLite
// as parameters.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** An open helper whose database is opened on demand and used under the helper's lock. */
abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1) :
        SQLiteOpenHelper(ctx, name, factory, version) {
    /**
     * Unlike anko, which closes the database once the last running use ends, this stub keeps it
     * open for the helper's whole life and holds the lock through the whole block.
     */
    @Synchronized
    fun <T> use(f: SQLiteDatabase.() -> T): T = writableDatabase.f()
}

open class SqlType(val text: String) {
    operator fun plus(m: SqlType): SqlType = SqlType("$text ${m.text}")
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlType("PRIMARY KEY")
val NOT_NULL = SqlType("NOT NULL")
/** The default value; SQLite takes no parameters in DDL, so it is written as a quoted literal. */
fun DEFAULT(value: String) = SqlType("DEFAULT '" + value.replace("'", "''") + "'")

enum class SqlOrderDirection { ASC, DESC }

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val cols = columns.joinToString(", ") { "\"${it.first}\" ${it.second.text}" }
    execSQL("CREATE TABLE ${if (ifNotExists) "IF NOT EXISTS " else ""}\"$tableName\"($cols)")
}

/**
 * Any other type, such as a Short, Byte or Char, is stored here as its text, while anko stores
 * Short and Byte as numbers and throws for types it does not support.
 */
private fun values(values: Array<out Pair<String, Any?>>) = ContentValues().apply {
    for ((k, v) in values) when (v) {
        null -> putNull(k)
        is Int -> put(k, v)
        is Long -> put(k, v)
        is Double -> put(k, v)
        is Float -> put(k, v)
        is Boolean -> put(k, v)
        is ByteArray -> put(k, v)
        else -> put(k, v.toString())
    }
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
        insert(tableName, null, values(values))

fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

fun SQLiteDatabase.update(tableName: String, vararg values: Pair<String, Any?>) = UpdateQueryBuilder(this, tableName, values)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val table: String) {
    private var where: String? = null
    private var args: Array<out String>? = null
    private val order = ArrayList<String>()

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        where = select
        this.args = args
        return this
    }

    fun orderBy(value: String, direction: SqlOrderDirection = SqlOrderDirection.ASC): SelectQueryBuilder {
        order.add("\"$value\" ${direction.name}")
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T =
            db.query(table, null, where, args, null, null, if (order.isEmpty()) null else order.joinToString(", ")).use { it.f() }
}

class UpdateQueryBuilder(private val db: SQLiteDatabase, private val table: String, private val values: Array<out Pair<String, Any?>>) {
    private var where: String? = null
    private var args: Array<out String>? = null

    fun whereSimple(select: String, vararg args: String): UpdateQueryBuilder {
        where = select
        this.args = args
        return this
    }

    fun exec(): Int = db.update(table, values(values), where, args)
}

private fun Cursor.row(): Map<String, Any?> = (0 until columnCount).associate { i ->
    getColumnName(i) to when (getType(i)) {
        Cursor.FIELD_TYPE_INTEGER -> getLong(i)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
        Cursor.FIELD_TYPE_STRING -> getString(i)
        Cursor.FIELD_TYPE_BLOB -> getBlob(i)
        else -> null
    }
}

fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val list = ArrayList<T>(count)
    moveToPosition(-1)
    while (moveToNext()) list.add(parser.parseRow(row()))
    return list
}

fun <T : Any> Cursor.parseSingle(parser: MapRowParser<T>): T {
    if (count != 1) throw IllegalStateException("parseSingle accepts only one row; got $count")
    moveToFirst()
    return parser.parseRow(row())
}
