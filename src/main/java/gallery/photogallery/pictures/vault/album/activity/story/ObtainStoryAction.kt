/*
 * An MVI action that asks for a story, given a context and a story that may be null.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class ObtainStoryAction(val context: Context, val imageStory: ImageStory?) : MviAction
