/*
 * Works out a file's video format from its extension on the IO dispatcher, logs it, and then sends
 * an analytics event made of a fixed prefix plus the format, such as "video_play_click_format_mkv"
 * for a .mkv path.
 */
package gallery.photogallery.pictures.vault.album.activity.video.videoPlay

import app.analytics.AnalyticsLogger
import com.ga.editor.basecommon.baseUtil.GLog
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reportVideoFormat(filePath: String) {
    // Try to detect video format
    val videoFormat = withContext(Dispatchers.IO) {
        detectVideoFormat(filePath)
    }
    GLog.d(CommonHelper.decode("", ""), "get video format: $videoFormat")

    // Report the video format
    AnalyticsLogger.logVideo("video_play_click_format_${videoFormat.ifEmpty { CommonHelper.decode("", "") }}")
}
