package androidx.media3.transformer

import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.StringUtil
import io.reactivex.functions.Function

/**
 * The app's own mapper under this name (BaseGlideUtil.loadImage): turns an image path into its
 * thumbnail options, keyed by the path and its file time, with [placeholder] shown meanwhile.
 */
class ThumbRequestMapper(val path: String, val placeholder: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any =
        BaseGlideUtil.buildVideoThumbRequest(placeholder, StringUtil.appendFileTime(path))
}
