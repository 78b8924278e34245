package app.video.clip

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/** Media3's "time unset" value. */
private const val TIME_UNSET = -9223372036854775807L

/**
 * [ClipCommand] for a video clip trimmed to [trimStartMs]..[trimEndMs] (milliseconds).
 * A non-positive [trimEndMs] means no clipping in [toMediaItem].
 */
data class VideoClipCommand(
    val inputPath: String,
    override val outputPath: String,
    val trimStartMs: Long,
    val trimEndMs: Long,
) : ClipCommand {

    override fun toMediaItem(): MediaItem {
        val clippingBuilder = MediaItem.ClippingConfiguration.Builder()
        var clipping = MediaItem.ClippingConfiguration.Builder().build()
        
        val start = trimStartMs.coerceAtLeast(0L)
        val end = trimEndMs.takeIf { it > 0L } ?: TIME_UNSET
        
        if (start != TIME_UNSET && end != TIME_UNSET) {
            // Both positions are in milliseconds, as the builder takes them.
            clippingBuilder.setStartPositionMs(start)
            clippingBuilder.setEndPositionMs(end)

            clipping = clippingBuilder.build()
        }

        val uri = Uri.parse(inputPath)
        return MediaItem.Builder()
            .setMediaId("")
            .setUri(uri)
            .setClippingConfiguration(clipping)
            .setMediaMetadata(MediaMetadata.EMPTY)
            .build()
    }

    /**
     * Builds ffmpeg args for the given trim points.
     *
     * Clips shorter than 20 s put -ss after -i; longer clips put -ss before -i.
     * Both stream-copy video and audio and pass -avoid_negative_ts 1.
     */
    override fun buildFfmpegArgs(): Array<String> {
        val startSec = trimStartMs / 1000f
        val durationSec = trimEndMs / 1000f - startSec
        val duration = trimEndMs - trimStartMs
        
        return if (duration < 20_000) {
            arrayOf(
                "ffmpeg",
                "-y",
                "-accurate_seek",
                "-i", inputPath,
                "-ss", startSec.toString(),
                "-t",  durationSec.toString(),
                "-c:v", "copy",
                "-c:a", "copy",
                "-avoid_negative_ts", "1",
                outputPath,
            )
        } else {
            arrayOf(
                "ffmpeg",
                "-y",
                "-ss", startSec.toString(),
                "-accurate_seek",
                "-i",  inputPath,
                "-t", durationSec.toString(),
                "-c:v", "copy",
                "-c:a", "copy",
                "-avoid_negative_ts", "1",
                outputPath,
            )
        }
    }
}
