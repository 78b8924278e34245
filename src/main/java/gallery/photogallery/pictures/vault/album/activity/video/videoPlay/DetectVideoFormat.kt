/*
 * Maps a file path to a short lowercase format tag taken from its extension, logging the extension
 * first; for example "/a/Clip.MKV" yields "mkv", and any unlisted extension is returned unchanged.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import com.ga.editor.basecommon.baseUtil.GLog
import java.io.File

/**
 * Detects video format based on file extension
 */
fun detectVideoFormat(filePath: String): String {
    // Get format from file extension
    val extension = File(filePath).extension.lowercase()
    GLog.d("devlog", "get video format by extension: $extension")

    // Branches are tried in order, so a path with no extension matches the "m4v" branch before
    // reaching the later branch that also lists "".
    return when (extension) {
        "mp4" -> "mp4"
        "m4v", "" -> "m4v"
        "mkv", "x-matroska" -> "mkv"
        "3gp" -> "3gp"
        "webm" -> "webm"
        "avi", "msvideo" -> "avi"
        "flv", "x-flv" -> "flv"
        "mov" -> "mov"
        "quicktime" -> ".mov"
        "wmv" -> "wmv"
        "ts", "" -> "ts"
        else -> extension
    }
}
