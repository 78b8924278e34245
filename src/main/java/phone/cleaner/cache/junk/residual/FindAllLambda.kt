/*
 * Finds rows of table "a" whose column "b" matches any given path and maps each to a
 * ResidualJunkInfo. For each result, it reads "c"/"d" pairs from table "b" where "b" equals that
 * entry's size. It then sets the name from the language-specific hashed key, or else the fixed
 * hashed key, or else "Other". The caller passes in the open database.
 */
package phone.cleaner.cache.junk.residual

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import crypto.HashUtils
import org.jetbrains.anko.db.parseList
import sqlquery.queryTable
import sqlquery.RowMapper

class FindAllLambda(
    private val paths: Set<String>,
    private val repository: ScanContext,
    private val language: String
) : (SQLiteDatabase) -> List<ResidualJunkInfo> {

    override fun invoke(db: SQLiteDatabase): List<ResidualJunkInfo> {
        // Each path is quoted as an SQL string literal before being joined into the IN list.
        val residual = db.queryTable("a")
            .where("b in (${paths.joinToString(",") { DatabaseUtils.sqlEscapeString(it) }})")
            .execute()
            .use { it.parseList(ResidualRowMapper()) }

        for (info in residual) {
            val appLabels = db.queryTable("b")
                .where("b = ?", info.size.toString())
                .execute()
                .use {
                    it.parseList(object : RowMapper<Pair<String, String>> {
                        override fun mapRow(data: HashMap<String, Any>) = data["c"].toString() to data["d"].toString()
                    })
                }
                .toMap()
            // prefer the key built from the language, else the fixed fallback key
            val key = HashUtils.hash("n3r%(%A3" + language + "7%U[vV@9")
            if (appLabels.containsKey(key)) {
                info.name = appLabels[key]
            } else {
                info.name = appLabels[HashUtils.hash("n3r%(%A3en7%U[vV@9")]
            }
            // This also covers a missing fallback key, whose lookup yields null, and a stored
            // label that is empty.
            if (info.name.isNullOrEmpty()) info.name = "Other"
        }

        return residual
    }
}
