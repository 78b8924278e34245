/*
 * Holds image-selection state as LiveData for observers plus plain mutable fields; it has no
 * methods, so callers must keep these values consistent.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.select

import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvovan.room.bean.ImageBean

class EditCollageSelectViewModel : ViewModel() {
    val selectedCount = MutableLiveData<Int>()
    var selectedImages: List<ImageBean> = arrayListOf()
    var pathNames: Map<String, String> = mutableMapOf()
    var maxSelectCount = 9
    var categoryCounts: Map<String, Int> = mutableMapOf()
    var previewImage: ImageView? = null
    /**
     * The initial Triple gives observers a non-null value before any update.
     */
    val selectionState = MutableLiveData<Triple<String, Int, Boolean>>(Triple("", 0, false))
    var keyword = ""
    /**
     * Starts at -1, which is outside every valid list index.
     */
    var selectedIndex = -1

}
