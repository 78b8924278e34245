/*
 * Routes one activity result into the receiver activity, picked by the branch given at
 * construction. Branch 0 reruns the settings action once the activity is resumed, and any other
 * branch reads the result as a camera permission grant.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.async.AppUtils

/**
 * Result callback for the settings and camera permission launchers of [ReceiverDeviceActivity].
 */
internal class ReceiverResultCallback(
    private val activity: ReceiverDeviceActivity,
    private val branch: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (branch) {
            // launchWhenResumed holds the settings action until the activity reaches the resumed
            // state, so it runs only once the activity is back in front.
            0 -> activity.lifecycleScope.launchWhenResumed {
                activity.receiverSettingsAction()
            }

            else -> {
                // Non-zero branches expect a Boolean. A denial shows the camera permission dialog
                // and logs its show event only while cameraStatus is 0; a grant clears the
                // retention flag and refreshes the permission UI.
                val granted = result as Boolean
                activity.wifiSettingsOpened = false
                if (!granted) {
                    if (activity.cameraStatus == 0) {
                        AppUtils.logTransferEvent("pms_camera2_show")
                    }
                    activity.showCameraPermissionDialog()
                } else {
                    activity.cameraRetentionDialogShown = false
                    activity.updatePermissionsUI(false, false, false)
                }
            }
        }
    }
}
