/*
 * Forms the first Glide stage for tiles: it validates a TileModel and pairs it with a cache key
 * and a TileDataFetcher. It returns null for a recycled decoder, an empty area or a non-positive
 * sample size. Factory builds a fresh, stateless loader on each call.
 */
package app.tile

import android.util.Log
import decode.EncodeOptions
import loader.ModelDataLoader
import loader.ModelDataLoaderFactory
import loader.MultiLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.File

class TileModelLoader : ModelDataLoader<TileModel, TileModel> {

    override fun buildLoadData(
        model: TileModel, width: Int, height: Int, options: EncodeOptions
    ): ModelDataLoader.LoadEntry<TileModel>? {
        val tileRect = model.area
        val tileStr = tileRect.toString()
        if (model.decoder.isRecycled || tileRect.isEmpty || model.sampleSize <= 0) {
            // BitmapRegionDecoder 已被回收、Rect 为空或采样率无效时返回 null
            Log.e("GlideTileModelLoader", "model is invalid: $model")
            return null
        }
        val filePath = model.filePath
        val sampleSize = model.sampleSize
        return ModelDataLoader.LoadEntry(
            // 使用 rect、采样率、文件路径和文件修改时间作为缓存键
            ObjectKey("${tileStr}_${sampleSize}_${filePath}_${
                try {
                    File(filePath).lastModified()
                } catch (e: Exception) {
                    0L
                }
            }"), TileDataFetcher(model)
        )
    }

    /**
     * A false result here only means the decoder is recycled. Other invalid models are accepted
     * and then rejected by buildLoadData returning null.
     */
    override fun canHandle(model: TileModel): Boolean {
        // 只检查 BitmapRegionDecoder 是否已回收，其余在 buildLoadData 中验证
        return !model.decoder.isRecycled
    }

    class Factory : ModelDataLoaderFactory<TileModel, TileModel> {

        override fun build(multiFactory: MultiLoaderFactory): ModelDataLoader<TileModel, TileModel> {
            return TileModelLoader()
        }
    }
}
