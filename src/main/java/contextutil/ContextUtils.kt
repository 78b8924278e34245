package contextutil

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object ContextUtils {
    /** The lifecycle scope of the activity (or other lifecycle owner) behind [context], or null. */
    @JvmStatic
    fun findLifecycleScope(context: Context?): LifecycleCoroutineScope? {
        var c = context
        while (c != null) {
            if (c is LifecycleOwner) return c.lifecycleScope
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }
}
