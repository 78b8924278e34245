package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.util.SparseArray
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.adjust.BaseAdjustManager
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.blur.BlurEffectManager
import com.lanbetec.photoeditor.blur.BlurManager
import com.lanbetec.photoeditor.cache.EditSnapshotStore
import com.lanbetec.photoeditor.crop.CropManager
import com.lanbetec.photoeditor.lookup.BaseLookupFilterEditor
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.StepState
import com.lanbetec.photoeditor.util.copyHslModel
import com.lanbetec.photoeditor.util.getHue
import com.lanbetec.photoeditor.util.shiftHueBackward
import com.lanbetec.photoeditor.util.shiftHueForward
import com.lanbetec.photoeditor.view.BaseEditorView
import history.AdjustHistoryManager
import app.adjust.history.AdjustStep
import app.adjust.history.HistoryEntry
import hslstate.HslStateHolder
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class RealPhotoEditor : PhotoEditor, PhotoEditor.EditorCallback, PhotoEditor.EditorCallback.FilterSource, DefaultLifecycleObserver {
    private lateinit  var cacheKey: String

    private lateinit var editHistory: EditHistory
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private lateinit var context: Context
    var adjustManager: BaseAdjustManager? = null
    var lookupEditor: BaseLookupFilterEditor? = null
    var blurManager: BlurManager? = null
    var blurEffectManager: BlurEffectManager? = null
    private lateinit var bitmapCache: ConcurrentHashMap<String, WeakReference<Bitmap>>
    private lateinit var lock: Any
    var cropManager: CropManager? = null

    private lateinit var adjustHistory: AdjustHistoryManager

    private lateinit var snapshotStore: EditSnapshotStore

    private lateinit var editorView: BaseEditorView
    private lateinit var hslStateHolder: HslStateHolder
    var currentBitmap: Bitmap? = null
    private val hslModelsByDepth = LinkedHashMap<DepthTypeOptions, MutableList<HSlModel>>()
    private var editType: EditType = EditType.NONE

    suspend fun applyAdjustState(state: HistoryEntry) {
        // With no state or no filters, an empty map is applied.
        adjustManager?.applyProperties(state.state?.getFilters() ?: emptyMap())
    }

    suspend fun resetEditType(array: SparseArray<Matrix>?) {
        val beforeStep = editHistory.currentStep()
        // The current step is shown before the edit type is cleared.
        showBitmapByStep(beforeStep, array)

        // The local adjust view is only updated when the edit type actually changes.
        if (editType != EditType.NONE) {
            editType = EditType.NONE
            getLocalAdjustView().currentType = editType
        }
    }

    // 显示步骤
    private suspend fun showBitmapByStep(step: EditStep, array: SparseArray<Matrix>?) {
        withContext(Dispatchers.Main.immediate) {
            // Runs on the main thread so currentBitmap is set there; a null bitmap leaves the
            // previous one in place.
            val bitmap = getBitmapByStep(step, true, false) ?: return@withContext
            currentBitmap = bitmap
        }
    }

    final override suspend fun getBitmapByStep(step: EditStep, updatePreview: Boolean, canNotTouchDrag: Boolean): Bitmap? =
        withContext(Dispatchers.IO) {
            // The cache holds weak references, so this is null once the bitmap has been collected
            // or was never cached.
            bitmapCache[cacheKey]?.get()
        }

    fun setAllShapesSelected(isSelect: Boolean) {
        getLocalAdjustView().editorView.getAdjustPreview()?.getScaleImageView()?.shapeList?.forEach { shape ->
            shape.isSelected = isSelect
        }
    }

    final override fun finish() {
        editorView.finish()
    }

    fun setFixedPosition(fixed: Boolean) {
        val adjustPreview = editorView.getAdjustPreview() ?: return
        val touchView = adjustPreview.scaleTouchView
        // A fixed position turns off auto-centering; unfixing turns it back on.
        touchView.setNeedAutoToCenter(!fixed)
        if (touchView.h != 0f) {
            // Animate to the source point under the middle of the view
            val center = touchView.V(PointF(touchView.width / 2f, touchView.height / 2f))!!
            touchView.b_2(center, touchView.O0).a(false)
        }
    }

    final override suspend fun applyProperties(properties: LinkedHashMap<DepthTypeOptions, FilterProperty>) {
        adjustManager?.applyProperties(properties)
    }

    fun setLocalAdjustEnabled(enabled: Boolean) {
        val adjustView = getLocalAdjustView().editorView
        if (enabled) {
            adjustView.getAdjustPreview()?.getScaleImageView()?.setRestNormal(false)
            adjustView.getAdjustPreview()?.getScaleImageView()?.setFixArrange(true)
            adjustView.getAdjustPreview()?.getScaleImageView()?.q(true)
            adjustView.getAdjustPreview()?.getScaleImageView()?.setAddRectWithTouch(true)
        } else {
            // Disabling only stops adding rects by touch; the other image view flags keep their
            // values.
            adjustView.getAdjustPreview()?.getScaleImageView()?.setAddRectWithTouch(false)
        }
    }

    final override val lookupFilter: LookupFilter
        get() {
            var lastLookupStep: EditStep? = null
            if (editHistory.hasSteps()) {
                // Walks back from the current step to index 1; index 0 is never checked. An ADJUST
                // or new-bitmap step ends the search, so a lookup before it is not reported.
                for (index in editHistory.currentIndex downTo 1) {
                    val step = editHistory.steps[index]
                    if (step.type == EditType.ADJUST || step.type.isNewBitmapType()) {
                        break
                    }
                    if (step.type == EditType.LOOKUP) {
                        lastLookupStep = step
                        break
                    }
                }
            }
            val lastFilterProperty = lastLookupStep?.getPayload()?.filterProperty
            if (lastFilterProperty != null) {
                return LookupFilter(
                    lastFilterProperty.getName() ?: "",
                    lastFilterProperty.getLookupImagePath() ?: "",
                    lastFilterProperty.getLookupIntensity()
                )
            }
            // No lookup step in reach: report the unfiltered state with an empty image path.
            return LookupFilter("Original", "")
        }

    fun getShapeCount(): Int {
        val manager = getLocalAdjustView()
        var count = 0
        try {
            // Any missing preview, image view or shape list makes !! throw, and the catch leaves
            // the count at 0.
            count = manager.editorView.getAdjustPreview()?.getScaleImageView()?.getShapes()?.size!!
        } catch (e: Exception) {
            // No preview or shapes yet: the count stays 0
        }
        return count
    }

    final override suspend fun computePreview(): Bitmap? = getBitmapByStep(editHistory.currentStep())

    fun addHslColor(color: Int): HSlModel {
        // Hue is scaled to 0..1, so 0.04166667 is 15° and 0.125 is 45°. Hues from 70° up to 75°
        // and from 330° upward fall through to RED.
        val hue = getHue(color) / 360f
        val type = if (0f <= hue && hue < 0.04166667) {
            HSlModel.HslType.RED
        } else {
            val hueValue = hue.toDouble()
            when {
                hueValue >= 0.04166667 && hueValue < 0.125 -> HSlModel.HslType.ORANGE
                hueValue >= 0.125 && hueValue < 0.19444445 -> HSlModel.HslType.YELLOW
                hueValue >= 0.20833333 && hueValue < 0.41666667 -> HSlModel.HslType.GREEN
                hueValue >= 0.41666667 && hueValue < 0.61666667 -> HSlModel.HslType.CYAN
                hueValue >= 0.61666667 && hueValue < 0.7277778 -> HSlModel.HslType.BLUE
                hueValue >= 0.7277778 && hueValue < 0.791666667 -> HSlModel.HslType.PURPLE
                hueValue >= 0.791666667 && hueValue < 0.9166667 -> HSlModel.HslType.MAGENTA
                else -> HSlModel.HslType.RED
            }
        }
        val hueStart = shiftHueBackward(color)
        val hueEnd = shiftHueForward(color)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        // HSVToColor returns an opaque color, so hsvColor is color with alpha forced to 0xFF.
        val hsvColor = Color.HSVToColor(hsv)
        val model = HSlModel(
            1,
            type,
            hueStart,
            hueEnd,
            hsvColor,
            floatArrayOf(0f, 1f, 1f),
            true,
            color,
            System.currentTimeMillis()
        )
        model.c = shiftHueBackward(color)
        model.d = shiftHueForward(color)
        // Inserting at index 1 keeps the model at index 0 first, and needs the list to hold at
        // least one model, or add throws.
        currentHslModels().add(1, copyHslModel(model))
        for (step in hslStateHolder.hslSteps) {
            // Each HSL step gets the same model instance, while the current list gets the result
            // of copyHslModel.
            step.getHslModels(currentDepthType()).add(1, model)
        }
        return model
    }

    fun setEyesAddPointEnabled(ate: Boolean) {
        getLocalAdjustView().editorView.getAdjustPreview()?.getScaleImageView()?.setEyesAddPoint(ate)
    }

    final override fun setPreviewEnabled(enable: Boolean) {
        editorView.setShowGrid(enable)
    }

    fun storeHslModels(property: FilterProperty) {
        // The list for a depth type is reused and cleared rather than replaced, so holders of that
        // list see the new models.
        var list = hslModelsByDepth[currentDepthType()]
        if (list == null) {
            list = ArrayList()
            hslModelsByDepth[currentDepthType()] = list
        } else {
            list.clear()
        }
        val hSlModelList = property.getHslModelList().getHSlModelList()
        list.addAll(hSlModelList.map { copyHslModel(it) })
    }

    fun enableScaleTouch() {
        editorView.getAdjustPreview()?.getScaleImageView()?.canTouchDrag = true
    }

    override fun isStepApplied(position: Int): Boolean {
        // While the editor view is busy, no step is applied and the caller gets false.
        if (editorView.isBusy()) {
            return false
        }
        when (editType) {
            EditType.LOOKUP -> {
                // Without a photo bitmap the lookup step counts as not applied.
                val bitmap = editorView.getCurrentPhotoBitmap() ?: return false
                currentBitmap = bitmap
                lookupEditor?.applyFilterProperty(editorView.getCurrentFilterProperty())
                return true
            }

            EditType.ADJUST -> {
                val manager = adjustHistory
                try {
                    // 先更新原数据;
                    manager.entriesByPosition[manager.position] = manager.entries
                    manager.indexByPosition[manager.position] = manager.currentIndex
                    // Save the outgoing position's entries and index before switching, so
                    // returning to that position restores its history.
                    manager.stepState.value = StepState(false, false)
                    // 更新数据为新状态
                    manager.position = position
                    val entries = manager.entriesByPosition[position] ?: ArrayList()
                    manager.entries = entries
                    // A position with no history gets a null entry, so there is always an entry at
                    // index 0 for currentEntry().
                    if (entries.isEmpty()) {
                        manager.addEntry(null)
                    }
                    manager.currentIndex = manager.indexByPosition[position] ?: 0
                    manager.notifyStateChanged()
                } catch (e: Throwable) {
                    // A failure here is only logged; the filter property below is still applied.
                    GLog.e(e)
                }

                adjustManager?.attachEditorView(editorView)
                // 不能直接直接使用, 因为 filterProperty 被我们使用了
                editorView.getCurrentFilterProperty()?.clone()?.let { property ->
                    adjustManager?.applyFilterProperty(property)
                    // At index 0 the base entry takes the incoming property, so stepping back to
                    // the start restores it.
                    if (manager.currentIndex == 0) {
                        manager.currentEntry().state =
                            AdjustStep(AdjustOptionType.NONE, property.clone())
                    }

                    // Refreshes the stored HSL models for the current depth type from the applied
                    // property.
                    storeHslModels(property)
                }
                return true
            }

            else -> {}
        }
        return false
    }

    fun setPartTouchEnabled(enabled: Boolean) {
        getLocalAdjustView().editorView.getAdjustPreview()?.getScaleImageView()?.partTouchEnabled = enabled
    }

    override suspend fun resetEdit(type: EditType) {
        when (type) {
            EditType.LOOKUP -> lookupEditor?.reset()
            EditType.BLUR -> blurManager?.reset()
            EditType.BLUR2 -> blurEffectManager?.let { manager ->
                manager.editorView.getBlurEffectPreview()?.let { preview ->
                    preview.effectView?.visibility = View.GONE
                    preview.originView?.visibility = View.VISIBLE
                }
            }
            else -> {}
        }
    }
}
