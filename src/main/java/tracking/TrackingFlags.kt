package tracking

/** Analytics switches: whether ad impressions are also logged as a separate event. */
object TrackingFlags {
    @JvmField
    var isAggressiveTrackingEnabled = false
}
