/*
 * Runs a count statement: binds the ids from place 1, then value at place offset + 1, and returns
 * the first column of the first row as an Int, or 0 when no row comes back.
 */
package app.dispatch8

import db.sqlite.Connection

class CountQuery(
    private val sql: String,
    private val ids: List<Long>,
    private val offset: Int,
    val value: Long
) : Function1<Any, Any?> {

    override fun invoke(connection: Any): Any? {
        val statement = (connection as Connection).prepare(sql)
        try {
            var _argIndex = 1
            for (_item in ids) {
                statement.bindLong(_argIndex, _item.toInt().toLong())
                _argIndex++
            }
            // With three ids and offset 3, value lands in place 4.
            val _stmtIndex: Int = offset + 1
            statement.bindLong(_stmtIndex, value)
            val _result: Int
            if (statement.step()) {
                _result = statement.getLong(0).toInt()
            } else {
                _result = 0
            }
            return _result
        } finally {
            statement.close()
        }
    }
}
