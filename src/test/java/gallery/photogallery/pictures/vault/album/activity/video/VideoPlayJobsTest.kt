package gallery.photogallery.pictures.vault.album.activity.video

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.muxer.BufferInfo
import androidx.media3.muxer.Mp4Muxer
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.clean.MediumListLoader
import app.video.brightness.VideoBrightnessDialog
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.TestMediaStore
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList
import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsActivity
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayListView
import gallery.photogallery.pictures.vault.album.activity.video.playlist.PlayMode
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity
import gallery.photogallery.pictures.vault.album.databinding.FragmentPreviewVideoBinding
import gallery.photogallery.pictures.vault.album.databinding.FragmentVideoControlBinding
import gallery.photogallery.pictures.vault.album.dialog.ChangeWallSetDialog
import gallery.photogallery.pictures.vault.album.dialog.VideoSpeedBottomSheetDialog
import gallery.photogallery.pictures.vault.album.fragment.BasePreviewFragment
import gallery.photogallery.pictures.vault.album.fragment.PreviewVideoFragment
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/** The video player, opened from the photo viewer's video page as a tap on its play icon opens it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowHiddenColor::class])
class VideoPlayJobsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val bean = BasePreviewFragment::class.java.getDeclaredField("mImageBean").apply { isAccessible = true }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A 10 s mp4 (one AAC track) the player can read. */
    private fun mp4(file: File) {
        java.io.FileOutputStream(file).use { out ->
            val muxer = Mp4Muxer.Builder(out).build()
            val track = muxer.addTrack(Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setSampleRate(48_000)
                .setChannelCount(2).setInitializationData(listOf(byteArrayOf(0x11, 0x90.toByte()))).build())
            for (t in 0 until 10_000L step 20) {
                muxer.writeSampleData(track, ByteBuffer.wrap(ByteArray(16)), BufferInfo(t * 1000, 16, 1))
            }
            muxer.close()
        }
    }

    /** Opens the preview on [path] over [rows], as a tap in the album opens it. */
    private fun openPreview(rows: List<ImageBean>, path: String): MediumPreviewActivity {
        PreviewImageList.INSTANCE.setItems(rows)
        val starter = MediumPreviewActivity.createStarter(app, path)
            .putIntExtra(1).putSecondIntExtra(1).putStringExtra("").putBooleanExtra(false)
            .putThirdIntExtra(rows.indexOfFirst { it.imageBean?.path == path })
        return Robolectric.buildActivity(MediumPreviewActivity::class.java, starter.intent).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun folderRows(folder: String) = MediumListLoader(MediumListViewModel(app), 0).apply(Triple(folder, 0, "")) as List<ImageBean>

    /** The player opened from the preview's page of the folder's first video, and its player once it reads it. */
    private fun openPlayer(): Pair<VideoPlayActivity, ExoPlayer> {
        val videos = TestMediaStore.indexSample(app).filter { it.name.endsWith(".mp4") }.onEach { mp4(it) }
        val rows = folderRows(videos[0].parent!!)
        // The player opens at its position extra, which shares one hidden key with the other extras and so reads 0:
        // tap the folder's first video, the one it opens at.
        val video = File(rows.first { it.imageBean?.type == 2 }.imageBean!!.path!!)
        val preview = openPreview(rows, video.path)
        // The pager may show another page first: wait for the resumed page holding the chosen video.
        val page = waitFor {
            preview.supportFragmentManager.fragments.filterIsInstance<PreviewVideoFragment>()
                .firstOrNull { it.isResumed && (bean.get(it) as ImageBean?)?.imageBean?.path == video.path }
        }
        (PreviewVideoFragment.getViewBinding(page) as FragmentPreviewVideoBinding).playIcon.performClick()

        val controller = Robolectric.buildActivity(VideoPlayActivity::class.java, nextStarted(preview))
        // The player asks for the audio service by a hidden name, which reads as "" here.
        Shadow.extract<ShadowContextImpl>(controller.get().baseContext)
            .setSystemService(CommonHelper.decodeString("", ""), app.getSystemService(Context.AUDIO_SERVICE))
        val player = controller.setup().get()
        val exo = waitFor { player.mPlayerHelper.player?.takeIf { it.currentMediaItem != null } }
        assertEquals(video.path, exo.currentMediaItem!!.localConfiguration!!.uri.path)
        return player to exo
    }

    @Test
    fun theVideoTappedInThePreviewPlaysPausesAndChangesSpeed() {
        val (player, exo) = openPlayer()
        // Once the video is ready (its cover gone) the control bar's play button plays it, and pauses it again
        // (the bar takes one tap a second).
        waitFor { (player.viewBinding.coverImage.visibility != View.VISIBLE).takeIf { it } }
        val controls = FragmentVideoControlBinding.bind(player.videoControlFragment!!.requireView())
        tick()
        controls.lockButton.performClick()
        waitFor { exo.playWhenReady.takeIf { it } }
        assertTrue(player.viewModel!!.playData.isPlaying)
        tick()
        controls.lockButton.performClick()
        waitFor { (!exo.playWhenReady).takeIf { it } }
        assertFalse(player.viewModel!!.playData.isPlaying)

        // Its speed label opens the speed sheet, where 1.5x sets the player's speed.
        tick()
        controls.elapsedText.performClick()
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        (sheet as VideoSpeedBottomSheetDialog).binding.speedLabelFaster.performClick()
        waitFor { exo.playbackParameters.speed.takeIf { it == 1.5f } }
        assertEquals(1.5f, player.viewModel!!.playData.playbackSpeed)
    }

    /** A video that fails to load leaves the seek bar working for the next one. */
    @Test
    fun aSeekAfterALoadFailureStillMovesThePlayer() {
        val (player, exo) = openPlayer()
        player.onPlayerError(null)
        player.videoControlFragment!!.requestSeek(4_000, false)
        waitFor { exo.currentPosition.takeIf { it >= 4_000 } }
    }

    /** The play list asked for again while it slides away keeps the rows its adapter shows. */
    @Test
    fun thePlayListAskedForAgainWhileSlidingAwayKeepsItsRows() {
        val (player, _) = openPlayer()
        player.showPlayList()
        val list = waitFor { player.viewBinding.frameLayout.children.filterIsInstance<PlayListView>().firstOrNull { it.isVisible } }
        val shown = list.binding.recyclerView.adapter!!.itemCount
        PlayListView.animateHide(list, 0)
        list.showPlayList(player, player.viewBinding.frameLayout, arrayListOf(list.playList[0]), list.playList[0].path!!, PlayMode.Order.instance, false)
        assertEquals(shown, list.binding.recyclerView.adapter!!.itemCount)
    }

    /** A vertical drag whose down the player's gesture detector never saw reaches its scroll with no first event. */
    @Test
    fun aDragWithoutItsDownLeavesThePlayerOpen() {
        val (player, _) = openPlayer()
        val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, player.resources.displayMetrics.heightPixels / 2f, 0)
        VideoPlayActivity.getTouchHelperDelegate(player).gestureDetector.onTouchEvent(move)
        assertFalse(player.isFinishing)
    }

    /** The brightness dialog opened while the player keeps the system brightness starts at 0, where its bar is. */
    @Test
    fun theBrightnessDialogOverTheSystemBrightnessShowsZero() {
        val (player, _) = openPlayer()
        val dialog = VideoBrightnessDialog(player).apply { show() }
        assertEquals("0", dialog.binding.minText.text.toString())
    }

    /** "Set as" from the preview's menu, with nothing ticked, sets the photo shown. */
    @Test
    fun setAsFromThePreviewMenuOpensTheWallpaperScreen() {
        val photo = TestMediaStore.indexSample(app).first { it.name.endsWith(".jpg") }
        val preview = openPreview(folderRows(photo.parent!!), photo.path)
        shadowOf(Looper.getMainLooper()).idle()
        preview.viewBinding!!.bottomBar.option8.performClick()
        val items = preview.mEditModeModel!!.moreMenu!!.binding.contentLayout
        items.children.first { it.tag == 2131887272 }.performClick()
        (ShadowDialog.getLatestDialog() as ChangeWallSetDialog).binding.listLayout.getChildAt(0).performClick()
        assertEquals(SetAsActivity::class.java.name, nextStarted(preview).component?.className)
    }

    /** The bar takes one tap a second: let both the wall clock and the looper's clock move on. */
    private fun tick() {
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    }

    private fun nextStarted(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    private fun <T> waitFor(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            // the screen posts its start and the player times its work on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }
}
