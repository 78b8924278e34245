/*
 * Runs each eligible story strategy once per pass and writes the results in one batch. canHandle
 * waits until the manager reports readiness for the configured detect count. handle reads the
 * stored generation counter and tags every story with the next value. handle and close are final,
 * so subclasses can change only when the processor runs.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.content.Context
import app.channel.Channel
import com.selvovan.room.bean.story.ImageStory
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import app.dispatch.ShowListenerAdapter
import preference.PreferenceStore
import app.story2.StoryInserter
import strategy.FeatureStoryStrategy

open class IndependentStoryProcessor(
    private val context: Context,
    private val mStrategyPool: List<FeatureStoryStrategy>,
    private val storyWriter: StoryInserter,
    private val provider: ShowListenerAdapter,
    private val detectMediumCount: Int
) : Channel {

    override fun canHandle(iteratableSize: Int): Boolean {
        return PictureStoryManager.isStoryGenerationReady(detectMediumCount)
    }

    final override fun handle(iteratableSize: Int) {
        val currentIndex = PreferenceStore.get(0, "key_picture_story_generations")
        val currentGeneration = currentIndex + 1
        // When iteratableSize is 0 every strategy runs; on later passes only strategies that allow
        // refreshing run.
        val pendingStrategies = mStrategyPool.filter { it.canRefresh || iteratableSize == 0 }
        val storyList = pendingStrategies.map {
            val data = try {
                it.prod(context, provider)
            } catch (e: Exception) {
                PictureStoryManager.logThrowable("jdoe", "IndependentStoryProcessor, onProcess error", e)
                ImageStory.empty()
            }
            // The counter is only read here, never advanced; a stored value of 3 tags every story
            // with generation 4.
            data.generation = currentGeneration
            data
        }.filter { it.isValid() }
        storyWriter.insertStories(context, storyList)
    }

    final override fun close() {
    }

}
