/*
 * Loads picture_signature rows that meet three conditions: createTime within an inclusive range,
 * uid above a minimum, and allLabels text containing a given label. Rows come back oldest
 * createTime first, each turned into a PictureSignature. The constructor sets the values once.
 * invoke binds four of them in placeholder order, resolves every column index before the first
 * step, then reads each row. The statement is closed in finally even when a read or a parse
 * throws.
 */
package app.dispatch8

import app.async.AppUtils as LabelConverters
import app.detect.ObjectCategory
import app.detect.PictureSignature
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import db.sqlite.Connection
import db.sqlite.Statement

public class PictureSignatureByLabelQuery : Function1<Connection, List<PictureSignature>> {
    /**
     * Upper end of the range, inclusive: a row needs createTime <= startBound.
     */
    val startBound: Long

    /**
     * Lower end of the range, inclusive. When startTime exceeds startBound, no row can match and
     * the list is empty.
     */
    val startTime: Long

    /**
     * A strict lower limit: a row whose uid equals minUid is left out.
     */
    val minUid: Long

    /**
     * Matched as a substring of allLabels through LIKE, so a label such as cat also matches
     * catfish. % or _ inside it act as wildcards, and SQLite's LIKE ignores ASCII case by default.
     */
    val label: String

    val pictureSignatureDao: PictureSignatureDao

    constructor(startBound: Long, startTime: Long, minUid: Long, label: String, pictureSignatureDao: PictureSignatureDao) {
        this.startBound = startBound
        this.startTime = startTime
        this.minUid = minUid
        this.label = label
        this.pictureSignatureDao = pictureSignatureDao
    }

