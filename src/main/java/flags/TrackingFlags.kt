package flags

/** The version code the splash reports to the remote-config server. */
object TrackingFlags {
    @JvmField
    var versionCode = 0
}
