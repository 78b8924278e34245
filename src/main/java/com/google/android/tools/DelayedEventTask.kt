/*
 * Runnable that, when a main-thread Handler fires it, builds one payload with
 * EventLogger.buildPayload, including eventName when it is non-null, wraps it in a one-element
 * JSON array and posts it to AppTracker with "3" as the first argument.
 */
package com.google.android.tools

import app.lifecycle2.AppTracker
import org.json.JSONArray

internal class DelayedEventTask(
    private val owner: EventLogger,
    private val eventFlag: Int,
    private val eventData: String,
    private val frameType: Int,
    private val eventName: String?
) : Runnable {
    override fun run() {
        val body = JSONArray()
            .put(
                EventLogger.buildPayload(
                    eventFlag,
                    frameType,
                    eventData,
                    eventName
                )
            )
            .toString()
        AppTracker.postMessage(
            "3",
            body
        )
    }
}
