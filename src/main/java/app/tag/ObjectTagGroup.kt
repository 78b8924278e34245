/*
 * Sets labels, id, size and date pattern for four object tag groups by variant over
 * DateGroupQuery. Variant 3 and any unlisted value take the water-sports set and its id.
 */
package app.tag

import query.DateGroupQuery

// 按 variant 区分标签、id 与日期格式的标签组
class ObjectTagGroup(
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
            0 -> listOf("Vase", "Toy", "Balloon", "Stuffed toy", "Flower")
            1 -> listOf("Statue", "Monument", "News")
            2 -> listOf("Bridge", "Boat", "River")
            else -> listOf(
                "Boat", "Sailboat", "Swimwear", "Underwater", "Rowing", "Swimming",
                "Wakeboarding", "Waterskiing"
            )
        }
    }

    override fun getId(): Int {
        return when (variant) {
            0 -> 4418
            1 -> 4419
            2 -> 445
            else -> 448
        }
    }

    /**
     * Only variant 2 returns 2; variant 3 and any unlisted value return 1.
     */
    override fun getSize(): Int {
        return when (variant) {
            0, 1, 3 -> 1
            2 -> 2
            else -> 1
        }
    }

    /**
     * Unlike the other groups, this never falls back to the base pattern: variant 1 groups by year
     * and every other value by month.
     */
    override fun getDatePattern(): String {
        return when (variant) {
            0 -> "%Y-%m"
            1 -> "%Y"
            2 -> "%Y-%m"
            3 -> "%Y-%m"
            else -> "%Y-%m"
        }
    }

}
