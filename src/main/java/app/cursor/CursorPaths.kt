package app.cursor

import android.database.Cursor
import android.provider.MediaStore

/** The file path (the DATA column) of the cursor's current row, or null when it has none. */
fun Cursor.getDataPath(): String? {
    val index = getColumnIndex(MediaStore.MediaColumns.DATA)
    return if (index < 0 || isNull(index)) null else getString(index)
}
