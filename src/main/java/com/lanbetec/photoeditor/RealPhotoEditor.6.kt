package com.lanbetec.photoeditor

import Hf.c_2
import app.adjust.history.HistoryEntry
import app.adjust.history.HistoryManager
import photoeditor.adjust.state.AdjustHistory
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.adjust.localAdjust.Shape
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurLevel
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.crop.PerspectiveManager
import com.lanbetec.photoeditor.croprotateperspective.CropHistory
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.lookup.LookupFilterRepository
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.BaseEditorView
import app.depth.DepthStateHistory
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.e_2
import kotlinx.coroutines.flow.o_2
import kotlinx.coroutines.flow.r_2
import kotlinx.coroutines.withContext
import logging.Logger
import me.selnotec.imaging.view.image.IStickImageView
import java.util.Comparator

open class RealPhotoEditor(
    override val context: Context,
    override val editorView: BaseEditorView,
    override val imagePath: String,
    val skipAdjustPreview: Boolean,
    val editorMode: Int,
) : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource, DefaultLifecycleObserver {

    var perspectiveManager: PerspectiveManager? = null
    /**
     * Null when the context is not a LifecycleOwner; updateAdjustPreviewByHsl then does nothing.
     */
    private val coroutineScope: LifecycleCoroutineScope? =
        (context as? LifecycleOwner)?.lifecycle?.coroutineScope
    private var currentEditType: EditType? = null

    private val stepManager = EditHistory()
    private var originalBitmap: Bitmap? = null
    private var cachedBitmap: Bitmap? = null
    var resultBitmap: Bitmap? = null
    private val bitmapCache = BitmapCache()
    private val memoryTrimCallbacks = MemoryTrimCallbacks()

    var fixRangeOptionListener: FixRangeOptionListener? = null

    var adjustManager: BaseAdjustManager? = null
    var lookupManager: LookupFilterRepository? = null
    var blurManager: BlurManager? = null
    var blurEffectManager: BlurEffectManager? = null

    val installTasks = LinkedHashMap<Any, Any>()
    val classToInstaller = LinkedHashMap<Class<*>, InstallManager>()

    fun findStickerById(viewId: Long): IStickImageView? {
        val stickers = editorView.imgView.allStickers
        // Returns the first sticker with this view id, or null if none matches.
        return stickers.firstNotNullOfOrNull { item ->
            if (item is IStickImageView && item.imgData.viewId == viewId) {
                item
            } else {
                null
            }
        }
    }

    val stateFlow = MutableStateFlow<StepState>(StepState.Loading)

    override fun onOptionSelected(index: Int) {}

    override fun getStepStateFlow(): r_2<*> = e_2.b(stepManager.state)

    override fun getCurrentResult() {
        editorView.requestCurrentResult()
    }

    /**
     * Redo is possible only while the cursor is before the last entry.
     */
    fun canRedoAdjust(): Boolean = adjustState.cursor < adjustState.steps.lastIndex

    override fun getFilterProperty(): FilterProperty? {
        return adjustState.current().state?.defaultFilter?.clone()
    }

    val adjustState = HistoryManager()
    private val modelRegistry = DepthStateHistory()
    private val gpuRenderer = AdjustHistory()

    /**
     * Entry 0 is never undone past, so undo needs cursor > 0.
     */
    val canUndoAdjust: Boolean
        get() = adjustState.cursor > 0
    override fun getCropRotateFlow(): o_2<CropHistory?> {
        return editorView.cropHistory

    }

    fun updateAdjustPreviewByHsl() {
        // The preview updates only while adjusting and only when adjust preview is not skipped.
        if (currentEditType != EditType.ADJUST) {
            return
        }

        if (skipAdjustPreview) {
            return
        }
        coroutineScope?.launchWhenCreated {
            val source = adjustManager?.restoreState()
            val depth = adjustManager?.saveState()
            val propertyMap = adjustManager?.getPropertyMap()
            // The update runs only when the manager supplied all three values.
            if (source != null && depth != null && propertyMap != null) {
                updateAdjustPreviewByHslInner(source, depth, propertyMap)
            }
        }
    }

    override fun getSelectedIndex(): Int {
        // 0 when no blur step exists.
        return stepManager.findBlurStep()?.blurOperation?.stepIndex ?: 0
    }


    // Keeps the shape selection of the last part step in sync with the preview; falls back to the
    // newest fix range, then to the first shape.
    fun syncLocalAdjustSelection() {
        val adjustView = getLocalAdjustView()
         // The redone entry's default filter must be a FilterPropertyWithPart, and the preview's
         // shapes must be a non-null list. These casts sit outside the try below, so a mismatch
         // reaches the caller.
         val um = adjustView.adjustOptions.redo()
         val filterPropertyWithPart =
             um.state?.defaultFilter as FilterPropertyWithPart

         val adjustPreview = adjustView.editorView.adjustPreview
         val shapes = adjustPreview?.scaleImageView?.shapes as MutableList<Shape>

         try {
             // -1 stands for "no shape selected in the preview".
             var ssShape = -1L
             for (aShape in shapes) {
                 if (aShape.isSelected) {
                     ssShape = aShape.addTime
                     break
                 }
             }
             var selected = false
             // Selects at most the part shape whose addTime matches the preview selection and
             // clears the rest.
             for (aShape in filterPropertyWithPart.lastPartStep.shapes) {
                 if (aShape.addTime == ssShape) {
                     aShape.isSelected = true
                     selected = true
                 } else {
                     aShape.isSelected = false
                 }
             }
             if (!selected) {
                 var maxTimeRemove: FixRangeProperty? = null
                 if (filterPropertyWithPart.lastPartStep.fixRanges.size > 0) {
                     maxTimeRemove =
                         filterPropertyWithPart.lastPartStep.fixRanges.stream()
                             .max(
                                 Comparator.comparing<FixRangeProperty, Long> { fixRangeProperty ->
                                     fixRangeProperty.addTime
                                 }).orElse(null)
                 }
                 // The fallback runs only when fix ranges exist and the preview has shapes.
                 // Otherwise every part shape stays cleared from the loop above.
                 if (maxTimeRemove != null && shapes.size > 0) {
                     for (aShape in filterPropertyWithPart.lastPartStep.shapes) {
                         if (aShape.addTime == maxTimeRemove.addTime) {
                             aShape.isSelected = true
                             selected = true
                         } else {
                             aShape.isSelected = false
                         }
                     }
                     if (!selected) {
                         var item = 0
                         // Last resort: select only index 0. An empty shape list leaves nothing
                         // selected.
                         while (item < filterPropertyWithPart.lastPartStep.shapes.size) {
                             if (item == 0) {
                                 filterPropertyWithPart.lastPartStep.shapes[item].isSelected =
                                     true
                             } else {
                                 filterPropertyWithPart.lastPartStep.shapes[item].isSelected =
                                     false
                             }
                             item++
                         }
                     }
                 }
             }
         } catch (e: Exception) {
             e.printStackTrace()
         }
    }

    override suspend fun applyEdit(type: EditType) {
        when (type) {
            EditType.LOOKUP -> lookupManager?.loadState()
            EditType.BLUR -> blurManager?.showNoOperationBitmap()
            EditType.BLUR2 -> {
                // BLUR2 shows the effect layer and hides the source layer.
                blurEffectManager?.editorView?.blurEffectPreview?.apply {
                    effectLayer?.visibility = View.VISIBLE
                    sourceLayer?.visibility = View.GONE
                }
            }

            else -> Unit
        }
    }

    fun releaseCaches(effectViews: c_2) {
        // Installer caches are cleared first. Memory-cache failures are logged, not rethrown.
        classToInstaller.values.forEach { it.clearCache(context, effectViews) }
        val memoryCache = bitmapCache.memoryCache
        try {
            memoryCache.lruCache.evictAll()
            memoryCache.secondaryCache.clear()
        } catch (e: Throwable) {
            Logger.error("ImageMemoryCache", e)
        }
    }

    override fun reset() {
        editorView.performAction(EditAction.RotateAction(-90f))

    }

    fun refreshRenderer() {
        modelRegistry.clearHistory()
    }

    override fun refresh() {
        editorView.performAction(EditAction.MirrorAction)
    }

    override fun commit() {
        editorView.performAction(EditAction.FlipAction)
    }

    override suspend fun adjustStepUndo(): HistoryEntry {
        val previous = adjustState.undo()
        val adjustView = editorView
        // In preview mode the entry is applied directly; otherwise the adjust manager restores it
        // against the view. The returned entry is the one now current.
        if (adjustView.isPreviewMode()) {
            applyAdjustState(previous)
        } else {
            adjustManager?.restoreStep(previous, adjustView)
        }
        return previous
    }

    override suspend fun adjustStepRedo(): HistoryEntry {
        val current = adjustState.redo()
        val adjustView = editorView
        if (adjustView.isPreviewMode()) {
            applyAdjustState(current)
        } else {
            adjustManager?.restoreStep(current, adjustView)
        }
        return current
    }

    fun groupAdjustOptionsByDepth(): LinkedHashMap<DepthTypeOptions, MutableList<AdjustOptionType>> {
        val output = LinkedHashMap<DepthTypeOptions, MutableList<AdjustOptionType>>()
        // Walks from the cursor back to entry 0, so entries past the cursor (redo-only) are
        // ignored and NONE entries are skipped. Each list is newest-first, and keys follow first
        // encounter from the newest entry. Steps with no depth type group under ALL. For example,
        // steps [NONE, A(X), B(null), C(X)] with cursor 3 give {X: [C, A], ALL: [B]}.
        for (index in adjustState.cursor downTo 0) {
            if (adjustState.steps[index].optionType != AdjustOptionType.NONE) {
                val customOptions =
                    adjustState.steps[index].state?.depthType ?: DepthTypeOptions.ALL
                val optionType = adjustState.steps[index].optionType
                if (output.containsKey(customOptions)) {
                    val list = output[customOptions]
                    list?.add(optionType)
                } else {
                    output[customOptions] = mutableListOf(optionType)
                }
            }
        }
        return output
    }


    suspend fun getCurrentStepBitmap() = withContext(Dispatchers.IO) {
        getPreviewSource()
    }

    fun getPreviewSource(): Bitmap? {
        return editorView.adjustPreview?.source
    }

    override fun setIntensity(alpha: Float) {
        editorView.setTransformV(alpha)
    }

    open suspend fun showBitmapByStep(step: EditStep) {
        // Main.immediate skips re-dispatch when already on the main thread; the views below must
        // be touched there.
        withContext(Dispatchers.Main.immediate) {
            // Height of the displayed bitmap rect in view coordinates, passed on as the screen
            // height.
            val screenHeight =
                editorView.imgView.mainBit.bitmapRect.bottom - editorView.imgView.mainBit.bitmapRect.top
            val blurOperation = step.blurOperation
            val blurType = blurOperation?.type
            val blurEffectOperation = step.blurEffectOperation

            // A blur effect operation takes precedence; the step's blur operation is then not
            // applied.
            if (blurEffectOperation != null) {
                val blurStep = stepManager.findBlurEffectStep(blurEffectOperation.index)
                blurEffectManager?.editorView?.drawBlurEffect(
                    step = blurStep,
                    screenHeight = screenHeight.toFloat(),
                    drawStuff = false
                )
                return@withContext
            }

            if (blurOperation != null) {
                when (blurType) {
                    BlurLevel.NO_BLUR -> blurManager?.showNoOperationBitmap()
                    BlurLevel.EXPERIENCE_BLUR_1,
                    BlurLevel.EXPERIENCE_BLUR_2,
                    BlurLevel.EXPERIENCE_BLUR_3 -> blurManager?.applyBlurFromStep(step)

                    // Shape blurs and a missing type redraw nothing here, and the current display
                    // stays as it is.
                    BlurLevel.SHAPE_BLUR_1,
                    BlurLevel.SHAPE_BLUR_2,
                    null -> Unit
                }
                return@withContext
            }

            // A step with neither operation shows the unblurred bitmap.
            blurManager?.showNoOperationBitmap()
        }
    }
}
