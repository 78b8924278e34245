package notify

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ga.editor.basecommon.baseUtil.GLog
import device.DeviceInfo

/**
 * Reports a connect handshake that ended without acceptance (status other than 200).
 */
object NotifyHelper {

    /**
     * 403: the two versions do not fit, shown as an invalid connection with both devices. Any other
     * refusal (500: already connected to another device) is only logged.
     */
    @JvmStatic
    fun notifyResult(context: Context, status: Int, remoteInfo: DeviceInfo, localInfo: DeviceInfo) {
        GLog.logMessage("transferData", "connect refused, status = $status, remote = $remoteInfo")
        if (status != 403) return
        val intent = Intent("data_transfer.connect.ACTION_CONNECTED_INVALID")
        intent.putExtra("extra_local_info", localInfo.toJson())
        intent.putExtra("extra_devices_info", remoteInfo.toJson())
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
