/*
 * Sets labels, id, size and date pattern for five nature tag groups by variant over
 * DateGroupQuery. Unlisted values take the motorcycle set and its id.
 */
package app.tag

import query.DateGroupQuery

// 按 variant 区分标签、id 与日期格式的标签组
class NatureTagGroup(
    mode: Int,
    size: Int,
    val variant: Int,
    label: String
) : DateGroupQuery(
    label = label,
    mode = mode,
    size = size
) {
    override fun getLabels(): List<String> {
        return when (variant) {
            0 -> listOf("Umbrella", "Storm")
            1 -> listOf("Jungle", "Desert", "Forest", "Glacier", "Canyon")
            2 -> listOf("Hair", "Muscle", "Race", "Train", "Event")
            3 -> listOf("Clock")
            else -> listOf("Motorcycle")
        }
    }

    override fun getId(): Int {
        return when (variant) {
            0 -> 4411
            1 -> 449
            2 -> 4417
            3 -> 4415
            else -> 432
        }
    }

    /**
     * Variants 1 and 2 return 1; every other value, including 0 and 3, returns 2.
     */
    override fun getSize(): Int {
        return when (variant) {
            1, 2 -> 1
            else -> 2
        }
    }

    /**
     * Only variant 2 groups by month; the others use the base pattern.
     */
    override fun getDatePattern(): String {
        return when (variant) {
            2 -> "%Y-%m"
            else -> super.getDatePattern()
        }
    }
}
