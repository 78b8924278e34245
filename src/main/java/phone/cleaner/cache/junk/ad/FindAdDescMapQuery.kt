/*
 * Builds an id-to-text map for one lan value by selecting table b rows whose column c equals a
 * hash of a string containing lan.
 */
package phone.cleaner.cache.junk.ad

import android.database.sqlite.SQLiteDatabase

import crypto.HashUtils
import sqlquery.queryTable


import org.jetbrains.anko.db.parseList

internal class FindAdDescMapQuery(private val lan: String): Function1<SQLiteDatabase, Map<Long, String>> {
    override fun invoke(db: SQLiteDatabase): Map<Long, String> {
        val query = db.queryTable("b")
        val b = HashUtils.hash("xZZ?&8(2${lan}7%U[vV@9")!!
        query.where("c = ?", b)
        // The cursor is closed after parsing. If an id appears more than once, toMap keeps the
        // last row.
        return query.execute().use { it.parseList(AdDescRowParser()) }.toMap()
    }
}
