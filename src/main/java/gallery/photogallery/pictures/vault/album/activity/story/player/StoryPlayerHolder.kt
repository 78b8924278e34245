/*
 * Owns a single ExoPlayer for the music-selection screen, created through PlayerFactory when the
 * holder is built, and exposes the activity as its Context.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import gallery.photogallery.pictures.vault.album.activity.story.music.MusicPlayerCallback
import gallery.photogallery.pictures.vault.album.activity.story.music.StorySelectMusicActivity
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory

class StoryPlayerHolder(val activity: StorySelectMusicActivity, callback: MusicPlayerCallback) {
    val player: ExoPlayer

    val context: Context
        get() = activity

    init {
        player = PlayerFactory.createPlayer(activity, null)
    }
}
