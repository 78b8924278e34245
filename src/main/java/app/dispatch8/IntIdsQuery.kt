/*
 * Runs a statement whose ids fill places 1 onward and whose value fills place offset + 1, and
 * collects the first column of every row as an Int, giving an empty list when nothing matches.
 */
package app.dispatch8

import db.sqlite.Connection

class IntIdsQuery(
    val sql: String,
    val ids: List<Long>,
    val offset: Int,
    val value: Long
) : Function1<Any, Any?> {

    override fun invoke(connection: Any): Any? {
        val statement = (connection as Connection).prepare(sql)
        val _result = ArrayList<Int>()
        try {
            var _argIndex = 1
            for (_item in ids) {
                statement.bindLong(_argIndex, _item.toInt().toLong())
                _argIndex++
            }
            val _stmtIndex: Int = offset + 1
            statement.bindLong(_stmtIndex, value)
            while (statement.step()) {
                val _item_1: Int
                _item_1 = statement.getLong(0).toInt()
                _result.add(_item_1)
            }
            return _result
        } finally {
            statement.close()
        }
    }
}
