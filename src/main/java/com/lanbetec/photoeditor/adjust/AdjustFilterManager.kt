/*
 * Keeps one FilterProperty per depth region (ALL, FRONT, BACK) in an EnumMap, with the base-class
 * state kept pointing at the entry of the selected region, and turns those properties into either
 * a live preview or a committed history step. Edits arrive through the apply and set methods and
 * change the map. applyEditInternal then renders them: without end it only hands the map to the
 * adjust preview. With end it blends the map over the unadjusted photo through DepthFilterBlender,
 * records a Filter step with a snapshot key, caches that bitmap and detaches it to the view. The
 * unadjusted photo is loaded lazily into previewBitmap, and in read-only mode changes go to the
 * preview only.
 */
package com.lanbetec.photoeditor.adjust

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanbetec.photoeditor.DetachAction.GPUAction
import com.lanbetec.photoeditor.StepOperation.Filter
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.cache.SnapshotSaver
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.stepTo
import com.lanbetec.photoeditor.view.BaseEditorView
import com.lanbetec.photoeditor.view.AdjustEditorHost
import curves.CurveModel
import filter.DepthFilterBlender
import app.adjust.history.HistoryManager
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HslProperty
import jp.co.cyberagent.android.gpuimage.entity.ToneCurveValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.EnumMap

/**
 * sourceBitmap may be null, in which case the unadjusted photo can come only from bitmapCache or
 * the view; readOnly routes changes to pushChange instead of rendering them.
 */
