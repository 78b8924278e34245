package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.webkit.MimeTypeMap
import androidx.lifecycle.DefaultLifecycleObserver
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.localAdjust.PartAdjustManager
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.crop.PerspectiveManager
import com.lanbetec.photoeditor.crop.RotateManager
import com.lanbetec.photoeditor.imageloader.loadImage
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepBitmap
import com.lanbetec.photoeditor.util.Utils
import com.lanbetec.photoeditor.view.BaseEditorView
import app.adjust.history.HistoryManager
import app.depth.DepthStateHistory
import selection.SelectionTracker
import photoeditor.adjust.state.AdjustHistory
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener

/**
 * Core implementation of [PhotoEditor] that orchestrates the photo editing workflow.
 *
 * RealPhotoEditor manages the lifecycle of a photo editing session, coordinates between
 * various editor managers (adjust, lookup, crop, etc.), maintains edit history for undo/redo,
 * and handles image loading and rendering. It connects the UI layer ([BaseEditorView])
 * with the image processing layer.
 *
 * Key responsibilities:
 * - Image loading and bitmap management with caching
 * - Edit session lifecycle (activate, cancel, complete)
 * - Coordination between specialized editor managers
 * - Step-based undo/redo history tracking
 * - Managing single-image vs. multi-image composition modes
 */
open class RealPhotoEditor : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource, DefaultLifecycleObserver {

    /** The original bitmap of the image being edited. */
    private var originalBitmap: Bitmap? = null

    /** Bitmap used for preview rendering. */
    private var previewBitmap: Bitmap? = null

    /** Cached step bitmap; cleared on redo. */
    private var cachedStep: StepBitmap? = null

