package phone.cleaner.cache.junk.ad

import app.util8.AppUtils

import mq.d_2

import java.util.HashMap

class AdDescRowParser: d_2<Pair<Long, String>> {

    override fun f(columns: HashMap<String, Any?>): Pair<Long, String> {
        val bcKey = columns["b"].toString().toLong()
        // A non-numeric b or a null decryption result throws instead of returning an entry.
        val bdKey = AppUtils.hexDecrypt(columns["d"].toString(), "a2AkQyH%gJK9=Vv]")!!
        return Pair(bcKey, bdKey)
    }
}
