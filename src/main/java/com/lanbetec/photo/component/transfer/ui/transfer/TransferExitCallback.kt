/*
 * A back-press handler that opens TransferDeviceActivity through its Starter, passing true,
 * instead of the default back behavior.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import androidx.activity.OnBackPressedCallback
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity

class TransferExitCallback(
    val activity: TransferDataActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        TransferDeviceActivity.Starter.start(activity, true)
    }
}
