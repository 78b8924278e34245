/*
 * Turns one row into a pair: the id comes from column b, and the text is decrypted from the hex
 * string in column d.
 */
package phone.cleaner.cache.junk.ad

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.HexFormat

import org.jetbrains.anko.db.MapRowParser

class AdDescRowParser: MapRowParser<Pair<Long, String>> {

    override fun parseRow(columns: Map<String, Any?>): Pair<Long, String> {
        val bcKey = columns["b"].toString().toLong()
        // Bad hex or a null cipher result throws here, which ends the whole list parse.
        val bdKey = String(CommonHelper.aesCipher("a2AkQyH%gJK9=Vv]", 2, HexFormat.of().parseHex(columns["d"].toString()))!!)
        return Pair(bcKey, bdKey)
    }
}
