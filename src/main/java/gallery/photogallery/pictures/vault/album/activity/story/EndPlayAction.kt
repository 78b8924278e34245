/*
 * An MVI action that signals the end of playback, with a flag that defaults to true.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class EndPlayAction(val isEnd: Boolean = true) : MviAction
