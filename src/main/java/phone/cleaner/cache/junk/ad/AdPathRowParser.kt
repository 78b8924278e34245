package phone.cleaner.cache.junk.ad

import android.util.Base64

import util.CollectionUtils

import mq.d_2

import java.util.HashMap

import kotlin.text.a_2

class AdPathRowParser: d_2<AdPath> {

    override fun f(columns: HashMap<String, Any?>): AdPath {
        val pathId = columns["a"].toString()
        val pathBase64 = columns["b"].toString()
        // Decode and decryption failures are logged and become null, and then path!! throws. A
        // non-numeric id also throws at toLong.
        val path: String? = try {
            val byteArray = Base64.decode(pathBase64, Base64.DEFAULT)
            val decryptByteArray = CollectionUtils.decryptBytes("7k((8pLK>AYNNHmB", 2, byteArray)
            decryptByteArray?.toString(a_2.b)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return AdPath(path!!, pathId.toLong())
    }
}
