/*
 * Updates a story after some of its images became invalid; an empty set returns the story
 * untouched. Otherwise e_2.B is called with the set. An empty play list with no material left
 * deletes the row and reports deletion, while remaining material goes to handelMaterialList. A
 * non-empty play list triggers a player reload.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import android.content.Context
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.story.ImageStory
import com.google.android.tools.e_2
import gallery.photogallery.pictures.vault.album.activity.story.StoryPlayerContract.RefreshStoryPlayer

internal suspend fun StoryPlayerViewModel.updateStory(
        invalidateImages: Set<String>,
        story: ImageStory,
        context: Context
    ): ImageStory {
        if (invalidateImages.isEmpty()) {
            return story
        }
        e_2.B(story, invalidateImages, true)
        if (story.playList.isEmpty()) {
            if (story.materialList.isEmpty()) {
                story.id.let {
                    AppDatabase.getInstance().mediaDao().deleteById(it)
                }
                setState(RefreshStoryPlayer(story, isStoryDeleted = true))
            } else {
                handelMaterialList(
                    list = invalidateImages.toMutableList(),
                    story = story,
                    context = context
                )
            }
        } else {
            setState(RefreshStoryPlayer(story, needReloadPlayer = true))
        }

        // The same story instance is returned on every path, including after deletion.
        return story
    }
