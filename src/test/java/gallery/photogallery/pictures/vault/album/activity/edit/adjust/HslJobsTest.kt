package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.graphics.Bitmap
import android.view.MotionEvent
import adapter.ItemAdapter
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorScreen
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import lib.editor.widget.GradientSeekBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The adjust tool's HSL panel, opened from the editor's adjust panel as a user does. */
@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, HslGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class HslJobsTest {

    /** Opens the adjust tab, taps HSL in its option list and waits for the HSL panel. */
    private fun openHsl(): EditorActivity {
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(-2000, 0) // the adjust tab is the tool bar's second
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        EditorScreen.settle { editor.adjustHelper.optionItems.containsKey(AdjustOptionType.HSL) }
        val index = editor.adjustHelper.optionItems.getValue(AdjustOptionType.HSL).position
        val list = editor.adjustPanelBinding.rvAdjust
        list.scrollToPosition(index)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(index) != null }
        ((list.findViewHolderForAdapterPosition(index) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).clickView.performClick()
        val bar = editor.hslHelper.hslPanelBinding.seekBarOne
        EditorScreen.settle { editor.hslHelper.isShowing() && bar.width > 0 }
        return editor
    }

    /** Drags [bar] from its middle to its right end (a finger lifted there). */
    private fun dragToEnd(bar: GradientSeekBar) {
        val y = bar.height * 3 / 4f // the track runs at three quarters of the bar's height
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, bar.width / 2f + k * bar.width / 8f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, bar.width.toFloat(), y, 0))
    }

    /**
     * HSL: picking HSL opens the HSL panel on its first range (red); dragging the hue slider from the
     * middle (no shift) to the right end records an HSL step in the adjust history whose filter shifts
     * red's hue by red's full share (1/12) and leaves its saturation and lightness at their identity 1
     * (GL can't render it here).
     */
    @Test
    fun hueSliderDragIsRecordedAsAnHslStep() {
        val editor = openHsl()
        val bar = editor.hslHelper.hslPanelBinding.seekBarOne
        assertEquals(0, bar.progress)
        dragToEnd(bar)

        val history = (editor.photoEditor as RealPhotoEditor).adjustState
        EditorScreen.settle { history.steps.last().type == AdjustOptionType.HSL }
        val filter = history.steps.last().state!!.filters.getValue(DepthTypeOptions.ALL)
        assertEquals(listOf(1f / 12, 1f, 1f), filter.hslPropertyList!![0].redHsl.toList())
        assertEquals(100, bar.progress)
    }

    /**
     * HSL, no shift: a touch lifted on the track's centre (the hue's 0) on an unedited photo leaves the
     * editor's filter unused, so the adjust history records no step.
     */
    @Test
    fun touchLeavingNoShiftRecordsNoStep() {
        val editor = openHsl()
        val bar = editor.hslHelper.hslPanelBinding.seekBarOne
        val x = bar.trackLeft + bar.trackLength / 2f
        val y = bar.height * 3 / 4f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0))

        assertEquals(0, bar.progress)
        assertEquals(listOf(AdjustOptionType.NONE), (editor.photoEditor as RealPhotoEditor).adjustState.steps.map { it.type })
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass hands the image back as it is. */
@Implements(GPUImage::class)
class HslGpuImageShadow {
    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
