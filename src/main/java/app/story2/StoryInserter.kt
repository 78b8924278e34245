/*
 * Filters a batch of ImageStory rows and inserts the rest through a DAO taken from the
 * ShowListenerAdapter, returning the size of the list that insertAll gives back. The four fields
 * are declared Any but are set only by the constructor, and insertStories casts them back to
 * ShowListenerAdapter, List and SparseIntArray. When logging is enabled it also counts replaceable
 * stories and logs each entry.
 */
package app.story2

import android.content.Context
import android.util.Log
import android.util.SparseArray
import android.util.SparseIntArray
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import app.dispatch.ShowListenerAdapter

/**
 * Writes a round's stories: a story whose id is in excludedIds is dropped when its day already has
 * a story of that id or of the id paired with it in storyIndexMap.
 */
class StoryInserter {
    @JvmField
    val source: Any

    @JvmField
    val excludedIds: Any

    @JvmField
    val storyIndexMap: Any

    @JvmField
    val replaceStoryIds: Any

    /**
     * JvmOverloads lets Java callers omit replaceStoryIds, which then defaults to an empty list
     * and skips the replace count.
     */
    @JvmOverloads
    constructor(
        source: ShowListenerAdapter,
        excludedIds: List<Int>,
        storyIndexMap: SparseIntArray,
        replaceStoryIds: List<Int> = emptyList(),
    ) {
        this.source = source
        this.excludedIds = excludedIds
        this.storyIndexMap = storyIndexMap
        this.replaceStoryIds = replaceStoryIds
    }

    fun insertStories(context: Context, rawStories: List<ImageStory>): Int {
        // An empty batch returns before any DAO is fetched.
        if (rawStories.isEmpty()) {
            return 0
        }

        val dao = (source as ShowListenerAdapter).getImageStoryDao(context)

        // Only the first story's generation decides for the whole batch; if it is 1, no story is
        // checked.
        val storiesToInsert = if (rawStories.first().generation != 1) {
            rawStories.filterTo(ArrayList()) { candidate ->
                if (!(excludedIds as List<*>).contains(candidate.storyId)) {
                    return@filterTo true
                }
                val storyIndexMap = this.storyIndexMap as SparseIntArray
                // With a pairing 5→9, candidate 5 resolves to 9 directly; candidate 9 gets 0 from
                // get, so indexOfValue finds key 5 instead. A mapped value of 0 or less counts as
                // no pairing.
                val mappedId = storyIndexMap.get(candidate.storyId, 0)
                val resolvedId = when {
                    mappedId > 0 -> mappedId
                    else -> {
                        val index = storyIndexMap.indexOfValue(candidate.storyId)
                        if (index > -1) storyIndexMap.keyAt(index) else 0
                    }
                }
                val idsToCheck = if (resolvedId > 0) {
                    listOf(candidate.storyId, resolvedId)
                } else {
                    listOf(candidate.storyId)
                }
                // A candidate is kept only when no stored story on its matchDate carries any of
                // the checked ids.
                val allowed = dao.countByStoryIdAndIds(candidate.matchDate, idsToCheck.map { it.toLong() }) == 0
                if (!allowed) {
                    candidate.storyId
                    candidate.matchDate
                }
                allowed
            }
        } else {
            rawStories
        }

        val replaceIds = replaceStoryIds as List<*>
        if (replaceIds.isNotEmpty()) {
            val replaceable = storiesToInsert.filter { it.storyId in replaceIds }
            if (replaceable.isNotEmpty()) {
                val replaceCount = dao.countByIds(replaceable.mapTo(ArrayList()) { it.storyId })
                if (PictureStoryManager.logEnabled) {
                    val tag = "ImageStory"
                    Log.e(tag, "do replace, replaceable story: $replaceable,replace size = $replaceCount")
                }
            }
        }

        // insertAll runs on the filtered list, and its returned size is what insertStories hands
        // back.
        val inserted = dao.insertAll(storiesToInsert)
        var index = 0
        for (entry in storiesToInsert) {
            if (PictureStoryManager.logEnabled) {
                Log.e("ImageStory", "insert $index,$entry")
            }
            index++
        }
        if (PictureStoryManager.logEnabled) {
            val tag = "ImageStory"
            val filtered = storiesToInsert.size
            val actualInserted = inserted.size

            val sb = StringBuilder()
            sb.append("====== insertItems end, storyList.size = ")
            sb.append(filtered)
            sb.append(",insert list.size = ")
            sb.append(actualInserted)
            sb.append(" ")

            Log.e(tag, sb.toString())
        }

        return inserted.size
    }
}
