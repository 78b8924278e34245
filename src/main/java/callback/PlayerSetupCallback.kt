package callback

import androidx.media3.exoplayer.ExoPlayer
import gallery.photogallery.pictures.vault.album.activity.guide.StoryGuideActivity

/** Sets up a player that PlayerFactory has just built; [kind] 15: the story guide's video, drawn on its surface, with the guide's listener. */
class PlayerSetupCallback(private val activity: StoryGuideActivity, private val kind: Int) : (ExoPlayer) -> Unit {
    override fun invoke(player: ExoPlayer) {
        if (kind == 15) {
            player.setVideoSurfaceView(activity.surfaceView)
            player.addListener(activity.playerListener)
        }
    }
}
