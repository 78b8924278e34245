package me.selnotec.imaging

/** The imaging module's event hook: the host app sets [logger], the module's screens log through [Tracker]. */
object ImagingEvents {
    /** Logs (event, value); the editor sets it as it starts. */
    @JvmField
    var logger: Function2<Any?, Any?, Any?>? = null

    object Tracker {
        @JvmStatic
        fun track(event: String) {
            logger?.invoke(event, "")
        }
    }
}
