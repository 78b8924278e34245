/*
 * Function2 that casts its second argument to Number on every call. Kind 7 only converts it to
 * Int, and every other kind passes it, together with the first argument, to
 * CallbackDispatcher.checkParameter. The branch's outcome is discarded, and the constructor's
 * result is always returned.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher

class TwoArgCallback(val result: Int, val kind: Int) : Function2<Any?, Any?, Any> {

    override fun invoke(value: Any?, callback: Any?): Any {
        when (kind) {
            0 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            1 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            2 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            3 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            4 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            5 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            6 -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
            // A null or non-Number second argument makes the cast throw in every branch.
            7 -> (callback as Number).toInt()
            else -> CallbackDispatcher.checkParameter(callback as Number, "", "", value)
        }
        return result
    }
}
