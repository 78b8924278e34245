package gallery.photogallery.pictures.vault.album.viewmodel

import com.ga.editor.basecommon.mvpvm.MviAction

/** Ask for the themed memories list. */
data class ShowThemedAction(val type: Int = 0) : MviAction
