/*
 * Lookup filter editor that does no rendering of its own: each change goes to an EditorControls
 * callback. applyFilter builds or reuses the inherited savedProperty and passes it to addFilter.
 * shouldUpdate reapplies that stored property through the callback. Source bitmaps are fetched
 * from the callback and shared through noLookupCache, a map of weak references keyed by table
 * path. Lookups and stores in that map run under the inherited mutex.
 */
package com.lanbetec.photoeditor.lookup

import android.graphics.Bitmap
import com.lanbetec.photoeditor.EditorControls
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/**
 * The cache holds weak references, so an entry can clear after garbage collection; both load
 * methods then fetch a fresh bitmap and store it again.
 */
class GLLookupManager(
    val updateCallback: EditorControls,
    /**
     * 删除未使用的滤镜回收
     * */
    val noLookupCache: ConcurrentHashMap<String, WeakReference<Bitmap?>>
) : BaseLookupFilterEditor() {

    override suspend fun applyFilter(
        isAddFilter: Boolean,
        filter: LookupFilter,
        startTag: Long,
        force: Boolean
    ): Boolean {
        lookupFilter = filter
        // An existing savedProperty is changed in place, so anyone holding that same object sees
        // the new name, path and intensity. Otherwise a new FilterProperty is created. The method
        // always reports true.
        val filterProperty = savedProperty?.run {
            apply {
                name = filter.name
                lookupImagePath = filter.lookupImagePath
                lookupIntensity = filter.intensity
            }
        } ?: FilterProperty().run {
            apply {
                name = filter.name
                lookupImagePath = filter.lookupImagePath
                lookupIntensity = filter.intensity
            }
        }
        savedProperty = filterProperty
        updateCallback.addFilter(filterProperty)
        return true
    }

    override fun shouldUpdate(lookupFilter: LookupFilter, force: Boolean): Boolean {
        // With no saved property this returns false and never calls the callback.
        val filterProperty = savedProperty ?: return false
        applyFilterToProperty(filterProperty, lookupFilter)
        return updateCallback.applyFilter(filterProperty, force)
    }

    override suspend fun loadState() {
        updateCallback.setVisible(true)
    }

    override suspend fun reset() {
        updateCallback.setAlpha(2)
    }

    override suspend fun loadBitmap(tablePath: String): Bitmap? {
        // The lock covers the whole lookup-and-fill, so two loads cannot both miss the cache and
        // store separately.
        mutex.lock()
        try{
            // Unlike loadLookupImage, this always replaces originalBitmap with the cache value.
            // tablePath serves only as the key; the bitmap itself always comes from
            // updateCallback.getBitmap.
            this.originalBitmap = noLookupCache.get(tablePath)?.get()
            if(this.originalBitmap == null){
                this.originalBitmap = updateCallback.getBitmap()
                noLookupCache[tablePath] = WeakReference(this.originalBitmap)
            }
            return this.originalBitmap
        }
        finally {
            mutex.unlock()
        }
    }

    override suspend fun isReady(): Boolean {
        return updateCallback.isEditing()
    }

    override suspend fun prepare() {
        updateCallback.setVisible(false)
    }

    override suspend fun loadLookupImage(tablePath: String): Bitmap? {
        mutex.lock()
        try {
            // The cache is consulted only when no bitmap is held yet; an existing originalBitmap
            // is returned as is.
            if(originalBitmap == null) {
                this.originalBitmap = noLookupCache.get(tablePath)?.get()
                if (this.originalBitmap == null) {
                    this.originalBitmap = updateCallback.getBitmap()
                    noLookupCache[tablePath] = WeakReference(this.originalBitmap)
                }
            }
            return originalBitmap
        } finally {
            mutex.unlock()
        }
    }

    override fun bindProperty(property: FilterProperty) {
        updateCallback.getBitmap().let {
            originalBitmap = it
        }
        property.let {
            // A clone is stored, so later edits in applyFilter do not change the caller's property
            // object.
            this.savedProperty = it.clone()
        }
    }
}
