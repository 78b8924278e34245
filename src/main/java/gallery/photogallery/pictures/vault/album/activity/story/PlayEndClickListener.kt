/*
 * Click handler for the story play-end screen, with its action chosen by type. Type 0 logs an
 * analytics event picked by comeFrom, opens the story list for the fragment's storyBean and
 * finishes the activity. Any other type logs one event and finishes.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class PlayEndClickListener(
    private val fragment: StoryPlayEndFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Nothing happens while the fragment has no activity; storyBean must be non-null
                // here or the !! throws.
                fragment.activity ?.let {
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
                Analytics.AnalyticsLogger.logMemory(CommonHelper.decodeString("", ""))
                fragment.activity?.finish()
            }
        }
    }
}
