/*
 * Implements e_2 with BitmapRegionDecoder and Glide. c opens the image behind a URI string and
 * builds the decoder, d fetches one tile through Glide, a reports readiness and b recycles. The
 * order is c first, then d any number of times while a is true, then b. d throws if c has not
 * succeeded or b has run. The decoder, context, uri and decodeFormat set in c are shared state
 * read by every later d, which wraps the same decoder in a new TileModel for each tile.
 */
package app.tile

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.davemorrissey.labs.subscaleview.e_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ExecutionException

class TileDecoder : e_2 {
    /**
     * This is null until c succeeds. Every TileModel built in d shares it, so once b recycles it,
     * the tile loaders' isRecycled checks reject further requests.
     */
    var decoder: BitmapRegionDecoder? = null
    var context: Context? = null
    var uri: String? = null
    var decodeFormat: DecodeFormat = DecodeFormat.PREFER_ARGB_8888

    override fun a(): Boolean {
        return decoder != null && !decoder!!.isRecycled()
    }

    override fun b() {
        // decoder and uri stay set after this, but a() still reports false because the decoder is
        // recycled.
        decoder?.recycle()
        context = null
    }

    @Throws(IOException::class)
    override fun c(
        context: Context, userUri: String, preferredConfig: Bitmap.Config
    ): Point {
        this.context = context
        uri = userUri

        // 根据配置选择合适的解码格式
        decodeFormat = if (preferredConfig == Bitmap.Config.RGB_565) {
            DecodeFormat.PREFER_RGB_565
        } else {
            DecodeFormat.PREFER_ARGB_8888
        }

        val parsedUri = Uri.parse(userUri)
        val createdDecoder = when {
            parsedUri.toString().startsWith("file:///android_asset/") -> {
                val assetName =
                    parsedUri.toString().substringAfter("file:///android_asset/")
                val inputStream: InputStream = context.assets.open(assetName, AssetManager.ACCESS_RANDOM)
                // use closes each stream after the decoder is created, even when creation throws.
                inputStream.use { createRegionDecoder(it) }
            }

            parsedUri.scheme == ContentResolver.SCHEME_CONTENT -> {
                val inputStream = context.contentResolver.openInputStream(parsedUri)
                    ?: throw IOException("Failed to open content URI: $parsedUri")
                inputStream.use { createRegionDecoder(it) }
            }

            parsedUri.scheme == "file" -> {
                // path!! throws NullPointerException for a file URI that has no path.
                val file = File(parsedUri.path!!)
                FileInputStream(file).use { createRegionDecoder(it) }
            }

            else -> {
                // A string with no handled scheme, such as /sdcard/a.jpg, is treated as a plain
                // filesystem path. Its existence is checked first so the IOException names the
                // path.
                val file = File(parsedUri.toString())
                if (!file.exists()) throw IOException("File not found: ${file.absolutePath}")
                FileInputStream(file).use { createRegionDecoder(it) }
            }
        }

        decoder = createdDecoder
        // The returned size is the full image size in pixels, not a sampled size.
        return Point(createdDecoder.width, createdDecoder.height)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun d(sampleSize: Int, tileRect: Rect): Bitmap {
        if (!a() || context == null) {
            throw RuntimeException("Decoder is not ready or has been recycled")
        }

        // submit().get() blocks the calling thread until the tile is ready or fails. A failed load
        // surfaces as ExecutionException.
        val txt = Glide.with(context!!).asBitmap()
            // 设置解码格式
            .format(decodeFormat)
            .load(TileModel(uri ?: "", decoder!!, tileRect, sampleSize)).submit()
            .get()
        return txt!!
    }

    companion object {
        /**
         * 创建BitmapRegionDecoder，兼容新旧版本
         * @param inputStream 输入流
         * @return BitmapRegionDecoder实例
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createRegionDecoder(inputStream: InputStream): BitmapRegionDecoder {
            val decoder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+使用新API
                BitmapRegionDecoder.newInstance(inputStream)
            } else {
                // Android 12以下使用旧API
                @Suppress("DEPRECATION")
                BitmapRegionDecoder.newInstance(inputStream, false)
            }
            
            // Both newInstance variants can return null when the stream cannot be decoded. This
            // turns that case into the IOException that c declares.
            return decoder ?: throw IOException("BitmapRegionDecoder.newInstance returned null")
        }
    }
}
