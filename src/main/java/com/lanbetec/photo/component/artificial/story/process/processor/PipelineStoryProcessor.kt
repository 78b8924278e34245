/*
 * Builds stories batch by batch by paging media through two loaders and running each batch's
 * strategies on a worker pool. For each strategy batch from provider, both loaders are reset and
 * each strategy is routed to the loader its story type reads from. Pages are then fed to
 * StoryProcessTask instances until the pages run out or no strategy is left. Valid stories are
 * stamped with the next generation and passed to a single-thread storage pool through
 * ImageSelectionProcessor, and those jobs are awaited before the next batch starts.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.content.Context
import android.util.Log
import app.channel.Channel
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import paging.MediumPagedLoader
import paging.BatchIterator
import paging.SignaturePagedLoader
import preference.PreferenceStore
import feed.story.toSignatures
import app.story2.StoryInserter
import core.threads.ProcessThreadFactory
import java.util.Collections
import java.util.concurrent.Future

class PipelineStoryProcessor(
    @JvmField val context: Context,
    private val provider: BatchIterator,
    private val pagedLoaders: Pair<MediumPagedLoader, SignaturePagedLoader>,
    @JvmField val storyWriter: StoryInserter,
    private val detectMediumCount: Int,
    parallelism: Int
) : Channel {

    /**
     * Both pools are created once per instance, and close shuts them down, so an instance cannot
     * handle again after close.
     */
    private val productExecutor =
        ProcessThreadFactory.ThreadPoolFactory.newPool(parallelism, "StoryProduct")
    private val storageExecutor = ProcessThreadFactory.ThreadPoolFactory.newPool(1, "StoryStorage")

    /**
     * Status 1 forces a run whatever the readiness count; any other status waits for the manager's
     * readiness check.
     */
    override fun canHandle(iteratableSize: Int): Boolean {
        val status = PreferenceStore.get(0, "key_picture_detect_status")
        if (PictureStoryManager.logEnabled) {
            Log.e("jdoe", "executeDetectProcess,status = $status")
        }
        // 如果扫描结束 最后一批数据需要强行生成
        if (status == 1) {
            if (PictureStoryManager.logEnabled) {
                Log.e("jdoe", "round complete,just create story")
            }
            return true
        }
        return PictureStoryManager.isStoryGenerationReady(detectMediumCount)
    }

    override fun handle(iteratableSize: Int) {
        val loadStart = System.currentTimeMillis()
        val first = pagedLoaders.first
        val second = pagedLoaders.second
        // Both loaders get the same start time, and the provider is rewound so every handle call
        // walks all strategy batches from the start.
        first.begin(loadStart)
        second.begin(loadStart)
        provider.position = 0
        val currentIndex = PreferenceStore.get(0, "key_picture_story_generations")
        val currentGeneration = currentIndex + 1
        while (provider.hasNext()) {
            val rawStrategies = provider.next()
            // The paging state is reset for each strategy batch, so each batch pages through the
            // media again.
            first.resetState()
            second.resetState()
            // Works like IndependentStoryProcessor: refresh-only filtering applies only after the
            // first pass.
            val pendingStrategies =
                if (iteratableSize > 0) rawStrategies.filter { it.canRefresh } else rawStrategies
            // story type 0 reads from the second loader, all others from the first
            val shouldRefersh = pendingStrategies.filter { it.storyType != 0 }
            val indexStrategies = pendingStrategies.filter { it.storyType == 0 }

            val waitList = arrayListOf<Future<*>>()
            val fails = arrayListOf<Int>()
            // Keeps one list per strategy id across pages, so a strategy's task adds to the same
            // list on every page.
            val recorder = Collections.synchronizedMap(LinkedHashMap<Int, MutableList<ImageStory>>())
            //有数据继续 没数据结束
            while (first.hasMore || second.hasMore) {
                // fails collects the storyId of every valid story. A strategy whose id appears
                // there gets no more pages in this batch.
                val mediumTasks = shouldRefersh.filter { !synchronized(this) { fails.contains(it.id) } }.let {
                    if (it.isEmpty()) emptyList() else {
                        val mediums = first.nextPage()
                        if (mediums.isEmpty()) {
                            emptyList()
                        } else {
                            val signature = mediums.toSignatures()
                            //完结处理进度传递0/100
                            val progress = if (first.hasMore && signature.isNotEmpty()) {
                                val total = first.totalCount
                                if (total == 0) 0F else first.loadedCount * 1F / total
                            } else 1F
                            it.map { strategy ->
                                //同构数据每个strategy使用同一份最新数据
                                val strategySignature =
                                    if (strategy.storyType == 2) strategy.filter(
                                        mediums
                                    ) else signature
                                val storyList =
                                    recorder.getOrPut(strategy.id, defaultValue = { arrayListOf() })
                                StoryProcessTask(strategy, this, storyList, strategySignature, progress)
                            }
                        }
                    }
                }
                val indexTasks = indexStrategies.filter { !synchronized(this) { fails.contains(it.id) } }.let {
                    if (it.isEmpty()) emptyList() else {
                        val mediums = second.nextPage()
                        if (mediums.isEmpty()) {
                            emptyList()
                        } else {
                            //完结处理进度传递0/100
                            val progress = if (second.hasMore && mediums.isNotEmpty()) {
                                val total = second.totalCount
                                if (total == 0) 0F else second.loadedCount * 1F / total
                            } else 1F
                            it.map { strategy ->
                                val storyList =
                                    recorder.getOrPut(strategy.id, defaultValue = { arrayListOf() })
                                StoryProcessTask(strategy, this, storyList, mediums, progress)
                            }
                        }
                    }
                }

                val invokeList = indexTasks + mediumTasks
                // Stops paging when every strategy is done or both loaders returned empty pages,
                // even if a loader still reports more.
                if (invokeList.isEmpty()) break
                // Tasks run in parallel, but the results are collected in submission order, and
                // each get blocks until its task finishes.
                invokeList.map { productExecutor.submit(it) }.map {
                    it.get() as ImageStory
                }.filter { it.isValid() }.also {
                    if (it.isNotEmpty()) {
                        it.forEach { story ->
                            story.generation = currentGeneration
                            fails.add(story.storyId)
                        }
                        // Storage runs on a single thread, so writes happen one at a time while
                        // production of the next page continues.
                        waitList.add(
                            storageExecutor.submit(
                                ImageSelectionProcessor(
                                    this@PipelineStoryProcessor,
                                    it,
                                    0
                                )
                            )
                        )
                    }
                }
            }

            // Every storage job of this batch must finish before the loaders reset for the next
            // batch.
            waitList.forEach { job -> job.get() }
        }
    }

    override fun close() {
        if (PictureStoryManager.logEnabled) {
            Log.e("jdoe", "close ${this.javaClass.simpleName}")
        }
        // shutdown lets already submitted tasks finish but accepts no new ones.
        productExecutor.shutdown()
        storageExecutor.shutdown()
    }

}
