/*
 * Supplies the fixed opening banner that comes before a daily pool dump.
 */
package com.lanbetec.photo.component.artificial.story.pool

private object DailyRecommendPoolStartBanner : () -> String {
    override fun invoke(): String {
        return ">>>>>>>>> print daily recommend pool"
    }
}
