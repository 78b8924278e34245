/*
 * Reads and writes PictureSignature rows of picture_signature, plus grouped and counted views of
 * them, through Room. Each read builds a query object, or a lambda, that takes the connection and
 * runs it through performBlocking as a read-only call outside a transaction; saveAll runs writable
 * inside a transaction. The query classes map rows themselves and reach converters through the DAO
 * they receive as owner, while readSignature maps the current row of any statement given to it.
 * Writes go through insertAdapter, whose joinPairs encoding is undone by parsePairList on the read
 * side.
 */
package app.dispatch8

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import app.async.AppUtils as PairConverter
import app.async.RawQuery
import app.detect.PictureSignature
import app.media.query.MediaTimeQuery
import app.media.query.TimestampQuery
import db.sqlite.Statement
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking

/**
 * DAO over picture_signature; every method hands a query object to performBlocking together with
 * database.
 */
class PictureSignatureDao(val database: RoomDatabase) : RecordQuery {
    /**
     * Shared with the query classes through owner, so the joinPairs and parsePairList used here must
     * remain inverses of each other.
     */
    val converters = PairConverter

    /**
     * Binds one PictureSignature into the insert; positions 1 to 17 follow the column list in
     * createQuery, so adding a column means changing both in the same order.
     */
    val insertAdapter = object : EntityInsertAdapter<PictureSignature>() {
        override fun bind(statement: SQLiteStatement, item: PictureSignature) {
            val value = item

            statement.bindLong(1, value.uid)
            statement.bindLong(2, value.mediumId)
            statement.bindText(3, value.mediumPath)
            statement.bindLong(4, value.createTime)
            statement.bindText(5, value.primaryObject)
            // Float confidences are widened to Double for storage; the reads narrow them back with
            // toFloat, which restores the exact Float value.
            statement.bindDouble(6, value.primaryObjectConfidence.toDouble())
            statement.bindText(7, value.secondaryObject)
            statement.bindDouble(8, value.secondaryObjectConfidence.toDouble())
            // Each list field is stored as a single text value.
            statement.bindText(9, converters.joinPairs(value.allObjects))
            statement.bindText(10, value.primaryLabel)
            statement.bindDouble(11, value.primaryLabelConfidence.toDouble())
            statement.bindText(12, value.secondaryLabel)
            statement.bindDouble(13, value.secondaryLabelConfidence.toDouble())
            statement.bindText(14, converters.joinPairs(value.allLabels))
            statement.bindText(15, value.extraInfo)
            statement.bindLong(16, value.objectVersion.toLong())
            statement.bindLong(17, value.labelVersion.toLong())
        }


        // nullif(?, 0) stores a uid of 0 as NULL rather than 0, and INSERT OR REPLACE deletes a
        // row that conflicts on a uniqueness constraint and inserts the new one instead of
        // failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `picture_signature` (`uid`,`mediumId`,`mediumPath`,`createTime`," +
                    "`primaryObject`,`primaryObjectConfidence`,`secondaryObject`,`secondaryObjectConfidence`," +
                    "`allObjects`,`primaryLabel`,`primaryLabelConfidence`,`secondaryLabel`,`secondaryLabelConfidence`,`allLabels`,`extraInfo`," +
                    "`objectVersion`,`labelVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    init {
        // The delete adapter is built but never kept or used
        DeleteSignatureAdapter()
    }

    /**
     * Deletes by uid alone; every other field of the item is ignored.
     */
    class DeleteSignatureAdapter: EntityDeleteOrUpdateAdapter<PictureSignature>() {
        override fun bind(statement: SQLiteStatement, item: PictureSignature) {
            val value = item
            statement.bindLong(1, value.uid)
        }

        override fun createQuery(): String =
            "DELETE FROM `picture_signature` WHERE `uid` = ?"
    }

