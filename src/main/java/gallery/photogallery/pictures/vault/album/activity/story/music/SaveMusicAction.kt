/*
 * MVI action to save the chosen music bean. Unlike PlayMusicAction, it needs the
 * StorySelectMusicActivity itself rather than any Context, plus the optional story and position.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction
import gallery.photogallery.pictures.vault.album.bean.StoryMusicBean

data class SaveMusicAction constructor(
    val context: StorySelectMusicActivity,
    val musicBean: StoryMusicBean,
    val imageStory: ImageStory?,
    val position: Int
) : MviAction
