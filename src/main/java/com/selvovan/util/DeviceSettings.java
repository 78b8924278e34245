/*
 * Small Android helpers: one asks LocationManagerCompat whether location is switched on, the other
 * opens the system tethering screen through a caller-supplied ActivityResultLauncher, trying a
 * list of candidate screens first on one specific device.
 */
package com.selvovan.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.location.LocationManagerCompat;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeviceSettings {
    public static boolean isLocationEnabled(final Context context) {
        // The service is looked up on the application context, so any Context the caller has can
        // be passed in.
        return LocationManagerCompat.isLocationEnabled((LocationManager)context.getApplicationContext().getSystemService("location"));
    }

    public static void openTetherSettings(final ActivityResultLauncher<Intent> intentCallback) {
        // On this one brand and model, candidates are tried in list order, and an exception from
        // launch moves on to the next. If every candidate throws, control falls through to the
        // default intent below.
        if ("HONOR".equals(Build.BRAND) && "ALI-AN00".equals(Build.MODEL)) {
            // This model needs several candidate screens; the first one that launches wins
            final ArrayList<Intent> list = new ArrayList<Intent>();
            list.add(new Intent("android.settings.TETHER_SETTINGS"));
            list.add(new Intent("android.settings.WIRELESS_SETTINGS"));
            list.add(new Intent("android.settings.SETTINGS"));
            list.add(new Intent().setClassName("com.android.settings", "com.android.settings.Settings$TetherSettingsActivity"));
            list.add(new Intent().setClassName("com.android.settings", "com.android.settings.TetherSettings"));
            final Iterator<Intent> iterator = list.iterator();
            while (iterator.hasNext()) {
                final Intent action = iterator.next();
                try {
                    action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentCallback.launch(action);
                    return;
                }
                catch (Exception ex) {}
            }
        }
        // This is the path for every other device and the last resort for the special one: an
        // explicit MAIN intent naming the settings app's TetherSettings component. This launch is
        // not wrapped, so its exceptions reach the caller.
        final Intent action = new Intent("android.intent.action.MAIN");
        action.addCategory("android.intent.category.DEFAULT");
        action.setAction("android.intent.action.MAIN");
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        action.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intentCallback.launch(action);
    }
}
