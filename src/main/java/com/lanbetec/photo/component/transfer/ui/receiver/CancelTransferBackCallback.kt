/*
 * Back-press handler, enabled from creation, that logs a scan-back event, asks TransferCoreService
 * to cancel the transfer and then finishes the activity.
 */
package com.lanbetec.photo.component.transfer.ui.receiver

import android.content.ComponentName
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import app.async.AppUtils
import app.logging.Logger2
import com.lanbetec.photo.component.transfer.business.TransferCoreService

class CancelTransferBackCallback(val activity: ReceiverPrepareActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        AppUtils.logTransferEvent("scan_back")
        Logger2.debugTag("cancelTransfer", "ReceiverPrepareActivity back")
        Logger2.debugTag("cancelTransfer", "call cancelTransfer")
        val intent = Intent("data_transfer.service.action_cancel_transfer")
        // The explicit component makes the cancel action go to this service only.
        intent.component = ComponentName(activity, TransferCoreService::class.java)
        activity.startService(intent)
        activity.finish()
    }
}
