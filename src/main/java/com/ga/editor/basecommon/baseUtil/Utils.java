/*
 * Static Android helpers: one lists the app's persisted URI grants as distinct strings, one reads
 * the system status bar height, and one checks whether a package's enabled state is default or
 * enabled. `SDCARD` is read once when the class initializes.
 */
package com.ga.editor.basecommon.baseUtil;

import android.app.Activity;
import android.content.Context;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Utils {
    public static final int DEFAULT_FLAG = 0;
    public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();


    /**
     * Returns a raw list of URI strings. A failed lookup is only printed and leaves the list
     * empty, and the `HashSet` removes duplicates but loses order.
     */
    public static ArrayList getPersistedUriList(BaseApplication base) {
        ArrayList persistedUriList = new ArrayList();
        List<UriPermission> persistedUriPermissions = new ArrayList<UriPermission>();
        try {
            persistedUriPermissions = base.getContentResolver().getPersistedUriPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        java.util.HashSet urlSet = new java.util.HashSet();

        UriPermission uriPermission;
        // The update clause adds the URI after the body has fetched it, so each permission is
        // added once.
        for (Iterator iterator = persistedUriPermissions.iterator(); iterator.hasNext();
             urlSet.add(uriPermission.getUri().toString())) {
            uriPermission = (UriPermission) iterator.next();
        }

        persistedUriList.addAll(urlSet);
        return persistedUriList;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform `status_bar_height` dimension by name; an id of 0 means it is
        // absent, and 0 pixels are returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isPackageEnabled(Activity activity, String str) {
        if (activity == null || str == null) return false;

        PackageManager packageManager = activity.getPackageManager();

        try {

            // The default state counts as enabled, so only other states return false. An unknown
            // package throws `IllegalArgumentException`, which becomes false.
            int state = packageManager.getApplicationEnabledSetting(str);
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }


}
