/*
 * Forwards a player event to handlePlayerCallback, but only while player callbacks are enabled.
 */
package gallery.photogallery.pictures.vault.album.activity.story

internal suspend fun StoryPlayerViewModel.onStoryPlayerEvent() {
        if (isPlayerCallbackEnabled) {
            handlePlayerCallback()
        }

}
