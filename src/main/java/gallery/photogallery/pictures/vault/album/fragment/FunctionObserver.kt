/*
 * Wraps an ActionCallback as a lifecycle Observer that passes each changed value to the callback.
 * Equality and hash follow the wrapped callback, so two wrappers around the same callback compare
 * equal.
 */
package gallery.photogallery.pictures.vault.album.fragment

import androidx.lifecycle.Observer
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: ActionCallback) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(p0: Any?) {
        function(p0)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = function.hashCode()
}
