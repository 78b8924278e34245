/*
 * Immutable frame image settings; @JvmOverloads lets Java callers omit minLimitDp, defaulting to
 * 180.
 */
package gallery.frame

data class FrameImageModel @JvmOverloads constructor(

    val filePath: String,

    val systemApiFirst: Boolean,

    val minLimitDp: Int = 180

)