    /**
     * Entering compose mode passes true to modeChange. Every cutout, retouch, enhance and graffiti
     * entry first switches the view into that tool, then passes false.
     */
    override fun onEditEvent(event: EditEvent) {
        when(event) {
            is EditEvent.EnterEditEvent -> {
                when(event.event) {
                    EnterEvent.COMPOSE -> editorView.modeChange?.invoke(true)
                    EnterEvent.CUTOUT_SINGLE -> {
                        editorView.enterCutoutSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.CUTOUT_MULTI -> {
                        editorView.enterCutoutMulti()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.RETOUCH_SINGLE -> {
                        editorView.enterRetouchSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.RETOUCH_MULTI -> {
                        editorView.enterRetouchMulti()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.ENHANCE_SINGLE -> {
                        editorView.enterEnhanceSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.ENHANCE_MULTI -> {
                        editorView.enterEnhanceMulti()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.GRAFFITI_SINGLE -> {
                        editorView.enterGraffitiSingle()
                        editorView.modeChange?.invoke(false)
                    }
                    EnterEvent.GRAFFITI_MULTI -> {
                        editorView.enterGraffitiMulti()
                        editorView.modeChange?.invoke(false)
                    }
                }
            }
            // Closing detaches with an empty crop action. Unlike cancel and complete, it neither
            // touches the step history nor exits edit mode.
            EditEvent.CloseEditEvent -> {
                editorView.detach(DetachAction.CropAction(null))
            }
            EditEvent.CancelEditEvent -> {
                val cacheBitmap = editorView.getEditModePhotoBitmap()
                // The step is restored only when the view still holds a live edit-mode bitmap.
                // Exiting edit mode and reporting false to modeChange happen either way.
                if (!cacheBitmap.isNullOrRecycled()) {
                    // This throws if no COMPOSE model is registered, so a compose model must exist
                    // before a cancel can arrive with a live bitmap.
                    val editableState = requireNotNull(modelRegistry.get(EditType.COMPOSE))
                    val cacheStep = stepManager.builtStep
                    editableState.clearEditMask()
                    // The built step's image is cleared before copying, so the state is rebuilt
                    // from the step's parameters without carrying its bitmap.
                    cacheStep.image = null
                    editableState.copyFromStep(cacheStep, editorView.width, editorView.height)
                    stepManager.updateState(cacheStep)
                }
                editorView.exitEditMode()
                editorView.modeChange?.invoke(false)
            }
            EditEvent.CompleteEditEvent -> {
                val historyModel = modelRegistry.get(EditType.COMPOSE)
                // This throws if no image was loaded, because applying the mask needs the original
                // bitmap.
                val cacheBitmap = historyModel?.applyMask(originalBitmap!!, null, editorView as View)
                if (!cacheBitmap?.bitmap.isNullOrRecycled()) {
                    val cacheStep = stepManager.builtStep
                    historyModel?.toUpdateStep(cacheStep, cacheBitmap?.bitmap)
                    // The previous image is recycled once the new result replaces it. It is nulled
                    // so that no later path touches a recycled bitmap.
                    if (!cacheStep.oldImage.isNullOrRecycled()) {
                        cacheStep.oldImage?.recycle()
                        cacheStep.oldImage = null
                    }
                    // The same masked bitmap becomes the model's cache, the step image and the
                    // displayed bitmap, so all three share one instance.
                    historyModel?.setCacheBitmap(cacheBitmap?.bitmap)
                    cacheStep.image = cacheBitmap?.bitmap
                    editorView.showBitmap(cacheBitmap?.bitmap)
                    stepManager.updateState(cacheStep)
                }
                editorView.exitEditMode()
                editorView.modeChange?.invoke(false)
            }
        }
    }

    /**
     * Host context used for resource loading and file operations.
     */
    private val context: Context

    /** View that displays the image and handles touch gestures for editing operations. */
    private val editorView: BaseEditorView<*>

    /** Path to the source image file on disk. */
    private val imagePath: String

    /** Flag indicating whether the editing session is active and operations are enabled. */
    private var enabled: Boolean = false

    /** Cache of bitmaps per edit step. */
    private val bitmapCache: BitmapCache

    /** Cache for visual parameter settings used during compose mode. */
    private val composeVisualState: HistoryManager

    private val composeAdjustState: SelectionTracker

    private val modelRegistry: DepthStateHistory


    /** Image editor state, reset when an edit is cancelled. */
    private val imageEditor: AdjustHistory


    /** Cache for local adjustment operations applied to specific image regions. */
    private var part: PartAdjustManager

    /** Listener invoked when step bitmap creation is complete. */
    private var stepBitmapListener: PhotoEditor.StepBitmapListener? = null

    /** Manager for geometric crop operations on the image. */
    var cropManager: CropManager? = null

    /** Manager for rotation operations on the image. */
    var rotateManager: RotateManager? = null

    /** Manager for perspective correction and warping operations. */
    var perspectiveManager: PerspectiveManager? = null

    /** Manager for brightness, contrast, shadow adjustment operations (handles ADJUST state). */
    var adjustManager: BaseAdjustManager? = null

    /** Manager for lookup filter operations. */
    var lookupManager: BaseLookupFilterEditor? = null

    /** Manager for blur editing (handles BLUR state). */
    var blurManager: BlurManager? = null

    /** Manager for blur effects (handles BLUR2 state). */
    var blurEffectManager: BlurEffectManager? = null




    /** Current active editing operation type. */
    private var currentEditType: EditType

    /** Repository for managing edit step history with undo/redo support. */
    val stepManager: EditHistory

    /** Callback interface for responding to filter application events. */
    var adjustCallback: FixRangeOptionListener? = null



    /**
     * Applies the adjustment parameters from the UI controls to the image.
     * Implements [PhotoEditor.EditorCallback.FilterSource] interface requirement.
     * Retrieves the adjustment configuration from [adjustManager] and applies it through [applyAdjust].
     *
     * @param callback Receiver for the updated step bitmap after adjustment is applied.
     */
    override fun getOptionAdjust(callback: OptionAdjustCallback) {
        // If there is no adjust manager, or it returns no option, the callback is never invoked.
        val option = adjustManager?.getAdjustOption()
        if (option != null) {
            applyAdjust(option, callback)
        }
    }

    /**
     * Identifies the path for image storage
     */
    fun getImagePath(): String {
        return imagePath
    }


    /**
     * Cancels the currently active editing operation and reverts to the previous state.
     *
     * Behavior varies based on the current edit type:
     * - For most tools: reverts the image view to the current step
     * - For [EditType.COMPOSE_ADJUST] and [EditType.COMPOSE_LOOKUP]: preserves the view state
     *
     * After calling this method, the edit type is reset to [EditType.NONE] unless it was
     * a compose operation, in which case it becomes [EditType.COMPOSE].
     */
    override suspend fun cancelEdit() {
        // Compose adjust and compose lookup keep the current view, so their in-progress compose
        // result is not replaced by the stored step.
        if (currentEditType != EditType.COMPOSE_ADJUST && currentEditType != EditType.COMPOSE_LOOKUP)
            showStepBitmap(stepManager.currentStep())

        when (currentEditType) {
            EditType.CROP -> {
                cropManager?.let {
                    it.editorView.detach(DetachAction.CropAction(null))
                    cropManager = null
                }
            }

            EditType.ROTATE -> {
                rotateManager?.let {
                    it.editorView.detach(DetachAction.CropAction(null))
                    rotateManager = null
                }
            }

            EditType.PERSPECTIVE -> {
                perspectiveManager?.let {
                    it.editorView.detach(DetachAction.CropAction(null))
                    perspectiveManager = null
                }
            }

            EditType.ADJUST -> {
                adjustManager?.let {
                    it.prepare()
                    adjustManager = null
                }
            }

            EditType.LOOKUP -> {
                lookupManager?.let {
                    it.reset()
                    lookupManager = null
                }
            }

            EditType.COMPOSE -> Unit
            EditType.TEXT -> Unit
            // Inside compose, the adjust manager is reset but kept, because the edit type falls
            // back to COMPOSE rather than NONE.
            EditType.COMPOSE_ADJUST -> {
                adjustManager?.let {
                    it.prepare()
                }
            }

            // As with compose adjust, the lookup manager is reset but kept for the ongoing compose
            // session.
            EditType.COMPOSE_LOOKUP -> {
                lookupManager?.let {
                    it.reset()
                }
            }

            EditType.NONE -> Unit
            EditType.FIT -> Unit
            EditType.BLUR -> {
                blurManager?.let {
                    it.cancelEdit()
                    blurManager = null
                }
            }

            EditType.BLUR2 -> {
                blurEffectManager?.let {
                    // The blur effect is detached with the manager's original bitmap so that the
                    // view can restore the unblurred image.
                    it.editorView.detach(DetachAction.BlurEffectAction(it.originalBitmap))
                    blurEffectManager = null
                }
            }

            EditType.RETOUCH -> {
                getInstallerByEditType(EditType.RETOUCH)?.release()
            }
            EditType.CUTOUT -> {
                getInstallerByEditType(EditType.CUTOUT)?.release()
            }
            EditType.GRAFFITI -> {
                getInstallerByEditType(EditType.GRAFFITI)?.release()
            }
            EditType.ENHANCE -> {
                getInstallerByEditType(EditType.ENHANCE)?.release()
            }
        }
        // Only standalone tools end the session. Compose sub-tools hand control back to COMPOSE,
        // and the step history is left as it is.
        if (currentEditType != EditType.COMPOSE_ADJUST && currentEditType != EditType.COMPOSE_LOOKUP) {
            stepManager.updateState()
            currentEditType = EditType.NONE
        } else {
            currentEditType = EditType.COMPOSE
        }
        // Compose history, selections, image editor state and visual state are reset for every
        // edit type, including compose sub-tools.
        modelRegistry.clearHistory()
        // Drop all selections and notify the tracker
        composeAdjustState.selections.clear()
        // Minus one marks no selection. Listeners are notified after the list is cleared, so they
        // never see a stale index.
        composeAdjustState.selectedIndex = -1
        composeAdjustState.dispatchChanged()
        imageEditor.resetState()
        composeVisualState.reset()
        part.editType = EditType.NONE

    }

    /**
     * Restores the previously undone editing step.
     *
     * This method:
     * - Only works when no edit operation is active
     * - Moves forward in the step history
     * - Updates the view to the next step
     * - Clears the cached step bitmap
     */
    override suspend fun redo() {
        // Redo is ignored while any tool, including COMPOSE, is active.
        if (currentEditType != EditType.NONE)
            return
        stepManager.apply {
            // The index is clamped at the last step, so a redo at the end of the history shows the
            // current step again instead of failing.
            if (currentIndex < steps.lastIndex) {
                currentIndex++
            }
            updateState()
            showStepBitmap(steps[currentIndex])
            // The cached step bitmap is cleared because it belonged to the step that was current
            // before this move.
            cachedStep = null
        }
    }

    /**
     * Releases all resources held by the photo editor.
     *
     * This method:
     * - Clears all bitmap caches
     * - Releases the image editor
     * - Optionally releases the editor view
     *
     * @param releaseView If true, also releases the [BaseEditorView].
     */
    fun release(releaseView: Boolean) {
        bitmapCache.clear()
        adjustManager?.let { adjustManager?.prepare() }
        imageEditor.release()
        if (releaseView) {
            editorView.needsImageLoad()
        }
    }


    /**
     * Loads an image for editing, using either the given bitmap or loading it from file.
     *
     * @param onChange Receives whether a bitmap is available after loading
     * @param cachedBitmap cached bitmap
     */
    open suspend fun loadImage(
        onChange: (Boolean) -> Unit,
        cachedBitmap: Bitmap? = null
    ) {

       // When the view already holds an image, the view's bitmap is reused. In that case onChange
       // is not called and nothing is added to the bitmap cache.
       if (!editorView.needsImageLoad()) {
           originalBitmap = editorView.getCurrentPhotoBitmap()
           return
       }
       // A supplied bitmap takes priority over decoding the file.
       originalBitmap = cachedBitmap ?: loadImage(false)
       onChange(originalBitmap != null)
       originalBitmap?.let {
           // The loaded bitmap is cached against the last step in the history.
           bitmapCache.putBitmap(stepManager.steps.last(), it)
       }
       editorView.showBitmap(originalBitmap)

   }

    /**
     * Decodes a bitmap from file path limited to the given size, using inSampleSize optimization.
     */
    private suspend fun decodeSampledBitmap(context: Context, path: String, maxSize: Int): Bitmap? {
        // The first pass reads only the dimensions, so no pixel memory is allocated before the
        // sample size is chosen.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        // An unreadable or non-image file leaves the dimensions at zero or less, and no decode is
        // attempted.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null

        val inSampleSize = Utils.calculateInSampleSize(options, maxSize, maxSize, 1F)
        // Target dimensions are the source size divided by the sample size with integer division.
        // For example, a 4000x3000 source with a sample size of 4 is requested at 1000x750.
        return loadImage(path, context, options.outWidth / inSampleSize, options.outHeight / inSampleSize)
    }

    /**
     * Checks whether the image is a RAW file or the step history requires it to be treated as one.
     */
    private fun isRawImage(): Boolean {
        // A shape offset in the step history alone makes the image count as RAW, and the MIME
        // lookup is then skipped.
        val isRaw = stepManager.hasShapeOffset() || run {
            var result = false
            val extension = MimeTypeMap.getFileExtensionFromUrl(imagePath)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            // Besides the listed RAW MIME types, a blur step in an existing edit history also
            // makes the image count as RAW. An unknown extension gives a null MIME type and
            // matches none of the types.
            if (mimeType == "image/x-sony-arw" || mimeType == "image/x-canon-cr2" || mimeType == "image/x-canon-crw" || mimeType == "image/x-kodak-dcr" || mimeType == "image/x-adobe-dng" || mimeType == "image/x-epson-erf" || mimeType == "image/x-kodak-k25" || mimeType == "image/x-kodak-kdc" || mimeType == "image/x-minolta-mrw" || mimeType == "image/x-nikon-nef" || mimeType == "image/x-olympus-orf" || mimeType == "image/x-pentax-pef" || mimeType == "image/x-fuji-raf" || mimeType == "image/x-panasonic-raw" || mimeType == "image/x-sony-sr2" || mimeType == "image/x-sony-srf" || mimeType == "image/x-sigma-x3f" || (stepManager.hasEditHistory() && stepManager.findBlurStep() != null)) {
                result = true
            }
            result
        }

        imagePath.endsWith(".gif", true)
        return isRaw
    }
}
