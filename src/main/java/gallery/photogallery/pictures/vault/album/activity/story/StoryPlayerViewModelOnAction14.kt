package gallery.photogallery.pictures.vault.album.activity.story

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.ga.editor.basecommon.mvpvm.MviAction

private suspend fun StoryPlayerViewModel.applyChangeMusic(action: MviAction) {
    val musicAction = action as ChangeMusicAction
    playState.isMute = false
    wasPlaying = true
    setMuted(false)
    applyPlayState(true, true)
    val usm = musicAction.imageStory.musicKey

    // Load the story's music as a looping media source and restart it from the beginning
    val uri = Uri.parse(usm)
    val dataSourceFactory = DefaultDataSource.Factory(player.context)
    val mediaSource = DefaultMediaSourceFactory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(uri))
    player.exoPlayer.apply {
        setMediaSource(mediaSource)
        repeatMode = Player.REPEAT_MODE_ONE
        prepare()
    }
    player.seekVideo(0)
    playState.apply {
        isPaused = false
    }
    wasPlaying = true
    refreshPlayback(true)
}

/** The view model's handler of [ChangeMusicAction]: plays the story's new music from its start. */
suspend fun onAction14(model: StoryPlayerViewModel, action: MviAction) = model.applyChangeMusic(action)
