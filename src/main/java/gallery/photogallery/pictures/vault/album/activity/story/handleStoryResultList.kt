package gallery.photogallery.pictures.vault.album.activity.story

import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.MemoryType
import java.util.Calendar

/** The most stories the play-end screen recommends after a story. */
private const val RECOMMEND_COUNT = 5

/** The "this day in past years" stories (ids 111 and 112) other than the one just played. */
suspend fun handleStoryResultListForLastToday(
    storyItemList: ArrayList<ImageStoryBean>,
    tempMemoryList: List<ImageStory>,
    memoryType: MemoryType,
    currentStoryId: Int
) = addRecommended(storyItemList, tempMemoryList.filter { it.storyId == 111 || it.storyId == 112 }, currentStoryId)

/** The stories made since the last day's list, as the home screen's "new memories" shows them. */
suspend fun handleStoryResultListForNew(
    storyItemList: ArrayList<ImageStoryBean>,
    tempMemoryList: List<ImageStory>,
    memoryType: MemoryType,
    currentStoryId: Int
) {
    val newIds = PictureStoryManager.getRecommendStoriesBeforeDay().map { it.id }.toHashSet()
    addRecommended(storyItemList, tempMemoryList.filter { it.id in newIds }, currentStoryId)
}

/** One random story of each theme (exact category), the special day stories left out. */
suspend fun handleStoryResultListForThemed(
    storyItemList: ArrayList<ImageStoryBean>,
    tempMemoryList: List<ImageStory>,
    memoryType: MemoryType,
    currentStoryId: Int
) {
    val themed = tempMemoryList.filterNot { it.storyId == 111 || it.storyId == 112 }
        .groupBy { it.getExactCategory() }.values.map { it.random() }
    addRecommended(storyItemList, themed, currentStoryId)
}

/** The stories whose photos begin in the same year as [currentMemory]'s. */
suspend fun handleStoryResultListForYear(
    storyItemList: ArrayList<ImageStoryBean>,
    tempMemoryList: List<ImageStory>,
    currentMemory: ImageStory
) {
    val year = yearOf(currentMemory.createTime)
    addRecommended(storyItemList, tempMemoryList.filter { yearOf(it.createTime) == year }, currentMemory.storyId)
}

private fun yearOf(time: Long): Int = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.YEAR)

/** Adds up to [RECOMMEND_COUNT] of [stories], in random order, each with its title made. */
private suspend fun addRecommended(storyItemList: ArrayList<ImageStoryBean>, stories: List<ImageStory>, currentStoryId: Int) {
    for (story in stories.filter { it.storyId != currentStoryId }.shuffled().take(RECOMMEND_COUNT)) {
        val bean = ImageStoryBean().apply { imageStory = story }
        StoryTitleManager.getStoryTitleAndSubtitle(story)
        StoryTitleManager.getStoryTitle(story)
        storyItemList.add(bean)
    }
}
