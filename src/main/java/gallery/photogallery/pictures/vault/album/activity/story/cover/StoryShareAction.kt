/*
 * Immutable action asking to share the given story list, with the activity as context; the story
 * is optional and defaults to null.
 */
package gallery.photogallery.pictures.vault.album.activity.story.cover

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.bean.StoryManageBean

data class StoryShareAction(
    val context: StoryCoverSetAndSharePathActivity,
    val mutableStoryList: List<StoryManageBean>,
    val imageStory: ImageStory? = null
) : MviAction
