/*
 * Holds a Context and a mutable name, with one volatile static instance slot that callers assign.
 */
package singleton

import android.content.Context

class ContextSingleton(context: Context) {
    private val context: Context

    init {
        this.context = context
    }

    var name: String? = null

    companion object {
        @JvmField
        @Volatile
        var instance: ContextSingleton? = null
    }
}
