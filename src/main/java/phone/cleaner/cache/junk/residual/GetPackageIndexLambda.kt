/*
 * Returns the Long column "a" values of the table "c" rows whose column "b" is one of
 * installPackageSecs. Each entry is quoted as an SQL string literal, and the caller passes in the
 * open database.
 */
package phone.cleaner.cache.junk.residual

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.parseList
import sqlquery.queryTable

class GetPackageIndexLambda(private val installPackageSecs: List<String>) :
    (SQLiteDatabase) -> List<Long> {

    override fun invoke(db: SQLiteDatabase): List<Long> {
        val residual = db.queryTable("c")
            .where("b in (${installPackageSecs.joinToString(",") { DatabaseUtils.sqlEscapeString(it) }})")
            .execute()
            .use { it.parseList(ResidualIndexMapper()) }
        return residual
    }
}
