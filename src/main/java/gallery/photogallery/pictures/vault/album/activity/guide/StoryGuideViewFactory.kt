/*
 * Returns, through a no-argument function typed Any?, either a freshly inflated guide binding or
 * the player view already in the activity. The type given at construction picks which one. Type 0
 * inflates one of two layouts based on screen aspect, and any other type looks up the player by
 * id.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryGuide2Binding
import gallery.photogallery.pictures.vault.album.databinding.ActivityStoryGuideBinding

class StoryGuideViewFactory(private val activity: StoryGuideActivity, private val mType: Int) : () -> Any? {

    override fun invoke(): Any? {

        return when (mType) {
            0 -> {
                val heightPixels: Float = activity.resources.displayMetrics.heightPixels.toFloat()
                val widthPixels: Float = activity.resources.displayMetrics.widthPixels.toFloat()
                // Screens taller than 16:9 get the first layout
                if (heightPixels / widthPixels > 16f / 9f) {
                    ActivityStoryGuideBinding.inflate(activity.layoutInflater)
                } else {
                    ActivityStoryGuide2Binding.inflate(activity.layoutInflater)
                }
            }
            else -> {
                // This yields null when no view with this id is in the current hierarchy, which
                // the Any? return type allows.
                activity.findViewById<StoryPlayerView>(R.id.story_guide_player)
            }
        }
    }
}
