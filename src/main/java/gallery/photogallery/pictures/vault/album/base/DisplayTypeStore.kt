/*
 * Keeps the gallery display type read from PreferenceStore under prefKey. One MutableStateFlow,
 * seeded once from the preference, backs the read-only StateFlow and the LiveData views. The two
 * is...Display checks read the preference directly rather than the flow.
 */
package gallery.photogallery.pictures.vault.album.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import prefs.PreferenceStore

object DisplayTypeStore {

    val prefKey = StringLookup.decode("", "")
    /**
     * Property initializers run in order, so prefKey must stay above this line because
     * loadDisplayType reads it during object init.
     */
    val displayTypeFlow: MutableStateFlow<EnumDisplayType> = MutableStateFlow(loadDisplayType())
    val displayTypeState: StateFlow<EnumDisplayType> = displayTypeFlow.asStateFlow()
    val displayTypeLiveData: LiveData<EnumDisplayType> = displayTypeFlow.asLiveData()

    fun loadDisplayType(): EnumDisplayType {
        // Missing preference defaults to ALBUM.code; literal 1 and 2 are mapped, any other value
        // falls back to ALBUM.
        return when (PreferenceStore.getInt(EnumDisplayType.ALBUM.code, prefKey).toInt()) {
            1 -> EnumDisplayType.ALBUM
            2 -> EnumDisplayType.ALL_FILE
            else -> EnumDisplayType.ALBUM
        }
    }

    @JvmStatic
    fun isAlbumDisplay(): Boolean {
        val value = PreferenceStore.getInt(EnumDisplayType.ALBUM.code, prefKey)
        return value.toInt() == EnumDisplayType.ALBUM.code
    }

    fun isAllFileDisplay(): Boolean {
        val value = PreferenceStore.getInt(EnumDisplayType.ALBUM.code, prefKey)
        // A stored value matching neither code makes both checks return false.
        return value.toInt() == EnumDisplayType.ALL_FILE.code
    }
}
