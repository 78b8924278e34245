package gallery.photogallery.pictures.vault.album.activity.story.player

import androidx.media3.common.Player

class ReadyListener(val owner: StoryPlayer) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            owner.apply {
                if (isReady()) {
                    onReady.invoke()
                }
            }
            owner.audioPlayer.duration
        }
    }
}
