package common

import android.content.Context
import injection.ComponentManagerOwner

/**
 * Hands out an entry point of the application's component: the object the application's
 * [ComponentManagerOwner.generatedComponent] gives, or the application itself, seen as [type].
 */
object EntryPointUtils {
    @JvmStatic
    fun <T> get(context: Context, type: Class<T>): T {
        val app = context.applicationContext
        val component = if (app is ComponentManagerOwner) app.generatedComponent() else app
        return type.cast(component)!!
    }
}
