/*
 * Holds a StoryPlayerActivity reference and declares no members.
 */
package gallery.photogallery.pictures.vault.album.activity.story

class StoryPlayerHolder(
    private val activity: StoryPlayerActivity
)
