/*
 * Handles two receiver setup buttons by mode: mode 0 asks to enable Wi-Fi if it is off, and any
 * other mode opens location settings when location is off, or else requests the nearby permission
 * when it is missing. Nothing happens when the checked requirement already holds.
 */
package com.lanbetec.photo.component.transfer.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selvovan.util.DeviceSettings;

public final class ReceiverLocationClickListener implements View.OnClickListener {
    public final int mode;
    public final ReceiverDeviceActivity activity;

    public ReceiverLocationClickListener(ReceiverDeviceActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiverDeviceActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = ReceiverDeviceActivity.PRIMARY_COLOR;
                if (!activity.isWifiEnabled()) {
                    // The userRequested flag is set on the activity before its request method
                    // runs.
                    activity.userRequestedWifiAuth = true;
                    activity.requestWifiEnable();
                }
                return;
            default:
                int i2 = ReceiverDeviceActivity.PRIMARY_COLOR;
                if (!DeviceSettings.isLocationEnabled(activity)) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    activity.settingsLauncher.launch(intent);
                } else if (!activity.hasNearbyPermission()) {
                    activity.userRequestedLocationAuth = true;
                    activity.requestNearbyPermission();
                }
                return;
        }
    }
}
