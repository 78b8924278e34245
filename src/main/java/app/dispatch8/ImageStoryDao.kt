package app.dispatch8

import com.selvovan.room.bean.story.ImageStory

interface ImageStoryDao {
    fun insert(story: ImageStory)

    fun insertAll(stories: List<ImageStory>): List<Long>

    fun getById(id: Int): ImageStory?

    fun getAll(): List<ImageStory>

    fun getAllIds(): List<Long>

    fun deleteById(id: Long)

    fun deleteByIds(id: ArrayList<String>)

    fun getIdsByStatus(status: Int): List<Int>

    fun getIdsByStoryId(storyStyle: Long, ids: List<Long>): List<Long>

    fun getByStoryId(storyStyle: Long): List<ImageStory>

    fun getByCategories(first: Int, categoryIds: List<Int>): List<ImageStory>

    fun updateExtra(id: Long, extra: String)

    fun updateRecommendedDate(ids: ArrayList<String>, l: Long): Int

    fun getByIds(ids: ArrayList<String>): List<ImageStory>

    fun getByRawQuery(query: String): List<ImageStory>

    fun countByIds(ids: ArrayList<String>): Int

    fun countByStoryIdAndIds(storyStyle: Long, ids: List<Long>): Int

    fun getByRecommendedDate(l: Long): List<Int>

    fun getLatestId(): Long?

    fun getFirstStory(): ImageStory?

    fun getRecommendedStories(storyStyle: Long): List<ImageStory>

    fun getAllRecords(): List<*>

    fun deleteByStoryId(storyId: Long)

    fun getStoriesByIds(storyStyle: Long, ids: List<Long>): List<*>
}
