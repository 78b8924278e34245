package com.lanbetec.photo.component.transfer.ui.receiver

import androidx.activity.OnBackPressedCallback
import app.async.AppUtils

/**
 * Back-press callback that only logs a scan-back event, without finishing or forwarding the press.
 */
class ScanBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        AppUtils.logTransferEvent("scan_back")
    }
}
