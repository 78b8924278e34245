/*
 * Puts the model into a retry-play refresh state carrying the given story, which may be null; when
 * the action does not request a retry, nothing happens.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory

suspend fun refreshStoryActionInner(
        model: StoryPlayerViewModel,
        refreshStoryPlayerAction: RefreshStoryPlayerAction,
        storyFromDb: ImageStory?
    ) {
        if (refreshStoryPlayerAction.isNeedRetryPlay)
            model.setState(PlayerState.RefreshStoryPlayer(storyFromDb, isNeedRetryPlay = true))
    }
