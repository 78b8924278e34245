package app.media.query

import androidx.room.util.getTotalChangedRows
import db.sqlite.Connection

class DeletePrivateFolderById(
  @JvmField val id: Long,
) : (Any?) -> Any? {
  /**
   * Returns the changed-row count after the delete. input must be a
   * Connection.
   */
  override fun invoke(input: Any?): Any? {
    return run {
        val value = input as Connection
        value.prepare("DELETE FROM private_folders WHERE id = ?").use { st ->
            st.bindLong(1, id)
            st.step()
            // return@run leaves the use block normally, so the statement is still closed.
            return@run getTotalChangedRows(value)
        }
    }
  }
}
