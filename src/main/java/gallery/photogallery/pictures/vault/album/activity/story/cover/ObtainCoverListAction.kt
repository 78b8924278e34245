/*
 * Immutable action asking for a story's cover list; the story may be null and sharing defaults to
 * off.
 */
package gallery.photogallery.pictures.vault.album.activity.story.cover

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class ObtainCoverListAction(
    val context: StoryCoverSetAndSharePathActivity, val story: ImageStory?,
    val isShareStory:Boolean = false
) : MviAction
