/*
 * Lifecycle observer created by WifiStatusMonitor. On destroy it unregisters the Wi-Fi state
 * receiver from the activity it was registered on and clears the monitor's listener list, so no
 * listener stays referenced. It must run only once per registration, since unregistering the same
 * receiver again would throw.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lanbetec.photo.component.transfer.ui.activity.ReceiverDeviceActivity;

class WifiStatusBusiness$1 implements DefaultLifecycleObserver {
    public final WifiStatusMonitor monitor;
    public final ReceiverDeviceActivity activity;
    public final WifiStatusMonitor.WifiStateReceiver stateListener;

    public WifiStatusBusiness$1(WifiStatusMonitor wifiStatusMonitor, ReceiverDeviceActivity receiverDeviceActivity, WifiStatusMonitor.WifiStateReceiver wifiStateReceiver) {
        this.monitor = wifiStatusMonitor;
        this.activity = receiverDeviceActivity;
        this.stateListener = wifiStateReceiver;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        ReceiverDeviceActivity receiverDeviceActivity = this.activity;
        receiverDeviceActivity.unregisterReceiver(this.stateListener);
        WifiStatusMonitor wifiStatusMonitor = this.monitor;
        wifiStatusMonitor.listeners.clear();
    }
}
