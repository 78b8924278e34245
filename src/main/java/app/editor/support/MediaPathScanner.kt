package app.editor.support

import android.provider.MediaStore
import app.base.BaseApplication

/** The file paths of every image and video that MediaStore lists. */
object MediaPathScanner {

    /** Gives (paths, number of paths); both empty when MediaStore can't be read. */
    @JvmStatic
    fun collectPaths(): Pair<List<String>, Int> {
        val paths = ArrayList<String>()
        val selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?"
        val args = arrayOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        try {
            BaseApplication.getInstance().contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                arrayOf(MediaStore.MediaColumns.DATA),
                selection, args, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { paths.add(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(paths, paths.size)
    }
}
