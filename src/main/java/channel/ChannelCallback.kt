package channel

/** Tells the detection step when a picture was taken, so its signature carries that time. */
interface ChannelCallback {
    /** The time the picture at [path] was taken, or 0 when unknown. */
    fun queryCreateTime(path: String): Long
}
