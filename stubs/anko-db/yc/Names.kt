// Stand-in names: the shrunk forms under which the IM store calls anko's db helper (d_2, its use
// as d) and row parser (e_2, its parseRow as a); both hand on to the anko-db stand-in beside them.
package yc

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.MapRowParser

abstract class d_2(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) :
        ManagedSQLiteOpenHelper(ctx, name, factory, version) {
    fun <T> d(f: SQLiteDatabase.() -> T): T = use(f)
}

interface e_2<out T> : MapRowParser<T> {
    fun a(columns: Map<String, Any?>): T
    override fun parseRow(columns: Map<String, Any?>): T = a(columns)
}
