package gallery.photogallery.pictures.vault.album.activity.edit.compose

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The add-image panel's state shared with its tools: the last action and whether lookup is open. */
class ComposeViewModel : ViewModel() {
    val selectedFlow = MutableStateFlow("")

    var lookupMode = false

    fun updateSelected(action: String) {
        selectedFlow.value = action
    }
}
