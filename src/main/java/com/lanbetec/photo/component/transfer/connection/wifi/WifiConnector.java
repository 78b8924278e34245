/*
 * Joins a given Wi-Fi network by SSID and passphrase and reports to a ReceiverScannerFragment,
 * either the network's DhcpInfo or a failure code. On API 29 and later it asks ConnectivityManager
 * for the network through a WifiNetworkSpecifier and WifiNetworkCallback. Earlier versions add a
 * WifiConfiguration, force a reconnect to it and watch connectivity broadcasts with
 * WifiConnectReceiver, backed by a 20-second timeout. The static fields hold the current callback,
 * receiver and added network id, shared by connect, disconnect, the receiver and the lifecycle
 * observer, so only one connection attempt is tracked at a time. disconnect undoes whichever path
 * connect took.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

import androidx.core.content.ContextCompat;

import com.ga.editor.basecommon.baseUtil.GLog;
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import host.ActivityHost;

import java.io.IOException;
import java.net.Proxy;
import java.net.Socket;
import java.util.List;
import java.util.Objects;

final public class WifiConnector {
    /**
     * Set only on API 29 and later; a later connect unregisters the previous callback first, and
     * disconnect clears it.
     */
    public static WifiNetworkCallback networkCallback;
    public static WifiConnectReceiver connectReceiver;
    /**
     * Checked together with connectReceiver at every unregister site, because unregisterReceiver
     * throws for a receiver that is not registered.
     */
    public static boolean receiverRegistered;
    /**
     * Id that addNetwork returned on the pre-29 path, or -1 when none; read by the timeout check
     * and by WifiConnectReceiver to re-enable the right network.
     */
    public static int networkId = -1;

    public static void connect(ActivityHost activityHost, String ssid, String pass, ReceiverScannerFragment receiverScannerFragment) {
        Objects.toString(receiverScannerFragment);
        ConnectivityManager connectivityManager = (ConnectivityManager) activityHost.getApplicationContext().getSystemService("connectivity");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            WifiNetworkSpecifier specifier = new WifiNetworkSpecifier.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(pass)
                    .build();
            // Requests a Wi-Fi transport network with the internet capability removed, so a peer
            // network that offers no internet still matches the specifier.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(1)
                    .removeCapability(12)
                    .setNetworkSpecifier(specifier)
                    .build();
            // Only one request is kept: the previous callback is unregistered before a new one
            // replaces it.
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            WifiNetworkCallback wifiNetworkCallback = new WifiNetworkCallback(activityHost.getApplicationContext());
            networkCallback = wifiNetworkCallback;
            wifiNetworkCallback.fragment = receiverScannerFragment;
            // Results arrive on WifiNetworkCallback; this path sets no timeout of its own, and
            // failure comes through onUnavailable.
            connectivityManager.requestNetwork(request, wifiNetworkCallback);
            return;
        }
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // WifiConfiguration expects the SSID and passphrase wrapped in double quotes, e.g. MyNet
        // becomes "MyNet".
        wifiConfiguration.SSID = "\"" + ssid + "\"";
        if (pass == null || TextUtils.isEmpty(pass)) {
            // A null or empty password configures an open network with no key management.
            wifiConfiguration.allowedKeyManagement.set(0);
        } else {
            wifiConfiguration.preSharedKey = "\"" + pass + "\"";
            // A non-empty password enables the WPA and RSN protocols with PSK key management, TKIP
            // and CCMP pairwise ciphers, and group cipher bits 0 to 3.
            wifiConfiguration.allowedProtocols.set(1);
            wifiConfiguration.allowedProtocols.set(0);
            wifiConfiguration.allowedKeyManagement.set(1);
            wifiConfiguration.allowedAuthAlgorithms.clear();
            wifiConfiguration.allowedPairwiseCiphers.set(2);
            wifiConfiguration.allowedPairwiseCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(0);
            wifiConfiguration.allowedGroupCiphers.set(1);
            wifiConfiguration.allowedGroupCiphers.set(3);
            wifiConfiguration.allowedGroupCiphers.set(2);
        }
        wifiConfiguration.hiddenSSID = true;
        WifiManager wifiManager = (WifiManager) activityHost.getApplicationContext().getSystemService("wifi");
        int maxPriority = 0;
        int priority = 0;
        // The priority becomes one above the highest saved network and is read only when fine
        // location is granted: saved priorities 3 and 7 give 8, an empty list gives 1, and no
        // permission or a null list leaves 0.
        if (ContextCompat.checkSelfPermission(activityHost, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration configured : configuredNetworks) {
                    // The assignment inside the condition uses priority as a scratch value; it is
                    // overwritten with maxPriority + 1 after the loop.
                    if (configured != null && maxPriority < (priority = configured.priority)) {
                        maxPriority = priority;
                    }
                }
                priority = maxPriority + 1;
            }
        }
        wifiConfiguration.priority = priority;
        Handler handler = new Handler(Looper.getMainLooper());
        // Still not on the added network 20 seconds later: reported as an unavailable network.
        Runnable timeoutTask = () -> {
            // networkId is the static field as it stands when the timeout runs, so a later connect
            // or disconnect that changes it affects this check; -2 marks the timeout.
            if (wifiManager.getConnectionInfo() == null || wifiManager.getConnectionInfo().getNetworkId() != networkId) {
                receiverScannerFragment.handleConnectFailed(-2);
            }
        };
        int addNetwork = wifiManager.addNetwork(wifiConfiguration);
        if (addNetwork >= 0) {
            networkId = addNetwork;
            // disconnect, then enableNetwork with disableOthers true, then reconnect pushes the
            // device off its current network and onto the added one.
            wifiManager.disconnect();
            wifiManager.enableNetwork(addNetwork, true);
            wifiManager.reconnect();
            // Posted on the main looper for 20000 ms later; the lifecycle observer removes it if
            // the activity is destroyed first.
            handler.postDelayed(timeoutTask, 20000L);
            WifiConnectReceiver wifiConnectReceiver = connectReceiver;
            // A receiver left from an earlier attempt is unregistered first, so these fields track
            // a single registered receiver.
            if (wifiConnectReceiver != null && receiverRegistered) {
                activityHost.getApplicationContext().unregisterReceiver(wifiConnectReceiver);
                receiverRegistered = false;
                connectReceiver = null;
            }
            WifiConnectReceiver newReceiver = new WifiConnectReceiver(activityHost, ssid, receiverScannerFragment);
            // Registered on the application context, so disconnect() can unregister it from a service.
            activityHost.getApplicationContext().registerReceiver(newReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiverRegistered = true;
            connectReceiver = newReceiver;
            // Each call adds a fresh observer holding this call's handler; on destroy it
            // unregisters the receiver and cancels the pending timeout.
            activityHost.getLifecycle().addObserver(new WifiHotspotConnectCompat$1(activityHost, handler));
            return;
        }
        // -1 reports that addNetwork rejected the configuration.
        receiverScannerFragment.handleConnectFailed(-1);
    }

    public static void disconnect(ContextWrapper contextWrapper) {
        WifiManager wifiManager;
        ConnectivityManager connectivityManager = (ConnectivityManager) contextWrapper.getApplicationContext().getSystemService("connectivity");
        // Q is API 29, the same threshold as connect, so each branch undoes what the matching
        // branch of connect created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Unbinding sends the app's new sockets back over the default network.
            connectivityManager.bindProcessToNetwork(null);
            WifiNetworkCallback wifiNetworkCallback = networkCallback;
            if (wifiNetworkCallback != null) {
                connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                networkCallback.fragment = null;
                networkCallback = null;
            }
        } else {
            connectivityManager.bindProcessToNetwork(null);
            wifiManager = (WifiManager) contextWrapper.getApplicationContext().getSystemService("wifi");
            int id = networkId;
            if (id >= 0) {
                // The added network is disabled and removed from the saved list, then networkId
                // returns to -1 so WifiConnectReceiver no longer re-enables it.
                wifiManager.disableNetwork(id);
                wifiManager.removeNetwork(networkId);
                networkId = -1;
            }
            wifiManager.disconnect();
            WifiConnectReceiver wifiConnectReceiver = connectReceiver;
            if (wifiConnectReceiver != null && receiverRegistered) {
                contextWrapper.getApplicationContext().unregisterReceiver(wifiConnectReceiver);
                receiverRegistered = false;
                connectReceiver = null;
            }
        }
    }

    /**
     * Watches connectivity changes on the pre-29 path: once Wi-Fi is connected it hands DhcpInfo
     * to the fragment when the current SSID matches, or pushes the device back toward networkId.
     */
    public static final class WifiConnectReceiver extends BroadcastReceiver {
        public final ConnectivityManager connectivityManager;
        public final ReceiverScannerFragment fragment;
        public final String ssid;
        public final WifiManager wifiManager;

        public WifiConnectReceiver(ActivityHost activityHost, String targetSsid, ReceiverScannerFragment receiverScannerFragment) {
            this.fragment = receiverScannerFragment;
            // Stored with quotes because WifiInfo.getSSID returns a UTF-8 name in double quotes,
            // e.g. "MyNet", so a plain equals compares them.
            this.ssid = "\"" + targetSsid + "\"";
            this.wifiManager = (WifiManager) activityHost.getApplicationContext().getSystemService("wifi");
            this.connectivityManager = (ConnectivityManager) activityHost.getApplicationContext().getSystemService("connectivity");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                // Type 1 is the Wi-Fi network type.
                NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(1);
                if (networkInfo != null && networkInfo.isConnected()) {
                    String ssid = this.wifiManager.getConnectionInfo().getSSID();
                    if (this.ssid.equals(ssid)) {
                        ReceiverScannerFragment receiverScannerFragment = this.fragment;
                        if (receiverScannerFragment != null) {
                            // fragment is never cleared here, so every matching broadcast while
                            // connected delivers DhcpInfo again.
                            receiverScannerFragment.handleDhcpInfo(this.wifiManager.getDhcpInfo());
                        }
                        GLog.logMessage("WifiConnectReceiver", "onReceive: Wi-Fi Connected: " + ssid);
                        return;
                    }
                    StringBuilder sb = new StringBuilder("onReceive: Wi-Fi Connected,ssid = ");
                    sb.append(ssid);
                    sb.append(" but not target network: ");
                    sb.append(this.ssid);
                    GLog.logMessage("WifiConnectReceiver", sb.toString());
                    // Connected to some other network: disconnect, re-enable the added network if
                    // one is recorded, and reconnect; the next broadcast repeats the check.
                    this.wifiManager.disconnect();
                    int id = networkId;
                    if (id >= 0) {
                        this.wifiManager.enableNetwork(id, true);
                    }
                    this.wifiManager.reconnect();
                    return;
                }
                GLog.logMessage("WifiConnectReceiver", "onReceive: Wi-Fi Disconnected");
            }
        }
    }

    /**
     * Callback for the API 29+ request; connect sets fragment and the first onAvailable or
     * onUnavailable clears it, so the fragment gets at most one report from it.
     */
    public static final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
        public final ConnectivityManager connectivityManager;
        public ReceiverScannerFragment fragment;
        public final WifiManager wifiManager;

        public WifiNetworkCallback(Context context) {
            this.connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
            this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        }

        @Override
        public final void onAvailable(Network network) {
            // Binding the process routes the app's later sockets over this network rather than the
            // default one.
            this.connectivityManager.bindProcessToNetwork(network);
            // A throwaway socket is bound to the network and closed again; an IOException is
            // ignored and does not stop the DhcpInfo report.
            try (Socket socket = new Socket(Proxy.NO_PROXY)) {
                network.bindSocket(socket);
            } catch (IOException unused) {
            }
            DhcpInfo dhcpInfo = this.wifiManager.getDhcpInfo();
            ReceiverScannerFragment fragment = this.fragment;
            if (fragment != null) {
                fragment.handleDhcpInfo(dhcpInfo);
                this.fragment = null;
            }
        }

        @Override
        public final void onLost(Network network) {
            super.onLost(network);
            // Losing the network unbinds the process but does not notify the fragment.
            this.connectivityManager.bindProcessToNetwork(null);
        }

        @Override
        public final void onUnavailable() {
            super.onUnavailable();
            Objects.toString(this.fragment);
            this.connectivityManager.bindProcessToNetwork(null);
            ReceiverScannerFragment fragment = this.fragment;
            if (fragment != null) {
                // -2 is the same code the pre-29 timeout uses, so the fragment sees one failure
                // code for both paths.
                fragment.handleConnectFailed(-2);
                this.fragment = null;
            }
        }
    }
}
