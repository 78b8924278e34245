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
    0->{
    val timeline: PlayTimeline = value as PlayTimeline
        val playerView = activity.findViewById<StoryPlayerView>(R.id.playerView)
    playerView.setUserInputEnabled(false)
        playerView.bindPlayer(timeline, activity.getPlayerController())
        playerView.setOnProgress(FitViewDispatcher(1))

    playerView.setOnStoryEnd(StoryGuidePlayerSupplier(activity, 0))
        if (activity.getViewPager()
            .getCurrentItem() == 1 && activity.getPlayerController().isReady()
    ) {
            activity.getPlayerController().play()
    }
        UnitValue.INSTANCE }
    else ->{  val text = value as String
        activity.getStoryBinding().content.titleText.setText(text)
        UnitValue.INSTANCE }

}
  }
}
