/*
 * Takes models that must be String paths and turns each into a File. Both methods then go to a
 * FileBitmapDecoder it owns, so paths get the same decoding and size check as files.
 */
package glide

import A3.o_2
import android.content.Context
import android.graphics.Bitmap
import y3.e_2
import y3.f_2
import java.io.File

class FilePathLoader(context: Context) : f_2<Any,Bitmap> {
    private val fileDecoder = FileBitmapDecoder(context)
    
    override fun b(model: Any, width: Int, height: Int, options: e_2): o_2<Bitmap>? {
        // A model that is not a String throws ClassCastException here, and b does not catch it.
        val filePath = model as String
        // 将String转换为File，然后使用FileBitmapDecoder处理
        val file = File(filePath)
        return fileDecoder.b(file, width, height, options)
    }

    override fun a(model: Any, options: e_2): Boolean {
        val filePath = model as String
        // The cast above sits outside this try. Past it, a missing file or any exception while
        // checking yields false.
        try {
            // 检查文件是否存在，并委托给FileBitmapDecoder处理
            val file = File(filePath)
            if (file.exists()) {
                return fileDecoder.a(file, options)
            }
        } catch (e: Exception) {
        }
        return false
    }
}
