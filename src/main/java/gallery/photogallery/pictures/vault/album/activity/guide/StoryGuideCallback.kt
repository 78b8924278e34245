/*
 * Supplies results to the story guide activity, with kind choosing how the incoming value is
 * handled. Kind 0 takes a PlayTimeline and binds it to the guide's player view. Any other kind
 * takes a String and sets it as the title of the recent item, and both branches return UnitValue.
 */
package gallery.photogallery.pictures.vault.album.activity.guide

import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeline
import base.UnitValue
import callback.ResultCallback

class StoryGuideCallback(private val activity: StoryGuideActivity, private val kind: Int) : ResultCallback {
    override fun invoke(value: Any?): Any {
return when(kind){
    // The player view is bound with user input off, with progress and story-end handlers set.
    // Playback starts here only if the pager is already on page 1 and the controller is ready;
    // otherwise it waits for GuideClickListener kind 1 to start it.
    0->{
    val timeline: PlayTimeline = value as PlayTimeline
        val playerView = activity.findViewById<StoryPlayerView>(R.id.playerView)
    playerView.setUserInputEnabled(false)
        playerView.bindPlayer(timeline, activity.playerController)
        playerView.onProgress = FitViewDispatcher(1)

    playerView.onStoryEnd = StoryGuidePlayerSupplier(activity, 0)
        if (activity.viewPager
            .currentItem == 1 && activity.playerController.isReady()
    ) {
            activity.playerController.play()
    }
        UnitValue }
    else ->{  val text = value as String
        activity.storyBinding.recentItemList.titleText.setText(text)
        UnitValue }

}
  }
}
