package gallery.frame

data class FrameImageModel(

    val filePath: String,

    val systemApiFirst: Boolean,

    val minLimitDp: Int = 180

)
