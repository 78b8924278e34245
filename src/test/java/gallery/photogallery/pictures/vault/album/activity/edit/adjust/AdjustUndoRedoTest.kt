package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.MotionEvent
import android.view.View
import adapter.ItemAdapter
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorScreen
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import lib.editor.widget.GradientSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The undo / redo arrows of the adjust tool's own panels (curve, HSL), reached as a user does. */
@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, HslGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class AdjustUndoRedoTest {

    /** Opens the adjust tab and taps [type] in its option list. */
    private fun openOption(type: AdjustOptionType): EditorActivity {
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(-2000, 0) // the adjust tab is the tool bar's second
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        EditorScreen.settle { editor.adjustHelper.optionItems.containsKey(type) }
        val index = editor.adjustHelper.optionItems.getValue(type).position
        val list = editor.adjustPanelBinding.rvAdjust
        list.scrollToPosition(index)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(index) != null }
        ((list.findViewHolderForAdapterPosition(index) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).clickView.performClick()
        return editor
    }

    private fun touch(view: View, action: Int, time: Long, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))

    /**
     * Curve: a point added at the middle and dragged up, then dragged higher, are two steps of the curve
     * panel's history; its undo arrow puts the first drag's curve back on the preview's filter and its redo
     * arrow the second's.
     */
    @Test
    fun curveUndoGivesBackTheFirstDragAndRedoTheSecond() {
        val editor = openOption(AdjustOptionType.CURVE)
        val panel = editor.curveHelper.curvePanelBinding
        val curve = panel.curveView
        EditorScreen.settle { curve.isAttachedToWindow && curve.width > 0 }
        val real = editor.photoEditor as RealPhotoEditor
        fun points() = real.getCurrentFilter().toneCurveValue.allPoints.map { it.x to it.y }
        val x = curve.width / 2f
        for ((step, from, to) in listOf(Triple(1, curve.height / 2f, curve.height / 4f), Triple(2, curve.height / 4f, curve.height / 8f))) {
            touch(curve, MotionEvent.ACTION_DOWN, 0, x, from)
            touch(curve, MotionEvent.ACTION_MOVE, 10, x, to)
            touch(curve, MotionEvent.ACTION_UP, 20, x, to)
            EditorScreen.settle { real.redoHistoryManager.position == step }
        }
        val second = points()
        assertEquals(listOf(0f to 0f, 0.5f to 0.875f, 1f to 1f), second)

        EditorScreen.settle { panel.ivUndo.visibility == View.VISIBLE && panel.ivUndo.isEnabled }
        panel.ivUndo.performClick()
        EditorScreen.settle { points() == listOf(0f to 0f, 0.5f to 0.75f, 1f to 1f) && panel.ivRedo.isEnabled }
        panel.ivRedo.performClick()
        EditorScreen.settle { points() == second }
    }

    /** Drags [bar] from its middle to its right end (a finger lifted there). */
    private fun dragToEnd(bar: GradientSeekBar) {
        val y = bar.height * 3 / 4f // the track runs at three quarters of the bar's height
        touch(bar, MotionEvent.ACTION_DOWN, 0, bar.width / 2f, y)
        for (k in 1..4) touch(bar, MotionEvent.ACTION_MOVE, k * 10L, bar.width / 2f + k * bar.width / 8f, y)
        touch(bar, MotionEvent.ACTION_UP, 50, bar.width.toFloat(), y)
    }

    /**
     * HSL: the hue slider dragged, then the saturation slider, are two HSL steps; the panel's undo arrow
     * gives back the first (the saturation slider at 0, the preview's red range without the saturation)
     * and its redo arrow the second.
     */
    @Test
    fun hslUndoGivesBackTheFirstSliderDragAndRedoTheSecond() {
        val editor = openOption(AdjustOptionType.HSL)
        val panel = editor.hslHelper.hslPanelBinding
        EditorScreen.settle { editor.hslHelper.isShowing() && panel.seekBarOne.width > 0 }
        val real = editor.photoEditor as RealPhotoEditor
        fun redHsl() = real.getCurrentFilter().hslPropertyList!![0].redHsl.toList()
        dragToEnd(panel.seekBarOne)
        EditorScreen.settle { real.adjustState.cursor == 1 }
        val first = redHsl()
        dragToEnd(panel.seekBarTwo)
        EditorScreen.settle { real.adjustState.cursor == 2 }
        val second = redHsl()
        assertNotEquals(first, second)

        EditorScreen.settle { panel.ivUndo.visibility == View.VISIBLE && panel.ivUndo.isEnabled }
        panel.ivUndo.performClick()
        EditorScreen.settle { real.adjustState.cursor == 1 && redHsl() == first && panel.seekBarTwo.progress == 0 }
        assertEquals(100, panel.seekBarOne.progress)
        panel.ivRedo.performClick()
        EditorScreen.settle { real.adjustState.cursor == 2 && redHsl() == second && panel.seekBarTwo.progress == 100 }
    }
}
