/*
 * Loads a thumbnail and a screen-sized blurred copy of one image in two parallel coroutines,
 * decoding each on the IO dispatcher and posting it to its LiveData on the main thread.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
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
            // Only a non-null result is posted to thumbnail.
            val bitmap = withContext(Dispatchers.IO) { loadThumbnailBitmap(dstWidth, dstHeight, context, imagePath) }
            bitmap?.let { thumbnail.value = it }
        }
        // The empty handler discards any failure of the blur load, leaving blurredImage unchanged.
        viewModelScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ ->
        }) {
            val bitmap = withContext(Dispatchers.IO) {
                val metrics = context.resources.displayMetrics

                // get() blocks until Glide finishes, which is why this runs on IO; the blur uses
                // radius 25 with no downsampling, sized to the screen.
                Glide.with(context).asBitmap().load(imagePath).apply(
                        RequestOptions().transform(BlurTransformation(25, 1))
                    ).submit(metrics.widthPixels, metrics.heightPixels).get()
            }
            bitmap?.let {
                blurredImage.value = it
            }
        }
    }
}
