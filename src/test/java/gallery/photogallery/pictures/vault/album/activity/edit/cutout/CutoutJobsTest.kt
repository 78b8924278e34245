package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import me.selnotec.imaging.core.DrawType
import android.os.Looper
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import adapter.ItemAdapter
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.openEditor
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import me.selnotec.imaging.view.IMGStickerImageView
import java.io.File
import androidx.lifecycle.lifecycleScope
import com.lanbetec.matting.cutout.Status
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The editor's cutout tool, opened from the tool bar as a user does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the cutout reads the photo's pixels
// The beauty library's native part (gpupixel, which the editor's retouch helper loads) can't be had:
// instrumented, its loadLibrary and native calls do nothing (as in EditorToolsTest).
@Config(shadows = [ShadowHiddenColor::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class CutoutJobsTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    /** A 40x30 white photo with a blue 10x10 square at (15, 10). */
    private fun squarePhoto(): Bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (x in 15 until 25) for (y in 10 until 20) setPixel(x, y, Color.BLUE)
    }

    /** Turns the main looper frame by frame (the panel's pages are laid out on frames), with the IO work beside it, until [done]. */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    /** Opens the editor on the square photo, and the cutout tool from the tool bar (its sixth tab). */
    private fun openCutout(): EditorActivity {
        // The photo view's gesture library asks the activity for its display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true")
        val editor = openEditor(squarePhoto())
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(5) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        settle { editor.binding.compositeEditView.cutOutViewGroup != null }
        val rv = editor.cutoutBinding.viewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The panel's pager first lays out while still 0 wide (one page); a device lays it out again on the
        // panel's later frames, which makes its offscreen pages (stroke, background): asked here once.
        settle { rv.width > 0 }
        rv.requestLayout()
        settle {
            editor.binding.compositeEditView.cutOutViewGroup != null && editor.cutoutManager.sourceBitmap != null &&
                editor.cutOutHelper.backgroundFragment().isAdded
        }
        return editor
    }

    /**
     * AI cutout: the panel's AI button mattes the photo and lays the object on the cutout layer as a
     * sticker whose bitmap keeps the square's pixels and clears the plain background.
     */
    @Test
    fun aiCutoutKeepsTheSquareAndClearsTheBackground() {
        // The models as the tool caches them once downloaded and decrypted
        File(app.externalCacheDir, "portrait_seg_v5.1.model").writeText("seg")
        File(app.externalCacheDir, "portrait_matting_v5.1.model").writeText("matting")
        val editor = openCutout()

        editor.cutOutHelper.cutOutFragment().binding.imageView1.performClick()
        val stickers = editor.binding.compositeEditView.cutOutViewGroup!!.imgView
        settle { stickers.childCount == 1 && !editor.cutoutManager.isAiCutOutRunning }

        val cut = (stickers.getChildAt(0) as IMGStickerImageView).imgData.objectBitmap!!
        assertEquals(Color.BLUE, cut.getPixel(20, 15))
        assertEquals(Color.BLUE, cut.getPixel(15, 10))
        assertEquals(0, Color.alpha(cut.getPixel(14, 15)))
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)))

        // Kept as a user does: back (the crop guide, if it shows, closed first by its text)
        editor.guideView?.takeIf { it.isShowing() }?.findViewById<View>(R.id.tvCrop)?.performClick()
        settle { !editor.cutOutHelper.aiLoadingShowing } // the AI panel's "done" closes 2 s after
        editor.onBackPressed()
        val steps = (editor.photoEditor as RealPhotoEditor).stepManager
        val corner = { Color.alpha(editor.binding.compositeEditView.getCurrentPhotoBitmap()!!.getPixel(2, 2)) }
        settle { steps.currentStep().type == EditType.CUTOUT && editor.binding.recyclerList.isShown }
        assertEquals(0, corner())
        assertEquals(Color.BLUE, editor.binding.compositeEditView.getCurrentPhotoBitmap()!!.getPixel(20, 15)) // the square kept
        assertNull(editor.binding.compositeEditView.cutOutViewGroup) // the cutout layer left the photo
        editor.binding.redoIcon.performClick() // the undo arrow
        settle { steps.currentIndex == 0 && corner() == 255 }
        assertEquals(Color.WHITE, editor.binding.compositeEditView.getCurrentPhotoBitmap()!!.getPixel(2, 2))
    }

    /**
     * Manual cutout (the panel's second button): an eraser stroke across the photo, kept with the manual
     * panel's tick, leaves a cut-out sticker whose bitmap has the stroke's row cleared and the rest kept.
     */
    @Test
    fun manualEraserStrokeIsClearedFromTheCutout() {
        val editor = openCutout()
        editor.cutOutHelper.cutOutFragment().binding.imageView2.performClick()
        val group = editor.binding.compositeEditView.cutOutViewGroup!!
        val view = group.cutOutView
        // The brush view takes touches once it has drawn its picture (a frame on a device; drawn here)
        val screen = Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        settle { group.manualCutOut && view.cutOutBitmap != null && view.also { it.draw(screen) }.isReady }
        val panel = editor.manualCutoutHelper.panelBinding
        panel.mlSelectTab.getTabAt(1)!!.select() // Erase
        settle { view.drawType == DrawType.ERASE }
        // The size slider dragged to its smallest brush (1 px here)
        val size = panel.mlManual.secondSeekBar
        fun drag(action: Int, x: Float) = size.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, size.height * 3 / 4f, 0))
        drag(MotionEvent.ACTION_DOWN, size.width / 2f)
        drag(MotionEvent.ACTION_MOVE, 0f)
        drag(MotionEvent.ACTION_UP, 0f)
        view.draw(screen)
        // The photo fills the 40x30 view, so view and photo pixels coincide: a stroke along row 15
        fun touch(action: Int, x: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 15.5f, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        touch(MotionEvent.ACTION_MOVE, 20f)
        touch(MotionEvent.ACTION_MOVE, 40f)
        touch(MotionEvent.ACTION_UP, 40f)
        settle { view.pathList.size == 1 }
        panel.mlSelectBottom.ivConfirm.performClick()
        settle { group.imgView.childCount == 1 }

        val cut = (group.imgView.getChildAt(0) as IMGStickerImageView).imgData.objectBitmap!!
        assertEquals(0, Color.alpha(cut.getPixel(20, 15)))
        assertEquals(0, Color.alpha(cut.getPixel(5, 15)))
        assertEquals(Color.BLUE, cut.getPixel(20, 12))
        assertEquals(Color.WHITE, cut.getPixel(5, 2))
    }

    /** The panel's buttons, found by their layout ids: the restore button starts the manual cutout, not the AI one. */
    @Test
    fun restoreButtonStartsTheManualCutout() {
        val editor = openCutout()
        editor.cutOutHelper.cutOutFragment().binding.root.findViewById<View>(R.id.btn_restore).performClick()
        settle { editor.binding.compositeEditView.cutOutViewGroup!!.manualCutOut }
    }

    /** While the AI cutout reports loading (start, then in progress), the tool stays marked as loading and started. */
    @Test
    fun aiLoadingStatusKeepsTheLoadingStateUntilItEnds() {
        val editor = openCutout()
        var sent = false
        editor.lifecycleScope.launch {
            editor.cutoutManager.statusFlow.emit(Status.START_PROGRESS)
            editor.cutoutManager.statusFlow.emit(Status.IN_PROGRESS)
            sent = true
        }
        settle { sent }
        assertTrue(editor.cutOutHelper.aiLoadingShowing)
        assertTrue(editor.cutOutHelper.cutOutFragment().manualStarted)
    }
}
