package gallery.photogallery.pictures.vault.album.activity.edit.editbean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanbetec.photoeditor.cutout.CropState
import app.imageedit.PaintStroke
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.color.ColorPicker

class CutOutViewModel : ViewModel() {
    var cutOutProcessor: CropState = CropState()

    val history: ArrayList<Any> = ArrayList()

    val colors: MutableLiveData<List<PaintStroke>> = MutableLiveData()

    val processing: MutableLiveData<Boolean> = MutableLiveData()

    /** 吸取颜色流操作 */
    val absorbColorFlow: MutableSharedFlow<ColorPicker> = MutableSharedFlow()


    /** The screen's last job that changed [processing]. */
    var job: Job? = null

    /** Whether the cutout tool keeps its result as it closes (off while the tool is open). */
    var isAutoSaveEnabled = true

    fun setBusy(busy: Boolean) {
        processing.value = busy
    }

    /** Drops the undo history and the stroke colours of an earlier cutout. */
    fun clearState() {
        history.clear()
        colors.value = emptyList()
    }

    fun setAbsorbColor(color: Int, type: Int) {
        viewModelScope.launch {
            absorbColorFlow.emit(ColorPicker(color, type))
        }
    }
}
