/*
 * Turns each of four connect broadcasts into a call on a subclass. The action string picks the
 * method, and device details are parsed from the intent's JSON extras with DeviceInfo.fromJson
 * before the call. Any other action is ignored.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import device.DeviceInfo

/**
 * Local-broadcast receiver of the connect handshake's outcome (ConnectTask, NotifyHelper) and of a
 * dropped connection.
 */
abstract class ConnectStateReceiver : BroadcastReceiver() {

    abstract fun onConnectFailed()

    abstract fun onConnectInterrupted(hasTimedOut: Boolean)

    abstract fun onConnectInvalid(localInfo: DeviceInfo, targetInfo: DeviceInfo)

    abstract fun onConnectSuccess(deviceInfo: DeviceInfo)

    override fun onReceive(context: Context, intent: Intent) {
        // For the interrupted case, the timed-out flag is true only when extra_is_running equals
        // TransportStatus.START's ordinal. A missing extra reads as -1, which matches no ordinal,
        // so it counts as false.
        when (intent.action) {
            "data_transfer.connect.ACTION_CONNECTED" ->
                onConnectSuccess(DeviceInfo.fromJson(intent.getStringExtra("extra_devices_info"), ""))

            "data_transfer.connect.ACTION_CONNECTED_INVALID" -> onConnectInvalid(
                DeviceInfo.fromJson(intent.getStringExtra("extra_local_info"), ""),
                DeviceInfo.fromJson(intent.getStringExtra("extra_devices_info"), "")
            )

            "data_transfer.connect.ACTION_CONNECTED_INTERRUPTED" -> onConnectInterrupted(
                intent.getIntExtra("extra_is_running", -1) == TransportStatus.START.ordinal
            )

            "data_transfer.connect.ACTION_CONNECTED_FAILED" -> onConnectFailed()
        }
    }
}
