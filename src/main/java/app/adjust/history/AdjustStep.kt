package app.adjust.history

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import filter.DepthFilterBlender
import java.util.EnumMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

class AdjustStep(
    val optionType: AdjustOptionType,
    filters: Map<DepthTypeOptions, FilterProperty>,
    val index: Int,
    depthType: DepthTypeOptions
) : FilterState(depthType, filters) {
    /** The option this step changed, under the name the adjust panel reads. */
    val type: AdjustOptionType get() = optionType

    /** The slider value of the step: HistoryManager.newStep stores it as the index. */
    val progress: Int get() = index

    /**
     * A single-property step always has index 0 and depth ALL. FRONT and BACK get fresh
     * FilterPropertyWithPart defaults.
     */
    constructor(type: AdjustOptionType, property: FilterProperty) : this(
        type,
        EnumMap<DepthTypeOptions, FilterProperty>(DepthTypeOptions::class.java).apply {
            // This default for ALL is overwritten by the property put below.
            put(DepthTypeOptions.ALL, FilterPropertyWithPart())
            put(DepthTypeOptions.FRONT, FilterPropertyWithPart())
            put(DepthTypeOptions.BACK, FilterPropertyWithPart())
            // the given property replaces the default for ALL
            put(DepthTypeOptions.ALL, property)
        },
        0,
        DepthTypeOptions.ALL
    )

    /**
     * The filters are passed through DepthFilterBlender.cloneProperties, while optionType, index
     * and depthType carry over unchanged.
     */
    override fun copy(): FilterState {
        return AdjustStep(
            optionType, DepthFilterBlender.cloneProperties(filters), index, depthType
        )
    }
}
