/*
 * An MVI action stamped with its creation time, so two sends made at different times compare as
 * unequal.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.ga.editor.basecommon.mvpvm.MviAction

data class PlayNewStoryAction(val currentSendTime: Long = System.currentTimeMillis()) :
    MviAction
