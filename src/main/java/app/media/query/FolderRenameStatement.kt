/*
 * Runs one of three rename-style UPDATEs chosen by mode. Each one binds oldName to the first
 * parameter and newName to the second. Mode 0 works on directories_create paths with an exact
 * match. Modes 1 and 2 match case-insensitively through COLLATE NOCASE: mode 1 only on private
 * media rows, and mode 2 on private_folders names.
 */
package app.media.query

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

class FolderRenameStatement(
  val oldName: String?,
  val newName: String?,
  val mode: Int,
) : (SQLiteConnection) -> Any? {
  // Mode 0 returns the number of changed rows; the other modes return Unit.
  override fun invoke(connection: SQLiteConnection): Any? = when (mode) {
    0 ->
        connection.prepare(
                "Update directories_create set createDirectoryPath=?  where createDirectoryPath=?",
            )
            .use { statement ->
              if (oldName == null) statement.bindNull(1) else statement.bindText(1, oldName)
              if (newName == null) statement.bindNull(2) else statement.bindText(2, newName)
              statement.step()
              // getTotalChangedRows reads SQLite's change count for the connection. It must follow
              // step() to report the rows this UPDATE touched.
              getTotalChangedRows(connection)
            }
    1 ->
        connection.prepare(
                "UPDATE media SET folderName = ? WHERE folderName = ? COLLATE NOCASE and isPrivate=1",
            )
            .use { statement ->
              if (oldName == null) statement.bindNull(1) else statement.bindText(1, oldName)
              if (newName == null) statement.bindNull(2) else statement.bindText(2, newName)
              statement.step()
              Unit
            }
    else ->
        connection.prepare(
                "UPDATE private_folders SET name=? WHERE name = ? COLLATE NOCASE",
            )
            .use { statement ->
              if (oldName == null) statement.bindNull(1) else statement.bindText(1, oldName)
              if (newName == null) statement.bindNull(2) else statement.bindText(2, newName)
              statement.step()
              Unit
            }
  }
}
