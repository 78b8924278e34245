/*
 * Wraps Android's local-only hotspot so a caller can start one, learn its network name and
 * passphrase, and shut it down. The constructor builds a HotspotCallbackProxy around the caller's
 * listener and a HotspotState that shares that proxy. The system reports through
 * LocalHotspotCallback, which writes the reservation and credentials into HotspotState and
 * forwards the outcome to the proxy. The start request itself is made by code that reads and
 * writes HotspotState fields directly. closeHotspot releases the reservation or cancels a pending
 * request, resets the shared state and detaches the caller's listener, so results arriving later
 * reach no one.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.ga.editor.basecommon.baseUtil.GLog;

import java.lang.reflect.Method;

public final class HotspotManager {
    /**
     * This is the same instance that HotspotState.proxy holds, so clearing its listener in
     * closeHotspot stops forwarding for both holders.
     */
    public final HotspotCallbackProxy callbackProxy;
    public final HotspotState state;

    public interface HotspotListener {
        void onStarted2(String ssid, String password);

        void onFailed2(int errorCode);
    }

    public static final class HotspotCallbackProxy implements HotspotListener {
        /**
         * Set by the HotspotManager constructor and nulled by closeHotspot; both forwarding
         * methods check it, so calls made with no listener are silently dropped.
         */
        public HotspotListener listener;

        @Override
        public void onStarted2(String ssid, String password) {
            if (listener != null) {
                listener.onStarted2(ssid, password);
            }
        }

        @Override
        public void onFailed2(int errorCode) {
            if (listener != null) {
                listener.onFailed2(errorCode);
            }
        }
    }

    public static final class HotspotState {
        /**
         * Non-null while a start request is outstanding or a hotspot is running; the start code
         * uses null to decide whether a new request may be made, and onFailed, onStopped and
         * closeHotspot reset it.
         */
        public LocalHotspotCallback callback;
        public final Context context;
        public String password;
        public final HotspotCallbackProxy proxy;
        /**
         * Set by onStarted; non-null means a hotspot is up, which lets a repeated open replay the
         * stored ssid and password instead of starting again.
         */
        public WifiManager.LocalOnlyHotspotReservation reservation = null;
        public String ssid;
        public final WifiManager wifiManager;

        public static final class LocalHotspotCallback extends WifiManager.LocalOnlyHotspotCallback {
            /**
             * Assigned by the caller after startLocalOnlyHotspot has been invoked; callbacks that
             * arrive while it is null still update state but notify nobody.
             */
            public HotspotCallbackProxy listener;
            public final HotspotState state;

            public LocalHotspotCallback(HotspotState hotspotState) {
                this.state = hotspotState;
            }

            @Override
            public final void onFailed(int errCode) {
                super.onFailed(errCode);
                GLog.logMessage("Hotspot", "onFailed: " + errCode);
                this.state.callback = null;
                this.state.reservation = null;
                // Empty strings rather than null mark the absence of a hotspot, the same reset
                // closeHotspot performs.
                this.state.ssid = "";
                this.state.password = "";
                if (this.listener != null) {
                    this.listener.onFailed2(errCode);
                }
            }

            @Override
            public final void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                this.state.reservation = reservation;
                // The reservation may be null or carry no configuration; it is still stored, but
                // the credentials keep their previous values and the listener is not called.
                WifiConfiguration wifiConf = reservation != null ? reservation.getWifiConfiguration() : null;
                StringBuilder from = new StringBuilder("Hotspot onStarted: ");
                from.append(wifiConf == null ? "no wifi" : wifiConf.SSID);
                GLog.logMessage("Hotspot", from.toString());
                if (wifiConf == null) {
                    return;
                }
                this.state.ssid = wifiConf.SSID;
                this.state.password = wifiConf.preSharedKey;
                if (this.listener != null) {
                    this.listener.onStarted2(wifiConf.SSID, wifiConf.preSharedKey);
                }
            }

            @Override
            public final void onStopped() {
                super.onStopped();
                GLog.logMessage("Hotspot", "onStopped: ");
                this.state.callback = null;
                this.state.reservation = null;
                this.state.ssid = "";
                this.state.password = "";
            }
        }

        public HotspotState(Context context, HotspotCallbackProxy hotspotCallbackProxy) {
            callback = null;
            // Only the application context is kept, so the state does not hold on to an activity;
            // WifiManager is looked up from the context passed in.
            this.context = context.getApplicationContext();
            this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            this.proxy = hotspotCallbackProxy;
        }

    }

    /**
     * Calls WifiManager's hidden isWifiApEnabled through reflection; any failure, such as the
     * method being absent or blocked, is printed and reported as false, so false means either off
     * or unknown.
     */
    public static boolean isHotspotEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        try {
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public HotspotManager(Context context, HotspotListener hotspotListener) {
        HotspotCallbackProxy hotspotCallbackProxy = new HotspotCallbackProxy();
        this.callbackProxy = hotspotCallbackProxy;
        hotspotCallbackProxy.listener = hotspotListener;
        this.state = new HotspotState(context, hotspotCallbackProxy);
    }


    public final void closeHotspot() {
        HotspotState hotspotState = this.state;
        WifiManager wifiManager = hotspotState.wifiManager;
        GLog.logMessage("Hotspot", "onCloseHotspot called ");
        // With no reservation a request may still be in flight; the hidden
        // cancelLocalOnlyHotspotRequest is invoked by reflection to cancel it, and a failure is
        // only logged.
        if (hotspotState.reservation == null) {
            try {
                Method declaredMethod = wifiManager.getClass().getDeclaredMethod("cancelLocalOnlyHotspotRequest");
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(wifiManager);
                GLog.logMessage("Hotspot", "onCloseHotspot By Reflection ");
            } catch (Exception e) {
                Log.e("Hotspot", "onCloseHotspot: ", e);
            }
        } else {
            GLog.logMessage("Hotspot", "onCloseHotspot By Close");
            // Closing the reservation tells the system this app no longer needs the hotspot.
            hotspotState.reservation.close();
            hotspotState.reservation = null;
        }
        hotspotState.callback = null;
        hotspotState.reservation = null;
        hotspotState.ssid = "";
        hotspotState.password = "";
        // The listener is detached last, so any callback arriving after close still updates state
        // but reaches no listener.
        this.callbackProxy.listener = null;
    }
}
