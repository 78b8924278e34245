package com.lanbetec.photoeditor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import app.adjust.history.HistoryEntry
import app.adjust.history.HistoryManager
import app.clock.MultiTypeHandler
import app.depth.DepthStateHistory
import app.transform.TransformHistory

import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.croprotateperspective.CropHistory
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditStep
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.BaseEditorView

import functional.BitmapOperation

import java.io.File
import java.util.EnumMap

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue

import kotlinx.coroutines.flow.o_2
import kotlinx.coroutines.flow.r_2

import photoeditor.adjust.state.AdjustHistory

import ratio.AspectRatio

import snapshot.EditorSnapshot

import state.EditorState

/**
 * Loading, rendering, saving and history steps are suspend functions and must be called from a
 * coroutine.
 */
interface PhotoEditor {
    fun getChangeFlow(): r_2<*>

    fun getCurrentState(): EditorState

    fun getCropFlow(): o_2<CropHistory>

    fun getCurrentIndex(): Int

    suspend fun applyEdit(editType: EditType)

    fun undo()

    fun redo()

    fun reset()

    fun setIntensity(value: Float)

    fun buildPropertyMap(
        depthType: DepthTypeOptions,
        property: FilterProperty
    ): EnumMap<DepthTypeOptions, FilterProperty>

    suspend fun renderBitmap(editType: EditType): Bitmap

    fun setRotation(value: Float)

    fun getRealEditor(): RealPhotoEditor

    suspend fun saveEdits()

    fun setAspectRatio(aspectRatio: AspectRatio)

    fun selectFile(path: String)

    suspend fun prepare()

    suspend fun mergeProperties(
        from: LinkedHashMap<DepthTypeOptions?, FilterProperty?>?,
        to: LinkedHashMap<DepthTypeOptions?, FilterProperty?>?
    )

    fun release()

    suspend fun restore()

    fun setScale(value: Float)

    fun applyLookup(filter: LookupFilter?, ignoreOpacity: Boolean): Boolean

    suspend fun execute(command: EditorCommand): Boolean

    /**
     * Nullable, so callers must handle null as well as true and false.
     */
    fun hasChanges(): Boolean?

    suspend fun reload()

    suspend fun applyProperties(list: List<*>, properties: Map<*, *>)

    fun getIntensity(): Float

    fun getSelectedIndex(): Int

    fun isReady(): Boolean

    suspend fun restoreSnapshot(snapshot: EditorSnapshot): EditorState

    suspend fun loadImage()

    fun setSelectedIndex(index: Int)

    suspend fun installOptions(editType: EditType, listener: OptionsInstallListener)

    suspend fun applyDepthFilter(property: FilterProperty, depthType: DepthTypeOptions)

    fun isEdited(): Boolean

    fun setShowOriginal(show: Boolean)

    fun getAspectRatio(): AspectRatio

    fun getContext(): Context

    fun isLoading(): Boolean

    suspend fun processBitmap(operation: BitmapOperation, bitmap: Bitmap)

    fun invalidate()

    fun getCurrentEditType(): EditType

    fun getEventFlow(): r_2<*>

    fun getFilterProperty(): FilterProperty

    fun getPropertyMap(): Map<DepthTypeOptions, FilterProperty>

    /**
     * color defaults to -1 and isReset to false, so callers may pass only properties, index and
     * animate.
     */
    fun updateHsl(
        properties: List<HslProperty>,
        index: Int,
        color: Int = -1,
        animate: Boolean,
        isReset: Boolean = false
    )

    fun getDepthFilterProperty(): FilterProperty

    suspend fun applyToneCurve(value: ToneCurveValue)

    suspend fun loadState(): EditorState

    suspend fun loadFile(path: String)

    fun getSteps(): ArrayList<*>

    fun getSourceEditor(): RealPhotoEditor

    fun getRotation(): Float

    fun clearHistory()

    /**
     * Both flags default to false when omitted.
     */
    suspend fun addStep(step: EditStep, replace: Boolean = false, notify: Boolean = false)

    fun refresh()

    suspend fun applyPropertyList(filters: LinkedHashMap<DepthTypeOptions, FilterProperty?>)

    fun getLookupFilter(): LookupFilter

    suspend fun commit()

    fun setLocked(locked: Boolean)

    fun isStepApplied(step: Int): Boolean

    suspend fun resetEdit(editType: EditType)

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
        @JvmField val transforms: TransformHistory,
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
        tf: TransformHistory,
        lk: AdjustHistory,
        cache: BitmapCache
    ) : Builder(steps, adj, eff, tf, lk, cache) {
        /**
         * Must be set before build(), along with editorView and mFilePaths, or build() throws
         * UninitializedPropertyAccessException.
         */
        lateinit var updateProperty: MultiTypeHandler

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
