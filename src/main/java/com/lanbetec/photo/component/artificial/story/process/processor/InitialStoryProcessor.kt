/*
 * Runs the independent processor only on the first pass, when iteratableSize is 0, and only if it
 * has strategies. The detect count of 0 is never read, because canHandle is overridden.
 */
package com.lanbetec.photo.component.artificial.story.process.processor

import android.content.Context
import app.dispatch.ShowListenerAdapter
import app.story2.StoryInserter
import strategy.FeatureStoryStrategy

class InitialStoryProcessor(
    context: Context,
    private val mStrategyPool: List<FeatureStoryStrategy>,
    storyWriter: StoryInserter,
    provider: ShowListenerAdapter,
) : IndependentStoryProcessor(context, mStrategyPool, storyWriter, provider, 0) {

    final override fun canHandle(iteratableSize: Int): Boolean {
        return mStrategyPool.isNotEmpty() && iteratableSize == 0
    }

}
