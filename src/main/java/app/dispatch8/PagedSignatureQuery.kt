/*
 * Fetches one page of picture signatures, at most 100 rows, newest createTime first, among rows
 * with uid above afterUid and createTime below beforeCreateTime. PictureSignatureDao.findByRange
 * builds it with itself as owner and passes it to performBlocking, which calls invoke with the
 * connection. invoke binds the four placeholders, resolves all seventeen column positions, maps
 * every row to a PictureSignature and closes the statement in finally.
 */
package app.dispatch8

import app.detect.PictureSignature
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import db.sqlite.Connection

    /**
     * owner is used only for its converters, so the list columns are decoded with the same
     * converter object the DAO's insert adapter encodes with.
     */
    class PagedSignatureQuery(
        val afterUid: Long,
        val beforeCreateTime: Long,
        val offset: Int,
        val owner: PictureSignatureDao
    ) : (Any?) -> Any? {
        /**
         * Declared to return Any to fit the function type; the only return path yields an
         * ArrayList<PictureSignature>, which findByRange casts.
         */
        override fun invoke(db: Any?): Any {
            val statement = (db as Connection).prepare("SELECT * FROM picture_signature " +
                    "WHERE uid > ? AND createTime < ? ORDER BY createTime DESC LIMIT ? OFFSET ?")
            try {
                // Both bounds are strict: a row whose uid equals afterUid, or whose createTime
                // equals beforeCreateTime, is excluded.
                statement.bindLong(1, afterUid)
                statement.bindLong(2, beforeCreateTime)
                // The page size is fixed at 100 and offset counts skipped rows, so offset 0 gives
                // rows 1 to 100 and offset 200 gives rows 201 to 300 of the filtered descending
                // order; a caller walking pages adds 100 each time.
                statement.bindLong(3, 100)
                statement.bindLong(4, offset.toLong())
                // getColumnIndexOrThrow resolves every column before the first step, so a table
                // lacking any of these seventeen names fails even when no row matches, unlike
                // readSignature, which defaults numeric fields.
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
                // step returns false once rows run out, so a page past the end comes back as an
                // empty list, never null.
                while (statement.step()) {
                    // Confidences are read as doubles and narrowed back to Float. allObjects and
                    // allLabels pass through parsePairList, the inverse of joinPairs on insert, so
                    // both converters must change together.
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
                            allObjects = owner.converters.parsePairList(statement.getText(columnIndex9)),
                            primaryLabel = statement.getText(columnIndex10),
                            primaryLabelConfidence = statement.getDouble(columnIndex11).toFloat(),
                            secondaryLabel = statement.getText(columnIndex12),
                            secondaryLabelConfidence = statement.getDouble(columnIndex13).toFloat(),
                            allLabels = owner.converters.parsePairList(statement.getText(columnIndex14)),
                            extraInfo = statement.getText(columnIndex15),
                            objectVersion = statement.getLong(columnIndex16).toInt(),
                            labelVersion = statement.getLong(columnIndex17).toInt()
                        )
                    )
                }
                return list
            } finally {
                // Closes the statement whether mapping finished or threw part-way through the
                // rows.
                statement.close()
            }
        }
    }
