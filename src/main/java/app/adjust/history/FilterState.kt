/*
 * Holds one filter property per depth part, plus the selected part. Lookups fall back from the
 * requested part to the selected part's property, then to a new empty FilterProperty.
 */
package app.adjust.history

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

abstract class FilterState(
    val depthType: DepthTypeOptions,
    val filters: Map<DepthTypeOptions, FilterProperty>
) : Cloneable {
    abstract fun copy(): FilterState
    fun getFilter(type: DepthTypeOptions): FilterProperty {
        return filters[type] ?: defaultFilter
    }

    val defaultFilter: FilterProperty
        get() = filters[this.depthType] ?: FilterProperty()

    val propertyMap: Map<DepthTypeOptions, FilterProperty> get() = filters
    fun getFilterProperty(): FilterProperty = defaultFilter

    public override fun clone(): Any {
        return super.clone()
    }
}
