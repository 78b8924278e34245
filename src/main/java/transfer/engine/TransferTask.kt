package transfer.engine

import U0.LiveEventHub
import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import androidx.activity.result.ActivityResultRegistry
import androidx.camera.camera2.internal.compat.a_2
import androidx.profileinstaller.b_2
import app.transfer5.BaseTransfer
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.ga.editor.basecommon.baseUtil.GLog
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runnable that dispatches on [kind] to one of several unrelated deferred actions.
 */
class TransferTask(val target: Any, val argument: Int, val payload: Any, val kind: Int) : Runnable {
    /**
     * Same task with payload given before argument. A call whose second value is not an Int
     * resolves to this overload.
     */
    constructor(target: Any, payload: Any, argument: Int, kind: Int) : this(target, argument, payload, kind)

    override fun run() {
        when (kind) {
            0 -> {
                val transfer = payload as BaseTransfer
                val strategy = target as TransferStrategy
                try {
                    transfer.execute()
                } catch (throwable: Throwable) {
                    GLog.logErrorWithMessage("transferStrategy", throwable)
                    // argument doubles as the error code. The empty message keeps the stop handler
                    // from sending another interrupt broadcast.
                    strategy.sendTransportStop(argument, "")
                }
            }
            1 -> {
                val wrappers = target as CopyOnWriteArraySet<LiveEventHub.ObserverWrapper>
                // CopyOnWriteArraySet iterates over a snapshot, so a callback may add or remove
                // wrappers without a ConcurrentModificationException.
                for (wrapper in wrappers) {
                    if (!wrapper.released) {
                        // -1 means no flag is recorded.
                        if (argument != -1) {
                            wrapper.flags.add(argument)
                        }
                        wrapper.notified = true
                        val callback = payload as LiveEventHub.EventCallback
                        callback.invoke(wrapper.observer)
                    }
                }
            }
            2 -> {
                val registry = target as ActivityResultRegistry
                val exception = payload as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // argument is the request code. Result code 0 is RESULT_CANCELED, and the
                // exception travels in the intent.
                registry.dispatchResult(argument, 0, intent)
            }
            3 -> {
                val callback = (target as a_2.b_2).a
                // argument is passed as the aborted sequence id.
                callback.onCaptureSequenceAborted(payload as CameraCaptureSession, argument)
            }
            4 -> {
                val sequence = payload as Collection<*>
                MaxAdPlacer.b(target as MaxAdPlacer, argument, sequence)
            }
            else -> {
                val writer = target as b_2
                val data = payload as Serializable
                writer.b.a(argument, data)
            }
        }
    }
}
