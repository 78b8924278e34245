/*
 * Function that sends the user from the sender device activity to this app's system details page,
 * where a permission can be granted by hand.
 */
package com.lanbetec.photo.component.transfer.ui.activity;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SenderGrantCallback implements Function0<Unit> {
    public final SenderDeviceActivity activity;

    public SenderGrantCallback(SenderDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        SenderDeviceActivity activity = this.activity;
        activity.userRequestedLocationAuth = true;
        try {
            // The message shows only while retryCount is still 0, i.e. on the first call; every
            // call then increments it.
            if (activity.retryCount == 0) {
                activity.showMessage("pms_nearby2_grant");
            }
            activity.retryCount++;
            activity.requestLocationSettings = true;
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task; any exception is
            // printed and swallowed, and Unit is returned either way.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
