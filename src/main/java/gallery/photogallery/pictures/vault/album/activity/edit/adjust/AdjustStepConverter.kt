/*
 * Converts per-frame adjust history between the editor's LocalAdjustState records and
 * AdjustOptionPart objects, mapping selectedIndex to index, selected to enabled and shapeCount to
 * value in both directions. Both results are LinkedHashMaps filled in the input map's iteration
 * order, and every key gets an entry even when its list ends up empty.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import com.lanbetec.photoeditor.adjust.localAdjust.LocalAdjustState

object AdjustStepConverter {

    fun toPartMap(
        stepMap: Map<Long, List<LocalAdjustState>>
    ): LinkedHashMap<Long, ArrayList<AdjustOptionPart>> {
        val result = LinkedHashMap<Long, ArrayList<AdjustOptionPart>>()
        for ((frameTime, steps) in stepMap) {
            val parts = ArrayList<AdjustOptionPart>()
            for (step in steps) {
                // A step whose conversion throws is logged and left out, and the remaining steps
                // of that frame still convert.
                try {
                    val part = AdjustOptionPart(step.selectedIndex)
                    part.enabled = step.selected
                    part.value = step.shapeCount
                    parts.add(part)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            result[frameTime] = parts
        }
        return result
    }

    fun toStepMap(
        partMap: Map<Long, List<AdjustOptionPart>>
    ): LinkedHashMap<Long, ArrayList<LocalAdjustState>> {
        val result = LinkedHashMap<Long, ArrayList<LocalAdjustState>>()
        for ((frameTime, parts) in partMap) {
            val steps = ArrayList<LocalAdjustState>()
            for (part in parts) {
                try {
                    val index = part.index
                    // Reading type checks index against optionTypes, so an out-of-range index
                    // throws here and the part is skipped instead of becoming a step.
                    part.type
                    val value = part.value
                    val enabled = part.enabled
                    val step = LocalAdjustState(0)
                    step.selected = enabled
                    step.shapeCount = value
                    step.selectedIndex = index
                    steps.add(step)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            result[frameTime] = steps
        }
        return result
    }
}
