/*
 * MVI action that carries the music-selection activity and the optional story when asking for the
 * music list.
 */
package gallery.photogallery.pictures.vault.album.activity.story.music

import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.mvpvm.MviAction

data class ObtainMusicListAction constructor(
    val context: StorySelectMusicActivity,
    val story: ImageStory?
) : MviAction
