/*
 * Maps one row to an AdPath. Column a supplies the numeric id, and column b holds Base64
 * ciphertext that is decoded, decrypted and read as UTF-8.
 */
package phone.cleaner.cache.junk.ad

import android.util.Base64

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import org.jetbrains.anko.db.MapRowParser


class AdPathRowParser: MapRowParser<AdPath> {

    override fun parseRow(columns: Map<String, Any?>): AdPath {
        val pathId = columns["a"].toString()
        val pathBase64 = columns["b"].toString()
        val path: String? = try {
            val byteArray = Base64.decode(pathBase64, Base64.DEFAULT)
            val decryptByteArray = CommonHelper.aesCipher("7k((8pLK>AYNNHmB", 2, byteArray)
            decryptByteArray?.toString(Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A decode or decrypt failure is only logged above, so the null it leaves still throws
        // here.
        return AdPath(path!!, pathId.toLong())
    }
}
