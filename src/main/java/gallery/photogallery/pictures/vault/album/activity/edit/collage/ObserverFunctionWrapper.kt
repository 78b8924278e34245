/*
 * Adapts a one-argument function into a LiveData Observer whose equality follows the wrapped
 * function.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Intrinsics

class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(newValue: Any?) {
        this.function.invoke(newValue)
    }

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, and
     * hashCode uses the same function to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && Intrinsics.areEqual(this.getFunctionDelegate(), (other as FunctionAdapter).getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
