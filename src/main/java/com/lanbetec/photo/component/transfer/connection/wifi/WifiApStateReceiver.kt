package com.lanbetec.photo.component.transfer.connection.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands WIFI_AP_STATE_CHANGED broadcasts (state 11 = hotspot off, 13 = on) to its listener; the
 * registering side keeps isListening so it unregisters only what it registered.
 */
class WifiApStateReceiver(private val listener: Listener) : BroadcastReceiver() {

    fun interface Listener {
        fun onWifiApStateChanged(state: Int)
    }

    fun interface WifiApStateListener {
        fun onGrantStatus(status: Int)
    }

    @JvmField
    var isListening = false

    override fun onReceive(context: Context, intent: Intent) {
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED" == intent.action) {
            listener.onWifiApStateChanged(intent.getIntExtra("wifi_state", 0))
        }
    }
}
