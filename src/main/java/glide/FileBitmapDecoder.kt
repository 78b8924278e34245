/*
 * Decodes a File into a Bitmap sized to the requested width and height through
 * BaseImageUtils.decodeBitmapFile, then wraps it with Glide's bitmap pool. The a override returns
 * true only for files over 256 MiB.
 */
package glide

import A3.o_2
import H3.d_2
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import y3.e_2
import y3.f_2
import java.io.File

class FileBitmapDecoder(private val context: Context) : f_2<File, Bitmap> {
    
    override fun b(source: File, width: Int, height: Int, options: e_2): o_2<Bitmap>? {
        val filePath = source.absolutePath;
        val bitmap = BaseImageUtils.decodeBitmapFile(width, height, filePath)
        return d_2.a(Glide.get(context).bitmapPool, bitmap)
    }

    override fun a(source: File, options: e_2): Boolean {
        // 256 * 1024 * 1024 = 268,435,456 bytes. A file of exactly that size gives false, because
        // the test is strictly greater.
        val maxSize = 256 * 1024 * 1024;
        val size = source.length();
        val isLarge = size > maxSize
        source.toString()
        return isLarge
    }
}
