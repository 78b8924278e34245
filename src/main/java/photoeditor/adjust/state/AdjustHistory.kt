/*
 * Keeps the undo history of adjustment snapshots for the editor, starting and restarting from one
 * blank AdjustSnapshot. It also builds the default depth-split filter entry used when a history
 * step is recorded.
 */
package photoeditor.adjust.state

import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import app.adjust.history.HistoryEntry
import app.adjust.history.DefaultFilterState
import app.adjust.history.AdjustBase
import java.util.EnumMap

class AdjustHistory : AdjustBase<AdjustSnapshot>(1) {

    /**
     * getHistory hands back this same list, so the base class's history operations act directly on
     * it.
     */
    val snapshots = arrayListOf(AdjustSnapshot())

    override fun getHistory(): MutableList<AdjustSnapshot> = snapshots

    companion object {
        @JvmStatic
        fun createFilterState(filterProperty: FilterPropertyWithPart): HistoryEntry {
            val type = AdjustOptionType.FX_RANGE
            val value = DefaultFilterState(
                DepthTypeOptions.ALL,
                EnumMap<DepthTypeOptions, FilterPropertyWithPart>(DepthTypeOptions::class.java)
                    .apply {
                        put(DepthTypeOptions.ALL, FilterPropertyWithPart())
                        put(DepthTypeOptions.FRONT, FilterPropertyWithPart())
                        put(DepthTypeOptions.BACK, FilterPropertyWithPart())
                    }
                    .apply {
                        put(DepthTypeOptions.ALL, filterProperty)
                    }
            )
            return HistoryEntry(type, value)
        }
    }

    override fun clearHistory() {
        super.clearHistory()
        // A new empty snapshot is appended after the base clear runs, giving the history a blank
        // state to build on, as at construction.
        snapshots.add(AdjustSnapshot())
    }
}
