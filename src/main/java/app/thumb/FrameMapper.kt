package app.thumb

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import io.reactivex.functions.Function

/**
 * A play-list thumbnail whose video length is known: Glide's options take the first frame and key
 * the cached picture by path and length, so an edited video gets a fresh one.
 */
class FrameMapper(val path: String?, val duration: Long) : Function<Any, Any> {
    override fun apply(t: Any): Any = RequestOptions().frame(0L).signature(ObjectKey("$path$duration"))
}
