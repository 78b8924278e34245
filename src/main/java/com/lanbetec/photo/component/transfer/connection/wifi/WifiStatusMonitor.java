/*
 * Fans Wi-Fi on/off state changes out to WifiStateListener objects that callers add to the public
 * list. The constructor registers a WifiStateReceiver on the activity and adds a lifecycle
 * observer that unregisters it and clears the listeners on destroy. This ties the receiver's
 * registration to that lifecycle.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import androidx.lifecycle.Lifecycle;

import com.lanbetec.photo.component.transfer.ui.activity.ReceiverDeviceActivity;

import java.util.ArrayList;

public final class WifiStatusMonitor {
    public final ArrayList<WifiStateListener> listeners = new ArrayList<>();

    public interface WifiStateListener {
        void onStateChanged(int state);
    }

    /**
     * Non-static so it can read the enclosing monitor's listeners list.
     */
    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra yields WIFI_STATE_UNKNOWN, which is forwarded like any other
                // state.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);

                // 通知所有监听者
                for (WifiStateListener listener : listeners) {
                    listener.onStateChanged(wifiState);
                }
            }
        }
    }

    public WifiStatusMonitor(ReceiverDeviceActivity activity, Lifecycle lifecycle) {
        WifiStateReceiver stateReceiver = new WifiStateReceiver();
        activity.registerReceiver(stateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        lifecycle.addObserver(new WifiStatusBusiness$1(this, activity, stateReceiver));
    }
}
