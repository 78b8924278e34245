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

    /**
     * Object.clone copies fields shallowly, so state and savedStates are shared with the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

}
