package sqlquery

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.MapRowParser

/** Reads one row of a rule database, given as column name to value. */
interface RowMapper<T> : MapRowParser<T> {
    fun mapRow(data: HashMap<String, Any>): T

    @Suppress("UNCHECKED_CAST")
    override fun parseRow(columns: Map<String, Any?>): T = mapRow(HashMap(columns) as HashMap<String, Any>)
}

/** A select of every column of a table, with an optional where clause and its values. */
class TableQuery(private val db: SQLiteDatabase, private val table: String) {
    private var selection: String? = null
    private var args: Array<String>? = null

    fun where(selection: String, vararg args: String): TableQuery {
        this.selection = selection
        this.args = arrayOf(*args)
        return this
    }

    fun execute(): Cursor = db.query(table, null, selection, args, null, null, null)

    fun query(): Cursor = execute()
}

fun SQLiteDatabase.queryTable(table: String) = TableQuery(this, table)
