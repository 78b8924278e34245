/*
 * Reads the duration, width, height and rotation from the metadata of the video at filePath on the
 * IO dispatcher. It swaps the dimensions for portrait rotations, then stores the duration, source
 * dimensions and thumbnailSize on the view model after returning to the caller's context. A
 * metadata key that is missing falls back to 0.
 */
package gallery.photogallery.pictures.vault.album.viewmodel.videoedit

import android.media.MediaMetadataRetriever
import android.util.Size
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoProcessViewModel.parseVideoInfoFromFile() {
    withContext(Dispatchers.IO) {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(filePath)
        Pair(
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L,
            Size(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
                    ?: 0,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()
                    ?: 0,
            ),
        ).let { (duration, size) ->
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toFloat() ?: 0f
            // A 1920x1080 video tagged with rotation 90 becomes Size(1080, 1920), so the stored
            // dimensions match the displayed orientation.
            val size =
                if (rotation == 90f || rotation == 270f) Size(size.height, size.width) else size
            // The retriever is released before the pair leaves the IO block, so the later steps
            // only touch plain values.
            retriever.release()
            Pair(duration, size)
        }
    }.also { (d, s) ->
        duration = d
        sourceWidth = s.width
        sourceHeight = s.height
    }.second.also {
        thumbnailSize.value = it
    }
}
