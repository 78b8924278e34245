/*
 * An MVI action that carries a full-screen flag, which defaults to true.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class FullAction(val isFastFullScreen: Boolean = true) : MviAction
