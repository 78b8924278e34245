/*
 * Click handler for the play-end screen, with its action chosen by type. Type 0 logs by comeFrom,
 * opens the story list for storyBean and finishes the activity. Any other type plays loadedStory
 * in the hosting StoryPlayerActivity without finishing. It also logs events whose names carry the
 * story id formatted by StoryUtils.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class PlayEndOverClickListener(
    private val fragment: StoryPlayEndFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.activity?.let {
                    if (fragment.comeFrom == CommonHelper.decodeString("", "")) {
                        Analytics.AnalyticsLogger.logFcmLoss(CommonHelper.decodeString("", ""))
                    } else {
                        Analytics.AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
                    }
                    StoryListActivity.Launcher.start(it, fragment.storyBean!!, fragment.comeFrom)
                    fragment.activity?.finish()
                }
            }
            else -> {
                // If loadedStory is null nothing is loaded or logged; if the host is not a
                // StoryPlayerActivity the events are still logged.
                fragment.loadedStory?.let { bean ->
                    (fragment.activity as? StoryPlayerActivity)?.loadStory(bean)
                    Analytics.AnalyticsLogger.logMemory("play_show_over_" + StoryUtils.formatNumberWithDashes(bean.storyId))
                    // The second event depends on comeFrom, as in branch 0.
                    if (fragment.comeFrom == CommonHelper.decodeString("", "")) {
                        Analytics.AnalyticsLogger.logFcmLoss(CommonHelper.decodeString("", ""))
                    } else {
                        Analytics.AnalyticsLogger.logMemory("over_thumbnail_click_" + StoryUtils.formatNumberWithDashes(bean.storyId))
                    }
                }
            }
        }
    }
}