internal class AdjustFilterManager(
    private val stepManager: EditHistory,
    private val loadingIndicator: HistoryManager,
    private val editorView: BaseEditorView,
    private val bitmapCache: BitmapCache,
    private val sourceBitmap: Bitmap?,
    private val readOnly: Boolean,
    private val mSnapshotStore: SnapshotSaver
) : BaseAdjustManager(0) {
    /**
     * Unadjusted photo the filters are blended over; set by init, getNoAdjustBitmap or
     * loadFromView and not cleared by any method here.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * Result of the most recent getLookupBitmap call, overwritten on each call.
     */
    private var lookupBitmap: Bitmap? = null

    /**
     * Region whose property is exposed as state; only emptyPropertyMap changes it.
     */
    private var currentType: DepthTypeOptions = DepthTypeOptions.ALL

    /**
     * After resetProperties only the currentType key exists, so per-region setters such as
     * applyToneCurve or applyCurveModel skip other regions until emptyPropertyMap or
     * copyProperties adds them.
     */
    private val propertyMapStore = EnumMap<DepthTypeOptions, FilterProperty>(DepthTypeOptions::class.java)

    /**
     * The map is seeded at once, while the bitmaps are prepared once the lifecycle is created.
     * Outside adjust mode the view's current photo becomes the base; otherwise getNoAdjustBitmap
     * resolves it from history. A first lookup is then rendered.
     */
    init {
        resetProperties()
        runInContinueScope {
            if (!editorView.isAdjustMode()) {
                previewBitmap = editorView.getCurrentPhotoBitmap()
            }
            getNoAdjustBitmap()
            getLookupBitmap()
        }
    }

    companion object{
        /**
         * Returns all three regions and uses FilterProperty.ORIGINAL for any region missing from
         * map, so the step map has an entry per region.
         */
        fun collectProperties(manager: AdjustFilterManager, map:EnumMap<DepthTypeOptions,FilterProperty>): Map<DepthTypeOptions,FilterProperty> =buildMap{
            put(DepthTypeOptions.ALL, map[DepthTypeOptions.ALL]?:FilterProperty.ORIGINAL)
            put(DepthTypeOptions.FRONT, map[DepthTypeOptions.FRONT]?:FilterProperty.ORIGINAL)
            put(DepthTypeOptions.BACK, map[DepthTypeOptions.BACK]?:FilterProperty.ORIGINAL)
        }

        /**
         * Saves the depth alpha only when FRONT or BACK is adjusted; a missing entry counts as
         * unadjusted because null == false is false. Example: FRONT adjusted with alpha present
         * gives a snapshot key, while only ALL adjusted gives an empty key.
         */
        fun computeBitmapKey(manager: AdjustFilterManager, bitmap: Bitmap?, map: EnumMap<DepthTypeOptions, FilterProperty>):String = when {
            bitmap == null -> ""
            map[DepthTypeOptions.FRONT]?.isNotAdjusted() == false || map[DepthTypeOptions.BACK]?.isNotAdjusted() == false -> {
                // A save that returns null also yields an empty key.
                manager.mSnapshotStore.saveToSnapshot(bitmap) ?: ""
            }
            else -> ""
        }
    }

    // Runs the block once the hosting lifecycle is created; skipped when the view context has no lifecycle.
    private fun runInContinueScope(block: suspend () -> Unit) {
        (editorView.context as? LifecycleOwner)?.lifecycleScope?.launchWhenCreated {
            block()
        }
    }

    override suspend fun applyToneCurve(value: ToneCurveValue, options: DepthTypeOptions) {
        // Regions without an entry are ignored. A clone with skip-tone cleared is stored, and the
        // preview is re-rendered without committing.
        propertyMapStore[options]?.run {
            toneCurveValue = value.clone()
            toneCurveValue.setSkipTone(false)
            applyChanges()
        }
    }

    /**
     * Read-only never commits, even with end set, and reports true. Outside adjust mode a writable
     * editor does nothing and returns false.
     */
    override suspend fun doApply(end:Boolean,refresh:Boolean):Boolean{
        if (readOnly) {
            pushChange(refresh,end)
            return true
        }
        if (editorView.isAdjustMode()) {
            return applyEditInternal(end,state as FilterProperty)
        }
        return false
    }


    /**
     * Every region ends with its own copy, and missing regions get a fresh FilterPropertyWithPart.
     * state is pointed at the copy for currentType, so later edits through state land in the map.
     */
    private fun copyProperties(target: EnumMap<DepthTypeOptions, FilterProperty>, source: Map<DepthTypeOptions, FilterProperty>) {
        DepthTypeOptions.entries.forEach {
            val property=source[it]?.clone()?: FilterPropertyWithPart()
            property.toneCurveValue.setSkipTone(false)
            target[it] = property
            if (it == currentType) {
                state = property
            }
        }
    }

    /**
     * Leaves a single fresh entry for currentType, which also becomes state.
     */
    private fun resetProperties(){
        propertyMapStore.clear()
        setFilterProperty(FilterPropertyWithPart())
    }

    /**
     * With adjustments present, adjust mode returns the commit result and other modes return true
     * after the view commits.
     */
    override suspend fun applyEdit(editor: AdjustEditorHost):Boolean{
        if(!isAdjustUnused()){
            if(editorView.isAdjustMode()){
                return applyChanges(true)
            }
            editorView.commit()
        }else{
            // With nothing adjusted, the blend of the unadjusted photo is detached and committed,
            // and false reports that no history step was added here.
            val bitmap = getLookupBitmap()
            editorView.detach(GPUAction(bitmap))
            resetProperties()
            editorView.commit()
            return false
        }
        return true
    }

    override suspend fun cancelEdit(){
        // Outside adjust mode the view undoes by itself; in adjust mode the unadjusted photo is
        // put back and the map reset, without a commit.
        if(!editorView.isAdjustMode()){
            editorView.cancel()
        }else{
            val bitmap = getNoAdjustBitmap()
            editorView.detach(GPUAction(bitmap))
            resetProperties()
        }
    }

    override fun getTypeOptions(): DepthTypeOptions = currentType

    /**
     * Returns null when the view has no context or no base photo is loaded yet; it does not load
     * one itself.
     */
    override suspend fun getLookupBitmap(): Bitmap? {
        return withContext(Dispatchers.IO){
            val context = editorView.context ?: return@withContext null
            val noAdjustBitmap = previewBitmap ?: return@withContext null
            lookupBitmap = DepthFilterBlender.applyFilters(
                context,
                noAdjustBitmap,
                editorView.adjustPreview?.depthAlpha,
                propertyMapStore
            )
            lookupBitmap
        }
    }

    /**
     * Loaded once: first the cache entry for the current history step, otherwise the history
     * replayed from sourceBitmap at the view's size. It stays null when both are missing and is
     * retried on the next call.
     */
    override suspend fun getNoAdjustBitmap(): Bitmap? {
        return withContext(Dispatchers.IO){
            if(previewBitmap==null){
                val step = stepManager.currentStep()
                previewBitmap = bitmapCache.getBitmap(step) ?: sourceBitmap?.let { source ->
                    stepTo(
                        source,
                        editorView.context,
                        step,
                        stepManager,
                        editorView.width,
                        editorView.height
                    )
                }
            }
            previewBitmap
        }
    }


    /**
     * Stores the updated state back under currentType so that map entry and state remain the same
     * object.
     */
    override fun applyPropertyCopy(property: FilterProperty){
        super.applyPropertyCopy(property)
        propertyMapStore[currentType]= state as FilterProperty
    }

    /**
     * Unused only when the base class reports unused and no region's property is used.
     */
    override fun isAdjustUnused(): Boolean {
        if(!super.isAdjustUnused()) return false
        return propertyMapStore.values.none { property -> property.isUsedAdjust() }
    }

    /**
     * Returns the live map, not a copy, so callers see later changes.
     */
    override fun getPropertyMap(): Map<DepthTypeOptions, FilterProperty> = propertyMapStore

    /**
     * Read-only pushes to the preview without a view refresh. Otherwise only adjust mode updates
     * the preview, and no other mode renders.
     */
    override suspend fun applyProperties(map: Map<DepthTypeOptions, FilterProperty>) {
        copyProperties(propertyMapStore, map)
        if(readOnly){
            pushChange(false, false)
            return
        }
        if (editorView.isAdjustMode()) {
            editorView.adjustPreview?.postUpdate(propertyMapStore)
        }
    }

    /**
     * The map is replaced first, and then a clone of filterProperty overwrites the currentType
     * entry, so that entry follows filterProperty rather than map.
     */
    override fun applyFilterProperty(filterProperty: FilterProperty, map: Map<DepthTypeOptions, FilterProperty>) {
        copyProperties(propertyMapStore, map)
        val property = filterProperty.clone()
        setFilterProperty(property)
        editorView.applyFilter(filterProperty, -1, true, 3)
    }

    /**
     * Switches the selected region, creating an empty property for it if needed, and returns the
     * live map.
     */
    override fun emptyPropertyMap(typeOptions: DepthTypeOptions): Map<DepthTypeOptions, FilterProperty> {
        currentType = typeOptions
        val property = propertyMapStore[typeOptions]
        if(property ==null) setFilterProperty(FilterPropertyWithPart()) else setFilterProperty(property)
        return propertyMapStore
    }

    /**
     * Central point that ties state to the map entry of currentType.
     */
    override fun setFilterProperty(filterProperty: FilterProperty) {
        state=filterProperty
        propertyMapStore[currentType]=filterProperty
    }

    /**
     * The view's photo replaces previewBitmap only when it is non-null. Without a property from
     * the view, a plain FilterProperty becomes state, not a FilterPropertyWithPart.
     */
    override fun loadFromView(editor: AdjustEditorHost) {
        val photo = editorView.getCurrentPhotoBitmap()

        photo?.let {
            previewBitmap = it
        }
        val filterProperty: FilterProperty? = editorView.getCurrentFilterProperty()
        val property = filterProperty?.clone() ?: FilterProperty()

        setFilterProperty(property)
    }


    /**
     * Only regions that already have an entry are updated; the given model instance itself is
     * stored.
     */
    override suspend fun applyCurveModel(curveModel: CurveModel, options: DepthTypeOptions){
        propertyMapStore[options]?.let {
            it.curveModel = curveModel
            applyChanges()
        }
    }

    /**
     * Regions with an entry get copies of the given curve and tone values, or fresh defaults when
     * the maps lack that region; regions without an entry are skipped.
     */
    override suspend fun applyMaps(curveModels: LinkedHashMap<DepthTypeOptions, CurveModel>, toneCurveValues: LinkedHashMap<DepthTypeOptions, ToneCurveValue>) {
        DepthTypeOptions.entries.forEach {
            val property = propertyMapStore[it] ?: return@forEach
            property.curveModel = curveModels[it]?.copy() ?: CurveModel()
            property.toneCurveValue = toneCurveValues[it]?.clone() ?: ToneCurveValue()
        }
        if(readOnly){
            pushChange(false, false)
            return
        }
        if (editorView.isAdjustMode()) {
            editorView.adjustPreview?.postUpdate(propertyMapStore)
        }
    }

    /** Leaving the tool without applying puts the unadjusted photo back. */
    override suspend fun prepare() {
        cancelEdit()
    }

    /**
     * Re-renders the preview for state without committing.
     */
    override suspend fun refresh(){
        applyEditInternal(false,state as FilterProperty)
    }

    /**
     * Pushes state to the view with the caller's index and mode; render also redraws the view.
     */
    override fun updateState(index: Int, mode: Int, force: Boolean, render: Boolean) {
        editorView.applyFilter(state as FilterProperty, index, force, mode)
        if (render) editorView.refresh()
    }

    override suspend fun setHslPropertyList(list: List<*>, map: Map<*, *>) {
        // An empty map delegates to the base class.
        if(map.isEmpty()) return super.setHslPropertyList(list,map)
        DepthTypeOptions.entries.forEach { type ->
            val property = propertyMapStore[type] ?: return@forEach
            property.hslPropertyList?.let { adjustFilterPropertyList ->
                adjustFilterPropertyList.clear()
                // The list is cleared before the lookup, so a region missing from map ends with an
                // empty HSL list.
                adjustFilterPropertyList.addAll((map[type] as List<HslProperty>?) ?: return@forEach)
            }
        }
        // In adjust mode only the preview receives the map; otherwise the change is rendered
        // without a commit.
        if (editorView.isAdjustMode()) {
            editorView.adjustPreview?.postUpdate(propertyMapStore)
            return
        }
        applyChanges(false)
    }

    /** Renders the adjustments; with [end] the result becomes a step of the edit history. */
    private suspend fun applyChanges(end: Boolean = false): Boolean =
        applyEditInternal(end, state as FilterProperty)

    /** Read-only editors hand the properties to the preview only. */
    private fun pushChange(refresh: Boolean, end: Boolean) {
        editorView.adjustPreview?.postUpdate(propertyMapStore)
        if (refresh) editorView.refresh()
    }

    /**
     * Runs on the main dispatcher, while the bitmap getters move their own work to IO.
     */
    private suspend fun applyEditInternal(end: Boolean, property: FilterProperty): Boolean {
        return withContext(Dispatchers.Main) {
            try {
                getNoAdjustBitmap()
                // Stops if the coroutine was cancelled while the base photo loaded.
                if (!isActive) return@withContext false

                if (end) {
                    // Without a base photo, no step is recorded and false is returned.
                    val lookup = getLookupBitmap() ?: return@withContext false
                    editorView.showBitmap(lookup)
                    val alpha = editorView.adjustPreview?.depthAlpha
                    // The key is taken from the depth alpha, not from the lookup bitmap.
                    val key = computeBitmapKey(this@AdjustFilterManager,alpha, propertyMapStore)
                    val map = collectProperties(this@AdjustFilterManager,propertyMapStore)
                    val step = stepManager.addAction(Filter(EditType.ADJUST, map, key))
                    // Caching the bitmap under the new step lets a later getNoAdjustBitmap at that
                    // step skip the replay.
                    bitmapCache.putBitmap(step, lookup)
                    editorView.detach(GPUAction(lookup))
                    // Reset after detaching, so the next edit starts from the committed image with
                    // neutral properties.
                    resetProperties()
                } else {
                    editorView.adjustPreview?.updateFilter(property,propertyMapStore)
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            } finally {
                // The loading indicator is reset after every commit attempt, including early
                // returns and failures.
                if (end) loadingIndicator.reset()
            }
        }
    }
}
