package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import bitmaputil.BitmapUtils
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.view.BaseEditorView
import app.depth.DepthStateHistory
import app.adjust.history.HistoryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import selection.SelectionTracker
import photoeditor.adjust.state.AdjustHistory
import steputil.isCurrentStep

/**
 * 照片编辑器默认实现，支持编辑步骤与历史记录。
 */
open class RealPhotoEditor(
    editorView: BaseEditorView,
    stepManager: EditHistory,
    adjustState: HistoryManager,
    modelRegistry: DepthStateHistory,
    adjustSteps: SelectionTracker,
    gpuRenderer: AdjustHistory,
    bitmapCache: BitmapCache,
    enabled: Boolean,
    context: Context,
    imagePath: String
) : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource,
    DefaultLifecycleObserver {
    val context: Context = context
    val imagePath: String = imagePath

    /**
     * 图片显示视图
     */
    val editorView: BaseEditorView = editorView

    /**
     * 当前正在编辑的模式
     */
    var currentEditType: EditType = EditType.NONE

    val enabled: Boolean = enabled

    /**
     * 编辑步骤管理器
     */
    val stepManager: EditHistory = stepManager

    /**
     * 滤镜管理器
     */
    var lookupManager: BaseLookupFilterEditor? = null

    /**
     * 调整管理器
     */
    var adjustManager: BaseAdjustManager? = null

    /**
     * 模糊管理器
     */
    var blurManager: BlurManager? = null
    var blurEffectManager: BlurEffectManager? = null


    /**
     * 裁剪管理器
     */
    var cropManager: CropManager? = null

    val adjustState: HistoryManager = adjustState

    val modelRegistry: DepthStateHistory = modelRegistry

    val adjustSteps: SelectionTracker = adjustSteps

    val gpuRenderer: AdjustHistory = gpuRenderer

    /**
     * 位图缓存管理器
     */
    val bitmapCache: BitmapCache = bitmapCache

    /**
     * 当前显示的位图
     */
    var cachedBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    var cachedStep: StepBitmap? = null

    /**
     * 应用编辑事件到当前 Bitmap
     *
     * @param event 编辑事件对象，包含模糊或滤镜参数
     * @return 是否成功应用编辑效果
     * @throws NoWhenBranchMatchedException 处理不支持的编辑事件类型
     */
    override suspend fun applyOperation(event: EditorEvent): Boolean {
        if (event is EditorEvent.BlurEvent) {
            // The progress is stored on the manager before it is used. If no blur manager is set,
            // the result is false rather than an error.
            return blurManager?.let { manager ->
                manager.progress = event.progress
                manager.useBlur(manager.progress, false)
            } ?: false
        } else if (event is EditorEvent.BokehBlurEvent) {
            return blurEffectManager?.renderBlurEffect(
            ) ?: false
        }
        if (event is EditorEvent.FilterEvent) {

            return lookupManager?.applyFilter(
                enabled, event.lookupFilter,
                event.duration,
                event.isStepToGetBitmap
            ) ?: false
        } else {
            // Any event other than blur, bokeh blur or filter ends here with
            // NoWhenBranchMatchedException, so a new event type needs its own branch above.
            throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun filterSource(): Bitmap? {
        // 优先使用预览图
        if (enabled && BitmapUtils.isValid(previewBitmap)) {
            // A valid preview is returned as is, not copied, unlike the copy made below.
            return previewBitmap!!
        }
        // 否则尝试基于步骤获取
        val step = stepManager.currentStep()
        if (currentEditType == EditType.ADJUST) {
            // In adjust mode the switch bitmap is transformed with its EXIF info. If there is no
            // switch bitmap, this falls back to getBitmap().
            return getSwitchBitmap(true, true)?.let {

                BitmapUtils.transformBitmap(it, { info -> info.exif })
            } ?: getBitmap()
        }
        step.type.let { type ->
            if (!type.usePreviewToDraw && BitmapUtils.isValid(previewBitmap)) {
                val source = previewBitmap!!
                return BitmapUtils.copyBitmap(source)
            }
        }

        return getBitmap()
    }

    /**
     * 显示当前步骤的 Bitmap
     */
    open suspend fun showCurrent() {
        editorView.imgView.visibility = View.VISIBLE
        // When the view is not loading and adjust or lookup is active, drawing moves to the main
        // thread and the step lookup below is skipped.
        if (!editorView.isLoading() && (currentEditType == EditType.ADJUST || currentEditType == EditType.LOOKUP)) {
            withContext(Dispatchers.Main) {
                showBitmap(editorView, this@RealPhotoEditor)
            }
            return
        }
        // This is reached only while the view is loading in adjust mode, and it resets the view
        // instead of drawing a step.
        if (currentEditType == EditType.ADJUST) {
            editorView.resetView()
            return
        }
        val currentStep = stepManager.currentStep()
        var currentBitmap = when (currentStep.type) {
            // Text, compose and graffiti steps reuse the bitmap saved by showOriginal. If that is
            // null, showStepBitmap is called below.
            EditType.TEXT, EditType.COMPOSE, EditType.GRAFFITI -> cachedBitmap
            else -> if (cachedStep == null || !isCurrentStep(
                    cachedStep!!, currentStep
                ) || !BitmapUtils.isValid(cachedStep!!.bitmap)
            ) {
                // The cached step bitmap is reused only when it belongs to the current step and is
                // still valid. Otherwise it is rebuilt from the step.
                if (currentEditType == EditType.ADJUST) applyStepDefaults(
                    currentStep, false
                )
                else applyStepDefaults(
                    currentStep, true
                )
            } else {
                cachedStep!!.bitmap
            }
        }
        // This is cleared after one use, so a later call never shows the bitmap saved by
        // showOriginal again.
        cachedBitmap = null
        if (BitmapUtils.isValid(currentBitmap)) {
            when (currentEditType) {
                EditType.LOOKUP -> {
                    editorView.lookupBitmap = currentBitmap!!
                }

                else -> {
                    editorView.showBitmap(currentBitmap!!)
                }
            }
            return
        }

        showStepBitmap(stepManager.currentStep())
    }

    /**
     * 显示上一步的 Bitmap
     */
    open suspend fun showLastStepBitmapByAdjustDiff() {
        if (!editorView.isLoading() && (currentEditType == EditType.ADJUST || currentEditType == EditType.LOOKUP)) {
            withContext(Dispatchers.Main) {
                showLastStepBitmapOnMain(
                    this@RealPhotoEditor
                )
            }
            return
        }
        if (currentEditType == EditType.ADJUST) {
            editorView.resetView()
            return
        }
        var currentBitmap = if (cachedStep == null || !isCurrentStep(
                cachedStep!!, stepManager.currentStep()
            ) || !BitmapUtils.isValid(cachedStep!!.bitmap)
        ) {
            if (currentEditType == EditType.ADJUST) applyStepDefaults(
                stepManager.currentStep(), false
            )
            else applyStepDefaults(
                stepManager.currentStep(), true
            )
        } else {
            // Text steps are rebuilt even when the cached bitmap is current and valid.
            if (stepManager.currentStep().type == EditType.TEXT) {
                applyStepDefaults(
                    stepManager.currentStep()
                )
            } else {
                cachedStep!!.bitmap
            }
        }

        if (BitmapUtils.isValid(currentBitmap)) {
            when (currentEditType) {
                EditType.LOOKUP -> {
                    editorView.lookupBitmap = currentBitmap!!
                }

                else -> {
                    editorView.showBitmap(currentBitmap!!)
                }
            }
            return
        }

        showStepBitmap(stepManager.currentStep())
    }

    /**
     * 显示原始图片
     */
    open suspend fun showOriginal() {
        // This keeps the shown bitmap so that showCurrent can put it back for text, compose and
        // graffiti steps.
        cachedBitmap = editorView.bitmap
        val original = getFirstBitmap(false)
        if (original != null) editorView.showBitmap(original)
        with(editorView.imgView) {
            setVisibility(View.INVISIBLE)
            g.d(g.f)
            s?.b()
        }

    }


    /**
     * 撤销当前编辑步骤
     */
    open suspend fun undo() {
        // Undo does nothing while an edit mode is active.
        if (currentEditType != EditType.NONE) return
        val currentStep = stepManager.let { steps ->
            if (steps.currentIndex > 0) {
                --steps.currentIndex
            }
            steps.updateState()
            steps.stepList[steps.currentIndex]
        }
        showStepBitmap(currentStep)
        // Dropping the cache makes the next show rebuild the bitmap for the new current step.
        cachedStep = null
    }


}
