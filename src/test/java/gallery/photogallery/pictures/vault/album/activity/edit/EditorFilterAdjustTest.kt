package gallery.photogallery.pictures.vault.album.activity.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import adapter.ItemAdapter
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.ShadowHiddenColor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.buildGpuFilterGroup
import gallery.photogallery.pictures.vault.album.R
import app.adjust.history.AdjustStep
import gallery.photogallery.pictures.vault.album.databinding.EditorItemAdjustBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemLookupBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.filter.FilterChainBuilder
import app.gl.MultiPassFilterGroup
import com.lanbetec.photoeditor.view.DepthGPUImageView
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.runBlocking
import java.util.EnumMap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

/** Opens the filter tool of [editor] (opened here if not given) from the tool bar (its first tab), and picks Natural, the preset list's second. */
fun pickNaturalFilter(editor: EditorActivity = EditorScreen.open()): EditorActivity {
    editor.binding.recyclerList.scrollBy(-2000, 0) // the filter tab is the tool bar's first
    val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(0) as ItemAdapter.BindingHolder
    (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
    idle()
    val list = editor.filterPanelBinding.recyclerView
    list.scrollToPosition(1)
    EditorScreen.settle { list.findViewHolderForAdapterPosition(1) != null }
    val natural = list.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
    (natural.binding as EditorItemLookupBinding).lookupPreview.performClick()
    idle()
    return editor
}

/** The editor's filter tool, opened from the tool bar as a user does. */
@RunWith(RobolectricTestRunner::class)
// The beauty library's native part (gpupixel) can't be had: instrumented, its loadLibrary and native calls do nothing.
@Config(shadows = [ShadowHiddenColor::class, LutGpuImageShadow::class], instrumentedPackages = ["com.renvalio.beautylib.interop"])
class EditorFilterAdjustTest {

    /**
     * Filter: the panel lists the presets; picking one (Natural, shipped with the app) and ticking
     * the panel records a lookup step carrying that preset at full strength, whose GPU filter gets
     * the preset's lookup table (the 64x64 placeholder the app ships; GL itself can't run here).
     */
    @Test
    fun pickedFilterPresetIsRecordedAsALookupStep() {
        val editor = pickNaturalFilter()
        editor.filterPanelBinding.root.findViewById<View>(R.id.second_icon).performClick()

        val steps = (editor.photoEditor as RealPhotoEditor).stepManager.steps
        EditorScreen.settle { steps.any { it.type == EditType.LOOKUP } }
        val preset = steps.single { it.type == EditType.LOOKUP }.getLookupOperation()!!.defaultProperty
        assertEquals("Natural" to 1f, preset.name to preset.lookupIntensity)
        val lut = preset.buildGpuFilterGroup(editor).curveFilter.lookupBitmap
        assertEquals(64 to 64, lut.width to lut.height)
    }

    /** Opens the editor and its adjust tool from the tool bar, and taps [type] in the adjust panel's option list. */
    private fun openAdjustOption(type: AdjustOptionType): EditorActivity {
        val editor = EditorScreen.open()
        editor.binding.recyclerList.scrollBy(-2000, 0) // the adjust tab is the tool bar's second
        val tab = editor.binding.recyclerList.findViewHolderForAdapterPosition(1) as ItemAdapter.BindingHolder
        (tab.viewBinding as EditorItemBinding).contentLayout.performClick()
        idle()
        val index = editor.adjustHelper.optionItems.getValue(type).position
        val list = editor.adjustPanelBinding.rvAdjust
        list.scrollToPosition(index)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(index) != null }
        ((list.findViewHolderForAdapterPosition(index) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).clickView.performClick()
        return editor
    }

    /** Opens the adjust tool from the tool bar, picks Brightness and drags its slider from the middle to the right end. */
    private fun dragBrightness(): EditorActivity {
        val editor = openAdjustOption(AdjustOptionType.BRIGHTNESS)
        idle()
        val helper = editor.adjustHelper

        val bar = helper.seekBar
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, bar.width / 2f + k * bar.width / 8f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, bar.width.toFloat(), y, 0))
        return editor
    }

    /**
     * Adjust: the panel lists the options; picking Brightness and dragging its slider from the
     * middle to the right end records a Brightness step in the adjust history carrying the value
     * the slider shows when the finger is lifted (100), not the one it had when touched.
     */
    @Test
    fun brightnessSliderDragIsRecordedAsAnAdjustStep() {
        val editor = dragBrightness()
        val history = (editor.photoEditor as RealPhotoEditor).adjustState
        fun recorded() = history.steps.last().let { it.type to (it.state as? AdjustStep)?.filters?.get(DepthTypeOptions.ALL)?.filterProgress?.brightnessProgress }
        runCatching { EditorScreen.settle { recorded() == AdjustOptionType.BRIGHTNESS to 100 } }
        assertEquals(AdjustOptionType.BRIGHTNESS to 100, recorded())
        assertEquals(100, editor.adjustHelper.seekBar.progress)
    }

    /** Adjust, ticked: the dragged brightness stays as an adjust step of the photo and the panel gives way to the tool bar. */
    @Test
    fun brightnessTickKeepsTheStepAndClosesThePanel() {
        val editor = dragBrightness()
        val real = editor.photoEditor as RealPhotoEditor
        EditorScreen.settle { real.adjustState.steps.last().type == AdjustOptionType.BRIGHTNESS }
        editor.adjustPanelBinding.layoutBottom.ivConfirm.performClick()

        EditorScreen.settle { editor.adjustPanelBinding.root.parent == null }
        val kept = real.stepManager.steps.single { it.type == EditType.ADJUST }.secondaryLookup!!.defaultProperty
        assertEquals(100, kept.filterProgress.brightnessProgress)
        assertEquals(View.VISIBLE, editor.binding.recyclerList.visibility)
    }

    /** Adjust, cancelled: the cross drops the dragged brightness, keeps no adjust step and closes the panel. */
    @Test
    fun brightnessCrossDropsTheDrag() {
        val editor = dragBrightness()
        val real = editor.photoEditor as RealPhotoEditor
        EditorScreen.settle { real.adjustState.steps.last().type == AdjustOptionType.BRIGHTNESS }
        editor.adjustPanelBinding.layoutBottom.ivCancel.performClick()

        EditorScreen.settle { editor.adjustPanelBinding.root.parent == null }
        assertEquals(listOf(AdjustOptionType.NONE), real.adjustState.steps.map { it.type })
        assertEquals(listOf(EditType.NONE), real.stepManager.steps.map { it.type }.distinct())
    }

    /**
     * Curve: picking Curve opens the curve panel; dragging the middle of the RGB curve up and
     * ticking the panel records a Curve step in the adjust history whose tone curve holds that point.
     */
    @Test
    fun curvePointDragIsRecordedAsACurveStep() {
        val editor = openAdjustOption(AdjustOptionType.CURVE)
        val panel = editor.curveHelper.curvePanelBinding
        val curve = panel.curveView
        EditorScreen.settle { curve.isAttachedToWindow && curve.width > 0 }

        val x = curve.width / 2f
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, curve.height / 2f, 0))
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, curve.height / 4f, 0))
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, curve.height / 4f, 0))
        val editorCurve = (editor.photoEditor as RealPhotoEditor).getDepthProperties().getValue(DepthTypeOptions.ALL)
        EditorScreen.settle { editorCurve.toneCurveValue.allPoints.size == 3 }
        panel.layoutBottom.ivConfirm.performClick()

        val history = (editor.photoEditor as RealPhotoEditor).adjustState
        EditorScreen.settle { history.steps.last().type == AdjustOptionType.CURVE }
        val points = history.steps.last().state!!.filters.getValue(DepthTypeOptions.ALL).toneCurveValue.allPoints
        assertEquals(listOf(0f to 0f, 0.5f to 0.75f, 1f to 1f), points.map { it.x to it.y })
    }

    /** Curve, cancelled: the dragged curve is dropped from the editor and no step is recorded. */
    @Test
    fun cancelledCurveLeavesNoStep() {
        val editor = openAdjustOption(AdjustOptionType.CURVE)
        val panel = editor.curveHelper.curvePanelBinding
        val curve = panel.curveView
        EditorScreen.settle { curve.isAttachedToWindow && curve.width > 0 }
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, curve.width / 2f, curve.height / 4f, 0))
        curve.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, curve.width / 2f, curve.height / 4f, 0))
        val real = editor.photoEditor as RealPhotoEditor
        EditorScreen.settle { real.getDepthProperties().getValue(DepthTypeOptions.ALL).toneCurveValue.allPoints.size == 3 }
        panel.layoutBottom.ivCancel.performClick()

        EditorScreen.settle { panel.root.parent == null } // the panel closes once the curve is put back
        assertEquals(listOf(0f to 0f, 1f to 1f), real.getDepthProperties().getValue(DepthTypeOptions.ALL).toneCurveValue.allPoints.map { it.x to it.y })
        assertEquals(listOf(AdjustOptionType.NONE), real.adjustState.steps.map { it.type })
    }

    /**
     * Fix range: picking it opens its panel in the editor's second panel, asking for a range to be
     * added first (no range yet: the option list is hidden, the tick/cross bar shown); ticking
     * with no range drawn closes the panel and records no step.
     */
    @Test
    fun fixRangeOpensItsPanelAndTickWithoutRangeRecordsNothing() {
        val editor = openAdjustOption(AdjustOptionType.FX_RANGE)
        EditorScreen.settle { editor.operateCoordinator.fixRangeHelper != null }
        val panel = editor.operateCoordinator.fixRangeHelper!!.fixRangePanelBinding
        EditorScreen.settle { panel.root.parent === editor.binding.secondPanelContainer && panel.bottomPanel.root.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, panel.recyclerView.visibility)
        val confirm = editor.adjustPanelBinding.layoutBottom.btnConfirm
        assertEquals(false, confirm.isEnabled) // the adjust panel's own tick waits while the range panel is open

        panel.bottomPanel.rightButton.performClick()
        EditorScreen.settle { panel.root.visibility == View.GONE && confirm.isEnabled }
        assertEquals(listOf(AdjustOptionType.NONE), (editor.photoEditor as RealPhotoEditor).adjustState.steps.map { it.type })
    }

    /** Fix range, cancelled: the cross closes its panel and gives the adjust panel its tick and cross back. */
    @Test
    fun fixRangeCrossClosesItsPanelAndFreesTheAdjustPanel() {
        val editor = openAdjustOption(AdjustOptionType.FX_RANGE)
        val cancel = editor.adjustPanelBinding.layoutBottom.btnCancel
        EditorScreen.settle { editor.operateCoordinator.fixRangeHelper != null && !cancel.isEnabled }
        val panel = editor.operateCoordinator.fixRangeHelper!!.fixRangePanelBinding
        EditorScreen.settle { panel.root.parent === editor.binding.secondPanelContainer }

        panel.bottomPanel.leftButton.performClick()
        EditorScreen.settle { panel.root.visibility == View.GONE && cancel.isEnabled }
        assertEquals(listOf(AdjustOptionType.NONE), (editor.photoEditor as RealPhotoEditor).adjustState.steps.map { it.type })
    }

    /** Drags [bar] from [fromX] to [toX] and lifts the finger there. */
    private fun drag(bar: View, fromX: Float, toX: Float) {
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0))
        for (k in 1..4) bar.dispatchTouchEvent(MotionEvent.obtain(0, k * 10L, MotionEvent.ACTION_MOVE, fromX + k * (toX - fromX) / 4f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, y, 0))
    }

    /**
     * Opens the fix range panel from the adjust panel, taps the middle of the photo (a new range point)
     * and drags the panel's Exposure slider from the middle to the right end (100).
     */
    private fun rangeWithExposureDragged(): EditorActivity {
        val editor = openAdjustOption(AdjustOptionType.FX_RANGE)
        EditorScreen.settle { editor.operateCoordinator.fixRangeHelper?.currentOption?.type == AdjustOptionType.ADD }
        val helper = editor.operateCoordinator.fixRangeHelper!!
        val real = editor.photoEditor as RealPhotoEditor
        // The point view takes touches once it has drawn its picture (a frame on a device; drawn here).
        val touch = real.editorView.adjustPreview!!.scaleImageView
        val screen = Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))
        EditorScreen.settle { touch.width > 0 && touch.also { it.draw(screen) }.isReady }
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touch.width / 2f, touch.height / 2f, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, touch.width / 2f, touch.height / 2f, 0))
        val panel = helper.fixRangePanelBinding
        EditorScreen.settle { real.getRangeCount() == 1 && panel.recyclerView.visibility == View.VISIBLE }

        // The new point adjusts Exposure (the range's brightness) first: its slider is shown.
        val bar = panel.gradientView
        EditorScreen.settle { helper.currentOption?.type == AdjustOptionType.EXPOSURE && bar.width > 0 }
        drag(bar, bar.width / 2f, bar.width.toFloat())
        // The exposure is set as the finger moves; the drag's history snapshot is written once its render is back (main, IO, main).
        EditorScreen.settle { real.getCurrentFilter().listFixRange.singleOrNull()?.exposureProgress == 100 && real.propertyMap.stepHistory.snapshots.size == 2 }
        return editor
    }

    /**
     * Fix range: with its panel open, a tap on the photo adds a range point; dragging the panel's
     * Exposure slider to the right end gives the range that exposure, and the tick (shown beside the
     * range list) records a fix-range step in the adjust history carrying the range, which the editor keeps.
     */
    @Test
    fun fixRangeTapAndExposureDragIsRecordedAsAFixRangeStep() {
        val editor = rangeWithExposureDragged()
        val real = editor.photoEditor as RealPhotoEditor
        val panel = editor.operateCoordinator.fixRangeHelper!!.fixRangePanelBinding
        assertEquals(View.VISIBLE, panel.bottomPanel.root.visibility)
        panel.bottomPanel.rightButton.performClick()

        EditorScreen.settle { real.adjustState.steps.last().type == AdjustOptionType.FX_RANGE && panel.root.visibility == View.GONE }
        val recorded = real.adjustState.steps.last().state!!.filters.getValue(DepthTypeOptions.ALL).listFixRange.single()
        assertEquals(100 to 1f, recorded.exposureProgress to recorded.exposure)
        assertEquals(listOf(100), real.getCurrentFilter().listFixRange.map { it.exposureProgress })
    }

    /**
     * Fix range, its own undo / redo: after two Exposure drags on a range (to 100, then to -100) the
     * panel's undo arrow gives the range back the first drag's exposure and its redo arrow the second's.
     */
    @Test
    fun fixRangeUndoGivesBackTheFirstExposureAndRedoTheSecond() {
        val editor = rangeWithExposureDragged()
        val real = editor.photoEditor as RealPhotoEditor
        val panel = editor.operateCoordinator.fixRangeHelper!!.fixRangePanelBinding
        fun exposure() = real.getCurrentFilter().listFixRange.single().exposureProgress
        drag(panel.gradientView, panel.gradientView.width.toFloat(), 0f)
        EditorScreen.settle { exposure() == -100 && real.propertyMap.stepHistory.snapshots.size == 3 }

        val undo = panel.imageView3
        EditorScreen.settle { undo.visibility == View.VISIBLE && undo.isEnabled }
        undo.performClick()
        EditorScreen.settle { exposure() == 100 }
        val redo = panel.imageView2
        EditorScreen.settle { redo.visibility == View.VISIBLE && redo.isEnabled }
        redo.performClick()
        EditorScreen.settle { exposure() == -100 }
        assertEquals(-100, exposure())
    }

    /**
     * Fix range, removed: picking Contrast flashes the one range's scope (its point hidden), after which
     * the point shows again; a tap on the (selected) point opens its pop-up, whose remove button takes
     * the range and its exposure off the photo and records the step without it.
     */
    @Test
    fun fixRangeDeletedFromItsPopUpLeavesThePhoto() {
        val editor = rangeWithExposureDragged()
        val real = editor.photoEditor as RealPhotoEditor
        val helper = editor.operateCoordinator.fixRangeHelper!!
        val list = helper.fixRangePanelBinding.recyclerView
        val contrast = helper.adjustOptions.indexOfFirst { it.type == AdjustOptionType.CONTRAST }
        list.scrollToPosition(contrast)
        EditorScreen.settle { list.findViewHolderForAdapterPosition(contrast) != null }
        ((list.findViewHolderForAdapterPosition(contrast) as ItemAdapter.BindingHolder).binding as EditorItemAdjustBinding).itemLayout.performClick()
        val touch = real.editorView.adjustPreview!!.scaleImageView
        assertEquals(true, touch.hideAllPoints) // hidden while the flash plays
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the flash lasts a second
        EditorScreen.settle { !touch.hideAllPoints }
        touch.draw(Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))) // a frame places the point where it is drawn
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_DOWN, touch.width / 2f, touch.height / 2f, 0))
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 110, MotionEvent.ACTION_UP, touch.width / 2f, touch.height / 2f, 0))
        EditorScreen.settle { touch.popupWindow != null }
        touch.popupWindow.contentView.findViewById<View>(com.lanbetec.photoeditor.R.id.button_keep).performClick()

        // the removal's history snapshot is written once its render is back (main, IO, main)
        EditorScreen.settle { real.getCurrentFilter().listFixRange.isEmpty() && real.propertyMap.stepHistory.snapshots.last().fixRanges.isEmpty() }
        assertEquals(0, (real.propertyMap.stepHistory.snapshots.last()).fixRanges.size)
    }

    /** Whole-photo adjusting with the foreground split off: a change the main view can't take in place keeps the foreground's adjustment. */
    @Test
    fun aRebuiltMainFilterKeepsTheForegroundAdjustment() {
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = DepthGPUImageView(activity).also { activity.setContentView(it) }
        view.setImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        runBlocking { view.prepareDepth(Bitmap.createBitmap(8, 8, Bitmap.Config.ALPHA_8), null, emptyMap(), false) }
        view.postUpdate(EnumMap(mapOf(DepthTypeOptions.FRONT to FilterProperty().apply { brightness = 0.3f })))
        idle()
        val fore = FilterProperty().apply { brightness = 0.3f; sharpen = 0.5f }
        view.updateFilter(fore, EnumMap(mapOf(DepthTypeOptions.FRONT to fore)))
        val main = view.gpuImageView.glFilter as MultiPassFilterGroup
        assertTrue(main.filters.filterIsInstance<FilterChainBuilder>().any { it.matchesProperty(fore) })
    }
}

/** Robolectric has no GL: the device's GLES 2 is granted, and a filter pass hands the image back as it is. */
@Implements(GPUImage::class)
class LutGpuImageShadow {
    @Implementation
    fun supportsOpenGLES2(context: android.content.Context) = true

    @Implementation
    fun getBitmapWithFilterApplied(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
