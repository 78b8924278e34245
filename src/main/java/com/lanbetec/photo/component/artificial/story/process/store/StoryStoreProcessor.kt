/*
 * Filters a batch of generated stories against stored ones, deletes stored copies of replaceable
 * ids, then inserts the survivors and returns how many were inserted. One story DAO from the
 * repository is used for a count, a delete and an insert in that order. The constructor lists
 * decide which ids are restricted to one per day and which replace earlier copies.
 */
package com.lanbetec.photo.component.artificial.story.process.store

import android.content.Context
import android.util.SparseIntArray
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.MediaRepository
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import processing.Processor

/**
 * 结果存储处理器
 */
internal class StoryStoreProcessor @JvmOverloads constructor(
    private val storyRepository: MediaRepository,
    private val filterId: List<Int>,
    private val storyDuplicateMap: SparseIntArray,
    private val mReplaceStories: List<Int> = emptyList()
) : Processor {
    override fun onProcess(context: Context, storyList: List<ImageStory>): Int {
        if (storyList.isEmpty()) {
            return 0
        }
        var s: List<ImageStory> = storyList
        val storySpecification = storyRepository.getStoryDao(context)
        val firstItem = s.first()?.generation
        // Only the first item's generation is checked: when it is 1, the whole batch skips the
        // same-day filter.
        if (firstItem != 1) {
            // 受限的 story 在同一天已存在（含关联的重复 story）时不再存储
            val storyItemsWithoutDuplicate = s
                .asSequence()
                .filter { item ->
                    if (!filterId.contains(item.storyId)) {
                        return@filter true
                    }

                    // A partner id may sit in the map as a key or as a value. A positive mapped
                    // value wins, otherwise a reverse lookup by value gives its key, and 0 means
                    // no partner. For example, with map {5→9}, storyId 5 yields 9 and storyId 9
                    // yields 5.
                    val duplicateKey = storyDuplicateMap
                        .get(item.storyId, 0)
                        .let { k ->
                            if (k > 0) {
                                k
                            } else {
                                val indexOfValue = storyDuplicateMap
                                    .indexOfValue(item.storyId)
                                if (indexOfValue > -1) {
                                    storyDuplicateMap.keyAt(indexOfValue)
                                } else {
                                    0
                                }
                            }
                        }
                    val createWith = if (duplicateKey > 0) {
                        listOf(item.storyId, duplicateKey)
                    } else {
                        listOf(item.storyId)
                    }
                    // A restricted story survives only if nothing stored shares its matchDate
                    // under either id.
                    val dateAddRepeat = storySpecification.countByMatchDate(
                        item.matchDate,
                        createWith
                    ) == 0
                    dateAddRepeat
                }

            s = storyItemsWithoutDuplicate.toList()
        }
        // Stored stories with the same ids are removed before the insert, so a replaceable story
        // does not sit beside its older copy.
        if (mReplaceStories.isNotEmpty()) {
            val replaceStories = s.filter { mReplaceStories.contains(it.storyId) }
            if (replaceStories.isNotEmpty()) {
                val replaceStoresIds = replaceStories.map {
                    it.storyId
                }
                val replaceNum = storySpecification
                    .deleteByStoryIds(replaceStoresIds)
                PictureStoryManager.log("ImageStory") {
                    "do replace, replaceable story: $replaceStories,replace size = $replaceNum"
                }
            }
        }
        val insertItems = storySpecification.insertStories(s)
        s.forEachIndexed { index, imageStory ->
            PictureStoryManager.log("ImageStory") {
                "insert $index,$imageStory"
            }
        }
        PictureStoryManager.log("ImageStory") {
            "====== insertItems end, storyList.size = ${s.size},insert list.size = ${insertItems.size} "
        }
        // The result is the size of what insertStories returned, not the size of s.
        return insertItems.size
    }
}
