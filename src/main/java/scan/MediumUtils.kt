package scan

import android.app.Application
import android.content.Context
import app.editor.support.FolderScanner
import app.editor.support.PrivateDataUtil
import com.selvovan.room.bean.Medium
import java.io.File
import java.util.Locale

/** The media index's helpers for folder lists and single files. */
object MediumUtils {

    /** The folders once each, the first spelling kept when two differ only in case. */
    @JvmStatic
    fun removeDuplicateIgnoreCase(paths: List<String>): ArrayList<String> {
        val seen = HashSet<String>()
        val result = ArrayList<String>()
        for (path in paths) {
            if (seen.add(path.lowercase(Locale.ROOT))) result.add(path)
        }
        return result
    }

    /** The `media` row for one file, or null when it is no media file the index keeps. */
    @JvmStatic
    fun createMediumForFile(context: Context, file: File, deleteTs: Long): Medium? =
        FolderScanner.buildMedia(context.applicationContext as Application, arrayListOf(file.path), null)
            .firstOrNull()?.also { it.deleteTS = deleteTs }

    @JvmStatic
    fun getFileNameFromPath(path: String): String = PrivateDataUtil.getFileNameFromPath(path)
}
