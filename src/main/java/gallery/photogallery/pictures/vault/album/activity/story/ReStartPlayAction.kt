/*
 * An MVI action that restarts a story's playback, with a flag that defaults to false.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class ReStartPlayAction(val imageStory: ImageStory, val isReStartPlayAction: Boolean = false) :
    MviAction
