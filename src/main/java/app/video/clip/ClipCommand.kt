package app.video.clip

import androidx.media3.common.u_2

/**
 * A clip command.
 *
 * Contract: [toMediaItem] builds a Media3 [u_2], [buildFfmpegArgs] builds the ffmpeg argv,
 * [outputPath] is the destination file.
 */
interface ClipCommand {
    fun toMediaItem(): u_2
    fun buildFfmpegArgs(): Array<String>
    val outputPath: String
}
