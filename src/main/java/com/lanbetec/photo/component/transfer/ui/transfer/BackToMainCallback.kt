/*
 * A back-press handler, enabled from construction, that starts an activity for the implicit action
 * string instead of the default back behavior.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import android.content.Intent
import androidx.activity.OnBackPressedCallback

class BackToMainCallback(
    private val successUi: TransferResultUi,
    private val activity: TransferDataActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val destination = Intent("com.lanbetec.action.SHOW_MAIN")
        activity.startActivity(destination)
    }
}
