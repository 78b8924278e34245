/*
 * Handles Uri models the same way: uriToFile turns the Uri into a File, and the owned
 * FileBitmapDecoder decodes it or applies its size check.
 */
package glide

import A3.o_2
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import fileutils.uriToFile
import y3.e_2
import y3.f_2

class UriFileLoader(context: Context) : f_2<Any,Bitmap> {
    private val fileDecoder = FileBitmapDecoder(context)
    
    override fun b(model: Any, width: Int, height: Int, options: e_2): o_2<Bitmap>? {
        val uri = model as Uri
        // No try here, so an exception from the cast or from uriToFile propagates out of b.
        val file=uriToFile(uri)
        return fileDecoder.b(file, width, height, options)
    }

    override fun a(source: Any, options: e_2): Boolean {
        val uri = source as Uri
        // If the file does not exist or the conversion throws, a returns false.
        try {
            val file=uriToFile(uri)
            if (file.exists()) {
                return fileDecoder.a(file, options)
            }
        } catch (e: Exception) {
        }
        return false
    }
}
