package picker

import com.selvovan.room.bean.story.ImageStory

/** Picks the stories of a daily recommendation so that they cover several categories. */
object CategoryPicker {
    /** Adds one story of [category] that is not picked yet, chosen at random, to [picked]. */
    fun pickOne(byCategory: Map<Int, List<ImageStory>>, category: Int, picked: MutableSet<ImageStory>) {
        byCategory[category].orEmpty().filter { it !in picked }.randomOrNull()?.let { picked.add(it) }
    }
}
