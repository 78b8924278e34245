/*
 * Shares one SQLite handle among nested or concurrent users through a count: withDatabase opens it
 * when the count goes from 0 to 1, and release closes it when the count returns to 0.
 */
package db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.atomic.AtomicInteger

abstract class RefCountedDatabaseHelper(context: Context?, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    val refCount = AtomicInteger()
    var database: SQLiteDatabase? = null

    @Synchronized
    fun release() {
        if (refCount.decrementAndGet() == 0) {
            database?.close()
        }
    }

    inline fun <T> withDatabase(block: (SQLiteDatabase) -> T): T {
        return try {
            val db = synchronized(this) {
                if (refCount.incrementAndGet() == 1)
                    database = this.writableDatabase
                database!!
            }
            // The block runs outside the lock, and finally calls release even if the block or
            // writableDatabase throws, so the count stays balanced.
            block(db)
        } finally {
            release()
        }
    }
}
