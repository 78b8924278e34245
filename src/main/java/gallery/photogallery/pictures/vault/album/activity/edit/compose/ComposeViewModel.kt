package gallery.photogallery.pictures.vault.album.activity.edit.compose

import androidx.lifecycle.ViewModel
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.flow.MutableStateFlow

/** The add-image panel's state shared with its tools: the last action and whether lookup is open. */
class ComposeViewModel : ViewModel() {
    val selectedFlow = MutableStateFlow("")

    var lookupMode = false

    fun updateSelected(action: String) {
        selectedFlow.value = action
    }

    /** The filter of the added image the lookup page is open on, with that image's view id. */
    val propertyFlow = MutableStateFlow<Pair<FilterProperty, String>?>(null)

    fun updateProperty(property: FilterProperty, viewId: String) {
        propertyFlow.value = property to viewId
    }

    /** Back to no action and no image. */
    fun resetState() {
        selectedFlow.value = ""
        propertyFlow.value = null
    }
}
