/*
 * Defines the schema of a ref-counted database helper opened under the name "c", and hands out one
 * shared instance per process. onCreate builds four tables through DownloadEvents.createTable. In
 * each table, column "a" is an integer primary key that is also not null. onUpgrade does nothing,
 * so a version change alters no table. getInstance is synchronized, so concurrent first calls
 * create only one helper.
 */
package phone.cleaner.cache.junk.app

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import db.ColumnConstants
import db.DownloadEvents
import db.RefCountedDatabaseHelper

class CacheDatabase(context: Context?, name: String?) :
    RefCountedDatabaseHelper(context, name) {

    override fun onCreate(db: SQLiteDatabase) {
        // Table "c" is the only one with a unique column: a second row with an existing "b" value
        // breaks the constraint.
        DownloadEvents.createTable(
            db, "c", arrayOf(
                "a" to ColumnConstants.integerType.withConstraint(ColumnConstants.primaryKey)
                    .withConstraint(ColumnConstants.notNull),
                "b" to ColumnConstants.textType.withConstraint(ColumnConstants.unique),
                "d" to ColumnConstants.textType,
                "e" to ColumnConstants.textType,
                "f" to ColumnConstants.textType
            )
        )
        // Table "a" has integer columns "c", "f", "d" and "e" and text columns "b", "g", "h" and
        // "i".
        DownloadEvents.createTable(
            db, "a", arrayOf(
                "a" to ColumnConstants.integerType.withConstraint(ColumnConstants.primaryKey)
                    .withConstraint(ColumnConstants.notNull),
                "b" to ColumnConstants.textType,
                "c" to ColumnConstants.integerType,
                "f" to ColumnConstants.integerType,
                "d" to ColumnConstants.integerType,
                "e" to ColumnConstants.integerType,
                "g" to ColumnConstants.textType,
                "h" to ColumnConstants.textType,
                "i" to ColumnConstants.textType
            )
        )
        // Table "b" has one integer column "b" and five text columns.
        DownloadEvents.createTable(
            db, "b", arrayOf(
                "a" to ColumnConstants.integerType.withConstraint(ColumnConstants.primaryKey)
                    .withConstraint(ColumnConstants.notNull),
                "b" to ColumnConstants.integerType,
                "c" to ColumnConstants.textType,
                "d" to ColumnConstants.textType,
                "e" to ColumnConstants.textType,
                "f" to ColumnConstants.textType,
                "g" to ColumnConstants.textType
            )
        )

        // Table "d" has four text columns with no constraints beyond its key.
        DownloadEvents.createTable(
            db, "d", arrayOf(
                "a" to ColumnConstants.integerType.withConstraint(ColumnConstants.primaryKey)
                    .withConstraint(ColumnConstants.notNull),
                "b" to ColumnConstants.textType,
                "c" to ColumnConstants.textType,
                "d" to ColumnConstants.textType,
                "e" to ColumnConstants.textType
            )
        )

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    companion object Provider {
        /**
         * Once set, this is never cleared, so the helper lives as long as the process.
         */
        private var instance: CacheDatabase? = null

        @Synchronized
        fun getInstance(ctx: Application): CacheDatabase {
            // ctx is used only on the first call; later calls return the stored helper whatever
            // Application is passed.
            return instance ?: CacheDatabase(ctx.applicationContext, "c").also {
                instance = it
            }
        }
    }
}
