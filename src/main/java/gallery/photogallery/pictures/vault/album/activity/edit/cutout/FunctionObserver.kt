/*
 * Adapts a Kotlin function into a LiveData Observer, passing each value delivered to onChanged to
 * the function.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import androidx.lifecycle.Observer

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    init {
        CommonHelper.decodeString("", "")
    }

    /**
     * Two wrappers around the same function compare and hash equal, so an observer can be matched
     * by its function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function as Function<*>

    override fun hashCode(): Int = (function as Function<*>).hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
