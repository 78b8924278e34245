/*
 * Turns a back press on the sender prepare screen into a cancel-transfer request to
 * TransferCoreService, then closes the screen.
 */
package com.lanbetec.photo.component.transfer.ui.sender

import app.async.AppUtils
import android.content.ComponentName
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import app.logging.Logger2

/**
 * Passing true enables the callback at once, so it intercepts back presses while registered.
 */
class CancelTransferBackCallback(
    val activity: SenderPrepareActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        AppUtils.logTransferEvent("qr_back")
        Logger2.debugTag("cancelTransfer", "SenderPrepareActivity back")
        Logger2.debugTag("cancelTransfer", "call cancelTransfer")
        val intent = Intent("data_transfer.service.action_cancel_transfer")
        // The explicit component sends the action only to TransferCoreService.
        intent.component = ComponentName(activity, TransferCoreService::class.java)
        activity.startService(intent)
        activity.finish()
    }
}
