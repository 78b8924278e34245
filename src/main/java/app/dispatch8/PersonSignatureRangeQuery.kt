/*
 * Loads every picture signature whose allObjects text contains "person", with createTime inside an
 * inclusive range and uid above afterUid, ordered by ascending createTime.
 * PictureSignatureDao.findByIds builds it with itself as owner and runs it through
 * performBlocking, which calls invoke with the connection. invoke binds the four placeholders,
 * resolves all seventeen columns up front, maps each row to a PictureSignature using the owner's
 * converters for the list columns, and closes the statement in finally.
 */
package app.dispatch8

import app.detect.PictureSignature
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import db.sqlite.Connection

    /**
     * maxCreateTime comes before minCreateTime, matching placeholder order; swapped at a call
     * site, the query would ask for createTime <= min and >= max, which matches nothing unless the
     * two are equal.
     */
    class PersonSignatureRangeQuery(val maxCreateTime: Long, val minCreateTime: Long,
        val afterUid: Long, val owner: PictureSignatureDao) : (Any?) -> Any? {
        override fun invoke(db: Any?): Any {
            // The '%' || ? || '%' concatenation turns the bound word into a substring pattern, so
            // any allObjects text containing it anywhere matches, and SQLite's LIKE ignores ASCII
            // case by default. With no LIMIT, every matching row is loaded at once.
            val statement = (db as Connection).prepare("SELECT * FROM picture_signature WHERE " +
                    "createTime <= ? AND createTime >= ? AND uid > ? AND ( allObjects LIKE \'%\' || ? " +
                    "|| \'%\') ORDER BY createTime")
            try {
                statement.bindLong(1, maxCreateTime)
                statement.bindLong(2, minCreateTime)
                statement.bindLong(3, afterUid)
                // The object filter is fixed here; only the time range and the uid bound vary
                // between calls.
                statement.bindText(4, "person")
                // Each lookup throws if the column is absent, before any row is stepped, so a
                // schema change fails even when the range holds no rows.
                val columnIndex = getColumnIndexOrThrow(statement, "uid")
                val columnIndex2 = getColumnIndexOrThrow(statement, "mediumId")
                val columnIndex3 = getColumnIndexOrThrow(statement, "mediumPath")
                val columnIndex4 = getColumnIndexOrThrow(statement, "createTime")
                val columnIndex5 = getColumnIndexOrThrow(statement, "primaryObject")
                val columnIndex6 =
                    getColumnIndexOrThrow(statement, "primaryObjectConfidence")
                val columnIndex7 = getColumnIndexOrThrow(statement, "secondaryObject")
                val columnIndex8 =
                    getColumnIndexOrThrow(statement, "secondaryObjectConfidence")
                val columnIndex9 = getColumnIndexOrThrow(statement, "allObjects")
                val columnIndex10 = getColumnIndexOrThrow(statement, "primaryLabel")
                val columnIndex11 =
                    getColumnIndexOrThrow(statement, "primaryLabelConfidence")
                val columnIndex12 = getColumnIndexOrThrow(statement, "secondaryLabel")
                val columnIndex13 =
                    getColumnIndexOrThrow(statement, "secondaryLabelConfidence")
                val columnIndex14 = getColumnIndexOrThrow(statement, "allLabels")
                val columnIndex15 = getColumnIndexOrThrow(statement, "extraInfo")
                val columnIndex16 = getColumnIndexOrThrow(statement, "objectVersion")
                val columnIndex17 = getColumnIndexOrThrow(statement, "labelVersion")
                val list = ArrayList<PictureSignature>()
                // No row read means an empty list is returned.
                while (statement.step()) {
                    // Confidences are read as doubles and narrowed to Float. allObjects and
                    // allLabels are stored as single text values, and parsePairList must stay the
                    // inverse of the joinPairs used when saving.
                    list.add(
                        PictureSignature(
                            uid = statement.getLong(columnIndex),
                            mediumId = statement.getLong(columnIndex2),
                            mediumPath = statement.getText(columnIndex3),
                            createTime = statement.getLong(columnIndex4),
                            primaryObject = statement.getText(columnIndex5),
                            primaryObjectConfidence = statement.getDouble(columnIndex6).toFloat(),
                            secondaryObject = statement.getText(columnIndex7),
                            secondaryObjectConfidence = statement.getDouble(columnIndex8).toFloat(),
                            allObjects = owner.converters.parsePairList(
                                statement.getText(
                                    columnIndex9
                                )
                            ),
                            primaryLabel = statement.getText(columnIndex10),
                            primaryLabelConfidence = statement.getDouble(columnIndex11).toFloat(),
                            secondaryLabel = statement.getText(columnIndex12),
                            secondaryLabelConfidence = statement.getDouble(columnIndex13).toFloat(),
                            allLabels = owner.converters.parsePairList(statement.getText(columnIndex14)),
                            extraInfo = statement.getText(columnIndex15),
                            objectVersion = statement.getLong(columnIndex16).toInt(),
                            labelVersion = statement.getLong(columnIndex17).toInt()))
                }
                return list
            } finally {
                // Runs on every exit, including a throw from a converter or column read.
                statement.close()
            }
        }
    }
