/*
 * An MVI action that carries a mute flag and a delayed full-mute flag.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class MuteAction(val isMute: Boolean = false, val isFullMuteDelay: Boolean = false) : MviAction
