package app.video.clip

import androidx.media3.common.MediaItem

/**
 * A clip command.
 *
 * Contract: [toMediaItem] builds a Media3 [MediaItem], [buildFfmpegArgs] builds the ffmpeg argv,
 * [outputPath] is the destination file.
 */
interface ClipCommand {
    fun toMediaItem(): MediaItem
    fun buildFfmpegArgs(): Array<String>
    val outputPath: String
}
