/*
 * Applies lookup-table (LUT) colour filters to editable targets and keeps each target's filtered
 * "piece" bitmap in step with its settings. LUT bitmaps are loaded on the IO dispatcher and cached
 * in memory by filter name. Property changes and previews go to the FilterPresenter, and new piece
 * bitmaps are rendered by capturing the GPU output or by rendering the source bitmap. Attaching a
 * view is debounced through this main-looper Handler, which later hands the LUT to the weakly held
 * BitmapTarget. Async results are shown only if the target's transient property still equals the
 * property the work started with, so results for stale settings are dropped.
 */
package com.lanbetec.photoeditor.gl

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.filter.edit.FilterPresenter
import app.filter.edit.FilterTarget
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import texture.TextureBuffer
import java.lang.ref.WeakReference
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class GLAttachHandler<T : FilterTarget>(
    private val mContext: Context,
    parent: BitmapTarget,
    private val mGLController: FilterPresenter<T>,
    private val lutBitmapCache: ImageMemoryCache,
    private val scope: CoroutineScope,
) : Handler(Looper.getMainLooper()) {

    companion object {
        /**
         * What code of the delayed message that delivers a LUT to the parent target; handleMessage
         * switches on it.
         */
        const val MSG_ATTACH_VIEW = 1
    }

    /**
     * Held weakly so pending messages do not keep the parent alive; once it has been collected,
     * messages are ignored.
     */
    private val parentRef = WeakReference(parent)

    /**
     * With DROP_OLDEST, send never suspends: when the buffer is full, the oldest queued target is
     * discarded, so a burst of updates may skip earlier entries.
     */
    private val filterChannel: Channel<T> = Channel(capacity = Channel.BUFFERED, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Regenerates the piece bitmap for every target queued on the channel
        scope.launch {
            // Consumes one target at a time, so piece regenerations run in order and never
            // overlap; this loop runs only while scope is active.
            for (filter in filterChannel) {
                if (!filter.isEnabled) continue
                refreshPieceBitmap(filter)
            }
        }
    }

    /**
     * If the presenter already has a view for the item, the LUT is reapplied as a preview only in
     * wide layout without an HSL filter. Otherwise delivery is debounced: calls at 0 ms and 30 ms
     * leave just the second message, delivered at about 80 ms.
     */
    suspend fun attachView(item: T, renderWideLayout: Boolean, asyncCleanup: Boolean) {
        val property = item.property.transient
        val lutBitmap = getLookupFilterBitmap(mContext, property)

        if (mGLController.getView(item) != null) {
            if (renderWideLayout && !item.property.transient.needHSLFilter()) {
                mGLController.applyFilterPreview(item, lutBitmap, true)
            }
            return
        }

        // Drops any pending attach so only the latest request reaches the parent.
        removeMessages(MSG_ATTACH_VIEW)

        val msg = obtainMessage(MSG_ATTACH_VIEW).apply {
            obj = lutBitmap
            // Booleans travel as 1/0 in arg1/arg2 and are decoded by comparing with 1 in
            // handleMessage.
            arg1 = if (renderWideLayout) 1 else 0
            arg2 = if (asyncCleanup) 1 else 0
        }

        sendMessageDelayed(msg, 50)
    }

    override fun handleMessage(msg: Message) {
        val target = parentRef.get() ?: return
        
        when(msg.what) {
            MSG_ATTACH_VIEW -> {
                val lutBitmap = msg.obj as Bitmap?
                val renderWideLayout = msg.arg1 == 1
                val asyncCleanup = msg.arg2 == 1
                target.deliver(mGLController, lutBitmap, renderWideLayout, asyncCleanup)
            }
        }
    }

    suspend fun createLookUpFilterBitmap(
        context: Context,
        property: FilterProperty
    ): Bitmap? {
        // Runs on IO because TextureBuffer reads the image from lookupImagePath; the result can be
        // null.
        return withContext(Dispatchers.IO) {
            val lookupImagePath = property.lookupImagePath
            property.lookupEncryptType
            TextureBuffer().loadBitmap(
                context,
                lookupImagePath
            )
        }
    }

    suspend fun generateBitmapWithFilter(
        filterProperty: FilterProperty,
        src: Bitmap
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            val lookupBitmap = getLookupFilterBitmap(mContext, filterProperty)
            mGLController.renderFiltered(filterProperty, src, lookupBitmap)
        }
    }

    suspend fun getLookupFilterBitmap(
        context: Context,
        property: FilterProperty?,
    ): Bitmap? {
        // A null property or a blank path means no LUT, and the cache is not consulted.
        if (property == null) return null
        if (TextUtils.isEmpty(property.lookupImagePath)) return null
        // The cache is keyed by property.name, not by path, so properties with the same name share
        // one LUT; failed loads are not cached and are retried on the next call.
        val lookupFilterBitmap = lutBitmapCache.get(property.name)
        if (lookupFilterBitmap != null) {
            return lookupFilterBitmap
        }
        val bitmap = createLookUpFilterBitmap(context, property) ?: return null
        lutBitmapCache.put(property.name, bitmap)
        return bitmap
    }

    fun applyLookupFilter(item: T, property: FilterProperty) {
        // The property goes to the presenter at once, before the LUT is loaded, so later steps
        // work on updated state.
        mGLController.applyLutProperty(item, property)
        scope.launch(Dispatchers.Main) {
            val lookupBitmap = getLookupFilterBitmap(mContext, property)
            // The suspension above lets the user pick another filter in between; if so, this
            // result is dropped.
            if (property != item.property.transient) {
                return@launch
            }
            mGLController.applyBitmapFilter(lookupBitmap)
            asyncUpdatePieceBitmap(item, property, lookupBitmap, useGpuDirectly = item.isLutApplied)
        }
    }

    suspend fun asyncUpdatePieceBitmap(
        item: T,
        targetProperty: FilterProperty,
        preparedLut: Bitmap?,
        useGpuDirectly: Boolean
    ) {
        val newBitmap = withContext(Dispatchers.IO) {

            // GPU capture is tried first when allowed; a null capture falls through to rendering
            // the source bitmap with the LUT.
            if (useGpuDirectly) {
                val bitmap = mGLController.captureBitmap(item)
                if (bitmap != null) {
                    return@withContext bitmap
                }
            }

            val resolvedLookup = preparedLut
                ?: getLookupFilterBitmap(mContext, targetProperty)

            // With no source bitmap, newBitmap stays null and displayResult receives null.
            item.bitmap?.let { srcBitmap ->
                mGLController.renderFiltered(targetProperty, srcBitmap, resolvedLookup)
            }

        }

        withContext(Dispatchers.Main) {
            // The stale check runs after the IO work, because the transient property may have
            // changed during it.
            if (targetProperty != item.property.transient) return@withContext
            mGLController.displayResult(item, newBitmap)
        }
    }

    suspend fun refreshPieceBitmap(item: T) {
        // Passes a copy, so later edits to the transient property do not change the property this
        // render uses.
        val property = item.property.transient.clone()
        asyncUpdatePieceBitmap(item, property, null, useGpuDirectly = item.isLutApplied)
    }

    fun updateLUTFilter(item: T, property: FilterProperty, createPiece: Boolean): Int {
        // Returns the intensity reported by the presenter; the piece is queued only when
        // createPiece is set.
        val intensity = mGLController.applyLookupIntensity(item, property)
        if (createPiece) {
            scope.launch{ filterChannel.send(item) }
        }
        return intensity
    }

    fun updateRenderFilter(item: T, filterProperty: FilterProperty, propertyKey: Int, touchUp: Boolean) {

        // A result of -1 sends the work to the main-thread fallback and returns without queueing;
        // every other result reaches the touchUp check below.
        when (mGLController.applyPropertyFlags(filterProperty, item, propertyKey)) {
            -2 -> {
                item.hasProperty(filterProperty)
            }

            -1 -> {
                val hasChanged = item.hasProperty(filterProperty) || (item.property.transient == filterProperty)
                if (hasChanged) {
                    scope.launch(Dispatchers.Main) {
                        updateFilterFallback(item, filterProperty, touchUp)
                    }
                }
                return
            }
        }

        if (touchUp) {
            scope.launch { filterChannel.send(item) }
        }
    }

    // 辅助方法：处理 Filter 回退时的逻辑
    private suspend fun updateFilterFallback(item: T, property: FilterProperty, createPiece: Boolean) {
        val filterBitmap = getLookupFilterBitmap(mContext, property)
        // The property is checked after the LUT load suspends, so a newer selection is not
        // overwritten.
        if (item.property.transient != property) return

        // UI 预览渲染使用主线程
        mGLController.applyFilterPreview(item, filterBitmap, false)
        if (createPiece) {
            filterChannel.send(item)
        }
    }

    fun cancelFilter(currentAnchor: T?) {
        val filters = mutableListOf<T>()
        // Collects every item for which hasProperty is true for its persisted property; each is
        // then restored to that persisted property.
        for (i in mGLController.items) {
            val property = i.property.persist
            val changed = i.hasProperty(property)
            if (changed) {
                filters.add(i)
            }
        }
        if (filters.isNotEmpty()) {
            scope.launch {
                filters.mapNotNull { entry ->
                    withContext(Dispatchers.IO) {
                        // Each update runs on Main, and the forEach awaits them in list order
                        // before the launched coroutine ends.
                        async(Dispatchers.Main) {
                            updateFilter(entry, entry.property.persist, currentAnchor == entry)
                        }
                    }
                }.forEach { it.await() }
            }
        }
    }

    fun restoreFilter(currentAnchor: T?) {
        val filters = mutableListOf<T>()
        for (it in mGLController.items) {
            // Only entries equal to currentAnchor are restored to their transient property.
            if (it != currentAnchor) continue
            val property = it.property.transient
            it.hasProperty(FilterProperty().apply {
                setLUTProperty(property)
                alpha = property.alpha
            })
            filters.add(it)
        }
        if (filters.isNotEmpty()) {
            scope.launch {
                filters.mapNotNull { entry ->
                    withContext(Dispatchers.IO) {
                        async(Dispatchers.Main) {
                            updateFilter(entry, entry.property.transient, currentAnchor == entry)
                        }
                    }
                }.forEach { it.await() }
            }
        }
    }

    // 关键方法：更新 Filter
    private suspend fun updateFilter(item: T, property: FilterProperty, isCurrent: Boolean) {
        val filterBitmap = getLookupFilterBitmap(mContext, property)
        if (property != item.property.transient) return

        // The current item also gets a live preview and may use GPU capture; every other item is
        // rendered from its source bitmap.
        if (isCurrent) {
            mGLController.applyFilterPreview(item, filterBitmap, false)
            asyncUpdatePieceBitmap(item, property, filterBitmap, useGpuDirectly = item.isLutApplied)
        } else {
            asyncUpdatePieceBitmap(item, property, filterBitmap, useGpuDirectly = false)
        }
    }
}
