package ruler

/** A scale ruler's value; fromUser is false when code set it rather than a drag. */
data class ScaleState(val scale: Float?, val fromUser: Boolean)
