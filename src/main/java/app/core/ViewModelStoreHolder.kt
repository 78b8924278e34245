/*
 * Exposes one process-wide ViewModelStore as a ViewModelStoreOwner, and nothing here ever clears
 * it.
 */
package app.core

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object ViewModelStoreHolder : ViewModelStoreOwner {
    @JvmField
    val store = ViewModelStore()

    override val viewModelStore: ViewModelStore get() = store
}
