/*
 * MVI action for pause or resume, with isPause false unless given.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import com.ga.editor.basecommon.mvpvm.MviAction

data class OnPauseAndOnResumeAction constructor(
    val isPause: Boolean = false
) : MviAction
