/*
 * Click handler whose target class depends on type. With 0 the target is a StoryListActivity and
 * goes back. Otherwise it is a StoryPlayEndFragment: the handler logs a replay event named with
 * the story id, sends a ReStartPlayAction for that story and removes the end fragment.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class StoryActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // A target of the wrong class makes the cast throw.
            0 -> (target as StoryListActivity).onBackPressed()
            else -> {
                val f = target as StoryPlayEndFragment
                if (f.comeFrom == CommonHelper.decodeString("", "")) {
                    Analytics.AnalyticsLogger.logFcmLoss("fover_replay_click_${StoryUtils.formatNumberWithDashes(f.story!!.storyId)}")
                } else {
                    Analytics.AnalyticsLogger.logMemory("over_replay_click_${StoryUtils.formatNumberWithDashes(f.story!!.storyId)}")
                }
                // story must be non-null; a null viewModel skips the restart, but the fragment is
                // still removed.
                f.viewModel?.sendAction(ReStartPlayAction(f.story!!))
                (f.activity as? StoryPlayerActivity)?.removeEndFragment()
            }
        }
    }
}
