package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.buildGpuFilterGroup
import gallery.photogallery.pictures.vault.album.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The filter tool's intensity slider, reached as a user does: tool bar, a preset, the slider, tick. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowHiddenColor::class, LutGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class FilterToolTest {

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /**
     * Picking Natural puts the slider at full strength; dragging it to 40 % and ticking records a
     * lookup step whose preset, and the GPU filter built from it, carry 0.4; the editor's undo
     * steps back to the photo as it was opened.
     */
    @Test
    fun intensitySliderDragIsRecordedInTheLookupStep() {
        val editor = pickNaturalFilter()

        val bar = editor.filterPanelBinding.gradientView
        assertEquals(100, bar.progress)
        val y = bar.height / 2f
        val to = (bar.startX + bar.trackLength * 2 / 5).toFloat()
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.endX.toFloat(), y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, bar.endX + (to - bar.endX) * k / 4, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, to, y, 0))
        idle()
        editor.filterPanelBinding.root.findViewById<View>(R.id.second_icon).performClick()

        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        EditorScreen.settle { steps.any { it.type == EditType.LOOKUP } }
        val preset = steps.single { it.type == EditType.LOOKUP }.getLookupOperation()!!.defaultProperty
        assertEquals("Natural" to 0.4f, preset.name to preset.lookupIntensity)
        assertEquals(0.4f, preset.buildGpuFilterGroup(editor).curveFilter.intensity, 0f)

        editor.binding.redoIcon.performClick() // the undo arrow
        val history = (editor.photoEditor as RealPhotoEditor).stepManager
        EditorScreen.settle { history.currentIndex == 0 && history.currentStep().getLookupOperation() == null }
    }

    /** The panel opened again on another photo (a collage's next piece) renders its previews from that photo. */
    @Test
    fun previewsRenderForAnotherPhoto() {
        val editor = pickNaturalFilter()
        val lookup = editor.lookupInitHelper
        val adapter = lookup.adapter as LookupInitHelper.LookupBinderAdapter
        val natural = adapter.items!![1] as LookupFilterState
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val previews = arrayOfNulls<Bitmap>(2)
        editor.lifecycleScope.launch {
            previews[0] = adapter.loadFilteredBitmap(this, editor, photo, LookupInitHelper.hashKey("/first.png"), natural, null)
            lookup.selectFilter(null, "/second.png")
            previews[1] = adapter.loadFilteredBitmap(this, editor, photo, LookupInitHelper.hashKey("/second.png"), natural, null)
        }
        EditorScreen.settle { previews[1] != null }
    }
}
