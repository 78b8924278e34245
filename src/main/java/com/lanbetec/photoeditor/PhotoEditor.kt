package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import app.adjust.history.HistoryEntry
import app.adjust.history.HistoryManager
import app.depth.DepthStateHistory
import selection.SelectionTracker

import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.croprotateperspective.CropHistory
import com.lanbetec.photoeditor.install.OptionsInstallListener
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.photoeditor.view.BaseEditorView

import java.io.File
import java.util.EnumMap

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import photoeditor.adjust.state.AdjustHistory

import gallery.crop.AspectRatio
import gallery.crop.Size2

import com.lanbetec.photoeditor.croprotateperspective.CropState
import com.lanbetec.photoeditor.step.StepState
import curves.CurveModel

/**
 * Loading, rendering, saving and history steps are suspend functions and must be called from a
 * coroutine.
 */
interface PhotoEditor {
    /** The adjust slider is touched again: the last drag's value was recorded at its touch-up; nothing is pending. */
    fun onAdjustEnd() {}

    fun getStepStateFlow(): StateFlow<StepState>

    fun getCropRotateFlow(): SharedFlow<CropHistory>

    fun getHistoryFlow(): StateFlow<CropState>

    /** Applies the edit of the current edit type; false when nothing could be applied. */
    suspend fun applyEdit(): Boolean

    suspend fun applyEdit(type: EditType)

    suspend fun setEditType(editType: EditType, options: OptionsInstallListener?)

    suspend fun installAndApply(type: EditType, installer: OptionsInstallListener)

    suspend fun cancelEdit()

    suspend fun undo()

    suspend fun redo()

    fun canUndo(): Boolean

    fun canRedo(): Boolean

    fun reset()

    fun refresh()

    fun commit()

    fun clear()

    fun cancel()

    fun finish()

    fun setIntensity(alpha: Float)

    fun getIntensity(): Float

    fun setScale(degree: Float)

    fun setZoom(value: Float)

    fun setEnabled(isCrop: Boolean)

    fun setPreviewEnabled(enable: Boolean)

    fun setMaxSteps(count: Int)

    fun getPerspectiveVerticalReal(): Float

    /** The horizontal perspective now applied, as the perspective ruler shows it. */
    fun getHorizontalPerspective(): Float = getRealEditor().editorView.getPerspectiveHorizontal()

    /** The vertical perspective now applied, as the perspective ruler shows it. */
    fun getVerticalPerspective(): Float = getRealEditor().editorView.getPerspectiveVertical()

    /** Sets the crop view's horizontal perspective (the ruler's value while the horizontal tab is on). */
    fun setHorizontalPerspective(value: Float) = getRealEditor().editorView.setTransformH(value)

    /** Sets the crop view's vertical perspective (the ruler's value while the vertical tab is on). */
    fun setVerticalPerspective(value: Float) = getRealEditor().editorView.setTransformV(value)

    /** The straightening angle set with the rotate ruler. */
    fun getAngle(): Float = getRealEditor().editorView.getScrollDegree()

    /** The quarter turns applied with the rotate buttons, in degrees. */
    fun getRotation(): Float = getRealEditor().editorView.getRotateDegree()

    fun buildPropertyMap(
        targetType: DepthTypeOptions?,
        targetProperty: FilterProperty?
    ): EnumMap<DepthTypeOptions, FilterProperty>

    suspend fun renderEdit(editType: EditType): Bitmap?

    fun getRealEditor(): RealPhotoEditor

    /**
     * Tells the added-image layer which panel is editing it (2 adjust, 3 opacity); the layer keeps
     * drawing its stickers while this is not 0.
     */
    fun setEditState(state: Int) {
        (getRealEditor().getInstallerByEditType(EditType.COMPOSE) as? AddImageManager)?.editState = state
    }

    fun resetEditState() = setEditState(0)

    /** Sets every depth part's curve and tone-curve values at once. */
    suspend fun updateCurves(
        curves: LinkedHashMap<DepthTypeOptions, CurveModel>,
        values: LinkedHashMap<DepthTypeOptions, ToneCurveValue>
    ) {
        getRealEditor().adjustManager?.applyMaps(curves, values)
    }

