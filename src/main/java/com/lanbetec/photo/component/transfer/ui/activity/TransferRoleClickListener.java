/*
 * Handles three buttons by mode, casting the host to the activity each mode belongs to. Mode 0
 * closes the receiver setup screen and reports a back message. Mode 1, on the sender screen, opens
 * location settings or requests the nearby permission, whichever is missing first. Any other mode
 * starts the receiver flow from the transfer screen.
 */
package com.lanbetec.photo.component.transfer.ui.activity;

import app.async.AppUtils;

import android.content.Intent;
import android.view.View;

import com.selvovan.util.DeviceSettings;
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverPrepareActivity;

import app.device.DeviceStateChecker;

public final class TransferRoleClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseTransferGrantActivity activity;

    public TransferRoleClickListener(BaseTransferGrantActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseTransferGrantActivity host = this.activity;
        switch (this.mode) {
            case 0:
                int i = ReceiverDeviceActivity.PRIMARY_COLOR;
                ReceiverDeviceActivity activity = (ReceiverDeviceActivity) host;
                activity.finish();
                activity.showMessage("pms_back");
                return;
            case 1:
                int i2 = SenderDeviceActivity.colorBlue;
                SenderDeviceActivity activity2 = (SenderDeviceActivity) host;
                if (!DeviceSettings.isLocationEnabled(activity2)) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    activity2.settingsLauncher.launch(intent);
                } else if (!activity2.hasNearbyPermission()) {
                    activity2.userRequestedLocationAuth = true;
                    activity2.requestNearbyPermission();
                }
                return;
            default:
                final TransferDeviceActivity activity3 = (TransferDeviceActivity) host;
                // Set on every receiver tap, whichever screen opens next.
                activity3.pendingShowReport = true;
                AppUtils.logTransferEvent("role_receiver_click");
                // Skips the permission screen when everything is already granted
                if (DeviceStateChecker.isWifiReady(activity3)) {
                    // Returns right after starting the prepare screen; the transfer activity is
                    // not finished, so it stays beneath.
                    activity3.startActivity(new Intent(activity3, ReceiverPrepareActivity.class));
                    return;
                }
                int i3 = ReceiverDeviceActivity.PRIMARY_COLOR;
                // Otherwise the receiver device screen takes over the missing requirements.
                Intent intent2 = new Intent(activity3, ReceiverDeviceActivity.class);
                activity3.startActivity(intent2);
                return;
        }
    }
}
