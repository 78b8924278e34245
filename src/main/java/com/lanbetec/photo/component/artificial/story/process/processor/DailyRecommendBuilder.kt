/*
 * Builds the day's pool of recommended image stories and announces it. handle takes at most one
 * special history story: first the same day last year, then stories stamped today, then one story
 * from past anniversaries of the latest story's date. It tops up the typed daily stories to the
 * threshold by searching generations downward, and within each generation priorities 0, 1 and 2.
 * It then marks never-recommended stories in the DAO and broadcasts the pool size. canHandle reads
 * buildCount and detectPending, which only handle changes.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.channel.Channel
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import app.dispatch.ShowListenerAdapter
import picker.CategoryPicker
import prefs.PreferenceStore
import java.util.Calendar
import java.util.TreeMap

class DailyRecommendBuilder(
    private val context: Context,
    private val dbBridge: ShowListenerAdapter,
    private val dailyThreshold: Int,
    private val singleRound: Boolean
) : Channel {

    val mDailyThreshold: Int get() = dailyThreshold

    /**
     * Set to true at the end of handle when the detect status is 2, 3 or 5 or the manager is
     * initialized; from then on canHandle refuses every phase except 0, and the shown code never
     * resets it.
     */
    private var detectPending = false
    private var buildCount    = 0

    override fun canHandle(transitionPhase: Int): Boolean {
        // In single-round mode one completed build blocks all later phases, including phase 0.
        if (singleRound && buildCount > 0) return false
        if (transitionPhase == 0) return true
        if (detectPending) return false
        return true
    }

    override fun handle(transitionPhase: Int) {
        val context = this.context
        val mDbBridge = this.dbBridge
        val mDailyThreshold = this.dailyThreshold
        val theTimeOfToday = PictureStoryManager.getTodayStartMillis()
        if (PictureStoryManager.logEnabled) {
            Log.e(
                TAG,
                "start buildRecommendPool, theTimeOfToday = $theTimeOfToday, " +
                        "mDailyThreshold: $mDailyThreshold"
            )
        }

        // load history of last year and anniversary history
        val todayCalendar = Calendar.getInstance()
        // The fallbacks run only while the previous query came back empty, so the latest-story
        // query is reached only when neither the last-year nor the today query found anything.
        var historyList = mDbBridge.getImageStoryDao(context)
            .queryByDate(PictureStoryManager.getSameDayLastYearStart(todayCalendar))
        if (historyList.isEmpty()) {
            historyList = mDbBridge.getImageStoryDao(context)
                .queryByTimestamp(theTimeOfToday)
            if (historyList.isEmpty()) {
                val latestStory = mDbBridge.getImageStoryDao(context)
                    .queryLatest()
                historyList = if (latestStory != null) {
                    val anniversaryTimestamps = PictureStoryManager.getSameDayOfPreviousYears(
                        todayCalendar, latestStory.matchDate
                    )
                    val anniversary = mDbBridge.getImageStoryDao(context)
                        .queryByDates(anniversaryTimestamps)
                    // With several anniversary stories, only those with the largest material count
                    // are kept: material sizes 3, 5 and 5 leave the two size-5 stories, and one of
                    // them is picked at random.
                    if (anniversary.size > 1) {
                        // 只提取素材最多的一组故事，并从中随机取一个
                        val group = TreeMap(anniversary.groupBy { it.materialList.size })
                        group[group.lastKey()]?.random()?.let { listOf(it) }
                            ?: emptyList()
                    } else {
                        val result = if (anniversary.isEmpty()) emptyList() else anniversary
                        PictureStoryManager.logErrorLazy(DEBUG_TAG) {
                            "getHistoryRecommend, anniversaryTimestamps = $anniversaryTimestamps, " +
                                    "result = $result"
                        }
                        result
                    }
                } else {
                    emptyList()
                }
            }
        }
        // 只取前 1 条
        var specialRecommendStory = mutableListOf<ImageStory>()
        // Only the first entry is used, even when the today-timestamp query returned several
        // stories.
        if (historyList.isNotEmpty()) {
            specialRecommendStory.add(historyList[0])
        }
        specialRecommendStory.addAll(emptyList())

        // 每日推荐
        val types = listOf(111, 112)
        var dailyRecommendStory = mDbBridge.getImageStoryDao(context)
            .queryByTypes(theTimeOfToday, types)
        val todayRecommendStory = dailyRecommendStory
        PictureStoryManager.logErrorLazy(DEBUG_TAG) {
            "getDailyRecommend, theTimeOfToday = $theTimeOfToday, " +
                    "dailyRecommendStory.size = ${todayRecommendStory.size}"
        }
        // Example: threshold 5 with 2 typed stories today gives requiredCount 3. The list is never
        // trimmed, so more than the threshold are kept as they are.
        if (dailyRecommendStory.size < mDailyThreshold) {
            val requiredCount = mDailyThreshold - dailyRecommendStory.size
            // 从记录的代数开始逐代向前搜索，未记录时从第 1 代开始
            val beforeCurrentGeneration =
                PreferenceStore.getInt(0, "key_picture_story_generations")
            // A stored generation of 0 or less starts the search at generation 1, which searches
            // only that generation.
            val lowerGeneration =
                if (beforeCurrentGeneration > 0) beforeCurrentGeneration else 1
            val storyList = searchStoryDown(
                context,
                mDbBridge,
                lowerGeneration,
                requiredCount,
                types
            )
            val allStory = dailyRecommendStory.toMutableList()
            allStory += storyList
            // Today's stories keep their place at the front, and the search results follow them.
            dailyRecommendStory = allStory.toList()

        }
        // The special story goes last, so the pool can hold one more story than the daily
        // threshold.
        val allRecommendStory =
            dailyRecommendStory.toMutableList() + specialRecommendStory
        if (PictureStoryManager.logEnabled) {
            Log.e(
                TAG,
                "end buildRecommendPool, specialRecommendStory.size = ${specialRecommendStory.size}, dailyRecommendStory.size = ${dailyRecommendStory.size}"
            )
        }
        // Only stories with status 0 are written to the DAO; the others only get the in-memory
        // date below.
        val toUpdate =
            allRecommendStory.filter { it.recommendStatus == 0 }
        if (toUpdate.isNotEmpty()) {
            mDbBridge.getImageStoryDao(context)
                .markRecommended(toUpdate.map { it.id }, theTimeOfToday)
        }
        if (PictureStoryManager.logEnabled) {
            Log.e(TAG, ">>>>>>>>> print daily recommend pool")
        }
        for ((idx, recommend) in allRecommendStory.withIndex()) {
            // This changes the loaded objects only; nothing here writes the date back.
            recommend.recommendedDate = theTimeOfToday
            if (PictureStoryManager.logEnabled) {
                Log.e(TAG, "index=$idx,$recommend")
            }
        }
        if (PictureStoryManager.logEnabled) {
            Log.e(TAG, "<<<<<<< daily recommend pool")
        }
        // The extra counts every pool entry, the special story included.
        val intent = Intent("com.lanbetec.photo.component.story.daily.recommend")
        intent.putExtra(
            "extra_generate_story_count",
            allRecommendStory.size
        )
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent)
        val detectStatus = PreferenceStore.getInt(0, "key_picture_detect_status")
        if (detectStatus == 2
            || detectStatus == 3
            || detectStatus == 5
            || PictureStoryManager.initialized
        ) {
            detectPending = true
        }
        // Counts finished builds and is read only by the single-round check in canHandle.
        buildCount++
    }

    override fun close() {}

    // 从 startGeneration 开始逐代向前查找，直到累计数量达到 requiredCount
    private fun searchStoryDown(
        context: Context,
        dbBridge: ShowListenerAdapter,
        startGeneration: Int,
        requiredCount: Int,
        types: List<Int>
    ): List<ImageStory> {
        val storyList = ArrayList<ImageStory>()
        var generation = startGeneration
        // Each generation is asked only for what is still missing, so the result never exceeds
        // requiredCount; needing 3 with 2 found in generation 4 takes 1 from generation 3.
        // If generation 1 is passed short, the partial list is returned.
        while (generation > 0) {
            storyList.addAll(
                searchStoryByGeneration(
                    context, dbBridge, generation, requiredCount - storyList.size, types
                )
            )
            if (storyList.size >= requiredCount) {
                break
            }
            generation--
        }
        return storyList
    }

    // 按优先级 0、1、2 依次在同一代中查找
    private fun searchStoryByGeneration(
        context: Context,
        dbBridge: ShowListenerAdapter,
        generation: Int,
        requiredCount: Int,
        types: List<Int>
    ): List<ImageStory> {
        // An empty generation yields nothing, and searchStoryDown then moves on to the next lower
        // generation.
        val generationStories = dbBridge.getImageStoryDao(context)
            .queryByGeneration(generation, types)
        if (generationStories.isEmpty()) {
            if (PictureStoryManager.logEnabled) {
                Log.e(
                    DEBUG_TAG,
                    "searchStoryByGeneration, generation = $generation, storyList is empty"
                )
            }
            return emptyList()
        }
        // Example: needing 4 when priority 0 has 1 candidate takes it and leaves 3, which are then
        // sought among priority 1.
        var remainingCount = requiredCount
        val storyList = ArrayList<ImageStory>()
        for (priority in listOf(0, 1, 2)) {
            val found = searchStoryOnOnePriority(generationStories, priority, remainingCount)
            remainingCount -= found.size
            storyList.addAll(found)
            if (PictureStoryManager.logEnabled) {
                Log.e(
                    DEBUG_TAG,
                    "searchStoryOnOnePriority, priority = $priority, find = ${found.size}, " +
                            "remainingCount = $remainingCount"
                )
            }
            // A generation that runs out after priority 2 returns a short list, and the caller
            // asks the next generation for the rest.
            if (remainingCount == 0) {
                break
            }
        }
        if (PictureStoryManager.logEnabled) {
            Log.e(
                DEBUG_TAG,
                "searchStoryByGeneration, generation = $generation, storyList.size = ${storyList.size}"
            )
        }
        return storyList
    }

    // 数量超出时按分类轮流挑选，尽量覆盖不同分类
    private fun searchStoryOnOnePriority(
        stories: List<ImageStory>,
        priority: Int,
        count: Int
    ): List<ImageStory> {
        val candidates = stories.filter { it.priority == priority }
        // When the candidates fit within the count, all of them are returned in query order,
        // without balancing by category.
        if (candidates.size <= count) {
            return candidates
        }
        // groupBy keeps the order in which categories first appear, so the first pass asks for one
        // story per category in that order.
        val byCategory = candidates.groupBy { it.getExactCategory() }
        val categories = byCategory.keys.toList()
        // A LinkedHashSet keeps pick order and drops any story chosen twice.
        val picked = LinkedHashSet<ImageStory>()
        for (category in categories) {
            if (picked.size >= count) {
                break
            }
            CategoryPicker.pickOne(byCategory, category, picked)
        }
        // After one pass over the categories, random categories are drawn until the count is
        // reached.
        while (picked.size < count) {
            CategoryPicker.pickOne(byCategory, categories.random(), picked)
        }
        return picked.toList()
    }

    companion object {
        private const val TAG = "ImageStory"
        private const val DEBUG_TAG = "StoryTrace"
    }
}
