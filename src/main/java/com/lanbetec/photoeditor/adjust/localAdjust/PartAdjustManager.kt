/*
 * Edits local adjustment ranges: touch-view callbacks make a shape the selected one
 * (currentValues), and each shape is tied to a FixRangeProperty in the adjust manager's
 * FilterProperty.listFixRange through addTime equal to the shape id. addFixRange, applyValues and
 * deleteFixRange change that live list, and the suspend ones call adjustEditor.refresh()
 * afterwards. Undo and redo replace the whole list with a cloned copy from the history snapshot.
 * Moves and pop-up deletions run as coroutines on the view's lifecycle scope, which is null-safe:
 * with no scope they do nothing.
 */
package com.lanbetec.photoeditor.adjust.localAdjust

import androidx.lifecycle.LifecycleCoroutineScope
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.util.AdjustPropertyUtil
import com.lanbetec.photoeditor.util.getViewLifecycleScope
import com.lanbetec.photoeditor.view.BaseEditorView
import app.adjust.history.HistoryManager
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper
import kotlinx.coroutines.launch
import photoeditor.adjust.state.AdjustHistory
import photoeditor.adjust.state.AdjustSnapshot

/**
 * 局部调整管理器
 * 管理局部调整的预览、操作和历史记录
 */
class PartAdjustManager(
    val stepHistory: AdjustHistory,
    private val stepRepository: HistoryManager,
    val editorView: BaseEditorView,
    private val sourceBitmap: StepBitmap?,
    adjustEditor: BaseAdjustManager?,
    val adjustOptions: PhotoEditor.EditorCallback,
    private val aspectRatio: Float,
    var editType: EditType
) : PartScaleTouchView.Callback2 {

    private var timestamp: Long = 0L

    /**
     * 当前编辑的局部区域值
     */
    var currentValues: AdjustShape? = null
    /**
     * Read-only alias of currentValues.
     */
    val selectedShape: AdjustShape?
        get() = currentValues

    /**
     * 关联的调整管理器
     */
    var adjustEditor: BaseAdjustManager? = null

    /**
     * 视图生命周期协程作用域
     */
    private val scope: LifecycleCoroutineScope? = editorView.getViewLifecycleScope()

    /**
     * The property's null initializer runs before this block because it is declared earlier, so
     * the constructor value is the one kept.
     */
    init {
        this.adjustEditor = adjustEditor
    }

    /**
     * 局部撤回
     */
    suspend fun partUndo(): AdjustSnapshot {
        // Outside ADJUST mode the history is left alone and an empty snapshot comes back.
        if (editType != EditType.ADJUST) return AdjustSnapshot()

        // The snapshot's ranges are cloned, so later edits to the live list leave the stored step
        // as it was, and null entries are dropped; without an adjustEditor the snapshot is still
        // returned but nothing is applied.
        val shape = stepHistory.undo() as AdjustSnapshot
        (adjustEditor?.state as FilterProperty?)?.listFixRange = AdjustPropertyUtil.cloneFixRangeList(
            shape.filterProperties
        ).filterNotNull().toMutableList()
        adjustEditor?.refresh()
        return shape
    }

    /**
     * 局部重做
     */
    suspend fun partRedo(): AdjustSnapshot {
        if (editType != EditType.ADJUST) return AdjustSnapshot()

        // Same as partUndo, moving forward through the history instead.
        val shape = stepHistory.redo() as AdjustSnapshot
        (adjustEditor?.state as FilterProperty?)?.listFixRange = AdjustPropertyUtil.cloneFixRangeList(
            shape.filterProperties
        ).filterNotNull().toMutableList()
        adjustEditor?.refresh()
        return shape
    }

    /**
     * 获取预览尺寸
     */
    fun getPreviewMaxSize(): Int = try {
        // The longer side of the visible bitmap frame wins, e.g. a frame of 800 by 600 gives 800;
        // any failure, such as a missing preview or frame, falls back to the source bitmap's
        // longer side.
        val frame = editorView.adjustPreview?.getBitmapVisibleFrame()!!
        maxOf(frame.right - frame.left, frame.bottom - frame.top).toInt()
    } catch (e: Exception) {
        val bitmap = sourceBitmap?.bitmap
        maxOf(bitmap!!.width, bitmap.height)
    }

    /**
     * 查找指定时间戳的局部区域
     */
    fun findFixRange(addTime: Long): FixRangeProperty? = try {
        val property = (adjustEditor?.state as FilterProperty?)
        // A nonzero addTime is matched directly; zero means the selected shape's id, and with no
        // selection nothing matches. A missing state or list ends up in the catch and yields null.
        property?.listFixRange!!.firstOrNull { item ->
            when {
                addTime != 0L -> item.addTime == addTime
                currentValues == null -> false
                else -> item.addTime == currentValues?.id
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * 添加局部区域
     */
    fun addFixRange(previewWidth: Int, addTime: Long): FixRangeProperty? {
        // Without a selected shape no range is created.
        val AdjustShape = currentValues ?: return null

        val x = AdjustShape.centerX
        val y = AdjustShape.centerY

        val maxAspectRatio = aspectRatio
        val minAspectRatio = 1.0f / aspectRatio
        // maxRatioValue is the larger of 1 and 1/aspectRatio: an aspectRatio of 0.5 gives 2, an
        // aspectRatio of 2 gives 1.
        val maxRatioValue = maxOf(1.0f, minAspectRatio)

        val defaultFixRange = FixRangeProperty()
        // The radius is half of maxRatioValue times the progress fraction, e.g. maxRatioValue 2
        // and progress p give p/100.
        val radius = maxRatioValue * defaultFixRange.fixRangeProgress / 100.0f * 0.5f

        defaultFixRange.fixCenterX = x
        // Y is scaled by 1/aspectRatio, and the symmetric value is its mirror in that span:
        // aspectRatio 2 and y 0.25 give fixCenterY 0.125 and symmetryFixCenterY 0.375, which add
        // up to 0.5.
        defaultFixRange.symmetryFixCenterY = minAspectRatio - y * minAspectRatio
        defaultFixRange.fixCenterY = y * minAspectRatio
        defaultFixRange.aspectRatio = maxAspectRatio
        defaultFixRange.fixRadius = radius
        // In preview pixels, half the width scaled by progress: a width of 1000 gives 5 times the
        // progress.
        defaultFixRange.fixRange = (previewWidth * 0.5 * defaultFixRange.fixRangeProgress / 100).toFloat()
        // The shape id becomes addTime unless one is given, which is what lets findFixRange find
        // this range again.
        defaultFixRange.addTime = if (addTime == 0L) AdjustShape.id else addTime

        (adjustEditor?.state as FilterProperty?)?.listFixRange!!.add(defaultFixRange)
        return defaultFixRange
    }

    /**
     * 删除局部区域
     */
    suspend fun deleteFixRange(addTime: Long): Boolean {
        // Returns false early when no range matches.
        if (findFixRange(addTime) == null) return false

        val listFixRange = (adjustEditor?.state as FilterProperty?)?.listFixRange!!
        for (i in listFixRange.indices) {
            if (listFixRange[i]?.addTime == addTime) {
                // Only the first match is removed, and returning at once keeps the shifted indices
                // from mattering.
                listFixRange.removeAt(i)
                adjustEditor?.refresh()
                return true
            }
        }
        adjustEditor?.refresh()
        return false
    }

    /**
     * 设置调整值
     */
    fun setAdjustValue(value: Int, option: AdjustOptionType) {
        // With no selected shape the value is ignored.
        val currentAdjust = currentValues ?: return
        // The option is always recorded. EXPOSURE writes to the same brightness field as
        // BRIGHTNESS.
        currentAdjust.optionType = option
        when (option) {
            AdjustOptionType.SCOPE -> currentAdjust.partRangeProgress = value
            AdjustOptionType.SATURATION -> currentAdjust.saturationProgress = value
            AdjustOptionType.SHARPEN -> currentAdjust.sharpenProgress = value
            AdjustOptionType.BRIGHTNESS, AdjustOptionType.EXPOSURE -> currentAdjust.brightnessProgress = value
            AdjustOptionType.CONTRAST -> currentAdjust.contrastProgress = value
            AdjustOptionType.HIGHLIGHT -> currentAdjust.highlightsProgress = value
            AdjustOptionType.SHADOW -> currentAdjust.shadowProgress = value
            AdjustOptionType.TINT -> currentAdjust.hueProgress = value
            AdjustOptionType.WARMTH -> currentAdjust.warmthProgress = value
            else -> {}
        }
    }

    /**
     * 将中心位置应用到局部区域
     */
    suspend fun applyValues(Shape: AdjustShape?) {
        val values = Shape ?: return
        // Nothing changes if the shape is null or no range carries its id.
        val fixRange = findFixRange(Shape.id) ?: return

        fixRange.fixCenterX = values.centerX
        // The same mapping as addFixRange, but it uses the range's stored aspectRatio instead of
        // the constructor's.
        fixRange.fixCenterY = 1.0f / fixRange.aspectRatio * values.centerY
        fixRange.symmetryFixCenterY = 1.0f / fixRange.aspectRatio - 1.0f / fixRange.aspectRatio * values.centerY
        adjustEditor?.refresh()
    }

    /**
     * 刷新预览
     */
    fun refreshPreview() {
        // The scale image view's flags are reset before invalidate() redraws it.
        editorView.adjustPreview?.scaleImageView?.setRestNormal(true)
        editorView.adjustPreview?.scaleImageView?.setFixArrange(false)
        editorView.adjustPreview?.scaleImageView?.clearNewFlags()
        editorView.adjustPreview?.scaleImageView?.invalidate()
    }

    /** The fix range panel's listener, handed on by RealPhotoEditor.bindAdjustListener. */
    var optionListener: FixRangeOptionListener? = null

    // The touch view's points: the point drawn, selected or moved is the one the panel's sliders adjust.
    override fun onShapeCreated(shape: AdjustShape) {
        currentValues = shape
        // The range list is shown only when a panel listener is attached.
        optionListener?.let { FixRangeRVHelper.showRangeList(it.helper) }
    }

    override fun onShapeAdded(shape: AdjustShape) {
        currentValues = shape
    }

    override fun onShapeSelectChanged(shape: AdjustShape, fromDelete: Boolean) {
        currentValues = shape
    }

    override fun onShapeSelected(shapeSelection: ShapeSelection) {
        optionListener?.onOptionSelected(shapeSelection)
    }

    override fun onShapeMoved() {
        // applyValues suspends, so it is launched; currentValues is read when the coroutine runs,
        // not when the move is reported.
        scope?.launch { applyValues(currentValues) }
    }

    override fun onTouchOnEmpty(size: Int, isCanAdd: Boolean) {}

    override fun onMaxShapesReached() {}

    override fun onSelectionChanged(shapes: ArrayList<AdjustShape>) {}

    // The point taken off by its pop-up: its range leaves the photo, and the ranges left are recorded as a step.
    override fun onShapeChanged(shape: AdjustShape?) {
        // Both steps run in one coroutine, so onConfirm runs only after the deletion and its
        // refresh have finished.
        scope?.launch { shape?.let { deleteFixRange(it.id) }; optionListener?.onConfirm() }
    }

    override fun onReset() {}

    // The one range's scope flash is over: the points its start hid (setMaskPreview) show again.
    override fun onRefresh() {
        editorView.adjustPreview?.scaleImageView?.run { setNeedHideAllPoint(false); invalidate() }
    }

    override fun onPopupShown() {}

    override fun onShapeIdReplaced(fromId: Long, toId: Long) {}

    override fun onShapeCopied(newShape: AdjustShape, fromId: Long) {}
}
