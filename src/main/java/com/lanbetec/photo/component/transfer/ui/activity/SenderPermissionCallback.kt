/*
 * Turns the results of the sender's multi-permission request, and Wi-Fi AP state changes, into
 * state on SenderDeviceActivity. A full grant, or an empty result, clears hasReportedNearbyGrant
 * and refreshes the permission state. A denial shows at most one NearbyPermissionDialog at a time.
 * requestingPermission is set to false on every path.
 */
package com.lanbetec.photo.component.transfer.ui.activity

import androidx.activity.result.ActivityResultCallback
import com.lanbetec.photo.component.transfer.connection.wifi.WifiApStateReceiver
import com.lanbetec.photo.component.transfer.ui.dialog.NearbyPermissionDialog
import com.lanbetec.photo.component.transfer.ui.dialog.PermissionType

/**
 * Result callback for the nearby devices permission request of [SenderDeviceActivity], also forwarding Wi-Fi AP state changes.
 */
internal class SenderPermissionCallback(
    private val activity: SenderDeviceActivity
) : ActivityResultCallback<Map<String, Boolean>>, WifiApStateReceiver.WifiApStateListener {
    /**
     * Passes the AP state status, together with this callback's activity, straight to the
     * activity's static settings handler.
     */
    override fun onGrantStatus(status: Int) {
        SenderDeviceActivity.handleSettingsResult(activity, status)
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        val perms = result
        // A single false entry counts as a denial. For example, {a=true, b=false} stops the loop
        // at b with granted false.
        var granted = true
        if (perms.entries.isNotEmpty()) {
            for ((_, isGranted) in perms) {
                if (!isGranted) {
                    granted = false
                    break
                }
            }
            if (!granted) {
                val dialog = activity.nearbyPermissionDialog
                // A new dialog is built only if none is held or the held one is not showing, so
                // repeated denials do not stack dialogs. The dismiss lambda clears the reference,
                // but it runs only when the dialog's callbackOnDismiss is true.
                if (dialog == null || !dialog.isShowing) {
                    activity.nearbyPermissionDialog = NearbyPermissionDialog(
                        activity,
                        PermissionType.NEARBY_DEVICES,
                        SenderGrantCallback(activity),
                        { activity.nearbyPermissionDialog = null },
                        null
                    )
                    activity.nearbyPermissionDialog?.show()
                }
                // The message is shown only when retryCount is 0.
                if (activity.retryCount == 0) {
                    activity.showMessage("pms_nearby2_show")
                }
                activity.requestingPermission = false
                return
            }
            activity.hasReportedNearbyGrant = false
            activity.refreshPermissionState(false, false)
            activity.requestingPermission = false
            return
        }
        // An empty map never enters the loop, so it is treated the same as a full grant.
        activity.hasReportedNearbyGrant = false
        activity.refreshPermissionState(false, false)
        activity.requestingPermission = false
    }
}
