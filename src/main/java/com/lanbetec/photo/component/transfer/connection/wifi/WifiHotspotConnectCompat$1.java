/*
 * Lifecycle observer that connect attaches to the activity on the pre-29 path. When the activity
 * is destroyed it detaches itself, unregisters the shared WifiConnectReceiver if the static flag
 * says it is registered, and clears its handler.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import host.ActivityHost;

class WifiHotspotConnectCompat$1 implements DefaultLifecycleObserver {
    public final ActivityHost activity;
    public final Handler handler;

    public WifiHotspotConnectCompat$1(ActivityHost activityHost, Handler handler) {
        this.activity = activityHost;
        this.handler = handler;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        ActivityHost host = this.activity;
        host.getLifecycle().removeObserver(this);
        // Both the flag and the field are checked and reset, as in WifiConnector.disconnect, so
        // the receiver is not unregistered twice.
        if (WifiConnector.receiverRegistered) {
            WifiConnector.WifiConnectReceiver wifiConnectReceiver = WifiConnector.connectReceiver;
            if (wifiConnectReceiver != null) {
                host.getApplicationContext().unregisterReceiver(wifiConnectReceiver);
                WifiConnector.receiverRegistered = false;
                WifiConnector.connectReceiver = null;
            }
        }
        // A null token removes all callbacks and messages on this handler, including the 20-second
        // timeout, so it cannot report after the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
    }
}
