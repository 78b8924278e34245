/*
 * Supplies the fixed closing banner for a daily recommend pool dump.
 */
package com.lanbetec.photo.component.artificial.story.pool

private object DailyRecommendPoolEndBanner : () -> String {
    override fun invoke(): String {
        return "<<<<<<< daily recommend pool"
    }
}
