package app.video.clip

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoClipCommandTest {

    /**
     * A trim to 1.5 s .. 4 s hands both exporters exactly that range: the media item the
     * Transformer exports is clipped in milliseconds, and the ffmpeg trim seeks 1.5 s and keeps 2.5 s.
     */
    @Test
    fun trimHandsTheExportersTheChosenRange() {
        val command = VideoClipCommand("/sdcard/in.mp4", "/sdcard/out.mp4", 1_500, 4_000)

        val clipping = command.toMediaItem().clippingConfiguration
        assertEquals(1_500L, clipping.startPositionMs)
        assertEquals(4_000L, clipping.endPositionMs)

        val args = command.buildFfmpegArgs().toList()
        assertEquals("1.5", args[args.indexOf("-ss") + 1])
        assertEquals("2.5", args[args.indexOf("-t") + 1])
        assertEquals("/sdcard/in.mp4", args[args.indexOf("-i") + 1])
        assertEquals("/sdcard/out.mp4", args.last())
    }
}
