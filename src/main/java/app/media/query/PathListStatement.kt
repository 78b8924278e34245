/*
 * Binds a caller-built SQL string to a list of text arguments and then either executes it once or
 * collects its first column. Arguments fill placeholders 1 to n in list order, so the SQL needs a
 * placeholder for each argument. A null list instead binds one NULL at index 1. That is why
 * ArrangeDeleteDaoImpl sizes its IN list to 1 when paths is null.
 */
package app.media.query

import androidx.sqlite.SQLiteConnection

class PathListStatement(
  val mode: Int,
  val args: List<String?>?,
  val sql: String,
) : (SQLiteConnection) -> Any? {
  // Modes 0 and 1 run the statement once; any other mode reads the first column of every row.
  override fun invoke(connection: SQLiteConnection): Any? = when (mode) {
    0 ->
        connection.prepare(sql).use { statement ->
          if (args == null) {
            statement.bindNull(1)
          } else {
            var index = 1
            for (arg in args) {
              if (arg == null) statement.bindNull(index) else statement.bindText(index, arg)
              index++
            }
          }
          statement.step()
          Unit
        }
    1 ->
        connection.prepare(sql).use { statement ->
          if (args == null) {
            statement.bindNull(1)
          } else {
            var index = 1
            for (arg in args) {
              if (arg == null) statement.bindNull(index) else statement.bindText(index, arg)
              index++
            }
          }
          statement.step()
          Unit
        }
    else -> connection.prepare(sql).use { statement ->
      if (args == null) {
        statement.bindNull(1)
      } else {
        var index = 1
        for (arg in args) {
          if (arg == null) statement.bindNull(index) else statement.bindText(index, arg)
          index++
        }
      }
      // NULL cells are kept as null entries, so the result has one element per returned row.
      val result = mutableListOf<String?>()
      while (statement.step()) {
        result.add(if (statement.isNull(0)) null else statement.getText(0))
      }
      result
    }
  }
}
