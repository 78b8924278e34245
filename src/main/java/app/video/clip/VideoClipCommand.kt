package app.video.clip

import android.net.Uri
import androidx.media3.common.u_2
import androidx.media3.common.w_2
import com.google.common.collect.ImmutableList
import java.util.Collections
import util.TimeUtil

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

    override fun toMediaItem(): u_2 {
        val clippingBuilder = u_2.b_2.a_2()
        var clipping = u_2.b_2.a_2()
        
        val start = trimStartMs.coerceAtLeast(0L)
        val end = trimEndMs.takeIf { it > 0L } ?: TIME_UNSET
        
        if (start != TIME_UNSET && end != TIME_UNSET) {
            clippingBuilder.d(start)
            clippingBuilder.c(TimeUtil.msToUs(end))

            clipping = u_2.b_2(clippingBuilder).a()
        }

        val uri = Uri.parse(inputPath)
        val localConfig = if (uri != null) {
            u_2.f_2(uri, null, null, Collections.emptyList(), null, ImmutableList.of(), TIME_UNSET)
        } else {
            null
        }
        return u_2(
            "",
            u_2.c_2(clipping),
            localConfig,
            u_2.e_2(u_2.e_2.a_2()),
            w_2.y,
            u_2.g_2.a,
        )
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
