/*
 * Describes a transportable item by its id, length, path and JSON serialization.
 */
package app.transport2

import org.json.JSONException
import org.json.JSONObject

interface TransportFile {
    fun getId(): Long
    fun getTransportLength(): Long
    fun getFilePath(byAbsolute: Boolean): String

    @Throws(JSONException::class)
    fun onSerialize(): JSONObject
}
