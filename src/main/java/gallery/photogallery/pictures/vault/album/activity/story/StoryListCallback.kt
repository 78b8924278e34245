/*
 * Handles thumbnail taps and window insets for the story list screen. Both are delegated back to
 * StoryListActivity: a tap opens the player for the tapped bean, and insets go to its top-inset
 * helper.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import analytics.Analytics
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.selvovan.room.bean.story.ImageStoryBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.StoryChildListAdapter

class StoryListCallback(private val activity: StoryListActivity) : OnApplyWindowInsetsListener, StoryChildListAdapter.ItemClickListener {
    override fun onStoryClick(position: Int, bean: ImageStoryBean) {
        val story = activity.story
        // With no story loaded on the activity, the tap is dropped.
        if (story != null) {
            // Analytics is logged only while the activity is active and the bean has an
            // ImageStory, but navigation happens either way.
            if (activity.isActive) {
                bean.imageStory?.let {
                    Analytics.logEvent("module_thumbnail_click_" + StoryUtils.formatNumberWithDashes(it.storyId))
                }
            }
            StoryPlayerActivity.start(activity, story, bean, CommonHelper.decodeString("", ""))
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        StoryListActivity.applyTopInset(activity, v, insets)
        // The same insets are returned unconsumed, so children still receive them.
        return insets
    }
}
