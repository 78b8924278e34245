/*
 * MVI action bundling the player activity, an untyped list of image URIs, a story and an audio URI
 * string.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class StoryAction(
    val context: StoryPlayerActivity,
    val imageUris: ArrayList<*>,
    val imageStory: ImageStory,
    val audioUri: String
) : MviAction
