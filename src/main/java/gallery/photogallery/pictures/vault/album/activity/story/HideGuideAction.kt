/*
 * An MVI action for the guide at an index, with force-hide and hide flags.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class HideGuideAction(val index: Int, val isForceHide: Boolean = false, val isHide: Boolean = true) :
    MviAction
