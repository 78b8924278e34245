// Stand-in for an AppLovin SDK internal (its event service); the ad SDK is not served here and
// sends no events.
package com.applovin.impl.sdk

class EventServiceImpl {
    companion object {
        @JvmStatic
        fun a(service: EventServiceImpl?, name: String?, parameters: Map<String, Any?>?, enabled: Boolean) {
        }
    }
}
