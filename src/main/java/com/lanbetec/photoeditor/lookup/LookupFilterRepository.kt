package com.lanbetec.photoeditor.lookup

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

/**
 * Editor contract for LUT filter state and rendering.
 */
public interface LookupFilterRepository {
    public fun hasChanges(): Boolean

    /**
     * filter may be null, and forceUpdate is passed alongside it, as in shouldUpdate.
     */
    public suspend fun applyFilter(needDrawCanvas: Boolean, item: LookupFilter, useAbruptThreshold: Long, isPreview: Boolean): Boolean

    /**
     * Checks whether the supplied preset should trigger work.
     *
     * @param lookupFilter Candidate preset.
     */
    public fun shouldUpdate(lookupFilter: LookupFilter, forceUpdate: Boolean): Boolean

    public suspend fun prepare()

    public suspend fun reset()

    public suspend fun loadBitmap(filePath: String): Bitmap?

    public suspend fun isReady(): Boolean

    public suspend fun release()

    public suspend fun loadLookupImage(name: String): Bitmap?

    /** Shows the photo with the current filter property. */
    public suspend fun loadState()

    /**
     * Null is accepted, so callers can pass an absent property.
     */
    public fun bindProperty(property: FilterProperty)
}
