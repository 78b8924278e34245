/*
 * Holds the editor's adjustment state in three collections: shapes, fix-range filter properties
 * and per-key local adjustment lists. Alias properties expose the same fields under other names.
 * copy() produces an independent snapshot by cloning every element, for use as a separate history
 * step.
 */
package photoeditor.adjust.state

import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.LocalAdjustState
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty

class AdjustSnapshot {
    /**
     * Declared as read-only Map, so callers replace it through the setter rather than mutating it.
     */
    var localAdjustments: Map<Long, List<LocalAdjustState>> = mutableMapOf()
    var adjustments: ArrayList<AdjustShape> = arrayListOf()
    var filterProperties: ArrayList<FixRangeProperty> = arrayListOf()

    /** The same lists under the names the fix range panel uses. */
    var shapes: ArrayList<AdjustShape>
        get() = adjustments
        set(value) { adjustments = value }
    /**
     * Alias only: assigning here replaces filterProperties itself, and the reverse holds too.
     */
    var fixRanges: ArrayList<FixRangeProperty>
        get() = filterProperties
        set(value) { filterProperties = value }
    /**
     * Alias of localAdjustments, sharing the same map reference.
     */
    var optionMap: Map<Long, List<LocalAdjustState>>
        get() = localAdjustments
        set(value) { localAdjustments = value }


    /**
     * Same result as copy().
     */
    fun clone(): AdjustSnapshot = copy()

    /**
     * Elements are cloned rather than shared, so editing the copy leaves this snapshot untouched.
     * Shapes or local states whose clone throws are silently left out, so three shapes with one
     * failing clone copy as two.
     */
    fun copy(): AdjustSnapshot {
        val copyItem = AdjustSnapshot()
        val copyAdjustments = arrayListOf<AdjustShape>()
        val copyLocalAdjustments: MutableMap<Long, List<LocalAdjustState>> = mutableMapOf()
        val copyFilterProperties = arrayListOf<FixRangeProperty>()
        adjustments.forEach {
            try {
                copyAdjustments.add(it.clone())
            } catch (e: Exception) {
            }
        }
        // Every key is kept, each with a new list, even if all its items failed to clone and the
        // list ends up empty.
        localAdjustments.forEach {
            val list = arrayListOf<LocalAdjustState>()
            it.value.forEach {
                try {
                    list.add(it.clone())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            copyLocalAdjustments[it.key] = list
        }
        // Unlike the loops above, a clone failure here is not caught and aborts the whole copy.
        filterProperties.forEach {
            copyFilterProperties.add(it.clone())
        }

        copyItem.localAdjustments = copyLocalAdjustments
        copyItem.adjustments = copyAdjustments
        copyItem.filterProperties = copyFilterProperties

        return copyItem
    }

}
