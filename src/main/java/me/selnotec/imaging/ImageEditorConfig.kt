package me.selnotec.imaging

import app.analytics.AnalyticsLogger

/**
 * Settings the image editor (text, stickers, colours) shares; its events go to the app's analytics.
 */
object ImageEditorConfig {

    /**
     * Sends "category__action" events; extra values are appended to the action, joined by "_".
     */
    object ImageEventTracker {
        @JvmStatic
        @JvmOverloads
        fun track(event: String, params: List<String>? = null) {
            val category = event.substringBefore("__")
            var action = event.substringAfter("__", "")
            if (!params.isNullOrEmpty()) action = (listOf(action) + params).joinToString("_")
            AnalyticsLogger.logEvent(category, action)
        }

        @JvmStatic
        @JvmOverloads
        fun logEvent(event: String, params: List<String>? = null) = track(event, params)
    }

    @JvmStatic
    fun logEvent(event: String) = ImageEventTracker.track(event)

    val viewFinder: ImageEventTracker get() = ImageEventTracker

    val sharedUtil: ImageEventTracker get() = ImageEventTracker
}
