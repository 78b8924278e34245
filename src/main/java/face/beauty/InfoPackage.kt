package face.beauty

/** The faces the retouch server found in a photo. */
data class InfoPackage(val faces: List<Face>)
