/*
 * Reads every row of table a and parses each one into an AdPath, closing the cursor afterwards.
 */
package phone.cleaner.cache.junk.ad

import android.database.sqlite.SQLiteDatabase

import sqlquery.queryTable

import org.jetbrains.anko.db.parseList

internal object FindAdPathsQuery: Function1<SQLiteDatabase, List<AdPath>> {
    override fun invoke(db: SQLiteDatabase): List<AdPath> {
        return db.queryTable("a").execute().use { it.parseList(AdPathRowParser()) }
    }
}
