/*
 * Adapts a CallbackWrapper to a LiveData Observer, so every changed value goes straight to the
 * wrapper's invoke.
 */
package gallery.photogallery.pictures.vault.album.activity.locker

import androidx.lifecycle.Observer
import app.dispatch8.CallbackWrapper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper.Companion.decodeString
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionDelegateObserver(
    private val function: CallbackWrapper
) : Observer<Any?>, FunctionAdapter {
    init {
        decodeString(
            "",
            ""
        )
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }

    /**
     * Two adapters count as equal when they wrap equal functions, and hashCode follows the same
     * function, so equality does not depend on which adapter instance is compared.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate())
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
