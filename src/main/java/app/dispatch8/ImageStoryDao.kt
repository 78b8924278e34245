/*
 * Declares the queries on the image_story data and, as default methods, further names that forward
 * to them with their arguments copied or converted. It also offers calls that run on the media DAO
 * fetched from the app database. Implementations supply only the abstract members, while each
 * default body hands its work to one other call.
 */
package app.dispatch8

import app.async.RawQuery
import app.media.query.MediumDao
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.DirectoryBean
import com.selvovan.room.bean.Medium
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.story.ImageStory

interface ImageStoryDao {
    fun insert(story: ImageStory)

    fun insertAll(stories: List<ImageStory>): List<Long>

    fun getById(id: Int): ImageStory?

    fun getAll(): List<ImageStory>

    fun getAllIds(): List<Long>

    fun deleteById(id: Long)

    fun deleteByIds(id: ArrayList<Long>)

    fun getIdsByStatus(status: Int): List<Int>

    fun getIdsByStoryId(storyStyle: Long, ids: List<Long>): List<ImageStory>

    fun getByStoryId(storyStyle: Long): List<ImageStory>

    fun getByCategories(first: Int, categoryIds: List<Int>): List<ImageStory>

    fun updateExtra(id: Long, extra: String)

    fun updateRecommendedDate(ids: ArrayList<Long>, l: Long): Int

    /**
     * getByIds takes an ArrayList, which is why queryByDates copies its list before calling it.
     */
    fun getByIds(ids: ArrayList<Long>): List<ImageStory>

    fun getByRawQuery(query: String): List<ImageStory>

    fun countByIds(ids: ArrayList<Int>): Int

    fun countByStoryIdAndIds(storyStyle: Long, ids: List<Long>): Int

    fun getByRecommendedDate(l: Long): List<ImageStory>

    fun getLatestId(): Long?

    fun getFirstStory(): ImageStory?

    fun getRecommendedStories(storyStyle: Long): List<ImageStory>

    fun getAllStories(): List<ImageStory>

    fun deleteByStoryId(storyId: Long)

    fun getIdsByStoryIdAndIds(matchDate: Long, storyIds: List<Long>): List<Long>

    fun update(story: ImageStory)

    fun updateAll(stories: List<ImageStory>)

    // Other names callers use for the same queries.
    fun getReadyStories(): List<ImageStory> = getAll()

    fun getStoriesByTime(recommendedSince: Long): List<ImageStory> = getRecommendedStories(recommendedSince)

    fun getStoryById(id: Int): ImageStory? = getById(id)

    fun queryStories(sql: String): List<ImageStory> = getByRawQuery(sql)

    /**
     * Returns getLatestId's value unchanged, so it is null whenever that is null.
     */
    fun queryCount(): Long? = getLatestId()

    fun updateStory(story: ImageStory) = update(story)

    fun deleteMediaByMediaId(id: Long) = deleteById(id)

    // The daily recommendation's names: same day last year (storyId 111) and best year (112)
    // stories, today's picks, and the unpicked stories of one generation.
    fun queryByDate(matchDate: Long): List<ImageStory> = getByStoryId(matchDate)

    /**
     * Copies matchDates into a new ArrayList because getByIds takes that type.
     */
    fun queryByDates(matchDates: List<Long>): List<ImageStory> = getByIds(ArrayList(matchDates))

    fun queryByTimestamp(recommendedDate: Long): List<ImageStory> = getByRecommendedDate(recommendedDate)

    fun queryLatest(): ImageStory? = getFirstStory()

    /**
     * Passes recommendedDate as getIdsByStoryId's first argument and widens each excluded Int id
     * to Long.
     */
    fun queryByTypes(recommendedDate: Long, excludedStoryIds: List<Int>): List<ImageStory> =
        getIdsByStoryId(recommendedDate, excludedStoryIds.map { it.toLong() })

    fun queryByGeneration(generation: Int, excludedStoryIds: List<Int>): List<ImageStory> =
        getByCategories(generation, excludedStoryIds)

    /**
     * Returns the count that updateRecommendedDate reports, after copying ids into an ArrayList.
     */
    fun markRecommended(ids: List<Long>, recommendedDate: Long): Int = updateRecommendedDate(ArrayList(ids), recommendedDate)

    // Callers also reach the media table through this DAO; these run on it.
    fun getImagePaths(): List<String> = media().listMediaPaths()

    fun getLatestTime(): Long = media().getLatestTime()

    fun getAllMedia(): List<Medium> = media().listAllMedia()

    /**
     * listRaw's result is cast unchecked, so a wrong element type shows up only when an element is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPendingMedia(): List<Medium> = media().listRaw() as List<Medium>

    /**
     * Binds lastModified to the single placeholder, keeping rows with isPrivate 0, deleteTS 0 and
     * lastModified at or after that value.
     */
    @Suppress("UNCHECKED_CAST")
    fun getMediaSince(lastModified: Long): List<Medium> = media().queryMedia(
        RawQuery("SELECT * FROM media where isPrivate=0 and deleteTS=0 and lastModified>=?", arrayOf<Any?>(lastModified))
    ) as List<Medium>

    fun findByPath(path: String?): Medium? = media().getMediumByPath(path)

    fun findCover(parentPath: String?): String? = media().getRealPath(parentPath)

    /**
     * listForFolder and listForPreview run the same call and differ only in name.
     */
    fun listForFolder(sql: String): List<MediumBean> = media().listMediumBeansByQuery(sql)

    fun listForPreview(sql: String): List<MediumBean> = media().listMediumBeansByQuery(sql)

    fun queryDirectories(sql: String): List<DirectoryBean> = media().listDirectoriesByKeyword(sql)

    fun updateSizeDurations(beans: ArrayList<*>) = media().renameAll(beans)

    /**
     * Reorders the arguments for updateFields: lastModified goes first and path goes last.
     */
    fun updatePath(path: String?, originalPath: String?, name: String?, lastModified: Long, day: String?) =
        media().updateFields(lastModified, originalPath, name, day, path)
}

/**
 * Looks the DAO up from AppDatabase.getInstance() on each call instead of holding it, so every
 * media method above goes through this lookup.
 */
private fun media(): MediumDao = AppDatabase.getInstance().tagDao()
