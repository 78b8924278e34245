/*
 * A no-argument function object that stops the transfer from TransferDataActivity. It logs an
 * analytics event, sends a stop or cancel action to TransferCoreService through an explicit
 * intent, then finishes the activity. A mode of 0 picks the stop path. Any other value picks the
 * cancel path, which first reports an unsuccessful finish to the activity's transferRole.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import analytics.EventTracker
import android.content.ComponentName
import android.content.Intent
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import app.logging.Logger2

class StopTransferAction(private val activity: TransferDataActivity, private val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                EventTracker.logEvent("transfer", "stop2_retry")
                val intent = Intent("data_transfer.service.action_stop_transfer").also {
                    val component = ComponentName(activity, TransferCoreService::class.java)
                    it.setComponent(component)
                }
                // If starting the service throws, the error is logged through GLog and the
                // activity still finishes below.
                try {
                    activity.startService(intent)
                } catch (e: Exception) {
                    GLog.logFatal(e)
                }
                activity.finish()
            }

            else -> {
                EventTracker.logEvent("transfer", "stop1_confirm")
                activity.transferRole.onFinished(false)
                Logger2.debugTag("cancelTransfer", "Transfer data")
                Logger2.debugTag("cancelTransfer", "call cancelTransfer")
                val intent = Intent("data_transfer.service.action_cancel_transfer").also {
                    it.setComponent(ComponentName(activity, TransferCoreService::class.java))
                }
                activity.startService(intent)
                activity.finish()
            }
        }
    }
}
