/*
 * One history step: the option that changed, its filter state, an index and optional saved view
 * hierarchy state. The getters below expose these under other names.
 */
package app.adjust.history

import android.os.Parcelable
import android.util.SparseArray
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

class HistoryEntry(
    val optionType: AdjustOptionType = AdjustOptionType.NONE,
    var state: FilterState? = null,
    val index: Int = 0,
    val savedStates: SparseArray<Parcelable>? = null
) : Cloneable {
    /** The names the adjust panel (AdjustRVHelper) reads. */
    val type: AdjustOptionType get() = optionType
    val data: FilterState? get() = state
    val hierarchyState: SparseArray<Parcelable>? get() = savedStates
    val id: Int get() = index

    /**
     * Object.clone is shallow, so the clone shares the same state and SparseArray.
     */
    public override fun clone(): Any {
        return super.clone()
    }

}