    /**
     * Arguments are handed to PagedSignatureQuery in its own order, afterUid, beforeCreateTime,
     * offset, not the method's; each call returns at most 100 rows.
     */
    override fun findByRange(offset: Int, beforeCreateTime: Long, afterUid: Long): List<PictureSignature> =
        performBlocking(database, true, false, PagedSignatureQuery(afterUid, beforeCreateTime, offset, this))
                as List<PictureSignature>


    /**
     * Maps the statement's current row, so the caller must already have stepped onto one.
     * getColumnIndex yields -1 for an absent column: the nine numeric fields then default to 0 or
     * 0.0f, while the eight text and list fields throw IllegalStateException, so a projection may
     * omit objectVersion but never mediumPath.
     */
    fun readSignature(statement: Statement): PictureSignature {
        val columnIndex = getColumnIndex(statement, "uid")
        val columnIndex2 = getColumnIndex(statement, "mediumId")
        val columnIndex3 = getColumnIndex(statement, "mediumPath")
        val columnIndex4 = getColumnIndex(statement, "createTime")
        val columnIndex5 = getColumnIndex(statement, "primaryObject")
        val columnIndex6 = getColumnIndex(statement, "primaryObjectConfidence")
        val columnIndex7 = getColumnIndex(statement, "secondaryObject")
        val columnIndex8 = getColumnIndex(statement, "secondaryObjectConfidence")
        val columnIndex9 = getColumnIndex(statement, "allObjects")
        val columnIndex10 = getColumnIndex(statement, "primaryLabel")
        val columnIndex11 = getColumnIndex(statement, "primaryLabelConfidence")
        val columnIndex12 = getColumnIndex(statement, "secondaryLabel")
        val columnIndex13 = getColumnIndex(statement, "secondaryLabelConfidence")
        val columnIndex14 = getColumnIndex(statement, "allLabels")
        val columnIndex15 = getColumnIndex(statement, "extraInfo")
        val columnIndex16 = getColumnIndex(statement, "objectVersion")
        val columnIndex17 = getColumnIndex(statement, "labelVersion")
        // Arguments are positional, in PictureSignature's constructor order; swapping two fields
        // of the same type, such as primaryObject and secondaryObject, would still compile.
        return PictureSignature(
            if (columnIndex == -1) 0 else statement.getLong(columnIndex),
            if (columnIndex2 == -1) 0 else statement.getLong(columnIndex2),
            if (columnIndex3 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'mediumPath', found NULL value instead.")
            } else statement.getText(columnIndex3),
            if (columnIndex4 == -1) 0 else statement.getLong(columnIndex4),
            if (columnIndex5 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'primaryObject', found NULL value instead.")
            } else statement.getText(columnIndex5),
            if (columnIndex6 == -1) 0.0f else statement.getDouble(columnIndex6).toFloat(),
            if (columnIndex7 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'secondaryObject', found NULL value instead.")
            } else statement.getText(columnIndex7),
            if (columnIndex8 == -1) 0.0f else statement.getDouble(columnIndex8).toFloat(),
            if (columnIndex9 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'allObjects', found NULL value instead.")
            } else converters.parsePairList(statement.getText(columnIndex9)),
            if (columnIndex10 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'primaryLabel', found NULL value instead.")
            } else statement.getText(columnIndex10),
            if (columnIndex11 == -1) 0.0f else statement.getDouble(columnIndex11).toFloat(),
            if (columnIndex12 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'secondaryLabel', found NULL value instead.")
            } else statement.getText(columnIndex12),
            if (columnIndex13 == -1) 0.0f else statement.getDouble(columnIndex13).toFloat(),
            if (columnIndex14 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'allLabels', found NULL value instead.")
            } else converters.parsePairList(statement.getText(columnIndex14)),
            if (columnIndex15 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'extraInfo', found NULL value instead.")
            } else statement.getText(columnIndex15),
            if (columnIndex16 == -1) 0 else statement.getLong(columnIndex16).toInt(),
            if (columnIndex17 == -1) {
                0
            } else statement.getLong(columnIndex17).toInt()
        )
    }

