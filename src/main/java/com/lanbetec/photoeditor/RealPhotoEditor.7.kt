package com.lanbetec.photoeditor

import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import aspect.AspectRatio
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.localAdjust.PartAdjustManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.lookup.LookupFilterRepository
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.EnhanceStep
import com.lanbetec.photoeditor.step.OperationState
import com.lanbetec.photoeditor.view.BaseEditorView
import imaging.BitmapUtils
import logging.DebugLog
import java.lang.ref.WeakReference
import java.util.EnumMap
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel

/**
 * Real PhotoEditor implementation that handles all the actual editing functionality
 */
open class RealPhotoEditor(
    val editorView: BaseEditorView,
    val imagePath: String
) : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource, DefaultLifecycleObserver {

    val bitmapCache = BitmapCache()

    /**
     * All three depth types start with an empty list, so lookups by depth type find a list.
     */
    val hslListsByDepth = linkedMapOf(
        DepthTypeOptions.FRONT to arrayListOf<HSlModel>(),
        DepthTypeOptions.BACK to arrayListOf(),
        DepthTypeOptions.ALL to arrayListOf()
    )

    val bitmapCache3 = ConcurrentHashMap<String, WeakReference<Bitmap>>()
    var currentEditType: EditType? = null
    var originalBitmap: Bitmap? = null
    var _previewBitmap: Bitmap? = null
    val stepManager = EditHistory()
    var adjustManager: BaseAdjustManager? = null
    var lookupManager: BaseLookupFilterEditor? = null
    var blurManager: BlurManager? = null
    val localAdjustView: Lazy<PartAdjustManager> = lazy { PartAdjustManager(editorView) }
    val editClassByType = LinkedHashMap<EditType, Class<*>>()
    val classToInstaller = LinkedHashMap<Class<*>, InstallManager>()

    final override fun buildPropertyMap(
        targetType: DepthTypeOptions?,
        targetProperty: FilterProperty?
    ): EnumMap<DepthTypeOptions, FilterProperty> {
        val baseMap = adjustManager?.getPropertyMap()
        // Create a new map with three keys, one of each depth type
        val map = EnumMap<DepthTypeOptions, FilterProperty>(DepthTypeOptions::class.java)
        if (baseMap == null) {
            // If no adjusts, initialize all with ORIGINAL
            map[DepthTypeOptions.ALL] = FilterProperty.ORIGINAL
            map[DepthTypeOptions.FRONT] = FilterProperty.ORIGINAL
            map[DepthTypeOptions.BACK] = FilterProperty.ORIGINAL
        } else {
            // Each entry is cloned from the adjust manager's map; a missing depth type falls back
            // to ORIGINAL, so all three keys are always present.
            map[DepthTypeOptions.FRONT] =
                baseMap[DepthTypeOptions.FRONT]?.clone() ?: FilterProperty.ORIGINAL
            map[DepthTypeOptions.BACK] =
                baseMap[DepthTypeOptions.BACK]?.clone() ?: FilterProperty.ORIGINAL
            map[DepthTypeOptions.ALL] =
                baseMap[DepthTypeOptions.ALL]?.clone() ?: FilterProperty.ORIGINAL
        }
        // The override applies only when both type and property are given, and the property is
        // stored without cloning.
        if (targetProperty != null && targetType != null) {
            map[targetType] = targetProperty
        }
        return map
    }

    fun getCurrentDepthType(): DepthTypeOptions {
        // Without an adjust manager the whole image (ALL) is the depth type.
        return adjustManager?.getTypeOptions() ?: DepthTypeOptions.ALL
    }

    final override suspend fun renderEdit(editType: EditType): Bitmap? {
        val lookupEditor: LookupFilterRepository? = lookupManager
        return when (editType) {
            EditType.ADJUST -> adjustManager?.saveState()
            EditType.BLUR -> blurManager?.getNoBlurBitmap()
            EditType.LOOKUP -> lookupEditor?.loadLookupImage("")
            EditType.COMPOSE_LOOKUP -> lookupEditor?.loadBitmap(editorView.getCurrentBitmapKey())
            EditType.COMPOSE -> lookupEditor?.loadBitmap("")
            else -> null
        }
    }

    suspend fun getFirstBitmap(previewMode: Boolean): Bitmap? {
        if (previewMode) {
            // In preview mode, use _previewBitmap
            if (!BitmapUtils.isValid(_previewBitmap)) {
                // The preview bitmap is loaded and kept apart from originalBitmap and is never put
                // into bitmapCache.
                _previewBitmap = loadImage(true)
            }
            return _previewBitmap
        } else {
            // In normal mode, use originalBitmap
            if (BitmapUtils.isValid(originalBitmap)) {
                return originalBitmap
            }
            // A null load leaves the cache untouched and returns null, so the next call tries to
            // load again.
            originalBitmap = loadImage(false)
            val bitmap = originalBitmap
            if (bitmap != null) {
                // Only the full-size original is cached, keyed by the first step; first() throws
                // if the history has no steps.
                val firstStep = stepManager.steps.first()
                bitmapCache.putBitmap(firstStep, bitmap)
            }
            return originalBitmap
        }
    }

    final override fun setScale(degree: Float) {
        editorView.setDegreeByScroll(degree)
    }

    fun getHslModels(depthType: DepthTypeOptions): List<HSlModel> {
        return hslListsByDepth[depthType] ?: emptyList()
    }

    final override fun getRealEditor(): RealPhotoEditor {
        return this@RealPhotoEditor
    }

    fun getCurrentHslModels(): List<HSlModel> {
        return hslListsByDepth[getCurrentDepthType()] ?: ArrayList()
    }

    override suspend fun loadImage() {
        showCurrent()
    }

    fun getInstallerByEditType(editType: EditType): InstallManager? {
        // Returns null when no class is registered for this edit type.
        val editClass = editClassByType[editType] ?: return null
        return classToInstaller[editClass]
    }

    final override fun setAspectRatio(aspectRatio: AspectRatio) {
        // The aspect ratio is ignored unless the editor is in crop mode.
        if (currentEditType == EditType.CROP) {
            editorView.setCropAspectRatio(aspectRatio)
        }
    }

    fun getInstallerByKey(editType: EditType): InstallManager? {
        return classToInstaller[editClassByType[editType]]
    }

    final override fun selectFile(key: String) {
        // An empty key clears every entry; any other key removes only that one.
        if (key.isEmpty()) {
            bitmapCache3.clear()
        } else {
            bitmapCache3.remove(key)
        }
    }

    fun getEditStatus(): OperationState {
        val history = stepManager
        // With no edits, every flag keeps the default of OperationState.
        if (!history.hasEdits()) return OperationState()

        val hasShape = history.hasRatioChange()
        val cropOps = history.currentStep()?.cropData()?.cropState?.operations

        // Rotation is inferred from flip operations in the current step's crop data.
        val hasRotate = cropOps?.any { it.doFlip } == true
        val hasCrop = cropOps?.any { it.doCrop } == true

        // Steps from the one after the original image up to the current one
        val steps = history.steps.subList(1, history.currentIndex + 1)

        // Index 0 of steps is the original image, so only steps after it up to the current index
        // are checked.
        val hasAdjust = steps.any { (if (it.type == EditType.ADJUST) it.adjustData else null) != null }
        val hasFilter = steps.any { it.filterData() != null }
        val hasText = steps.any { it.textData != null }
        val hasCutout = steps.any { it.cutoutData != null && it.type == EditType.CUTOUT }
        val hasRetouch = steps.any { it.retouchData != null && it.type == EditType.RETOUCH }
        val hasFit = steps.any { it.type == EditType.FIT }
        // A transparent foreground in the history counts first; otherwise any path not ending in
        // .jpg or .jpeg (case-insensitive) counts, e.g. "a.PNG" gives true and "a.JPEG" gives
        // false.
        val hasTransparent = if (history.hasTransparentForeground()) true
        else imagePath.let { it.endsWith(".jpg", true) or it.endsWith(".jpeg", true) }.not()
        val hasAddImg = steps.any { it.composeData != null && it.type == EditType.COMPOSE }
        // Only EnhanceStep entries with level above -1 count; a level of -1 or lower is treated as
        // no enhancement.
        val hasEnhance = steps.any { (it as? EnhanceStep)?.let { enhance -> enhance.operation.level > -1 } == true }
        val hasGraffiti = steps.any { it.type == EditType.GRAFFITI }

        return OperationState(
            hasFilter = hasFilter,
            hasAdjust = hasAdjust,
            hasCrop = hasCrop,
            hasRotate = hasRotate,
            hasShape = hasShape,
            hasText = hasText,
            hasCutout = hasCutout,
            hasRetouch = hasRetouch,
            hasTransparent = hasTransparent,
            hasAddImg = hasAddImg,
            hasFit = hasFit,
            hasEnhance = hasEnhance,
            hasGraffiti = hasGraffiti
        )
    }

    final override suspend fun prepare() {
        clearCurrentEdit()
    }

    fun getLocalAdjustView(): PartAdjustManager = localAdjustView.value

    final override suspend fun mergeProperties(
        previewMap: LinkedHashMap<DepthTypeOptions, FilterProperty>?,
        finalMap: LinkedHashMap<DepthTypeOptions, FilterProperty>?
    ) {
        adjustManager?.applyMaps(previewMap, finalMap)
    }

    fun refreshDepthPreview(option: DepthTypeOptions) {
        DebugLog.d("jdoe", "options:$option")
        val filterPropertyMap = adjustManager?.emptyPropertyMap(option)
        filterPropertyMap?.let {
            editorView.getAdjustPreview()?.setDepthType(option, it)
        }
    }

    final override fun release() {
        // Releasing only advances the adjust manager's position and does nothing without one.
        adjustManager?.let { it.position++ }
    }

    fun setHideAllPoints(hide: Boolean) {
        val view = getLocalAdjustView().editorView
        view.getAdjustPreview()?.scaleImageView?.setNeedHideAllPoint(hide)
        // Invalidation runs only when suppressInvalidate is false; a missing preview or image view
        // skips it.
        if (view.getAdjustPreview()?.scaleImageView?.suppressInvalidate == false) {
            view.getAdjustPreview()?.scaleImageView?.invalidate()
        }
    }

    final override suspend fun flush() {
        cancelEdit()
    }
}
