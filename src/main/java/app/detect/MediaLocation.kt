package app.detect

/**
 * location data of a medium
 */
class MediaLocation(val path: String, val timestamp: Long, val latitude: Float, val longitude: Float, val address: String?)
