package gallery.photogallery.pictures.vault.album.activity.edit.video

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.muxer.BufferInfo
import androidx.media3.muxer.Mp4Muxer
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/** The video editor, started with the extra its caller puts (the path under its hidden key). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowHiddenColor::class])
class VideoEditorJobsTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun device() {
        // On a device an activity's context is a visual one (the editor reads its display); Robolectric makes such contexts only when told so.
        System.setProperty("robolectric.createActivityContexts", "true")
        TestMediaStore.install()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** Turns the main looper, moving the clock on by [stepMs] each round, until [done]. */
    private fun runUntil(what: String, stepMs: Long = 50, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(10)
        }
    }

    /** An AAC-only MP4 of [durationMs], written with media3's muxer: the player reads its duration, no decoder needed. */
    private fun mp4(file: File, durationMs: Long) {
        java.io.FileOutputStream(file).use { out ->
            val muxer = Mp4Muxer.Builder(out).build()
            val track = muxer.addTrack(Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setSampleRate(48_000)
                .setChannelCount(2).setInitializationData(listOf(byteArrayOf(0x11, 0x90.toByte()))).build())
            for (t in 0 until durationMs step 20) {
                muxer.writeSampleData(track, ByteBuffer.wrap(ByteArray(16)), BufferInfo(t * 1000, 16, 1))
            }
            muxer.close()
        }
    }

    /** A 60 s video trimmed on the editor to 25 %..75 % is saved as a 30 s clip beside it. */
    @Test
    fun videoTrimmedToARangeIsSavedAsThatClip() {
        AppDatabase.getInstance().clearAllTables()
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 2L shl 30 })
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
        val video = TestMediaStore.put(app, "Movies", "trip.mp4", "video/mp4", ByteArray(0)).also { mp4(it, 60_000) }
        // Robolectric's MediaExtractor (the FFmpeg stand-in reads with it) knows only the sources it is given.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.path),
            MediaFormat.createAudioFormat(MimeTypes.AUDIO_AAC, 48_000, 2), ByteArray(3000 * 16))
        // and its MediaMetadataRetriever (the editor and the frame loader read with it) only the facts and frames it is given.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64")
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36")
        ShadowMediaMetadataRetriever.addFrame(video.path, 0L, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))
        AppDatabase.getInstance().tagDao().insertAll(listOf(Medium().apply {
            path = video.path; filename = video.name; parentPath = video.parent; size = video.length(); type = 2
        }))
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        EditorVideoActivity.start(caller, video.path, 60_000L, 27, false)
        // The hidden extra keys all read as "" here, so the extras put after the path overwrite it.
        val intent = shadowOf(caller).nextStartedActivity.putExtra(CommonHelper.decodeString("", ""), video.path)
        val editor = Robolectric.buildActivity(EditorVideoActivity::class.java, intent).setup().get()
        val model = editor.viewModel!!
        runUntil("the player's duration") { model.playbackController.duration > 0 }
        assertEquals(60_000.0, model.playbackController.duration.toDouble(), 50.0)

        val bar = editor.viewBinding.rangeSeekBar
        bar.seekListener!!.onRangeChanged(bar, 2, 25f, 75f, false)
        editor.viewBinding.titleText.performClick()

        runUntil("the save", stepMs = 200) { model.processResult.value?.isSuccess == true }
        assertEquals(30_000.0, model.newFileDuration.toDouble(), 50.0)
        val saved = File(model.processResult.value!!.path)
        assertTrue(saved.name.startsWith("Galleryit_") && saved.parentFile == video.parentFile && saved.length() > 0)
    }
}
