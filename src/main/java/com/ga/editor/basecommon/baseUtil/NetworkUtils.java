/*
 * Callers may pass any context or none: appContext narrows it to the application context, and
 * activeInfo asks the ConnectivityManager for the active network, giving null when no context or
 * permission is available. typeOf turns that info into a NetworkType, and each query method reads
 * it afresh. Listeners only hear of changes once init has run, because init registers the single
 * receiver, which keeps the last type it saw and compares each broadcast against it.
 */
package com.ga.editor.basecommon.baseUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.base.BaseApplication;

/**
 * Network state from the ConnectivityManager, and a receiver that tells its listeners when the
 * network type changes (onConnected with the new type, onDisconnected when it goes).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * NETWORK_NO means no connected network; NETWORK_UNKNOWN is a connected network of a type
     * typeOf does not map.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * The receiver calls onDisconnected when the type becomes NETWORK_NO and onConnected with any
     * other new type.
     */
    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkType networkType);

        /** The disconnect callback as the main-thread runnables call it. */
        default void onStatusChanged() {
            onDisconnected();
        }
    }

    /**
     * Without a context this falls back to BaseApplication's instance, which may be null; callers
     * then see no network.
     */
    private static Context appContext(Context context) {
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return BaseApplication.getInstance();
    }

    private static NetworkInfo activeInfo(Context context) {
        Context ctx = appContext(context);
        if (ctx == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Does nothing when no context can be found; register ignores any call after the first.
     */
    public static void init() {
        Context ctx = appContext(null);
        if (ctx != null) {
            NetworkChangedReceiver.getInstance().register(ctx);
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Same check as isConnected, as is isAvailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * Takes no context, so the application context is always used, as in getNetworkType.
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = activeInfo(null);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static NetworkType getNetworkType() {
        return typeOf(activeInfo(null));
    }

    static NetworkType typeOf(NetworkInfo info) {
        if (info == null || !info.isConnected()) return NetworkType.NETWORK_NO;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetworkType.NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return NetworkType.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetworkType.NETWORK_5G;
                    // Any mobile subtype not listed above, including an unknown one, reads as 3G;
                    // for example, UMTS gives NETWORK_3G.
                    default:
                        return NetworkType.NETWORK_3G;
                }
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * Registered once on the application context for connectivity broadcasts. Listeners hear of a
     * change of type only, not of every broadcast.
     */
    public static final class NetworkChangedReceiver extends BroadcastReceiver {
        private static final NetworkChangedReceiver INSTANCE = new NetworkChangedReceiver();

        /**
         * Callers add and remove listeners here directly; because this is a set, a listener added
         * twice is still called only once per change.
         */
        public final Set<OnNetworkStatusChangedListener> listeners = new CopyOnWriteArraySet<>();
        private NetworkType lastType;
        private boolean registered;

        public static NetworkChangedReceiver getInstance() {
            return INSTANCE;
        }

        /**
         * The current type is taken before registering, so a broadcast that reports the type
         * already known calls no listener. The method is synchronized with the flag, so concurrent
         * init calls register only once.
         */
        synchronized void register(Context context) {
            if (registered) return;
            registered = true;
            lastType = getNetworkType();
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
            // The type is read from the ConnectivityManager, not from the intent's extras.
            NetworkType type = getNetworkType();
            if (type == lastType) return;
            lastType = type;
            // Looping over a copy lets a listener remove itself during its callback without
            // changing who is called for this change.
            for (OnNetworkStatusChangedListener l : new ArrayList<>(listeners)) {
                if (type == NetworkType.NETWORK_NO) {
                    l.onDisconnected();
                } else {
                    l.onConnected(type);
                }
            }
        }
    }
}
