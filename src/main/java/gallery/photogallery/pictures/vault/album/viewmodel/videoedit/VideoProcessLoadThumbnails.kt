/*
 * Grabs one bitmap frame of the video at filePath for each requested timestamp through Glide and
 * waits for them in submission order. A frame that fails is filled with the previous good one, and
 * frames that fail before any good one are dropped. The result is ordered by timestamp and only
 * the bitmaps are published through thumbnails.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.graphics.Bitmap
import android.util.Size
import com.bumptech.glide.Glide
import gallery.frame.FrameImageModel
import kotlin.Pair

internal suspend fun VideoProcessViewModel.loadVideoThumbnailsTwo(
    timeList: List<Long>,
    videoSize: Size,
) {
    val width = videoSize.width
    val height = videoSize.height
    // Every Glide request is submitted before any result is awaited, so decoding can overlap
    // instead of running one frame at a time.
    val stringToSubmitBitmapsList =
        timeList.map { timeFrame: Long ->
            val bitmapFuture = Glide.with(app)
                .asBitmap()
                .load(FrameImageModel(filePath, false))
                .frame(timeFrame)
                .submit(width, height)
            timeFrame to bitmapFuture
        }
    val resizedWithCutoutMap = ArrayList<Pair<Long, Bitmap>>()
    for ((timeFrame, bitmapFuture) in stringToSubmitBitmapsList) {
        // get() blocks the calling thread until the frame is ready, and any decode or interruption
        // exception becomes null.
        val currentPart = try {
            bitmapFuture.get()
        } catch (e: Exception) {
            null
        }
        if (currentPart != null) {
            resizedWithCutoutMap.add(timeFrame to currentPart)
        } else if (resizedWithCutoutMap.isNotEmpty()) {
            // A frame that could not be decoded repeats the previous entry
            resizedWithCutoutMap.add(resizedWithCutoutMap.last())
        }
    }
    // A repeated entry keeps the previous timestamp and the sort is stable, so it stays beside its
    // source. For times [0, 1000, 2000] with 1000 failing, the list is [(0,b0),(0,b0),(2000,b2)]
    // and the thumbnails are [b0,b0,b2].
    resizedWithCutoutMap.sortBy { it.first }
    val mutableList = resizedWithCutoutMap.map { it.second }
    thumbnails.postValue(mutableList.toList())
}
