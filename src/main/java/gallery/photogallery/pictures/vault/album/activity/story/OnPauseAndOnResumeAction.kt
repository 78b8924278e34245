/*
 * An MVI action that tells the view model whether the screen paused or resumed.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class OnPauseAndOnResumeAction(val isPause: Boolean = false) : MviAction
