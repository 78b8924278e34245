/*
 * Handles taps on the receiver device setup screen. The mode fixed at construction picks the
 * behavior: mode 0 only asks for the camera permission, and any other mode checks location
 * services, nearby permission, camera permission and Wi-Fi in that order. Each tap acts on the
 * first missing requirement only, so the user taps again after returning.
 */
package com.lanbetec.photo.component.transfer.ui.activity;

import app.async.AppUtils;

import android.content.Intent;
import android.view.View;

import com.selvovan.util.DeviceSettings;
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverPrepareActivity;

public final class ReceiverDeviceClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the camera-only action, any other value for the full
     * requirement chain.
     */
    public final int mode;
    public final ReceiverDeviceActivity activity;

    public ReceiverDeviceClickListener(ReceiverDeviceActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ReceiverDeviceActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = ReceiverDeviceActivity.PRIMARY_COLOR;
                if (!activity.hasCameraPermission()) {
                    activity.userRequestedCameraAuth = true;
                    // If the activity has already set cameraRetentionDialogShown, its own
                    // permission dialog is shown instead of launching the system request.
                    if (activity.cameraRetentionDialogShown) {
                        activity.showCameraPermissionDialog();
                    } else {
                        // Sets wifiSettingsOpened, launches wifiEnableLauncher with the camera
                        // permission name, then logs the grant event; the default branch repeats
                        // these three steps.
                        activity.wifiSettingsOpened = true;
                        activity.wifiEnableLauncher.launch("android.permission.CAMERA");
                        AppUtils.logTransferEvent("pms_camera_grant");
                    }
                }
                return;
            default:
                // Walks through the missing requirements in order, then moves on to the prepare screen
                int i2 = ReceiverDeviceActivity.PRIMARY_COLOR;
                // If location services are off, the system location settings page opens through
                // settingsLauncher and nothing else runs on this tap.
                if (!DeviceSettings.isLocationEnabled(activity)) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    activity.settingsLauncher.launch(intent);
                } else if (!activity.hasNearbyPermission()) {
                    activity.userRequestedLocationAuth = true;
                    activity.requestNearbyPermission();
                } else if (!activity.hasCameraPermission()) {
                    activity.userRequestedCameraAuth = true;
                    if (activity.cameraRetentionDialogShown) {
                        activity.showCameraPermissionDialog();
                    } else {
                        activity.wifiSettingsOpened = true;
                        activity.wifiEnableLauncher.launch("android.permission.CAMERA");
                        AppUtils.logTransferEvent("pms_camera_grant");
                    }
                } else if (!activity.isWifiEnabled()) {
                    activity.userRequestedWifiAuth = true;
                    activity.requestWifiEnable();
                } else {
                    // Reached only when all four checks pass; finishing after the start keeps Back
                    // from returning to this setup screen.
                    activity.startActivity(new Intent(activity, ReceiverPrepareActivity.class));
                    activity.finish();
                    activity.showMessage("pms_pass");
                }
                return;
        }
    }
}
