package face.beauty

/**
 * The downloaded retouch: local files of the retouched image and the skin mask, with the faces found.
 */
data class BeautifyDownloadResult(
    val code: Int = 0,
    var resultFilePath: String = "",
    var faceFilePath: String = "",
    var infoPackage: InfoPackage? = null
)
