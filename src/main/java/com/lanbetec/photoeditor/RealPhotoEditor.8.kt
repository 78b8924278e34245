package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import androidx.lifecycle.DefaultLifecycleObserver
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.install.InstallManager
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.lookup.LookupFilterRepository
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.GraffitiStep
import com.lanbetec.photoeditor.util.HslDataUtil
import com.lanbetec.photoeditor.util.copyHslModel
import com.lanbetec.photoeditor.view.BaseEditorView
import curves.CurveModel
import app.depth.DepthStateHistory
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeOptionListener
import app.adjust.history.HistoryManager
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.view.image.erase.StickEraseView
import selection.SelectionTracker

/**
 * Instances come only through the private constructor; the editor serves as its own callback and
 * filter source.
 */
open class RealPhotoEditor private constructor(
    private val context: Context,
) : PhotoEditor, DefaultLifecycleObserver,
    PhotoEditor.EditorCallback,
    PhotoEditor.EditorCallback.FilterSource {

    private lateinit var editorView: BaseEditorView

    private lateinit var stepManager: EditHistory
    private lateinit var historyManager: HistoryManager

    private lateinit var selectionTracker: SelectionTracker
    private var adjustCallback: FixRangeOptionListener? = null

    fun bindAdjustListener(listener: FixRangeOptionListener?) {
        adjustCallback = listener
        val editor = getLocalAdjustView()
        val callbackListener = adjustCallback

        // Fix-arrange mode gets a callback built from the listener, which may be null.
        editor.editorView.getAdjustPreview()?.getScaleImageView()?.apply {
            isFixArrange = true
            callback = editor.buildCallback(callbackListener)
        }
    }

    final override fun setZoom(value: Float) {
        editorView.setTransformH(value)
    }

    fun applyLocalAdjustShape(shape: List<AdjustShape>, suppressInvalidate: Boolean) {
        val editor = getLocalAdjustView()
        editor.editorView.getAdjustPreview()?.getScaleImageView()?.apply {
            this.suppressInvalidate = suppressInvalidate
            shapes.clear()
            shapes.addAll(shape)
            // Keeps the shape points visible while redrawing is held back.
            if (this.suppressInvalidate) {
                this.pointsHidden = false
            }
            // Notify the callback about the first active shape only
            this.callback?.let { shapes.firstOrNull { it.active }?.let { shape -> it.onShapeChanged(shape, true) } }
            // Reset after the callback so that later shape changes redraw normally.
            this.suppressInvalidate = false
            // This reads the parameter, which shadows the view field; the field was reset to false
            // just above.
            if (!suppressInvalidate) invalidate()

            popupWindow?.dismiss()
        }
    }

    final override fun applyLookup(lookupFilter: LookupFilter, forceUpdate: Boolean): Boolean {
        // Without a lookup repository no update happens.
        return lookupManager?.shouldUpdate(lookupFilter, forceUpdate) ?: false
    }

    private val classToInstaller =
        linkedMapOf<Class<*>, InstallManager>()

    fun registerEditType(
        editType: EditType,
        cls: Class<*>,
        installer: InstallManager,
    ) {
        // A repeated type replaces its class, and the installer map keeps the latest installer per
        // class.
        editClassByType[editType] = cls
        classToInstaller[cls] = installer
        installer.photoEditor = this
        // editorView must already be initialized, or this lateinit access throws.
        installer.photoEditorView = editorView
    }

    private var currentEditType = EditType.NONE
    private val editClassByType =
        linkedMapOf<EditType, Class<*>>()


    override suspend fun validateSource(event: EditorEvent): Boolean {
        return applyOperation(this@RealPhotoEditor, event)
    }

    private lateinit var modelRegistry: DepthStateHistory
    private var lookupManager: LookupFilterRepository? = null
    private var blurManager: BlurManager? = null
    private var blurEffectManager: BlurEffectManager? = null
    var adjustManager: BaseAdjustManager? = null
    private var cropManager: CropManager? = null

    private val hslListsByDepth =
        linkedMapOf<DepthTypeOptions, MutableList<HSlModel>>()
    private lateinit var originalBitmap: Bitmap

    fun updateScopeRadius(radiusPercent: Int, animate: Boolean, checkSelection: Boolean) {
        val editor = getLocalAdjustView()
        editor.currentValues?.let { currentAdjust ->
            currentAdjust.selected = true
            val shapeId = currentAdjust.id
            val scaleView = editor.editorView.getAdjustPreview()?.getScaleImageView()
            scaleView?.apply {
                // Only the shape whose id matches the current adjust stays selected.
                for (shape in this.shapes) {
                    shape.selected = (shape.id == shapeId)
                }
            }
            // Radius is half the preview's largest size scaled by the percent: a 1000 px preview
            // at 40 gives 1000 * 0.5 * 40 / 100 = 200, and 100 gives 500.
            val scopeRadius =
                editor.getPreviewMaxSize() * 0.5f * radiusPercent.toFloat() / 100.0f
            if (!animate) {
                // Without animation, a running scale animation is cancelled and its shape
                // deselected so the new radius takes effect at once.
                editor.editorView.getAdjustPreview()?.getScaleImageView()?.run {
                    scaleAnimator?.let {
                        it.cancel()
                        lastScopeShape?.selected = false
                        scaleAnimator = null
                    }
                }
            }
            editor.editorView.getAdjustPreview()?.getScaleImageView()?.setScopeRadius(scopeRadius)
        }
    }

    final override fun hasChanges(): Boolean? {
        return when (currentEditType) {
            // Every branch yields a non-null Boolean, and a missing manager gives false.
            EditType.ADJUST -> adjustManager?.isAdjustUnused() == true
            EditType.CROP -> cropManager?.let {
                // Also true when the crop view is absent, since null != true.
                return@let it.editView.getCropView()?.isTransformed() != true
            } ?: false

            EditType.LOOKUP -> lookupManager?.hasChanges() ?: false
            EditType.BLUR -> blurManager?.let {
                return@let it.stepManager.findBlurStep()?.getBlurOperation()?.stepIndex == it.stepIndex
            } ?: false

            EditType.BLUR2 -> blurEffectManager?.let {
                // True only when the stored blur operation sits at step index 0.
                return@let it.stepManager.findBlurStep()?.getBlurOperation()?.stepIndex == 0
            } ?: false

            else -> false
        }
    }

    final override suspend fun restoreState(): Any? {
        return adjustManager?.restoreState()
    }

    fun isAdjustIgnoreAlphaUsed(): Boolean {
        return getCurrentFilter().isUsedAdjustIgnoreAlpha
    }

    override fun onUpdated(forceRebuild: Boolean, notifyListeners: Boolean) {
        getDepthProperties().let { map ->
            // Rebuild the HSL lists of every depth from its filter properties
            for (depthTypeOptions in DepthTypeOptions.entries) {
                val hslPropertiesList = map[depthTypeOptions]?.hslProperty ?: HslProperty()
                val newHslList = ArrayList<HSlModel>()
                HslDataUtil.buildHslModels(newHslList, hslPropertiesList, forceRebuild)
                hslListsByDepth[depthTypeOptions] = newHslList
            }
            // Replace them with the models stored in the current filter state, if any
            historyManager.current().filterState?.getFilters()?.let { filters ->
                for ((depth, filtersMap1) in filters) {
                    val currentHslList =
                        hslListsByDepth[depth] ?: ArrayList<HSlModel>()
                    val hslPropertiesList1 = filtersMap1.hslModelList
                    if (hslPropertiesList1 != null) {
                        val hslList: List<HSlModel> = hslPropertiesList1.hSlModelList
                        // An empty stored list keeps the list rebuilt from properties.
                        if (hslList.isNotEmpty()) {
                            // The list instance already in the map is refilled, so references to
                            // it see the stored models.
                            currentHslList.clear()
                            val newHslList = ArrayList<HSlModel>()
                            for (hslModel in hslList) {
                                newHslList.add(copyHslModel(hslModel))
                            }
                            currentHslList.addAll(newHslList)
                            hslListsByDepth[depth] = currentHslList
                        }
                    }
                }
            }
        }
    }

    final override suspend fun applyBatch(list: List<Any?>, map: Map<Any?, Any?>) {
        adjustManager?.setHslPropertyList(list, map)
    }

    fun hasMultipleSteps(): Boolean {
        return selectionTracker.selectedItems.size > 1
    }

    final override fun getIntensity(): Float {
        return editorView.getPerspectiveHorizontalReal()
    }

    final override fun getStepCount(): Int {
        // Zero when no adjust manager is set.
        return adjustManager?.position ?: 0
    }

    fun isUseFixArrange(): Boolean {
        val manager = getLocalAdjustView()
        // The inner return leaves the method directly; a thrown exception or a missing state
        // yields false.
        return runCatching { return manager.adjustEditor?.state?.isUseFixArrange ?: false }.getOrNull() ?: run {false}
    }

    final override fun isReady(): Boolean {
        return currentEditType != EditType.NONE
    }

    final override suspend fun loadSession(curve: CurveModel) {
        adjustManager?.applyCurveModel(curve, getCurrentDepthType())
    }

    suspend fun loadComposeBitmap(state: EditStep) {
        val compose = state.composeOperation ?: return
        val dataList = compose.stickerInfo ?: return
        // Square size used when a sticker has no stored visible rect
        val screenSize = context.resources.getDimensionPixelSize(2131165412)

        for (data in dataList) {
            val view = findStickerById(data.viewId) ?: continue
            val bitmap = loadStickerBitmap(data) ?: continue
            // Recycled bitmaps are skipped, since drawing them throws.
            if (bitmap.isRecycled) continue

            val rect = data.visibleRect ?: RectF(0f, 0f, screenSize.toFloat(), screenSize.toFloat())
            view.setBitmapWithRect(bitmap, rect)
            val info = view.imgData.also {
                it.currentBitmap = bitmap
            }
            // Erase views also restore alpha and image paths, then drop erase marks and become
            // immutable.
            if (view is StickEraseView) {
                info.imgAlpha = data.imgAlpha
                info.currentImagePath = data.currentImagePath
                info.currentImagePathForStep = data.currentImagePathForStep
                view.clearErase()
                view.setImmutable(true)
            }
        }
    }

    override suspend fun showCurrentAdjust() {
        if (editorView.isInAdjustMode()) {
            // Adjust mode is left only for the ADJUST edit type; other types stay in it.
            if (currentEditType == EditType.ADJUST) editorView.exitAdjustMode()
        } else {
            // Entering adjust mode touches the view, so it runs on the main thread.
            withContext(Dispatchers.Main) {
                editorView.enterAdjustMode()
            }
        }
    }

    final override fun setMaxSteps(count: Int) {
        editorView.setMaxSteps(count)
    }

    suspend fun loadGraffitiBitmaps(step: GraffitiStep) {
        val dataList = step.operation.imageDataList

        for (data in dataList) {
            val view = findStickerById(data.viewId) ?: continue
            val bitmap = loadStickerBitmap(data) ?: continue

            // Graffiti data without a visible rect gets an empty RectF, not the square size that
            // stickers use.
            val rect = data.visibleRect ?: RectF()
            view.setBitmapWithRect(bitmap, rect)
            view.imgData.currentBitmap = bitmap
        }
    }
}
