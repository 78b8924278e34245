package app.functions

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import io.reactivex.functions.Function

/**
 * Small mapping steps of the thumbnail pipelines, chosen by kind. 28: a (path, last modified) pair
 * becomes Glide options keyed by both, so a changed file is not served from the cache.
 */
class IndexedFunction(val kind: Int) : Function<Any, Any> {
    override fun apply(t: Any): Any = when (kind) {
        28 -> {
            val pair = t as android.util.Pair<*, *>
            RequestOptions().frame(0L).signature(ObjectKey("${pair.first}${pair.second}"))
        }
        else -> throw IllegalStateException("no function of kind $kind")
    }
}
