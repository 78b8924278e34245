/*
 * Function whose action depends on mode: mode 0 rebuilds the host's views through setupViews, and
 * any other mode treats the host as a ReceiverDeviceActivity and opens this app's system details
 * page. Both return the unit value.
 */
package com.lanbetec.photo.component.transfer.ui.activity;

import app.async.AppUtils;

import android.content.Intent;
import android.net.Uri;

import base.UnitValue;
import kotlin.jvm.functions.Function0;

public final class TransferGrantCallback implements Function0 {
    public final int mode;
    public final BaseTransferGrantActivity activity;

    public TransferGrantCallback(BaseTransferGrantActivity host, int mode) {
        this.mode = mode;
        this.activity = host;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        BaseTransferGrantActivity host = this.activity;
        switch (this.mode) {
            case 0:
                host.setupViews();
                return UnitValue.INSTANCE;
            default:
                // Sends the user to the app's details settings to grant the camera permission there
                ReceiverDeviceActivity activity = (ReceiverDeviceActivity) host;
                activity.userRequestedCameraAuth = true;
                try {
                    // cameraStatus is 0 only before the first call here, so the event is logged
                    // once while the counter rises on every call.
                    if (activity.cameraStatus == 0) {
                        AppUtils.logTransferEvent("pms_camera2_grant");
                    }
                    activity.cameraStatus++;
                    activity.wifiSettingsOpened = true;
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Failures to start the settings page are printed, not rethrown.
                    e.printStackTrace();
                }
                return UnitValue.INSTANCE;
        }
    }
}
