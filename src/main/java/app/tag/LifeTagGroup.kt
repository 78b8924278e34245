/*
 * Sets labels, id, size and date pattern for five life tag groups by variant over DateGroupQuery.
 * Values other than 0 to 3 take the outdoor set. Variant 3 also marks each story it fills as the
 * "marriage" scene.
 */
package app.tag

import app.detect.PictureSignature
import com.selvovan.room.bean.story.ImageStory

import query.DateGroupQuery

// 按 variant 区分标签、id 与日期格式的标签组
class LifeTagGroup(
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
            0 -> listOf("Tv", "Television", "Laptop", "Computer", "Cell phone", "Mobile phone")
            1 -> listOf("Airplane", "Train", "Airliner")
            2 -> listOf("Book", "Newspaper", "Paper")
            3 -> listOf("Marriage", "Bride")
            else -> listOf("Backpack", "Backpacking", "Kite", "Sunglasses", "Camping", "Picnic")
        }
    }

    override fun getId(): Int {
        return when (variant) {
            0 -> 4413
            1 -> 444
            2 -> 4420
            3 -> 322
            else -> 4410
        }
    }

    /**
     * Every variant returns 1; the listed branch and the else branch agree.
     */
    override fun getSize(): Int {
        return when (variant) {
            0, 1, 2, 3 -> 1
            else -> 1
        }
    }

    override fun applyBetweenTime(group: ImageStory, stories: List<PictureSignature>) {
        when (variant) {
            3 -> {
                // The base fill runs first, so the scene set next is the last one written.
                super.applyBetweenTime(group, stories)
                group.setScene("marriage")
            }

            else -> super.applyBetweenTime(group, stories)
        }
    }

    /**
     * Variants 0 and 2 group by month; the others use the base pattern.
     */
    override fun getDatePattern(): String {
        return when (variant) {
            0 -> "%Y-%m"
            2 -> "%Y-%m"
            else -> super.getDatePattern()
        }
    }

}
