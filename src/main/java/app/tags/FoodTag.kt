/*
 * Base for food story filters: it accepts every picture in isMatch and matches on food labels. A
 * picture matches when one of its top two objects or labels, above 0.75 confidence, is in the
 * given lists. It is then rejected if it has a person but no matching label, or a "Flesh" label.
 * It is also rejected if all its objects are pets. Subclasses supply type, id and date formatting.
 */
package app.tags

import app.detect.ObjectCategory
import app.detect.PictureSignature
import com.google.android.tools.e_2
import story.filter.KeywordStoryFilter

abstract class FoodTag(
    minCount: Int
) : KeywordStoryFilter("", 0, minCount) {
    override fun getMatchLabels(): List<String> {
        return listOf("Hot dog","Pizza","Fast food","Food","Sushi","Vegetable","Supper","Lunch","Meal")
    }

    override fun getMatchObjects(): List<String> {
        return e_2.A("donut")
    }

    override fun isMatch(it: PictureSignature): Boolean {
        return true
    }

    override fun matchesPicture(
        pictureSignature: PictureSignature,
        matchObjects: List<String>,
        matchLabels: List<String>
    ): Boolean {
        // Only the primary and secondary entries count, and only when strictly above 0.75; a score
        // of exactly 0.75 is dropped.
        val objects =
            listOf(
                    ObjectCategory(
                        pictureSignature.primaryObject,
                        pictureSignature.primaryObjectConfidence
                    ),
                    ObjectCategory(
                        pictureSignature.secondaryObject,
                        pictureSignature.secondaryObjectConfidence
                    )
                ).filter { it.score > 0.75f }.map { it.name }

        val labels =
            listOf(
                    ObjectCategory(
                        pictureSignature.primaryLabel,
                        pictureSignature.primaryLabelConfidence
                    ),
                    ObjectCategory(
                        pictureSignature.secondaryLabel,
                        pictureSignature.secondaryLabelConfidence
                    )
                ).filter { it.score > 0.75f }.map { it.name }

        // With both lists empty, every picture matches and the person and pet checks are skipped.
        if (matchObjects.isEmpty() && matchLabels.isEmpty())
            return true
        val match = objects.any { matchObjects.contains(it) }
                ||labels.any { matchLabels.contains(it) }
        if (match) {
            // These checks use the signature's full name lists, not the thresholded objects and
            // labels above.
            val objectNames = pictureSignature.getObjectNames()
            val labelNames = pictureSignature.getLabelNames()
            if (objectNames.contains("person")) {
                val filterLabelNames = labelNames.filter { matchLabels.contains(it) }
                // With a person present, at least one label must be in matchLabels. "Flesh"
                // rejects the picture only if matchLabels itself contains it.
                if (filterLabelNames.isEmpty() || filterLabelNames.contains("Flesh"))
                    return false
            } else {
                //全是宠物
                val filterNames = listOf<String>("cat", "dog", "bird", "fish", "hamster", "rabbit", "turtle",
                    "lizard", "snake", "guinea pig", "ferret", "frog", "hermit crab",
                    "gerbil", "chinchilla", "hedgehog", "sugar gl")
                // If every object is a pet, the picture is rejected: ["dog","cat"] fails,
                // ["dog","pizza"] passes. An empty object list also fails, because 0 == 0.
                if(objectNames.count { it in filterNames }==objectNames.size)
                    return false
            }
        }
        return match
    }
}
