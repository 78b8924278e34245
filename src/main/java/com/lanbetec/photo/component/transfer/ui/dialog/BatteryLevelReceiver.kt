/*
 * Converts a battery-status broadcast into a charge percentage and a charging flag and passes both
 * to the callback; a null intent is only logged.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.logging.Logger2
import app.ui2.MultiActionCallback

class BatteryLevelReceiver(private val listener: MultiActionCallback) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null) {
            // Level is scaled to a percentage with integer division, so level 45 with scale 50
            // gives 90; a missing level gives -1 with the default scale.
            val level = intent.getIntExtra("level", -1) * 100 /
                    intent.getIntExtra("scale", 100)
            // Full counts as charging, so any status other than charging or full reports false.
            val chargingState = when (intent.getIntExtra("status", -1)) {
                BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_STATUS_FULL -> true
                else -> false
            }
            listener.invoke(level, chargingState)
        } else {
            Logger2.debugTag("BatteryReceiver", "intent is null")
        }
    }
}
