/*
 * Fans a pass of story generation out to child channels, then updates the stored detection and
 * generation state. With several children, canHandle caches the ready ones in mHandleList and
 * handle runs exactly those, so canHandle must come before handle on each pass. With one child,
 * both calls go straight to it. After the work, the stored detect status decides which round
 * counters are cleared and whether the generation counter goes up.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.util.Log
import app.channel.Channel
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import preference.PreferenceStore

class ParallelStoryProcessor(
    private val iteratorThreshold: Int,
    parallelism: Int,
    private val mList: List<Channel>
) : Channel {

    /**
     * Set from the manager at the end of each handle; once true, canHandle rejects every later
     * pass.
     */
    private var finished: Boolean = false

    private val single = mList.size == 1
    /**
     * Permits are capped at the child count; for example, parallelism 8 with 3 children gives 3
     * permits.
     */
    private val semaphore = Semaphore(parallelism.coerceAtMost(mList.size))

    /**
     * Written only by canHandle and read by handle and close, so it reflects the most recent
     * readiness check.
     */
    private val mHandleList = ArrayList<Channel>()

    override fun canHandle(iteratableSize: Int): Boolean {
        if (finished) return false
        if (single) return mList[0].canHandle(iteratableSize)
        mHandleList.clear()
        mHandleList.addAll(mList.filter { it.canHandle(iteratableSize) })
        return mHandleList.isNotEmpty()
    }

    override fun handle(iteratableSize: Int) {
        // Status 1 marks processing as running; branches 2, 5 and 3 below set it to 2.
        PreferenceStore.put(1, "key_story_process_status")

        if (single) {
            mList[0].handle(iteratableSize)
        } else {
            runBlocking {
                // Each launch takes a permit and gives it back once async returns. The child then
                // runs inside withPermit, so at most the permit count of children work at the same
                // time.
                mHandleList.map { processor ->
                    semaphore.acquire()
                    try {
                        async(Dispatchers.IO) {
                            semaphore.withPermit { processor.handle(iteratableSize) }
                        }
                    } finally {
                        semaphore.release()
                    }
                }.forEach { it.await() }
            }
        }

        val status = PreferenceStore.get(0, "key_picture_detect_status")
        when (status) {
            // detection round complete
            1 -> {
                ProcessorDetectStatus.updateDetectStatus(status, 1)
                PreferenceStore.put(0, "key_picture_detected_one_round_count")
            }
            // Clears the round counters and always starts a new generation.
            2 -> {
                PreferenceStore.put(0, "key_picture_detected_one_round_count")
                PreferenceStore.put(0L, "key_picture_detect_round_start")
                incrementGeneration()
                PreferenceStore.put(2, "key_story_process_status")
                ProcessorDetectStatus.updateDetectStatus(status, 0)
            }
            // The generation goes up only if enough new media were detected. With
            // iteratorThreshold 50, a count of 60 increments it and a count of 40 does not.
            5 -> {
                PreferenceStore.put(0, "key_picture_detected_one_round_count")
                PreferenceStore.put(0L, "key_picture_detect_round_start")
                PreferenceStore.put(2, "key_story_process_status")
                val newDetectedCount = PreferenceStore.get(0, "key_picture_increment_detected_count")
                if (PictureStoryManager.logEnabled) {
                    Log.e(
                        "ImageStory",
                        "story generate, get new detect medium  count = $newDetectedCount, iteratorThreshold = $iteratorThreshold"
                    )
                }
                if (newDetectedCount >= iteratorThreshold) {
                    incrementGeneration()
                }
                ProcessorDetectStatus.updateDetectStatus(status, 0)
            }
            // Clears the incremental count without touching the generation.
            3 -> {
                PreferenceStore.put(0, "key_picture_increment_detected_count")
                PreferenceStore.put(2, "key_story_process_status")
            }
        }
        finished = PictureStoryManager.progressFinished
    }

    override fun close() {
        if (single) {
            mList[0].close()
        } else {
            // Closes only the children chosen by the last canHandle, not every child in mList.
            mHandleList.forEach { it.close() }
        }
    }

    companion object {
        /**
         * Reads, adds one and stores the value; a stored 4 becomes 5. This method does not lock,
         * so calls must not overlap.
         */
        fun incrementGeneration() {
            val nextValue = PreferenceStore.get(0, "key_picture_story_generations") + 1
            PictureStoryManager.logError("jdoe", "generation increment to $nextValue")
            PreferenceStore.put(nextValue, "key_picture_story_generations")
        }
    }

}
