package phone.cleaner.cache.junk.ad

import android.database.sqlite.SQLiteDatabase

import mq.b_2

import org.jetbrains.anko.db.parseList

internal object FindAdPathsQuery: Function1<SQLiteDatabase, List<AdPath>> {
    override fun invoke(db: SQLiteDatabase): List<AdPath> {
        // use closes the cursor, even when parsing a row throws.
        return b_2.b(db, "a").a().use { it.parseList(AdPathRowParser()) }
    }
}
