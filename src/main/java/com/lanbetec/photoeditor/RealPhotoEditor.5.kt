package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import com.lanbetec.photoeditor.adjust.AdjustFilterManager
import com.lanbetec.photoeditor.adjust.AdjustManagerOptions
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.EditSnapshotStore
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.crop.PerspectiveManager
import com.lanbetec.photoeditor.crop.RotateManager
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.lookup.LookupFilterManager
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.BaseEditorView
import app.adjust.history.AdjustStep
import app.adjust.history.HistoryManager
import adjustselection.SelectionTracker
import photoeditor.adjust.state.AdjustHistory
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch

/**
 * Editor that switches between edit modes, builds the manager for each mode on entry and attaches
 * the matching preview to editorView.
 */
open class RealPhotoEditor(
    val context: Context,
    val imagePath: String,
    val editHistory: EditHistory,
    val adjustHistory: HistoryManager,
    val adjustSelection: SelectionTracker,
    val adjustState: AdjustHistory,
    val editorView: BaseEditorView,
    val bitmapCache: BitmapCache,
    val snapshotStore: EditSnapshotStore,
    val enable: Boolean,
    val lifecycleScope: LifecycleCoroutineScope?,
) : PhotoEditor, PhotoEditor.Controller, PhotoEditor.Controller.Listener, DefaultLifecycleObserver {
    var currentEditType: EditType? = null
    var cachedBitmap: Bitmap? = null
    var originalBitmap: Bitmap? = null
    /**
     * Weak references let cached lookup bitmaps be collected. The same map is handed to every
     * LookupFilterManager, so entries outlive a manager rebuild.
     */
    val lookupCache = ConcurrentHashMap<String, WeakReference<Bitmap?>>()

    var mCropBaseManager: CropManager? = null

    // 在需要使用的地方进行延迟初始化
    var lookupFilterManager: BaseLookupFilterEditor? = null

    var mRotateManager: RotateManager? = null
    var mPerspectiveManager: PerspectiveManager? = null
    var adjustFilterManager: BaseAdjustManager? = null
    var blurManager: BlurManager? = null
    var blurEffectManager: BlurEffectManager? = null
    var fixAdjustRangeOptionListener: FixRangeOptionListener? = null

    override suspend fun setEditType(
        editType: EditType,
        options: OptionsInstallListener?
    ) {
        // Choosing the mode that is already active does nothing, so its manager and preview are
        // not rebuilt.
        if (currentEditType == editType) {
            return
        }
        // The view and currentEditType are set before any step is applied. If a branch below
        // returns early on a null bitmap, the type stays recorded, and a second call with the same
        // type returns at the check above.
        getLocalAdjustView().editType = editType
        currentEditType = editType

        when (editType) {
            EditType.ADJUSTMENTS -> {
                adjustFilterManager = AdjustFilterManager(
                    editHistory,
                    adjustHistory,
                    editorView,
                    bitmapCache,
                    originalBitmap,
                    enable,
                    snapshotStore
                )
                getLocalAdjustView().adjustEditor = adjustFilterManager
                if (!editorView.hasPhotoSource()) {
                    val parameters = (options as? AdjustManagerOptions)?.filterProperty
                    if (parameters != null) {
                        // The current adjust step is overwritten rather than a new one added, so
                        // loading options does not lengthen the history.
                        adjustFilterManager?.applyPropertyCopy(parameters)

                        //每次更新之后，修改最新的步骤为这个参数
                        adjustHistory.currentState().step = AdjustStep(
                            AdjustOptionType.NONE,
                            parameters.clone()
                        )
                    }
                } else {
                    // A null result from the current step ends setup before any preview is
                    // attached.
                    val value = applyStep(
                        editHistory.currentStep(),
                        false
                    ) ?: return
                    editorView.runAction(
                        AttachAction.GPUAction(
                            value
                        )
                    )
                    editorView.adjustPreview?.setJumpReset(true)
                }
            }

            EditType.LOOKUP -> {
                if (!editorView.hasPhotoSource()) {
                    // This must run before the manager is built, because the manager receives
                    // originalBitmap at construction.
                    originalBitmap = editorView.getCurrentPhotoBitmap()
                }
                // Lookup
                lookupFilterManager = LookupFilterManager(
                    stepManager = editHistory,
                    editorView = editorView,
                    bitmapCache = bitmapCache,
                    currentBitmap = originalBitmap,
                    lookupCache
                )
                if (!editorView.hasPhotoSource()) {
                    val parameters = (options as? AdjustManagerOptions)?.filterProperty
                    if (parameters != null) {
                        (lookupFilterManager)?.loadProperty(parameters)
                    }
                } else {
                    val value = applyStep(editHistory.currentStep(), false) ?: return
                    editorView.runAction(
                        AttachAction.LookupAction(
                            value
                        )
                    )
                    editorView.adjustPreview?.setJumpReset(false)
                }
            }

            EditType.PART_ADJUST -> {
                // This reuses the manager built by ADJUSTMENTS. If that mode was never entered,
                // the editor is null and the parameters are not applied, but the adjust history
                // step is still replaced.
                val adjustEditor = adjustFilterManager
                getLocalAdjustView().adjustEditor = adjustEditor
                val parameters = (options as? AdjustManagerOptions)?.filterProperty
                if (parameters != null) {
                    adjustEditor?.applyPropertyCopy(parameters)
                    //每次更新之后，修改最新的步骤为这个参数
                    adjustHistory.currentState().step = AdjustStep(
                        AdjustOptionType.NONE,
                        parameters.clone()
                    )
                }
            }

            EditType.FILTER -> {
                val parameters = (options as? AdjustManagerOptions)?.filterProperty
                // This relies on the manager from LOOKUP. Without it, the options are ignored.
                if (parameters != null) {
                    (lookupFilterManager)?.loadProperty(parameters)
                }
            }

            EditType.CUTOUT -> {
                val bitmap = applyStep(
                    editHistory.currentStep(),
                    false,
                ) ?: return
                editorView.runAction(
                    AttachAction.CutOutAction(
                        bitmap
                    )
                )
                editorView.cutOutView?.setJumpReset(false)

                val cutOutInstall = getInstallerByEditType(EditType.CUTOUT)
                cutOutInstall?.captureView(options, bitmap)
                // With no lifecycle scope, no redraw is requested here.
                lifecycleScope?.launch {
                    editorView.invalidate()
                }
            }

            EditType.RETOUCH -> {
                val bitmap = applyStep(
                    editHistory.currentStep(),
                    false,
                ) ?: return

                // captureView runs before getContentView, because the overlay is read from the
                // installer only after capture.
                val retouchInstall = getInstallerByEditType(EditType.RETOUCH) ?: return
                retouchInstall.captureView(options, bitmap)
                val baseRetouchImageView =
                    retouchInstall.getContentView() as? BaseRetouchImageView ?: return
                editorView.runAction(
                    AttachAction.RetouchAction(
                        bitmap = bitmap,
                        force = false,
                        overlay = baseRetouchImageView
                    )
                )
                editorView.retouchViewGroup?.setJumpReset(true)
            }

            EditType.TEXT -> {
                val addText = getInstallerByEditType(EditType.TEXT)
                addText?.captureView(options, null)
            }

            EditType.ROTATE -> {
                mRotateManager = RotateManager(
                    stepManager = editHistory,
                    editorView = editorView,
                    bitmapCache = bitmapCache
                )
                // Unlike most branches, ROTATE, PERSPECTIVE and CROP do not stop on a null bitmap.
                // They pass it on to RotateAction as is.
                val bitmap = applyStep(editHistory.currentStep(), false)
                editorView.runAction(AttachAction.RotateAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.PERSPECTIVE -> {
                mPerspectiveManager = PerspectiveManager(
                    stepManager = editHistory,
                    editorView = editorView,
                    bitmapCache = bitmapCache
                )
                val bitmap = applyStep(editHistory.currentStep(), false)
                editorView.runAction(AttachAction.RotateAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.CROP -> {
                mCropBaseManager = CropManager(
                    stepManager = editHistory,
                    editorView = editorView,
                    bitmapCache = bitmapCache
                )
                val bitmap = applyStep(editHistory.currentStep(), false)
                editorView.runAction(AttachAction.RotateAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.BEAUTY -> {
                // Use the latest step before the current one that is not an enhance step
                val excludeType = EditType.ENHANCE
                // This walks back from the current index to the newest step that is not ENHANCE.
                // For example, with steps [CROP, ENHANCE, ENHANCE] and current index 2, step 0 is
                // used.
                var currentStep: EditStep? = editHistory.currentStep()
                if (currentStep?.type == excludeType) {
                    val steps: List<EditStep> = editHistory.steps
                    currentStep = null
                    for (i in editHistory.getCurrentIndex() - 1 downTo 0) {
                        if (steps[i].type != excludeType) {
                            currentStep = steps[i]
                            break
                        }
                    }
                }
                // If every earlier step is ENHANCE, or none exists, the current step is used after
                // all.
                currentStep = currentStep ?: editHistory.currentStep()
                val value = applyStep(currentStep, false) ?: return
                // BEAUTY is served by the ENHANCE installer.
                val enhanceInstall = getInstallerByEditType(EditType.ENHANCE) ?: return
                enhanceInstall.captureView(options, value)
            }

            EditType.BLUR -> {
                // As in LOOKUP, originalBitmap is taken from the view before the manager captures
                // it.
                if (!editorView.hasPhotoSource()) {
                    originalBitmap = editorView.getCurrentPhotoBitmap()
                }
                blurManager = BlurManager(
                    stepManager = editHistory,
                    editorView = editorView,
                    bitmapCache = bitmapCache,
                    currentBitmap = originalBitmap
                )
                val bitmap = applyStep(
                    editHistory.currentStep(),
                    false,
                ) ?: return
                editorView.runAction(AttachAction.BlurAction(bitmap))
                editorView.adjustPreview?.setJumpReset(false)
            }

            EditType.BLUR_EFFECT -> {
                // The manager is replaced even when the bitmap is null. Only attaching the preview
                // is skipped.
                val bitmap = applyStep(
                    editHistory.currentStep(),
                    false,
                )
                // Blur
                blurEffectManager = BlurEffectManager(
                    stepManager = editHistory,
                    editorView = editorView,
                    bitmapCache = bitmapCache,
                    currentBitmap = bitmap
                )
                if (bitmap == null) {
                    return
                }
                // The same bitmap serves as the current image, the cache key and the original.
                editorView.runAction(
                    AttachAction.BlurEffectAction(
                        currentBitmap = bitmap,
                        cacheKey = bitmap,
                        originalBitmap = bitmap
                    )
                )
                editorView.blurEffectPreview?.setJumpReset(false)
            }
            else -> {

            }
        }
    }

}
