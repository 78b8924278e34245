/*
 * Makes three calls on the player, then emits a PlayStory state for the given story.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import com.selvovan.room.bean.story.ImageStory

suspend fun StoryPlayerViewModel.obtainStory(
    storyDb: ImageStory
) {
    player.f(0L)
    player.a(0L)
    player.c()
    setState(PlayerState.PlayStory(storyDb, 2))
}
