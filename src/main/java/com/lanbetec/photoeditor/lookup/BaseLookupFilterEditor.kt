package com.lanbetec.photoeditor.lookup

import android.graphics.Bitmap
import android.text.TextUtils
import com.lanbetec.photoeditor.util.isSameLookup
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.sync.Mutex

/**
 * Shared state of a LUT filter editor: bitmaps, the current filter property and its saved copy.
 */
public abstract class BaseLookupFilterEditor : LookupFilterRepository {
    public var originalBitmap: Bitmap? = null

    public var filteredBitmap: Bitmap? = null

    public var lookupFilter: LookupFilter? = null

    public var property: FilterProperty = FilterProperty()

    /**
     * Copy of [property] taken when a property was loaded; starts as the same instance.
     */
    public var savedProperty: FilterProperty? = property

    /**
     * A kotlinx Mutex is not reentrant: a coroutine that already holds it and calls lock again
     * suspends forever.
     */
    public val mutex: Mutex = Mutex()

    public override fun hasChanges(): Boolean {
        return savedProperty != null && !savedProperty!!.isSameLookup(property)
    }

    /**
     * savedProperty is cloned from the field just assigned, not from the argument.
     */
    /** Drops the bitmaps the editor built. */
    public override suspend fun release() {
        originalBitmap = null
        filteredBitmap = null
    }

    public fun loadProperty(property: FilterProperty) {
        this.property = property.clone()
        savedProperty = this.property.clone()
        // TextUtils.isEmpty treats a null name and an empty name the same. From here on, property
        // is the method's parameter, not the field.
        lookupFilter = if (TextUtils.isEmpty(property.name))
            LookupFilter.createOriginal()
        else
            LookupFilter(name = property.name ?: "",
                    lookupImageName = property.lookupImagePath ?: "",
                    intensity = property.lookupIntensity,
                )
        lookupFilter?.updateFilterProperty(property)
    }

    public companion object {
        /**
         * Copies the LUT fields of [lookupFilter] into [property].
         */
        public fun applyFilterToProperty(property: FilterProperty, lookupFilter: LookupFilter) {
            // Mutates property in place and overwrites only name, lookupImagePath and
            // lookupIntensity. All other fields keep their values.
            property.apply {
                name = lookupFilter.name
                lookupImagePath = lookupFilter.lookupImagePath
                lookupIntensity = lookupFilter.intensity
            }
        }
    }
}
