package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

/** The play button: play the story if it is paused, pause it if it plays. */
data class PlayPauseActionAction(val type: Int = 0) : MviAction
