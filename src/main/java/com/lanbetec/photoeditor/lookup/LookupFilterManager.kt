/*
 * Applies a lookup (LUT) filter to the editor image in two modes, chosen by
 * editorView.isEditMode(). In edit mode it keeps two bitmaps: an unfiltered base (originalBitmap),
 * taken from the step cache or made by replaying the edit history onto sourceBitmap, and a
 * filtered one (filteredBitmap) rendered through a GPU filter group. It shows them with
 * setLookupBitmap, and on commit it appends a LOOKUP step to EditHistory and caches that step's
 * bitmap. Outside edit mode it hands the property to the view's own filter calls and captures base
 * bitmaps into noLookupCache. The shared bitmaps are filled lazily under the inherited mutex, so
 * loadLookupImage should run before getLookupBitmap(false), which returns null without a base.
 */
package com.lanbetec.photoeditor.lookup

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanbetec.photoeditor.DetachAction
import com.lanbetec.photoeditor.StepOperation
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.cache.BitmapCache
import com.lanbetec.photoeditor.step.EditHistory
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.step.stepTo
import com.lanbetec.photoeditor.util.FilterUtils
import com.lanbetec.photoeditor.util.buildGpuFilterGroup
import com.lanbetec.photoeditor.util.isSameLookup
import com.lanbetec.photoeditor.view.BaseEditorView
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 专业LUT滤镜管理器
 * 负责处理LUT滤镜的实际应用、缓存管理和状态同步
 */
