/*
 * SQLite helper that creates two text-column tables when the database is first created and hands
 * out one shared instance through InstanceProvider.
 */
package phone.cleaner.cache.junk.ad

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import db.ColumnConstants
import db.DatabaseTables
import db.RefCountedDatabaseHelper

class AdJunkDatabase(context: Context?, s: String?) : RefCountedDatabaseHelper(context, s) {

    override fun onCreate(sQLiteDatabase: SQLiteDatabase) {

        // Shared id column definition, an integer primary key with autoincrement, used as column a
        // in both tables.
        val n = ColumnConstants.integerType.withConstraint(ColumnConstants.primaryKey)
            .withConstraint(ColumnConstants.autoIncrement)
        val t = ColumnConstants.textType
        DatabaseTables.createTable(
            sQLiteDatabase, "a",
            Pair("a", n),
            Pair("b", t.withConstraint(ColumnConstants.unique)),
            Pair("c", t),
            Pair("d", t),
            Pair("e", t)
        )
        DatabaseTables.createTable(
            sQLiteDatabase, "b",
            Pair("a", n),
            Pair("b", t),
            Pair("c", t),
            Pair("d", t),
            Pair("e", t),
            Pair("f", t),
            Pair("g", t)
        )
    }

    /**
     * Empty, so a version change leaves the existing tables untouched.
     */
    override fun onUpgrade(sQLiteDatabase: SQLiteDatabase, i: Int, i2: Int) {

    }

    companion object {
        private var sInstance: AdJunkDatabase? = null

        val provider : InstanceProvider = InstanceProvider()
    }

    class InstanceProvider {
        /**
         * Synchronized on the single provider object, so concurrent first calls create only one
         * instance; the application context is stored rather than the caller's.
         */
        @Synchronized
        fun getInstance(context: Context): AdJunkDatabase {
            var instance = sInstance
            if (instance == null) {
                instance = AdJunkDatabase(
                    context.applicationContext,
                    "a"
                )
                sInstance = instance
            }
            return instance
        }
    }
}
