/*
 * An MVI action with play and icon flags; the mediator sends both as false when a drag begins.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class ForcePlayAction(
    val isPlaying: Boolean = true,
    val isChangePlayIcon: Boolean = true
) : MviAction