class LookupFilterManager(
    private val stepManager: EditHistory,
    private val editorView: BaseEditorView,
    private val bitmapCache: BitmapCache,
    private val sourceBitmap: Bitmap?,
    private val noLookupCache: ConcurrentHashMap<String, WeakReference<Bitmap?>>,
) : BaseLookupFilterEditor() {

    /**
     * Each time the owner's lifecycle reaches CREATED, edit mode first prepares the base bitmap
     * and then, through the preview path, fills filteredBitmap by replaying the current step; the
     * two calls run one after the other, so each takes the mutex on its own. Nothing starts if the
     * view's context is not a LifecycleOwner.
     */
    init {
        val context = editorView.context as? LifecycleOwner
        context?.lifecycleScope?.launch {
            (editorView.context as? LifecycleOwner)?.repeatOnLifecycle(Lifecycle.State.CREATED) {
                if (editorView.isEditMode()) {
                    // 优先使用缓存中的原始位图
                    loadLookupImage("")
                    // 预先生成LUT位图
                    getLookupBitmap(true)
                }
            }
        }
    }

    /**
     * Used only when applyEditInternal records a LOOKUP step: the whole-image option carries the
     * lookup property while FRONT and BACK are left at FilterProperty.ORIGINAL.
     */
    private fun createDepthPropertyMap(lookupProperty: FilterProperty): Map<DepthTypeOptions, FilterProperty> = mapOf(
        DepthTypeOptions.ALL to lookupProperty,
        DepthTypeOptions.FRONT to FilterProperty.ORIGINAL,
        DepthTypeOptions.BACK to FilterProperty.ORIGINAL
    )


    /**
     * Without a saved property there is nothing to compare, so this reports no change; otherwise
     * any difference isSameLookup finds between savedProperty and property counts as a change.
     */
    override fun hasChanges(): Boolean {
        val saved = savedProperty ?: return false
        val current = property
        return !saved.isSameLookup(current)
    }

    /**
     * Both branches rebuild savedProperty from the item first. With needDrawCanvas the view draws
     * it and true comes back at once. Otherwise the lookup is rendered through applyEditInternal
     * without touching history, and with isPreview true that call returns false because the
     * preview path of getLookupBitmap yields null.
     */
    override suspend fun applyFilter(needDrawCanvas: Boolean, item: LookupFilter, useAbruptThreshold: Long, isPreview: Boolean): Boolean {
        lookupFilter = item
        return if(needDrawCanvas) {
            savedProperty = buildFilterProperty(item)
            editorView.drawFilter(savedProperty)
            true
        }else{
            savedProperty = buildFilterProperty(item)
            applyEditInternal(useAbruptThreshold, isNeedToUpdateCurrentBitmap = false, isPreviewMode = isPreview)
        }
    }

    /**
     * Without a saved property nothing is updated and false is returned; otherwise the item's
     * values go into savedProperty itself, which is then passed to the view, and the view's answer
     * is returned.
     */
    override fun shouldUpdate(
        item: LookupFilter,
        isPreview: Boolean
    ): Boolean {
        val baseProperty = savedProperty ?: return false
        applyFilterToProperty(baseProperty, item)
        return editorView.updateFilter(baseProperty, isPreview)
    }

    /**
     * 显示无LUT效果的位图
     */
    override suspend fun loadState() {
        // Outside edit mode the view shows its original image and layer on the main thread; in
        // edit mode the unfiltered base, loaded if not yet held, becomes the lookup bitmap, and
        // nothing is shown if it cannot be produced.
        if (!editorView.isEditMode()) {
            withContext(Dispatchers.Main) {
                editorView.showOriginal(true)
                editorView.showOriginalLayer(true)
            }
            return
        }
        // 优先使用缓存中的原始位图
        val lookupBaseBitmap = originalBitmap ?: loadLookupImage("")
        lookupBaseBitmap?.let {
            editorView.setLookupBitmap(it)
        }
    }

    /**
     * 重置LUT滤镜效果
     */
    override suspend fun reset() {
        // Edit mode detaches the lookup action from the view; otherwise the view resets its own
        // filter.
        if (editorView.isEditMode()) {
            editorView.detach(DetachAction.LookupAction)
        } else {
            editorView.resetFilter()
        }
    }

    /**
     * 加载无LUT效果的原始位图
     */
    override suspend fun loadBitmap(cacheKey: String): Bitmap? = withContext(Dispatchers.IO) {
        // The cache key is the view's current bitmap key. noLookupCache holds only weak
        // references, so a collected bitmap reads as a miss and is captured again; unlike
        // loadLookupImage, this replaces originalBitmap even when one is already held.
        mutex.withLock {
            val cacheKey = editorView.getCurrentBitmapKey()

            // 尝试从缓存获取
            val cached = noLookupCache[cacheKey]?.get()
            if (cached == null) {
                // 缓存未命中，加载并缓存
                val loadedBitmap = editorView.captureBitmap()
                originalBitmap = loadedBitmap
                noLookupCache[cacheKey] = WeakReference(originalBitmap)
            } else {
                originalBitmap = cached
            }

            originalBitmap
        }
    }

    /**
     * 应用LUT滤镜编辑
     */
    override suspend fun isReady(): Boolean {
        // Outside edit mode the view commits its filter and the call always reports success.
        if(!editorView.isEditMode()){
            editorView.commitFilter()
            return true
        }
        val saved = savedProperty ?: return false
        // When the current history step is already a LOOKUP step, its default path and intensity
        // are copied into property before the comparison below.
        val currentStep = stepManager.currentStep()
        if (currentStep.type == EditType.LOOKUP) {
            val saveInPlace = currentStep.getLookupOperation()
            saveInPlace?.defaultProperty?.let { defaultProperty ->
                property?.lookupImagePath = defaultProperty.lookupImagePath
                property?.lookupIntensity = defaultProperty.lookupIntensity
            }
        }
        // A difference re-renders the lookup and records a new LOOKUP step. Otherwise the lookup
        // action is detached, the current bitmap is replaced by a fresh render of savedProperty
        // over originalBitmap, and false is returned.
        return if (!saved.isSameLookup(property)) {

            // 重新应用LUT效果
            applyEditInternal(
                useAbruptThreshold = 0,
                isNeedToUpdateCurrentBitmap = true,
                isPreviewMode = false
            )
        } else {
            editorView.detach(DetachAction.LookupAction)
            editorView.updateCurrentBitmap(getLookupBitmap(isPreview = false))
            false
        }
    }

    /**
     * 显示应用LUT效果的位图
     */
    override suspend fun prepare() {
        // Mirrors loadState: outside edit mode the original view is hidden; in edit mode the held
        // filtered bitmap, or a fresh render if none is held, is cached and shown.
        if (!editorView.isEditMode()) {
            withContext(Dispatchers.Main) {
                editorView.showOriginal(false)
                editorView.showOriginalLayer(false)
            }
            return
        }
        // 优先使用已缓存的LUT位图
        val lookupBaseBitmap = filteredBitmap ?: getLookupBitmap(isPreview = false)
        lookupBaseBitmap?.let {
            filteredBitmap = it
            editorView.setLookupBitmap(it)
        }
    }

    /**
     * 加载原始图片
     */
    override suspend fun loadLookupImage(path: String): Bitmap? = withContext(Dispatchers.IO) {
        if (editorView.isEditMode()) {
            mutex.withLock {
                // The first successful load sticks, so later calls return the held bitmap without
                // looking at the step again.
                if (originalBitmap == null) {
                    // 获取当前编辑状态
                    val currentState = stepManager.currentStep()

                    // 优先使用缓存中的原始位图
                    val saveInPlace = currentState.getLookupOperation()
                    // The bitmap cache is consulted only when the current step's lookup default
                    // property reports isDefault. On a miss, the history up to the current step is
                    // replayed on sourceBitmap at the view's size with compression allowed, and
                    // the result stays null when sourceBitmap is null.
                    if (saveInPlace?.defaultProperty?.isDefault() == true) {
                        originalBitmap = bitmapCache.getBitmap(currentState)
                    }

                    // 原始位图不在缓存中，加载并应用当前编辑状态
                    if (originalBitmap == null) {
                        originalBitmap = sourceBitmap?.let { bitmap ->
                            bitmap.stepTo(
                                editorView.context,
                                currentState,
                                stepManager,
                                editorView.width,
                                editorView.height,
                                notCompress = false
                            )
                        }
                    }
                }
                originalBitmap
            }
        } else {
            // Outside edit mode the base comes from noLookupCache or a view capture, as in
            // loadBitmap, but only while none is held.
            mutex.withLock {
                if (originalBitmap == null) {
                    val cacheKey = editorView.getCurrentBitmapKey()
                    // 尝试从缓存获取
                    val cached = noLookupCache[cacheKey]?.get()
                    if (cached == null) {
                        // 缓存未命中，加载并缓存
                        val loadedBitmap = editorView.captureBitmap()
                        originalBitmap = loadedBitmap
                        noLookupCache[cacheKey] = WeakReference(originalBitmap)
                    } else {
                        originalBitmap = cached
                    }
                }
                originalBitmap
            }
        }
    }

    /**
     * A non-null capture replaces originalBitmap. When the view already has a filter property,
     * savedProperty becomes a clone of it, and a LookupFilter is built from its name, path and
     * intensity, with a null name or path becoming an empty string; the filter is then updated
     * with a second clone, so the two do not share one object.
     */
    override fun bindProperty(lookupProperty: FilterProperty) {
        // 重置状态
        val bitmap = editorView.captureBitmap()
        bitmap?.let { originalBitmap = it }
        val lookupFilterProperty = editorView.getCurrentFilterProperty()
        if (lookupFilterProperty != null) {
            savedProperty = lookupFilterProperty.clone()
            val filter = LookupFilter(
                name = lookupFilterProperty.name ?: "",
                lookupImageName = lookupFilterProperty.lookupImagePath ?: "",
                intensity = lookupFilterProperty.lookupIntensity
            )
            val clone = lookupFilterProperty.clone()
            filter.updateFilterProperty(clone)
        }
    }

    fun buildFilterProperty(item: LookupFilter): FilterProperty {
        // In edit mode a fresh property holds only the item's name, path and intensity. Outside
        // edit mode savedProperty itself is mutated and returned, so the !! throws when nothing is
        // saved yet, and the caller gets the same object back.
        val property = if(editorView.isEditMode()){
            val new = FilterProperty()

            // 应用LUT参数
            new.name = item.name
            new.lookupImagePath = item.lookupImagePath
            new.lookupIntensity = item.intensity
            new
        }else{
            val new = savedProperty!!
            // 应用LUT参数
            new.name = item.name
            new.lookupImagePath = item.lookupImagePath
            new.lookupIntensity = item.intensity
            new
        }
        return property
    }

    /**
     * 获取LUT滤镜效果的位图
     */
    suspend fun getLookupBitmap(isPreview: Boolean): Bitmap? = withContext(Dispatchers.IO) {
        // The preview path only warms filteredBitmap from the replayed history and always returns
        // null, so callers that need a bitmap must pass false.
        if (isPreview) {
            // 按编辑步骤生成时只更新缓存，不返回位图
            getLookupBitmapWithStep()
            return@withContext null
        }
        // The full render needs a context, a base bitmap from loadLookupImage or loadBitmap, and a
        // saved property; if any is missing the result is null and filteredBitmap is left
        // unchanged.
        val context = editorView.context?:return@withContext null
        val bitmap = originalBitmap ?: return@withContext null
        val saved = savedProperty ?: return@withContext null
        val gpuFilterGroup = saved.buildGpuFilterGroup(context)
        val lookupBitmap = FilterUtils.createBitmapWithFilterApplied(
            context = context,
            bitmap = bitmap,
            filterGroup = gpuFilterGroup
        )
        return@withContext lookupBitmap?.also {
            // 缓存结果
            filteredBitmap = it
        }
    }

    // 从编辑步骤获取LUT滤镜位图
    private suspend fun getLookupBitmapWithStep(): Bitmap? {
        // A kotlinx Mutex is not reentrant, so this must not be called while the mutex is held. A
        // held filteredBitmap is returned as it is; otherwise the current step is replayed on
        // sourceBitmap at the view's size without compression.
        mutex.withLock {
            // 直接使用过滤后的位图缓存，避免重新创建
            if (filteredBitmap == null) {
                // 获取当前编辑状态
                val currentState = stepManager.currentStep()
                return if (filteredBitmap == null) {
                    // 应用编辑步骤到原始位图（使用统一的stepTo方法）
                    filteredBitmap = sourceBitmap?.let{ oriBitmap->
                        oriBitmap.stepTo(
                            editorView.context,
                            currentState,
                            stepManager,
                            editorView.width,
                            editorView.height,
                            notCompress = true
                        )
                    }
                    filteredBitmap
                } else {
                    filteredBitmap
                }
            } else {
                return filteredBitmap
            }
        }
    }

    /**
     * 应用LUT滤镜编辑
     * @param useAbruptThreshold 大于0时以该时长过渡显示LUT位图
     * @param isNeedToUpdateCurrentBitmap 是否需要更新当前位图
     * @param isPreviewMode 是否按编辑步骤获取位图
     */
    private suspend fun applyEditInternal(useAbruptThreshold: Long, isNeedToUpdateCurrentBitmap: Boolean, isPreviewMode: Boolean): Boolean {
        // Outside edit mode nothing is rendered. The saved property is read before switching
        // threads, so a missing one throws here, outside the try.
        if (!editorView.isEditMode()) {
            return false
        }
        val savedProperty = savedProperty!!
        return withContext(Dispatchers.Main) {
            try {
                // 确保使用当前编辑后的图像作为LUT应用的基础
                loadLookupImage("")
                val result = getLookupBitmap(isPreviewMode)
                return@withContext when {
                    result == null -> false
                    // A render that finishes after this coroutine was cancelled is dropped without
                    // being shown.
                    !isActive -> false
                    else -> {
                        filteredBitmap = result
                        if (useAbruptThreshold > 0) {
                            editorView.setLookupBitmap(result)
                        } else {
                            editorView.setLookupBitmap(result)
                        }
                        // Committing shows the result as the current bitmap, appends a LOOKUP step
                        // carrying the depth map of the saved property, and caches the bitmap
                        // under that new step.
                        if (isNeedToUpdateCurrentBitmap) {
                            editorView.updateCurrentBitmap(result)
                            val newStep = stepManager.addAction(
                                StepOperation.Filter(EditType.LOOKUP, createDepthPropertyMap(savedProperty), "")
                            )
                            bitmapCache.putBitmap(newStep, result)
                        }
                        return@withContext true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext false
            } finally {
                // On commit the lookup action is detached even when rendering threw or returned
                // null.
                if (isNeedToUpdateCurrentBitmap) {
                    editorView.detach(DetachAction.LookupAction)
                }
            }
        }
    }

    companion object {
        /** The size, in pixels, of a filter's preview thumbnail in the lookup list. */
        const val THUMB_WIDTH = 200
        /**
         * Together with THUMB_WIDTH this gives square thumbnails of 200 by 200 pixels.
         */
        const val THUMB_HEIGHT = 200
    }
}
