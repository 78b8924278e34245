/*
 * Reads the story player's audio position when invoked and discards the value.
 */
package gallery.photogallery.pictures.vault.album.activity.story.player

internal class CalibrateAudioPosition(private val storyPlayer: StoryPlayer) : () -> Unit {
  override fun invoke() {
    storyPlayer.audioPlayer.currentPosition
  }
}
