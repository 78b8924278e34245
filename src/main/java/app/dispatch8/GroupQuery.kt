/*
 * Runs a caller-supplied SQL query and turns each result row into a group count: with queryKind 0
 * into DateGroup(num, date_group), with any other value into SceneDateGroup(num, date_group,
 * scene_group). The object is itself a function from a connection to a list, so
 * PictureSignatureDao hands it to performBlocking, which calls invoke with the connection. Inside
 * invoke the statement is prepared from sql, bound through request's binding function, stepped row
 * by row and closed in finally.
 */
package app.dispatch8

import app.grouping.DateGroup
import app.grouping.SceneDateGroup
import androidx.room.RoomRawQuery
import androidx.room.util.getColumnIndex
import db.sqlite.Connection

    class GroupQuery(
        val sql: String,
        val request: RoomRawQuery,
        val queryKind: Int
    ) : (Any?) -> Any? {
        /**
         * db arrives untyped and must be a Connection; anything else fails the cast before a
         * statement exists, so there is nothing to close.
         */
        override fun invoke(db: Any?): Any? {
            when (queryKind) {
                0 -> {
                    val statement = (db as Connection).prepare(sql)
                    try {
                        request.getBindingFunction().invoke(statement)
                        // getColumnIndex gives -1 for a column the result lacks. A missing num
                        // yields 0, but a missing date_group throws only when a row is built, so a
                        // query returning no rows gives an empty list instead of failing.
                        val c_index = getColumnIndex(statement, "date_group")
                        val c_index_2 = getColumnIndex(statement, "num")
                        val list = ArrayList<DateGroup>()
                        while (statement.step()) {
                            // Example: a row with date_group "A" and num 12 becomes DateGroup(12,
                            // "A"); num is narrowed with toInt, so a count above Int.MAX_VALUE
                            // would wrap.
                            list.add(
                                DateGroup(
                                    if (c_index_2 == -1) 0 else statement.getLong(c_index_2)
                                        .toInt(),
                                    if (c_index == -1) throw IllegalStateException(
                                        "Missing value for a " +
                                                "NON-NULL column \'date_group\', found NULL value instead." ) else statement.getText(c_index)))
                        }
                        return list
                    } finally {
                        // Runs on both return and throw, so a missing-column exception still
                        // closes the prepared statement.
                        statement.close()
                    }
                }
                else ->  {
                    val statement = (db as Connection).prepare(sql)
                    try {
                        request.getBindingFunction().invoke(statement)
                        // Any queryKind other than 0 lands here; scene_group and date_group must
                        // both be present or every row throws, while num again defaults to 0.
                        val c_index = getColumnIndex(statement, "scene_group")
                        val c_index_2 = getColumnIndex(statement, "date_group")
                        val c_index_2_2 = getColumnIndex(statement, "num")
                        val list = ArrayList<SceneDateGroup>()
                        while (statement.step()) {
                            // scene_group is checked before date_group
                            val sceneGroup = if (c_index == -1) throw IllegalStateException("Missing value" +
                                    " for a NON-NULL column \'scene_group\', found NULL value i" +
                                    "nstead." ) else statement.getText(c_index)
                            list.add(SceneDateGroup(
                                if (c_index_2_2 == -1) 0 else statement.getLong(c_index_2_2).toInt(),
                                if (c_index_2 == -1) throw IllegalStateException("Missing value" +
                                        " for a NON-NULL column \'date_group\', found NULL value " +
                                        "instead." ) else statement.getText(c_index_2),
                                sceneGroup))
                        }
                        return list
                    } finally {
                        statement.close()
                    }
                }
            }
        }
    }
