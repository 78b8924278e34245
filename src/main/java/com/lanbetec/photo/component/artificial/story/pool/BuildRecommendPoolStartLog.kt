/*
 * Builds the start log line for buildRecommendPool. The pool's mDailyThreshold is read when
 * invoked, not at construction.
 */
package com.lanbetec.photo.component.artificial.story.pool

private class BuildRecommendPoolStartLog(
    val theTimeOfToday: Long,
    val pool: DefaultRecommendPool
) : () -> String {
    override fun invoke(): String {
        return "start buildRecommendPool, theTimeOfToday = $theTimeOfToday, mDailyThreshold: ${pool.mDailyThreshold}"
    }
}
