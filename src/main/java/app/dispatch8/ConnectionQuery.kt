/*
 * Prepares a stored SQL string on the Connection passed to invoke. The RoomRawQuery's binding
 * function fills the placeholders, and the DAO's readSignature turns each row into a
 * PictureSignature. The constructor sets kind 0, which is the only kind invoke handles; any other
 * kind throws UnsupportedOperationException.
 */
package app.dispatch8

import app.detect.PictureSignature
import androidx.room.RoomRawQuery
import db.sqlite.Connection
import db.sqlite.Statement

public class ConnectionQuery : Function1<Any?, Any?> {
    // 0: runs a raw query over picture_signature
    val kind: Int

    val source: Any?

    val sql: String

    val target: Any?

    constructor(sql: String, rawQuery: RoomRawQuery, pictureSignatureDao: PictureSignatureDao) {
        this.kind = 0
        this.sql = sql
        this.source = rawQuery
        this.target = pictureSignatureDao
    }

    public override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val rawQuery = source as RoomRawQuery
                val pictureSignatureDao = target as PictureSignatureDao
                val conn = o as Connection
                val stmt: Statement = conn.prepare(sql)
                try {
                    // Binding has to happen before the first step, because the values are used
                    // when the statement runs.
                    rawQuery.getBindingFunction().invoke(stmt)
                    val _result: MutableList<PictureSignature> = ArrayList()
                    while (stmt.step()) {
                        val _item: PictureSignature = pictureSignatureDao.readSignature(stmt)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The statement is closed in finally, so it is released even when binding or
                    // readSignature throws; by this point the returned list is complete.
                    stmt.close()
                }
            }
            // The other kind is an InMobi SDK callback, reached only inside that SDK.
            else -> throw UnsupportedOperationException("ConnectionQuery kind $kind")
        }
    }
}
