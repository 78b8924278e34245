/*
 * MVI action carrying a memory type and the current ImageStory, compared by value as a data class.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory
import com.selvovan.room.bean.story.MemoryType
import com.ga.editor.basecommon.mvpvm.MviAction

data class StoryResultListAction(
    val memoryType: MemoryType,
    val currentMemory: ImageStory
) : MviAction
