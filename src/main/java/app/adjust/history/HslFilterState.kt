/*
 * Filter state for HSL edits that also carries a list of HSL models. copy passes the properties
 * through DepthFilterBlender.cloneProperties and reuses the same model list reference.
 */
package app.adjust.history

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import filter.DepthFilterBlender
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.HSlModel

class HslFilterState(
    filters: Map<DepthTypeOptions, FilterProperty>,
    depthType: DepthTypeOptions,
    val hslModelList: List<HSlModel>
) : FilterState(depthType, filters) {
    override fun copy(): FilterState {
        return HslFilterState(
            DepthFilterBlender.cloneProperties(filters),
            depthType,
            hslModelList
        )
    }
}
