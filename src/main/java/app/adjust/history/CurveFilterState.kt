/*
 * Filter state for curve edits. copy builds a new state with the same depth type and passes the
 * properties through DepthFilterBlender.cloneProperties.
 */
package app.adjust.history

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import filter.DepthFilterBlender
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

class CurveFilterState(
    depthType: DepthTypeOptions,
    filters: Map<DepthTypeOptions, FilterProperty>
) : FilterState(depthType, filters) {
    override fun copy(): FilterState {
        return CurveFilterState(
            depthType, DepthFilterBlender.cloneProperties(filters)
        )
    }
}
