/*
 * Turns a remote brush style's material list into decoded bitmaps. loadBitmaps downloads and
 * decodes every item concurrently, reports progress, and returns the bitmaps in list order.
 * loadBitmapsFromCache decodes files that are already cached and returns null if any file is
 * missing or fails to decode.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.graffiti

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbetec.photoeditor.graffiti.RemoteMaterialSource
import app.download.ResourceCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object RemoteBrushLoader {

    internal suspend fun loadBitmaps(
        style: RemoteMaterialSource,
        onProgress: (Int, Int) -> Unit,
    ): List<Bitmap> = coroutineScope {
        val items = style.remoteMaterialList()
        val total = items.size
        var completedCount = 0

        // Awaiting in list order keeps the results aligned with remoteMaterialList, even though
        // downloads finish in any order. Inside coroutineScope, one failed item cancels the rest
        // and rethrows its exception.
        items.mapIndexed { index, (path, md5) ->
            async {
                val file = ResourceCache.downloadFile(path, md5)

                val bitmap = withContext(Dispatchers.IO) {
                    BitmapFactory.decodeFile(file.absolutePath)
                }

                if (bitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory decoded null for index $index, path: ${file.absolutePath}"
                    )
                }

                // With 4 items, the calls are (1,4) through (4,4) in completion order, not in
                // index order.
                onProgress(++completedCount, total)

                bitmap
            }
        }.map { it.await() }
    }

    internal suspend fun loadBitmapsFromCache(
        pathList: List<Pair<String, String>>,
    ): List<Bitmap>? = withContext(Dispatchers.IO) {
        try {
            pathList.map { (path, _) ->
                val file = ResourceCache.getAppResourceFile(path) ?: return@withContext null
                BitmapFactory.decodeFile(file.absolutePath) ?: return@withContext null
            }
        } catch (e: Exception) {
            null
        }
    }
}
