package gallery.photogallery.pictures.vault.album.activity.story.player

import androidx.media3.exoplayer.y_2
import gallery.photogallery.pictures.vault.album.activity.story.music.MusicPlayerCallback
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory

class StoryPlayerHolder(val activity: StorySelectMusicActivity, callback: MusicPlayerCallback) {
    val player: y_2

    init {
        player = PlayerFactory.createPlayer(activity, null)
    }
}
