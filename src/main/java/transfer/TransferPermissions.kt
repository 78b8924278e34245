package transfer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.selvovan.util.DeviceSettings

/** Whether a phone-to-phone transfer may look for devices: the nearby (or location) permission and location on. */
object TransferPermissions {
    @JvmStatic
    fun isGranted(context: Context): Boolean {
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.NEARBY_WIFI_DEVICES
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED &&
            DeviceSettings.isLocationEnabled(context)
    }
}
