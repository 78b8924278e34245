/*
 * Holds one shared instance that caches whether the app has the network-state and wake-lock
 * permissions, checking each only on its first query.
 */
package messaging;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;

@KeepForSdk
public final class PermissionCache {
    public static PermissionCache instance;
    public String token = null;
    public Boolean wakeLockPermission = null;
    public Boolean networkStatePermission = null;
    public final ArrayDeque pendingQueue = new ArrayDeque();

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PermissionCache getInstance() {
        if (instance == null) {
            instance = new PermissionCache();
        }
        return instance;
    }

    public final boolean hasNetworkStatePermission(Context context) {
        if (this.networkStatePermission == null) {
            // A null field means the permission has not been checked yet; after the first check,
            // later calls reuse the cached result without checking again.
            this.networkStatePermission = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED);
        }
        Boolean granted = this.networkStatePermission;
        if (!granted.booleanValue()) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        return this.networkStatePermission.booleanValue();
    }

    public final boolean hasWakeLockPermission(Context context) {
        if (this.wakeLockPermission == null) {
            // The same lazy check as for network state: the first call stores the granted result,
            // and every later call returns it.
            this.wakeLockPermission = Boolean.valueOf(context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED);
        }
        Boolean granted = this.wakeLockPermission;
        if (!granted.booleanValue()) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        return this.wakeLockPermission.booleanValue();
    }
}
