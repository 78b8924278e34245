/*
 * Starts togglePlayAction in a new viewModelScope coroutine and returns at once, without waiting.
 */
package gallery.photogallery.pictures.vault.album.activity.story

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun StoryPlayerViewModel.togglePlay() {
    viewModelScope.launch {
        this@togglePlay.togglePlayAction()
    }
}
