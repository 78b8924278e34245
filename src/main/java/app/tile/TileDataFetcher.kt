/*
 * Fetches tile data for Glide by handing the TileModel itself back as the data, with no I/O; the
 * region decoding happens in a later stage. loadData fails the callback for a recycled decoder, an
 * empty area or a non-positive sample size. Otherwise it calls onDataReady synchronously on the
 * calling thread. cancel and cleanup do nothing because no stream or request is opened.
 */
package app.tile

import android.util.Log
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

class TileDataFetcher(val model: TileModel) : DataFetcher<TileModel> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in TileModel>) {
        val tileRect = model.area
        val tileStr = tileRect.toString()
        try {
            val regionDecoder = model.decoder
            if (regionDecoder.isRecycled) {
                callback.onLoadFailed(RuntimeException("BitmapRegionDecoder is recycled"))
                return
            }
            if (tileRect.isEmpty) {
                callback.onLoadFailed(RuntimeException("Tile area is empty"))
                return
            }
        } catch (e: Exception) {
            Log.e("GlideTileDataFetcher", "Failed to load tile data", e)
            callback.onLoadFailed(e)
            return
        }
        val sampleSize = model.sampleSize
        try {
            if (sampleSize <= 0) {
                callback.onLoadFailed(RuntimeException("Invalid sample size: $sampleSize"))
                return
            }
            callback.onDataReady(model)
        } catch (e: Exception) {
            Log.e("GlideTileDataFetcher", "Failed to load tile data", e)
            callback.onLoadFailed(e)
        }
    }

    override fun cleanup() {
        // 无需清理
    }

    override fun cancel() {
        // 不支持取消操作
    }

    override fun getDataClass(): Class<TileModel> {
        return TileModel::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }
}
