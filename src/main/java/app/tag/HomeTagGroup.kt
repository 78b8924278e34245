/*
 * Sets labels, id and size for four home tag groups by variant over DateGroupQuery, with no query
 * or date pattern changes. Values other than 0, 1 and 2 take the sports set and its id.
 */
package app.tag

import query.DateGroupQuery

// 按 variant 区分标签与 id 的标签组
class HomeTagGroup(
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
            0 -> listOf("Dance")
            1 -> listOf("Graduation", "Prom")
            2 -> listOf(
                "Couch", "Sitting", "Juice", "Cola", "Bedroom", "Vacation", "Coffee",
                "Leisure", "Room", "Loveseat"
            )
            else -> listOf(
                "Sports", "Frisbee", "Skis", "Skiing", "Snowboard", "Sports ball",
                "Baseball bat", "Baseball glove", "Skateboard", "Surfboard", "tennisRacket", "Badminton",
                "Windsurfing", "Polo", "Skiff", "Surfing", "Rugby", "Snowboarding", "Marathon"
            )
        }
    }

    override fun getId(): Int {
        return when (variant) {
            0 -> 447
            1 -> 442
            2 -> 4412
            else -> 433
        }
    }

    /**
     * Variant 0 gives 2, variant 1 gives 1, and variant 2 and every unlisted value give 0.
     */
    override fun getSize(): Int {
        return when (variant) {
            1 -> 1
            2 -> 0
            0 -> 2
            else -> 0
        }
    }

}
