/*
 * Builds image stories from batches of PEntity items and passes the valid ones to a story store on
 * a separate executor. handleProcess decides whether a run goes ahead, using a stored detect
 * status or PictureStoryManager.canGenerate. buildStories walks every batch from the entity pool
 * and splits it into grouped and single entities. It then repeatedly pairs those entities with the
 * current items of two BulkStore instances, running one ExoPlayerHelper callable per entity on the
 * product executor. Valid stories get the next generation number and are stored on the storage
 * executor, and close shuts both executors down.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.content.Context
import androidx.media3.exoplayer.hls.i_2
import builder.StoryBuilder
import bulk.BulkStore
import bulk.EntityBatchIterator
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.pool.EntityPool
import com.lanbetec.photo.component.artificial.story.process.store.StoryStoreProcessor
import detect.DetectProcessor
import detect.StoryStore
import entity.PEntity
import executor.StoryExecutors
import prefs.AppPreferences
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Default implementation of DetectProcessor that builds stories from batches of PEntities
 * and hands the valid ImageStory results to the story store.
 */
class DefaultStoryBuildProcessor(
    val context: Context,
    entityPool: EntityPool,
    val storeHolder: i_2,
    storyStore: StoryStoreProcessor,
    val generationLimit: Int,
    productThreads: Int,
) : DetectProcessor {

    /**
     * The StoryStoreProcessor argument is held as a StoryStore of ImageStory, and store is called
     * on it only from tasks on storageExecutor.
     */
    val storyStore: StoryStore<ImageStory> = storyStore
    /**
     * The entity pool serves as the batch source, and buildStories resets it at the start of every
     * call.
     */
    val storyIterator: EntityBatchIterator = entityPool

    /**
     * Runs the story-building callables, with its size taken from productThreads.
     */
    val productExecutor: ExecutorService = StoryExecutors.create("StoryProduct", productThreads)
    /**
     * Created with a count of 1 and used only for storyStore.store calls.
     */
    val storageExecutor: ExecutorService = StoryExecutors.create("StoryStorage", 1)

    override fun handleProcess(type: Int): Boolean {
        // The !! throws a NullPointerException if the preference lookup returns null.
        val detectStatus = AppPreferences.get(0, "key_picture_detect_status")!!
        PictureStoryManager.log(TAG) { "executeDetectProcess,status = $detectStatus" }
        // A status of 1 returns true without checking generationLimit; any other value defers to
        // canGenerate.
        if (detectStatus == 1) {
            PictureStoryManager.log(TAG) { "round complete,just create story" }
            return true
        }
        return PictureStoryManager.canGenerate(generationLimit)

    }

    override fun buildStories(round: Int) {
        // One timestamp is shared by both stores so they start from the same time.
        val currentTimeMillis = System.currentTimeMillis()
        // The holder carries the store for grouped entities and the store for single entities
        val groupStore = storeHolder.b as BulkStore
        val singleStore = storeHolder.c as BulkStore
        groupStore.setStartTime(currentTimeMillis)
        singleStore.setStartTime(currentTimeMillis)
        // Resetting makes each call walk the pool from its first batch.
        storyIterator.reset()
        // The generation for this run is the stored count plus one, so a stored 4 gives 5; this
        // method stamps it on stories but never writes it back.
        val currentGeneration = AppPreferences.get(0, "key_picture_story_generations") + 1
        // Iterate over each batch of PEntities from the iterator.
        while (storyIterator.hasNext()) {
            var pEntities: List<PEntity> = storyIterator.next()
            // Both stores are rewound per batch, so every batch reads their items from the start.
            groupStore.rewind()
            singleStore.rewind()
            // On round 0 all entities are kept; on later rounds only those whose canRebuild
            // returns true.
            if (round > 0) {
                pEntities = pEntities.filter { it.canRebuild() }
            }

            // groupType 0 marks a single entity, and any other value, such as 1 or 2, takes the
            // group path.
            val groupPEntityList = pEntities.filter { it.groupType != 0 }
            val singlePEntityList = pEntities.filter { it.groupType == 0 }

            // Storage futures for this batch, waited on at the batch's end.
            val storyCompletableList = ArrayList<Future<Int>>()
            // Story ids of valid results; any entity whose id matches one is dropped from later
            // passes.
            val allStoryIds = ArrayList<Int>()
            // Maps entity id to the list passed to that entity's callables, so one list is reused
            // across passes of the inner loop.
            val groupIds = Collections.synchronizedMap<Int, MutableList<ImageStory>>(LinkedHashMap())
            // Each pass reads items once per store and builds one callable per remaining entity.
            while (groupStore.hasNext() || singleStore.hasNext()) {
                val filteredGroupPEntityList = groupPEntityList.filter { entity ->
                    synchronized(this) {
                        !allStoryIds.contains(entity.id)
                    }
                }
                val groupR: List<Callable<ImageStory>> = run {
                    if (filteredGroupPEntityList.isEmpty()) {
                        emptyList()
                    } else {
                        val groupBulkItems = groupStore.items()
                        if(groupBulkItems.isEmpty()) {
                            emptyList()
                        }else {
                            val groupBulkFaceGroups = StoryBuilder.transferIdPFaceR(groupBulkItems)
                            // The store frequency is computed only when the store has more items
                            // and face groups exist; otherwise 1f is used.
                            val groupBulkFrequency =
                                if (groupStore.hasNext() && groupBulkFaceGroups.isNotEmpty()) {
                                    groupStore.calculateBulkFrequency()
                                } else {
                                    1f
                                }
                            filteredGroupPEntityList.map { pEntity ->
                                val targetIdPFaceGroup = if (pEntity.groupType == 2) {
                                    pEntity.groupFaces(groupBulkItems)
                                } else {
                                    groupBulkFaceGroups
                                }

                                ExoPlayerHelper(
                                    pEntity,
                                    this,
                                    getOrCreateList(groupIds, pEntity),
                                    targetIdPFaceGroup,
                                    groupBulkFrequency,
                                )
                            }
                        }
                    }
                }
                val singleR: List<Callable<ImageStory>> = run {
                    val filteredSinglePEntityList = singlePEntityList.filter { !isIdInList(it,allStoryIds) }
                    if (filteredSinglePEntityList.isEmpty()) {
                        emptyList()
                    } else {
                        val singleBulk = singleStore.items()
                        if(singleBulk.isEmpty()) {
                            emptyList()
                        }else {
                            val singleBulkFrequency =
                                if (singleStore.hasNext() && singleBulk.isNotEmpty()) {
                                    singleStore.calculateBulkFrequency()
                                } else {
                                    1f
                                }

                            filteredSinglePEntityList.map { pEntity ->
                                ExoPlayerHelper(
                                    pEntity,
                                    this,
                                    getOrCreateList(groupIds, pEntity),
                                    singleBulk,
                                    singleBulkFrequency,
                                )
                            }
                        }
                    }
                }
                // Single callables come first, and results keep this order because futures are
                // read in submission order.
                val commandList: List<Callable<ImageStory>> =
                    (singleR + groupR)
                // Stop this batch once no command can be built any more
                if (commandList.isEmpty()) {
                    // Leaving the inner loop still waits on this batch's storage futures below.
                    break
                }
                val batchFutures: List<Future<ImageStory>> = commandList.map { productExecutor.submit(it) }
                // get blocks until every callable finishes, and an exception in any callable
                // surfaces as an ExecutionException that ends buildStories.
                val results: List<ImageStory> = batchFutures.map { it.get() }
                val vRResult = results.filter { it.isValid() }
                if (vRResult.isNotEmpty()) {
                    for (imageStory in vRResult) {
                        imageStory.setGeneration(currentGeneration)
                        allStoryIds.add(imageStory.storyId)
                    }
                    // Storing on its own executor lets the next pass start building while earlier
                    // results are written.
                    val future = storageExecutor.submit(Callable { storyStore.store(vRResult) })
                    storyCompletableList += future
                }
            }
            // All storage tasks of the batch must finish before the next batch is taken.
            storyCompletableList.forEach { it.get() }
        }

    }
    companion object {
        private const val TAG = "jdoe"

        /**
         * Gets or creates a new list for a given PEntity
         */
        @JvmStatic
        fun getOrCreateList(map: MutableMap<Int, MutableList<ImageStory>>, pEntity: PEntity): MutableList<ImageStory> {
            // Returns the existing list for the entity id, or puts and returns a new empty one.
            return map[pEntity.id] ?: run {
                val list = mutableListOf<ImageStory>()
                map[pEntity.id] = list
                list
            }
        }
    }
    /**
     * Locks on the processor, the same monitor used by synchronized(this) in the group filter.
     */
    @Synchronized
    fun isIdInList(item: PEntity, idList: ArrayList<Int>): Boolean {
        return idList.contains(item.id)
    }
    /**
     * shutdown stops both executors from accepting new tasks while letting submitted ones finish,
     * so buildStories cannot submit work after close.
     */
    override fun close() {
        PictureStoryManager.log(TAG) { "close ${this@DefaultStoryBuildProcessor.javaClass.simpleName}" }
        // Shutdown executors when the processor is closed
        productExecutor.shutdown()
        storageExecutor.shutdown()
    }


}
