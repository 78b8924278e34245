package app.media.query

import app.util5.ConnectionUtils
import db.sqlite.Connection
import functional.l_2

class DeletePrivateFolderById(
  @JvmField val id: Long,
) : l_2<Any?, Any?> {
  /**
   * Returns the count from ConnectionUtils.getChangesCount after the delete. input must be a
   * Connection.
   */
  override fun invoke(input: Any?): Any? {
    return run {
        val value = input as Connection
        value.prepare("DELETE FROM private_folders WHERE id = ?").use { st ->
            st.bindLong(1, id)
            st.step()
            // return@run leaves the use block normally, so the statement is still closed.
            return@run ConnectionUtils.getChangesCount(value)
        }
    }
  }
}
