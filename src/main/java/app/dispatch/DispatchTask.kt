package app.dispatch

import android.content.ComponentName
import android.content.Intent
import app.transfer5.BroadcastTransfer
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import transfer.engine.TransferStrategy

/**
 * Runs one of several deferred callbacks, selected by [kind], on [target] with [argument].
 */
class DispatchTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // 0 to 11, 13 to 28: Adjust, AppLovin, CameraX, Firebase Remote Config, fragment strict
            // mode, InMobi and media3 internals, reached only inside those libraries; 3 (a looping
            // pager's adapter binding) no caller of this program builds.
            in 0..11, in 13..28 -> throw UnsupportedOperationException("DispatchTask kind $kind")
            12 -> {
                val stopParam = argument as Intent?
                val strategy = target as TransferStrategy
                val context = strategy.context
                try {
                    BroadcastTransfer(context, strategy.deviceInfo.ip, stopParam, true).execute()
                    GLog.info("transferStrategy", "cancel broadcast success.")
                    val intent = Intent("data_transfer.service.action_stop_transfer")
                    intent.component = ComponentName(context, TransferCoreService::class.java)
                    try {
                        context.startService(intent)
                    } catch (e: Exception) {
                        GLog.logFatal(e)
                    }
                } catch (e: Throwable) {
                    GLog.error("transferStrategy", e)
                    strategy.sendTransportStop(-12, strategy.deviceInfo.ip)
                }
            }
            // else: Adjust and AppLovin and CameraX and InMobi and media3 internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("DispatchTask kind $kind")
        }
    }
}
