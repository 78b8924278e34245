/*
 * Runs one deferred action chosen by kind; the caller picks the constructor, and with it how
 * target, argument and payload are cast. Kind 0 executes a BaseTransfer for a TransferStrategy and
 * reports a failure as a stop whose code is argument. Kind 2 passes a send-intent failure back to
 * an ActivityResultRegistry. Any other kind throws when run.
 */
package transfer.engine

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import app.transfer5.BaseTransfer
import com.ga.editor.basecommon.baseUtil.GLog

/**
 * Runnable that dispatches on [kind] to one of several unrelated deferred actions.
 */
class TransferTask(val target: Any, val argument: Int, val payload: Any, val kind: Int) : Runnable {
    /**
     * Same fields in a different parameter order. A call such as TransferTask(strategy, transfer,
     * -12, 0) lands here because its second value is not an Int, giving argument -12 and kind 0.
     */
    constructor(target: Any, payload: Any, argument: Int, kind: Int) : this(target, argument, payload, kind)

    override fun run() {
        when (kind) {
            // Matches submitTransfer, except that the error code comes from argument rather than
            // the type.
            0 -> {
                val transfer = payload as BaseTransfer
                val strategy = target as TransferStrategy
                try {
                    transfer.execute()
                } catch (throwable: Throwable) {
                    GLog.logErrorWithMessage("transferStrategy", throwable)
                    strategy.sendTransportStop(argument, "")
                }
            }
            // argument is the request code and 0 is the result code (Activity.RESULT_CANCELED);
            // the exception rides in the intent extra for the intent-sender contract to read.
            2 -> {
                val registry = target as ActivityResultRegistry
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.dispatchResult(argument, 0, intent)
            }
            // 1 (media3 ListenerSet), 3 (camera2 capture callback), 4 (AppLovin MaxAdPlacer) and the
            // rest (profileinstaller result) are reached only inside those libraries.
            else -> throw UnsupportedOperationException("TransferTask kind $kind")
        }
    }
}
