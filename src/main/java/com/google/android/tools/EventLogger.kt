/*
 * Sends event payloads to AppTracker with "3" as the first argument, either at once or 2500 ms
 * later through a main-looper Handler and DelayedEventTask. buildPayload is the shared JSON
 * builder that DelayedEventTask and ReferrerStateListener also use, and a lazily created
 * EventLogger is exposed through RemoteConfig.Companion.
 */
package com.google.android.tools

import android.os.Handler
import android.os.Looper
import app.util4.RemoteConfig
import app.lifecycle2.AppTracker
import org.json.JSONArray
import org.json.JSONObject

class EventLogger {
    companion object {
        fun send(
            owner: EventLogger,
            eventFlag: Int,
            eventData: String,
            frameType: Int,
            orientation: Int
        ) {
            // Only bit 16 of orientation matters here: for example, 18 and 16 gives 16, so the
            // delay is 2500 ms, while 2 gives 0 and the event posts immediately.
            val delayMs: Long = if (orientation and 16 != 0) 2500L else 0L
            // A zero eventFlag drops the event before anything is built or scheduled.
            if (eventFlag == 0) return

            if (delayMs <= 0) {
                // 立即发送
                val payload = buildPayload(eventFlag, frameType, eventData, null)
                val body = JSONArray().put(payload).toString()
                AppTracker.postMessage(
                    "3",
                    body
                )
            } else {
                // 延迟发送
                val handler = Handler(Looper.getMainLooper())
                // The task is posted to the main looper, so the delayed post runs on the UI
                // thread.
                handler.postDelayed(
                    DelayedEventTask(owner, eventFlag, eventData, frameType, null),
                    delayMs
                )
            }
        }

        fun buildPayload(
            eventFlag: Int,
            frameType: Int,
            eventData: String,
            eventName: String?
        ): JSONObject {
            return JSONObject().apply {
                put("fl", eventFlag)
                put("da", eventData)
                put("fr", frameType)
                // The "campaign" key is present only when a name is given, and send always passes
                // null.
                if (eventName != null) {
                    put("campaign", eventName)
                }
            }
        }
    }
}

/** The one owner of the install-referrer attribution events, as AppTracker reaches it through RemoteConfig. */
val RemoteConfig.Companion.attrsHandler: Lazy<EventLogger>
    get() = attrsHandlerLazy

/**
 * The instance is created on first access and then shared.
 */
private val attrsHandlerLazy = lazy { EventLogger() }
