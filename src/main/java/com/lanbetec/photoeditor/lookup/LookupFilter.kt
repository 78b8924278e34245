/*
 * Serializable lookup filter model with a Moshi-generated JSON adapter. The image path resolves to
 * the name itself for local filters and to a ResourceCache file for remote ones. The model also
 * converts to and from FilterProperty, the form used by the GPU filter.
 */
package com.lanbetec.photoeditor.lookup

import app.download.ResourceCache
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.io.Serializable
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
class LookupFilter(
    val name: String,
    val lookupImageName: String,
    var intensity: Float = 1f,
    val isLocal: Boolean = false,
    val remoteUrl: String = "",
    val md5: String = "",
    val isVip: Boolean = false
) : Serializable {

    /**
     * Marked transient, so this field is left out of both Java serialization and Moshi JSON; it is
     * null again after either round trip.
     */
    @Transient var filterProperty: FilterProperty? = null

    /**
     * The copy's transient filterProperty starts as null.
     */
    fun clone(): LookupFilter {
        return LookupFilter(
            name,
            lookupImageName,
            intensity,
            isLocal,
            remoteUrl,
            md5
        );
    }

    val lookupImagePath: String
        get() = if (isLocal) {
            lookupImageName
        } else {
            ResourceCache.getCachedFile(remoteUrl)?.absolutePath ?: ""
        }

    fun updateFilterProperty(filterProperty: FilterProperty) {
        this.intensity = filterProperty.lookupIntensity
        this.filterProperty = filterProperty
    }

    fun createNewFilterProperty(): FilterProperty {
        // A property cached earlier is returned with only its intensity refreshed. A newly built
        // property is not stored back, so each call without one creates another.
        if (filterProperty != null) {
            filterProperty!!.lookupIntensity = intensity
            return filterProperty!!
        }
        val lutFilterProperty = FilterProperty()
        lutFilterProperty.lookupIntensity = intensity
        lutFilterProperty.name = name
        lutFilterProperty.lookupImagePath = lookupImagePath
        return lutFilterProperty
    }

    val isOriginal: Boolean
        get() = name == "Original"

    fun toJson(): String {
        return adapter.toJson(this)
    }

    /**
     * Writes into the caller's object instead of allocating one, and leaves this.filterProperty
     * untouched.
     */
    fun setLutFilterProperty(filterProperty: FilterProperty) {
        filterProperty.lookupIntensity = intensity
        filterProperty.name = name
        filterProperty.lookupImagePath = lookupImagePath
    }

    companion object {
        private val adapter: JsonAdapter<LookupFilter?> = Moshi.Builder().build().adapter(
            LookupFilter::class.java
        )

        @JvmStatic
        fun fromJson(json: String): LookupFilter? {
            // Malformed JSON makes the adapter throw; the exception is swallowed and null is
            // returned.
            try {
                return adapter.fromJson(json)
            } catch (ignored: Exception) {
            }
            return null
        }
        fun createOriginal(): LookupFilter {
            // Local, at full intensity, and named so that isOriginal is true.
            return LookupFilter("Original", "", 1f, true, "", "")
        }
    }
}
