/*
 * Defines the schema of a SQLite database with three tables and gives out one shared helper for
 * it. onCreate builds the tables through TableCreator when the database file is first created.
 * InstanceProvider.getInstance creates the helper on its first call and returns that same object
 * on every later call, so all callers share one helper and its RefCountedDatabaseHelper reference
 * count.
 */
package phone.cleaner.cache.junk.residual

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import db.ColumnConstants.autoIncrement
import db.ColumnConstants.integerType
import db.ColumnConstants.notNull
import db.ColumnConstants.primaryKey
import db.ColumnConstants.textType
import db.ColumnConstants.unique
import db.RefCountedDatabaseHelper
import db.TableCreator

class ResidualDbHelper(context: Context, name: String) :
    RefCountedDatabaseHelper(context, name) {
    override fun onCreate(db: SQLiteDatabase) {
        // Table c has an autoincrement integer key a and a unique text column b, so no two rows
        // can share a b value.
        TableCreator.createTable(
            db,
            "c", arrayOf(
                Pair("a",  integerType.withConstraint(primaryKey).withConstraint(autoIncrement)),
                Pair("b",  textType.withConstraint(unique)),
                Pair("c",  textType),
                Pair("d",  textType),
                Pair("e",  textType)
            )
        )
        // Table a follows the layout of c but adds column f and makes c NOT NULL, so an insert
        // without c fails.
        TableCreator.createTable(
            db,
            "a", arrayOf(
                Pair("a",  integerType.withConstraint(primaryKey).withConstraint(autoIncrement)),
                Pair("b",  textType.withConstraint(unique)),
                Pair("c",  textType.withConstraint(notNull)),
                Pair("d",  textType),
                Pair("e",  textType),
                Pair("f",  textType)
            )
        )
        // Here column b holds integers and has no unique constraint.
        TableCreator.createTable(
            db,
            "b", arrayOf(
                Pair("a",  integerType.withConstraint(primaryKey).withConstraint(autoIncrement)),
                Pair("b",  integerType),
                Pair("c",  textType),
                Pair("d",  textType),
                Pair("e",  textType),
                Pair("f",  textType),
                Pair("g",  textType)
            )
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        private var instance: ResidualDbHelper? = null
        val provider = InstanceProvider()
    }



    class InstanceProvider {
        /**
         * Locking on the one provider makes the null check and the assignment atomic, so two
         * threads cannot both build a helper. The application context is stored so that the cached
         * helper does not hold on to the caller's own context.
         */
        @Synchronized
        fun getInstance(ctx: Context): ResidualDbHelper {
            var dbHelper = instance
            if (dbHelper == null) {
                dbHelper = ResidualDbHelper(ctx.applicationContext, "r")
                instance = dbHelper
            }
            return dbHelper
        }

    }
}
