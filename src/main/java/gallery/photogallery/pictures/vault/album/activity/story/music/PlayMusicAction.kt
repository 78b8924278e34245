/*
 * MVI action to play one music bean, carrying a plain Context, the optional story and the item's
 * position in the list.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import android.content.Context
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean

data class PlayMusicAction constructor(
    val context: Context,
    val musicBean: StoryMusicBean,
    val imageStory: ImageStory?,
    val position: Int
) : MviAction
