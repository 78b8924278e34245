/*
 * Decodes a tile for Glide by cutting model.area out of the shared BitmapRegionDecoder at
 * model.sampleSize, then wraps the Bitmap in a pooled resource tied to Glide's bitmap pool.
 * canDecode only rejects recycled decoders. Empty rects and bad sample sizes are left to decode,
 * which returns null for them. Every failure path, including OutOfMemoryError, logs and returns
 * null instead of throwing.
 */
package app.tile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.resource.DecodedResource
import bitmap.PooledBitmapResource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import decode.EncodeOptions
import decode.SourceDecoder

class TileBitmapDecoder(val context: Context) :
    SourceDecoder<TileModel, Bitmap> {

    override fun decode(
        model: TileModel, width: Int, height: Int, options: EncodeOptions
    ): DecodedResource<Bitmap>? {
        val decoder = model.decoder
        val sampleSize = model.sampleSize
        val tileRect = model.area
        return try {
            if (decoder.isRecycled || tileRect.isEmpty || sampleSize <= 0) {
                // BitmapRegionDecoder 已被回收、Rect 为空或采样率无效时返回 null
                Log.e("System.err", "GlideTileModel is invalid: $model")
                return null
            }
            // Only an explicit PREFER_RGB_565 option yields RGB_565. Any other value decodes as
            // ARGB_8888.
            val decodeFormat = options.get(Downsampler.DECODE_FORMAT)
            val bitmap = decoder.decodeRegion(tileRect, BitmapFactory.Options().apply {
                inPreferredConfig = if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    Bitmap.Config.RGB_565
                } else {
                    Bitmap.Config.ARGB_8888
                }
                // For example, inSampleSize 4 on a 1024x1024 area gives a bitmap of about 256x256.
                // The platform rounds values that are not powers of two down to one.
                inSampleSize = sampleSize
            })
            // decodeRegion can return null, and that passes through as a null result.
            bitmap?.let {
                PooledBitmapResource.obtain(Glide.get(context).bitmapPool, it)
            }
        } catch (e: OutOfMemoryError) {
            Log.e("System.err", e.message ?: "OutOfMemoryError")
            return null
        } catch (e: Exception) {
            Log.e("System.err", e.message ?: "unknown Exception")
            return null
        }
    }

    override fun canDecode(model: TileModel, options: EncodeOptions): Boolean {
        // 只检查 BitmapRegionDecoder 是否已回收，其余在 decode 中验证
        return !model.decoder.isRecycled
    }
}
