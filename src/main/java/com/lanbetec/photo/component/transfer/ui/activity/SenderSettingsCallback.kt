/*
 * Ignores the settings result itself. Through lifecycleScope.launchWhenResumed, it reruns the
 * sender's settings action only after the activity is back in the resumed state.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope

/**
 * Result callback for the settings launcher of [SenderDeviceActivity].
 */
internal class SenderSettingsCallback(
    private val activity: SenderDeviceActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.lifecycleScope.launchWhenResumed {
            activity.senderSettingsAction()
        }
    }
}
