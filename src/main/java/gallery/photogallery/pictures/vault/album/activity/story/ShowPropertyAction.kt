/*
 * MVI action asking to show the properties of a story, which may be null, at a position.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class ShowPropertyAction(
        val context: Context,
        val imageStory: ImageStory?,
        val currentPosition: Int
) : MviAction
