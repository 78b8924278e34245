/*
 * Builds the list of other stories offered after the current one and publishes it as a view state.
 * It loads all recommended stories, drops the current story, and picks entries by memory type,
 * handing four types to helper functions that fill the shared list and building the MEMORY_ALL
 * case inline. The first entry is split off as the next story, and the rest are published
 * alongside it.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import app.base.BaseApplication
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.ImageStoryBean
import com.selvovan.room.bean.story.MemoryType
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import gallery.photogallery.pictures.vault.album.viewmodel.ViewState

suspend fun StoryPlayerViewModel.getStoryResultList(
    currentMemory: ImageStory,
    memoryType: MemoryType,
    model: StoryPlayerViewModel,
) {
    val storyItemList = arrayListOf<ImageStoryBean>()
    val currentStoryId = currentMemory.storyId
    BaseApplication.getInstance()
    val allRecommendStories =
        PictureStoryManager.getAllRecommendStories()
    val tempMemoryList =
        allRecommendStories.filter { it.storyId != currentStoryId }
    // With no other stories, returns without setting any state.
    if (tempMemoryList.isEmpty()) return
    when (memoryType) {
        MemoryType.MEMORY_LAST_TODAY -> {
            handleStoryResultListForLastToday(
                storyItemList,
                tempMemoryList,
                memoryType,
                currentStoryId
            )
        }

        MemoryType.MEMORY_NEW -> {
            handleStoryResultListForNew(
                storyItemList,
                tempMemoryList,
                memoryType,
                currentStoryId
            )
        }

        MemoryType.MEMORY_THEMED -> {
            handleStoryResultListForThemed(
                storyItemList,
                tempMemoryList,
                memoryType,
                currentStoryId
            )
        }

        MemoryType.MEMORY_YEAR -> {
            handleStoryResultListForYear(storyItemList, tempMemoryList, currentMemory)
        }

        MemoryType.MEMORY_ALL -> {
            // 构建 直接从非当前story中随机切取5个
            val randomStoryList =
                tempMemoryList.filter { story -> currentStoryId != story.storyId }
            val selectedStories = ArrayList<ImageStory>()
            // 如果不足5个，则选取全部story
            if (randomStoryList.size >= 5) {
                selectedStories.addAll(randomStoryList.shuffled().subList(0, 5))
            } else {
                selectedStories.addAll(randomStoryList)
            }
            selectedStories.forEach { story ->
                val storyBean = ImageStoryBean().apply {
                    imageStory = story
                }
                // 生成story title
                StoryTitleManager.getStoryTitleAndSubtitle(storyBean.imageStory!!)
                StoryTitleManager.getStoryTitle(storyBean.imageStory!!)
                storyItemList.add(storyBean)
            }
        }
    }
    // An empty result still publishes a state, with null as the next story.
    if (ListUtil.isEmpty(storyItemList)) {
        model.setState(ViewState.ImageStoryListState(null, storyItemList))
    } else {
        // Otherwise the first entry becomes the next story and is removed, so the list holds only
        // the rest; for example, 5 entries yield one next story and 4 more.
        val nextStoryBean = storyItemList.first()
        storyItemList.removeAt(0)
        model.setState(ViewState.ImageStoryListState(nextStoryBean, storyItemList))
    }
}