    public override fun invoke(conn: Connection): List<PictureSignature> {
        val startBound: Long = this.startBound
        val startTime: Long = this.startTime
        val minUid: Long = this.minUid
        // Example: startBound 2000, startTime 1000 and minUid 5 keep a row with createTime 1500
        // and uid 6. They drop a row at createTime 2001 or one with uid 5.
        val _stmt: Statement =
                conn.prepare("SELECT * FROM picture_signature WHERE createTime <= ? AND createTime >= ? AND uid > ? AND ( allLabels LIKE '%' || ? || '%') ORDER BY createTime")
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, startBound)
            _argIndex = 2
            _stmt.bindLong(_argIndex, startTime)
            _argIndex = 3
            _stmt.bindLong(_argIndex, minUid)
            val label: String = this.label
            _argIndex = 4
            _stmt.bindText(_argIndex, label)
            // getColumnIndexOrThrow fails before any row is read if the result lacks a column,
            // unlike the 0 or null defaults in ImageStoryDao2's mapper. Each index is found once
            // and reused for every row.
            val _cursorIndexOfUid: Int = getColumnIndexOrThrow(_stmt, "uid")
            val _cursorIndexOfMediumId: Int = getColumnIndexOrThrow(_stmt, "mediumId")
            val _cursorIndexOfMediumPath: Int = getColumnIndexOrThrow(_stmt, "mediumPath")
            val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _cursorIndexOfPrimaryObject: Int = getColumnIndexOrThrow(_stmt,
                    "primaryObject")
            val _cursorIndexOfPrimaryObjectConfidence: Int = getColumnIndexOrThrow(_stmt,
                    "primaryObjectConfidence")
            val _cursorIndexOfSecondaryObject: Int = getColumnIndexOrThrow(_stmt,
                    "secondaryObject")
            val _cursorIndexOfSecondaryObjectConfidence: Int = getColumnIndexOrThrow(_stmt,
                    "secondaryObjectConfidence")
            val _cursorIndexOfAllObjects: Int = getColumnIndexOrThrow(_stmt, "allObjects")
            val _cursorIndexOfPrimaryLabel: Int = getColumnIndexOrThrow(_stmt, "primaryLabel")
            val _cursorIndexOfPrimaryLabelConfidence: Int = getColumnIndexOrThrow(_stmt,
                    "primaryLabelConfidence")
            val _cursorIndexOfSecondaryLabel: Int = getColumnIndexOrThrow(_stmt, "secondaryLabel")
            val _cursorIndexOfSecondaryLabelConfidence: Int = getColumnIndexOrThrow(_stmt,
                    "secondaryLabelConfidence")
            val _cursorIndexOfAllLabels: Int = getColumnIndexOrThrow(_stmt, "allLabels")
            val _cursorIndexOfExtraInfo: Int = getColumnIndexOrThrow(_stmt, "extraInfo")
            val _cursorIndexOfObjectVersion: Int = getColumnIndexOrThrow(_stmt, "objectVersion")
            val _cursorIndexOfLabelVersion: Int = getColumnIndexOrThrow(_stmt, "labelVersion")
            // When no row matches, this stays empty and is returned as an empty list.
            val _result: MutableList<PictureSignature> = ArrayList()
            while (_stmt.step()) {
                val _item: PictureSignature
                val _tmpUid: Long
                _tmpUid = _stmt.getLong(_cursorIndexOfUid)
                val _tmpMediumId: Long
                _tmpMediumId = _stmt.getLong(_cursorIndexOfMediumId)
                val _tmpMediumPath: String
                _tmpMediumPath = _stmt.getText(_cursorIndexOfMediumPath)
                val _tmpCreateTime: Long
                _tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime)
                val _tmpPrimaryObject: String?
                _tmpPrimaryObject = _stmt.getText(_cursorIndexOfPrimaryObject)
                val _tmpPrimaryObjectConfidence: Float
                // Confidences come back as Double and are narrowed to Float, so some precision is
                // lost.
                _tmpPrimaryObjectConfidence = _stmt.getDouble(_cursorIndexOfPrimaryObjectConfidence).toFloat()
                val _tmpSecondaryObject: String?
                _tmpSecondaryObject = _stmt.getText(_cursorIndexOfSecondaryObject)
                val _tmpSecondaryObjectConfidence: Float
                _tmpSecondaryObjectConfidence = _stmt.getDouble(_cursorIndexOfSecondaryObjectConfidence).toFloat()
                val _tmpAllObjects: List<ObjectCategory>
                val _tmp: String
                _tmp = _stmt.getText(_cursorIndexOfAllObjects)
                // allObjects and allLabels are stored as text and decoded into ObjectCategory pairs
                // by LabelConverters.parsePairList.
                _tmpAllObjects = LabelConverters.parsePairList(_tmp)
                val _tmpPrimaryLabel: String?
                _tmpPrimaryLabel = _stmt.getText(_cursorIndexOfPrimaryLabel)
                val _tmpPrimaryLabelConfidence: Float
                _tmpPrimaryLabelConfidence = _stmt.getDouble(_cursorIndexOfPrimaryLabelConfidence).toFloat()
                val _tmpSecondaryLabel: String?
                _tmpSecondaryLabel = _stmt.getText(_cursorIndexOfSecondaryLabel)
                val _tmpSecondaryLabelConfidence: Float
                _tmpSecondaryLabelConfidence = _stmt.getDouble(_cursorIndexOfSecondaryLabelConfidence).toFloat()
                val _tmpAllLabels: List<ObjectCategory>
                val _tmp_1: String
                _tmp_1 = _stmt.getText(_cursorIndexOfAllLabels)
                _tmpAllLabels = LabelConverters.parsePairList(_tmp_1)
                val _tmpExtraInfo: String?
                _tmpExtraInfo = _stmt.getText(_cursorIndexOfExtraInfo)
                val _tmpObjectVersion: Int
                // Versions are read as Long and narrowed with toInt, so values beyond Int range
                // wrap.
                _tmpObjectVersion = _stmt.getLong(_cursorIndexOfObjectVersion).toInt()
                val _tmpLabelVersion: Int
                _tmpLabelVersion = _stmt.getLong(_cursorIndexOfLabelVersion).toInt()
                // The arguments are positional and must follow the PictureSignature constructor.
                // The columns were found by name, so the SELECT's column order does not matter.
                _item = PictureSignature(_tmpUid,_tmpMediumId,_tmpMediumPath,_tmpCreateTime,_tmpPrimaryObject,_tmpPrimaryObjectConfidence,_tmpSecondaryObject,_tmpSecondaryObjectConfidence,_tmpAllObjects,_tmpPrimaryLabel,_tmpPrimaryLabelConfidence,_tmpSecondaryLabel,_tmpSecondaryLabelConfidence,_tmpAllLabels,_tmpExtraInfo,_tmpObjectVersion,_tmpLabelVersion)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