    /**
     * Passes maxCreateTime before minCreateTime and the label after minUid, the positional order
     * PictureSignatureByLabelQuery's constructor takes.
     */
    override fun findByName(minCreateTime: Long, label: String, maxCreateTime: Long, minUid: Long): List<PictureSignature> =
        performBlocking(database, true, false, PictureSignatureByLabelQuery(maxCreateTime, minCreateTime, minUid, label, this))
                as List<PictureSignature>

    /**
     * The filter is copied into a RoomSQLiteQuery and turned into a RoomRawQuery, whose sql and
     * binding function GroupQuery uses. Kind 1 picks GroupQuery's scene branch, so the filter's
     * SQL must return scene_group and date_group, with num optional.
     */
    override fun findByFilter(filter: RawQuery): List<PictureSignature> {
        val rawQuery = RoomSQLiteQuery.copyFrom(filter).toRoomRawQuery()
        return performBlocking(database, true,
            false, GroupQuery(rawQuery.sql, rawQuery, 1)) as List<PictureSignature>
    }


    /**
     * Kind 0 picks GroupQuery's date branch, so the SQL must return date_group and may return num.
     */
    override fun findAllByFilter(filter: RawQuery): List<PictureSignature> {
        val rawQuery = RoomSQLiteQuery.copyFrom(filter).toRoomRawQuery()
        return performBlocking(database, true,
            false, GroupQuery(rawQuery.sql, rawQuery, 0)) as List<PictureSignature>
    }

    /**
     * Returns every signature whose allObjects contains "person", with createTime between
     * minCreateTime and maxCreateTime inclusive and uid above afterUid, oldest first.
     */
    override fun findByIds(minCreateTime: Long, maxCreateTime: Long, afterUid: Long): List<PictureSignature> = performBlocking(database, true,
            false, PersonSignatureRangeQuery(maxCreateTime, minCreateTime, afterUid, this)) as List<PictureSignature>

    /**
     * performBlocking hands back the query's result untyped; casting to Number before toInt
     * accepts any boxed numeric type it produces.
     */
    override fun countById(id: Long): Int = (performBlocking(database, true, false, TimestampQuery(id, 3)) as Number).toInt()

    override fun findByKey(timeValue: Long, mode: String, sizeOrUid: Long, pathOrLabel: String): List<PictureSignature> 
        = performBlocking(database, true, false, MediaTimeQuery(mode, timeValue, sizeOrUid, pathOrLabel)) as List<PictureSignature>
    

    override fun findByTimes(before: Long, minUid: Long, dateFormat: String): List<PictureSignature>  
        = performBlocking(database, true, false, DateGroupCountQuery(dateFormat, before, minUid)) as List<PictureSignature>
    

    /**
     * ConnectionQuery gets the same sql and binding pair GroupQuery receives, plus this as owner,
     * like the signature query classes.
     */
    override fun findByCriteria(filter: RawQuery): List<PictureSignature> {
        val rawQuery = RoomSQLiteQuery.copyFrom(filter).toRoomRawQuery()
        return performBlocking(database, true, false, ConnectionQuery(rawQuery.sql, rawQuery, this)) as List<PictureSignature>
    }
    

    override fun saveAll(list: ArrayList<*>) {
        // filterIsInstance keeps only PictureSignature elements, so a list [a, "x", b] inserts a
        // and b and drops "x" without error; all inserts share one writable transaction.
        performBlocking(database, false, true) { insertAdapter.insert(it, list.filterIsInstance<PictureSignature>()) }
    }

    /**
     * ORDER BY uid DESC LIMIT 1 picks the largest uid. An empty table makes step return false and
     * a NULL uid fails the isNull check, both giving null, and use closes the statement either
     * way.
     */
    override fun latestId(): Long? = performBlocking(database, true, false) { connection ->
        connection.prepare("SELECT uid FROM picture_signature ORDER BY uid DESC LIMIT 1").use { statement ->
            if (statement.step() && !statement.isNull(0)) statement.getLong(0) else null
        }
    }
}
