package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import gf.b_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jallavan.cleaner.framework.base.BaseViewModel
import result.ResultState

class VideoResultViewModel : BaseViewModel() {
    val resultState = MutableLiveData<ResultState>()
    val blurredImage = MutableLiveData<Bitmap>()
    val thumbnail = MutableLiveData<Bitmap>()

    fun loadImages(dstWidth: Int, dstHeight: Int, context: Context, imagePath: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val bitmap = VideoProcessViewModel.loadThumbnailBitmap(dstWidth, dstHeight, context, imagePath)
            bitmap?.let { thumbnail.value = it }
        }
        viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        }) {
            val bitmap = withContext(Dispatchers.IO) {
                val metrics = context.resources.displayMetrics

                Glide.with(context).asBitmap().j().load(imagePath).apply(
                        P3.g_2().C(b_2(25, 1), true)
                    ).submit(metrics.widthPixels, metrics.heightPixels).get()
            }
            bitmap?.let {
                blurredImage.value = it
            }
        }
    }
}