    fun realEditor(): RealPhotoEditor = getRealEditor()

    /** The per-piece adjust history of the editor. */
    fun historyManager(): HistoryManager = getRealEditor().adjustState

    /** True while the editor's bitmap cache holds nothing. */
    fun isCacheEmpty(): Boolean = getRealEditor().bitmapCache.isEmpty()

    /** The adjust history, under the name the collage screen reads. */
    val history: HistoryManager get() = getRealEditor().adjustState

    fun realPhotoEditor(): RealPhotoEditor = getRealEditor()

    /** The editor itself, under the name the fix range panel's sliders use. */
    fun getPhotoEditor(): RealPhotoEditor = getRealEditor()

    val editor: RealPhotoEditor

    suspend fun saveAsFile(newFilePath: String): EditResult?

    suspend fun applyLookupPath(filter: String): EditResult?

    fun setAspectRatio(aspectRatio: AspectRatio)

    fun getAspectRatio(): Size2

    fun selectFile(key: String)

    suspend fun prepare()

    suspend fun flush()

    suspend fun mergeProperties(
        previewMap: LinkedHashMap<DepthTypeOptions, FilterProperty>?,
        finalMap: LinkedHashMap<DepthTypeOptions, FilterProperty>?
    )

    fun release()

    fun applyLookup(lookupFilter: LookupFilter, forceUpdate: Boolean): Boolean

    val lookupFilter: LookupFilter

    fun getHistory(): ArrayList<LookupFilter>

    /**
     * Nullable, so callers must handle null as well as true and false.
     */
    fun hasChanges(): Boolean?

    suspend fun restoreState(): Any?

    suspend fun applyProperties(properties: LinkedHashMap<DepthTypeOptions, FilterProperty>)

    suspend fun applyBatch(list: List<Any?>, map: Map<Any?, Any?>)

    suspend fun applyFilterAtDepth(property: FilterProperty, options: DepthTypeOptions)

    suspend fun applyToneCurve(value: ToneCurveValue)

    suspend fun loadSession(curve: CurveModel)

    fun getSelectedIndex(): Int

    fun getStepCount(): Int

    fun isReady(): Boolean

    suspend fun loadImage()

    suspend fun loadResult()

    suspend fun applyBitmapEdit(callback: (Bitmap?) -> Unit, original: Bitmap)

    suspend fun showCurrentAdjust()

    suspend fun computePreview(): Bitmap?

    suspend fun getBitmapByStep(step: EditStep, updatePreview: Boolean, canNotTouchDrag: Boolean): Bitmap?

    fun getContext(): Context

    fun getCurrentEditType(): EditType

    fun getFilterProperty(): FilterProperty?

    fun getCurrentResult()

    fun onOptionSelected(index: Int)

    fun isStepApplied(position: Int): Boolean

    suspend fun resetEdit(type: EditType)

    suspend fun validateSource(event: EditorEvent): Boolean

    /**
     * The adjust history side of the editor: the adjust tool records, undoes and redoes its
     * entries through it.
     */
    interface EditorCallback {
        suspend fun adjustStepUndo(): HistoryEntry

        suspend fun adjustStepRedo(): HistoryEntry

        fun getState(): HistoryEntry

        fun getAdjustedState(
            optionType: AdjustOptionType,
            filterProperties: Map<DepthTypeOptions, FilterProperty>,
            index: Int,
            depthType: DepthTypeOptions,
        ): HistoryEntry

        fun applyHsl(
            hslProperty: List<HslProperty>,
            index: Int,
            position: Int,
            save: Boolean,
            fromHistory: Boolean,
        )

        fun onUpdated(forceRebuild: Boolean, notifyListeners: Boolean)

        fun getCurrentFilter(): FilterProperty

        fun getDefaultFilter(): FilterProperty

        fun getDepthProperties(): Map<DepthTypeOptions, FilterProperty>

        fun onEditEvent(event: EditEvent)

        /** Where the filters of the current edit take their source bitmap from. */
        interface FilterSource {
            suspend fun filterSource(): Bitmap?

            suspend fun applyOperation(event: EditorEvent): Boolean

