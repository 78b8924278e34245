package app.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager

/**
 * Whether a phone is ready for its transfer role, as the permission screens (SenderDeviceActivity,
 * ReceiverDeviceActivity) set it up.
 */
object DeviceStateChecker {

    /** Nearby Wi-Fi devices (location below Android 13) is granted and location is on. */
    private fun hasNearbyAccess(context: Context): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.NEARBY_WIFI_DEVICES
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
        val locationManager = context.getSystemService(LocationManager::class.java)
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED &&
            locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /** The receiver: nearby access, the camera for the QR code and Wi-Fi on to join the hotspot. */
    @JvmStatic
    fun isWifiReady(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(WifiManager::class.java)
        return hasNearbyAccess(context) &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            wifiManager != null && wifiManager.isWifiEnabled
    }

    /** The sender: nearby access, and the phone's own hotspot off so a local one can open. */
    @JvmStatic
    fun isHotspotReady(context: Context): Boolean {
        return hasNearbyAccess(context) && !HotspotManager.isHotspotEnabled(context)
    }
}
