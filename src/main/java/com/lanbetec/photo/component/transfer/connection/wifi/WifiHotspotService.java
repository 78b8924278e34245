/*
 * Started service that opens and closes a local-only hotspot on request and announces the outcome
 * with local broadcasts. The open action either replays the credentials of a running hotspot or
 * starts a new one through WifiManager with a LocalHotspotCallback. Starting needs location on,
 * the Wi-Fi permission for the API level and no pending request. Results flow back through
 * HotspotState and its proxy to hotspotListener, which broadcasts the ssid and password or a
 * failure code. The close action closes the hotspot, drops the manager and stops the service;
 * onDestroy also closes it and unregisters the AP-state receiver.
 */
package com.lanbetec.photo.component.transfer.connection.wifi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.baseUtil.MobileUtils;

import java.util.Locale;
import java.util.Random;

public class WifiHotspotService extends Service {
    public static final int DEFAULT_STATE = 0;

    public WifiApStateReceiver apStateReceiver;
    public HotspotManager hotspot;

    /**
     * Turns hotspot results into LocalBroadcastManager intents, so only receivers inside this app
     * get the ssid and password.
     */
    public final HotspotManager.HotspotListener hotspotListener = new HotspotManager.HotspotListener() {
        @Override
        public void onStarted2(String ssid, String pass) {
            GLog.logMessage("Hotspot", "open hotspot success, ssid:" + ssid);
            Intent sendIntent = new Intent("data_transfer.ap.status.opened");
            sendIntent.putExtra("ssid", ssid);
            sendIntent.putExtra("password", pass);
            LocalBroadcastManager.getInstance(WifiHotspotService.this).sendBroadcast(sendIntent);
        }

        @Override
        public void onFailed2(int code) {
            GLog.logMessage("Hotspot", "open hotspot failed.");
            Intent sendIntent = new Intent("data_transfer.ap.status.open_failed");
            sendIntent.putExtra("data_transfer.ap.status.code", code);
            LocalBroadcastManager.getInstance(WifiHotspotService.this).sendBroadcast(sendIntent);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hotspot = new HotspotManager(this, hotspotListener);

        //监听热点开关状态
        apStateReceiver = new WifiApStateReceiver(state -> {

        });
        IntentFilter intentFilter = new IntentFilter("android.net.wifi.WIFI_AP_STATE_CHANGED");
        registerReceiver(apStateReceiver, intentFilter);
        // isListening records the registration so onDestroy unregisters only when it is set.
        apStateReceiver.isListening = true;
    }

    @Override
    public void onDestroy() {
        GLog.logMessage("Hotspot", "onDestroy");
        if (hotspot != null) {
            // After a close action hotspot is null, so the hotspot is not closed a second time
            // here.
            hotspot.closeHotspot();
        }
        if (apStateReceiver != null && apStateReceiver.isListening) {
            unregisterReceiver(apStateReceiver);
            apStateReceiver.isListening = false;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            GLog.logMessage("Hotspot", "onStartCommand action:" + action);
            if ("data_transfer.open_ap".equals(action)) {
                //开启热点
                if (hotspot != null) {
                    // randomNo is 0 to 9999 and %04d pads it to four digits, e.g. 42 gives the
                    // suffix 0042.
                    int randomNo = (int) (Math.random() * 10000);
                    String ssid = String.format(Locale.ENGLISH, "Galleryit_AndroidAP_Share_%04d", randomNo);
                    String id = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                    Random rd = new Random();
                    for (int i = 0; i < 8; i++) {
                        id.charAt(rd.nextInt(id.length()));
                    }
                    HotspotManager.HotspotState hotspotState = hotspot.state;
                    GLog.logMessage("Hotspot", "onOpenHotspot called ,ssid = ".concat(ssid));
                    WifiManager.LocalOnlyHotspotReservation reservation = hotspotState.reservation;
                    HotspotManager.HotspotCallbackProxy proxy = hotspotState.proxy;
                    // A running hotspot is not restarted; its stored credentials go straight to
                    // the proxy, which reports them through hotspotListener unless closeHotspot
                    // has detached it.
                    if (reservation != null) {
                        proxy.onStarted2(hotspotState.ssid, hotspotState.password);
                    } else {
                        int initFlag = MobileUtils.initFlag;
                        Context context = hotspotState.context;
                        // Requires location services on, plus NEARBY_WIFI_DEVICES on API 33 and
                        // later or ACCESS_COARSE_LOCATION below, plus no request already in
                        // flight.
                        if (LocationManagerCompat.isLocationEnabled((LocationManager) context.getApplicationContext().getSystemService("location"))
                                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? ContextCompat.checkSelfPermission(context, "android.permission.NEARBY_WIFI_DEVICES") == PackageManager.PERMISSION_GRANTED
                                : ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                                && hotspotState.callback == null) {
                            hotspotState.callback = new HotspotManager.HotspotState.LocalHotspotCallback(hotspotState);
                            GLog.logMessage("Hotspot", "start local hotspot ");
                            try {
                                hotspotState.wifiManager.startLocalOnlyHotspot(hotspotState.callback, null);
                                GLog.logMessage("Hotspot", "start local hotspot success.");
                            } catch (Throwable e) {
                                HotspotManager.HotspotState.LocalHotspotCallback callback = hotspotState.callback;
                                if (callback != null) {
                                    callback.onFailed(-1);
                                }
                            }
                        } else if (hotspotState.callback == null) {
                            hotspotListener.onFailed2(-1);
                        }
                        // The proxy is attached here, after the request has been made; this also
                        // re-attaches it to a request that was already pending.
                        HotspotManager.HotspotState.LocalHotspotCallback callback = hotspotState.callback;
                        if (callback != null) {
                            callback.listener = proxy;
                        }
                    }
                }
            }else if ("data_transfer.close_ap".equals(action)) {
                //关闭热点
                if (hotspot != null) {
                    hotspot.closeHotspot();
                    // With hotspot null, later open actions do nothing and onDestroy skips
                    // closing.
                    hotspot = null;
                }
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
