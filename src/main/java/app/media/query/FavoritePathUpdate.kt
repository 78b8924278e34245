/*
 * Runs one UPDATE on the favorites table through the Connection passed as input, with mode
 * choosing the statement. Mode 0 sets filename and path; any other mode sets path and parentPath.
 */
package app.media.query

import db.sqlite.Connection

class FavoritePathUpdate(
  @JvmField val mode: Int,
  @JvmField val name: String?,
  @JvmField val path: String?,
  @JvmField val oldPath: String?,
) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    when (mode) {
        0 -> {
        val value = input as Connection
        // oldPath is matched case-insensitively here. OR REPLACE makes a unique-constraint clash
        // remove the conflicting row instead of aborting the update.
        value.prepare("UPDATE OR REPLACE favorites SET filename = ?,path = ? WHERE path = ? COLLATE NOCASE").use { st ->
            if (name == null) {
                st.bindNull(1)
            } else {
                st.bindText(1, name)
            }
            if (path == null) {
                st.bindNull(2)
            } else {
                st.bindText(2, path)
            }
            if (oldPath == null) {
                st.bindNull(3)
            } else {
                st.bindText(3, oldPath)
            }
            st.step()
        }
    }
        else -> {
        val value = input as Connection
        value.prepare("UPDATE favorites SET path = ?,parentPath=? WHERE path =?").use { st ->
            st.bindText(1, name!!)
            st.bindText(2, path!!)
            if (oldPath == null) {
                st.bindNull(3)
            } else {
                st.bindText(3, oldPath)
            }
            st.step()
        }
    }
    }
    // Both modes return Unit; no count of changed rows comes back.
    return Unit
  }
}
