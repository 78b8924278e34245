/*
 * Wraps an (Any?) -> Unit lambda as a LiveData Observer and forwards each changed value to it.
 * Equality and hash come from the wrapped function, so two wrappers of one lambda match in
 * observer lookups.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.select

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Lambda-wrapped observer for live data.
 * Delegates onChanged callback to the provided lambda function.
 */
class LambdaObserver2(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Equality holds for any Observer that is also a FunctionAdapter with an equal delegate.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function as Function<*>
    }

    override fun hashCode(): Int {
        return (function as Function<*>).hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
