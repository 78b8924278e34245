package phone.cleaner.cache.junk.ad

import android.database.sqlite.SQLiteDatabase

import com.selvovan.util.AdUtil

import mq.b_2

import org.jetbrains.anko.db.parseList

internal class FindAdDescMapQuery(private val lan: String): Function1<SQLiteDatabase, Map<Long, String>> {
    override fun invoke(db: SQLiteDatabase): Map<Long, String> {
        val query = b_2.b(db, "b")
        // The language is embedded within fixed text before encoding. The encoded value is bound
        // to "c = ?".
        val b = AdUtil.encodeText("xZZ?&8(2${lan}7%U[vV@9")!!
        query.c("c = ?", arrayOf(b))
        // When keys are duplicated, toMap keeps the last row's value.
        return query.a().use { it.parseList(AdDescRowParser()) }.toMap()
    }
}