            fun getOptionAdjust(callback: OptionAdjustCallback)
        }
    }

    interface AdjustController {
        fun setAdjustIndex(index: Int)

        suspend fun undoAdjust(): HistoryEntry

        fun setAdjustState(visible: Boolean, animate: Boolean)

        fun getAdjustEntry(): HistoryEntry

        fun buildAdjustEntry(
            optionType: AdjustOptionType,
            properties: Map<DepthTypeOptions, FilterProperty>,
            index: Int,
            depthType: DepthTypeOptions
        ): HistoryEntry

        suspend fun redoAdjust(): HistoryEntry

        interface PropertySource {
            fun getSelectedProperty(): FilterProperty
        }
    }

    open class Builder(
        @JvmField val steps: EditHistory,
        @JvmField val adjustments: HistoryManager,
        @JvmField val effects: DepthStateHistory,
        @JvmField val transforms: SelectionTracker,
        @JvmField val lookups: AdjustHistory,
        @JvmField val cache: BitmapCache
    ) {
        /**
         * Both lateinit properties must be assigned before build(); reading either one unset
         * throws UninitializedPropertyAccessException.
         */
        lateinit var editorView: BaseEditorView
        lateinit var mFilePaths: List<String>
        /**
         * Defaults to false and is passed unchanged to whichever editor build() creates.
         */
        @JvmField var keepOriginal: Boolean = false

        /**
         * Open so a subclass can return another PhotoEditor while reusing this builder's
         * histories, cache and paths.
         */
        open fun build(): PhotoEditor {
            return RealPhotoEditor(
                editorView,
                steps,
                adjustments,
                effects,
                transforms,
                lookups,
                cache,
                mFilePaths,
                keepOriginal
            )
        }
    }

    class CompositeBuilder(
        steps: EditHistory,
        adj: HistoryManager,
        eff: DepthStateHistory,
        tf: SelectionTracker,
        lk: AdjustHistory,
        cache: BitmapCache
    ) : Builder(steps, adj, eff, tf, lk, cache) {
        /**
         * Must be set before build(), along with editorView and mFilePaths, or build() throws
         * UninitializedPropertyAccessException.
         */
        lateinit var updateProperty: EditorControls

        /**
         * Passes updateProperty first, then the same arguments the base builder gives
         * RealPhotoEditor.
         */
        override fun build(): PhotoEditor {
            return CompositePhotoEditor(
                this.updateProperty,
                this.editorView,
                this.steps,
                this.adjustments,
                this.effects,
                this.transforms,
                this.lookups,
                this.cache,
                this.mFilePaths,
                this.keepOriginal
            )
        }
    }

    sealed class EditResult {
        data class Success(
            @JvmField val filePath: String,
            @JvmField val file: File,
            @JvmField val isPng: Boolean,
            @JvmField val bitmap: Bitmap?
        ) : EditResult()

        /**
         * equals stays generated from the three properties and hashCode uses the same three, so
         * equal results hash alike. The final multiply by 31 leaves a zero term where a bitmap
         * hash would go: ((a*31+b)*31+c)*31+0.
         */
        data class SuccessNew(
            @JvmField val isUsingSaf: Boolean,
            @JvmField val saveUri: Uri,
            @JvmField val isPng: Boolean
        ) : EditResult() {
            // A Uri-based save keeps no bitmap, so it is always reported as null.
            override fun hashCode(): Int =
                ((isUsingSaf.hashCode() * 31 + saveUri.hashCode()) * 31 + isPng.hashCode()) * 31

            /**
             * Lists bitmap=null so the text carries a bitmap entry, as Success does.
             */
            override fun toString(): String =
                "SuccessNew(isUsingSaf=$isUsingSaf, saveUri=$saveUri, isPng=$isPng, bitmap=null)"
        }

        /**
         * Only filePath is required; bitmap defaults to null and isPng to false.
         */
        data class Failed(
            @JvmField val filePath: String,
            @JvmField val bitmap: Bitmap? = null,
            @JvmField val isPng: Boolean = false,
            @JvmField val message: String = ""
        ) : EditResult()
    }
}
