package face.beauty

/**
 * A finished cloud retouch: signed download URLs of the original, the retouched image and the
 * skin mask, their stored names, and the faces found.
 */
data class BeautifyResult(
    val url: String,
    val wrinkleUrl: String,
    val faceUrl: String,
    val name: String,
    val wrinkleName: String,
    val faceName: String,
    val infoPackage: InfoPackage?
)
