/*
 * Runs one small action when executed, chosen by opcode, with the receiver in target and its
 * inputs in arg1 and arg2. Each branch casts these fields to the types it expects, so whoever
 * posts it must pair the opcode with matching objects or run throws ClassCastException. Opcodes 6
 * and 7 start a file transfer through a TransferStrategy, 8 sets a cached rounded border on a
 * photo view's parent, and 21 hides selected items through a view model; every other opcode throws
 * UnsupportedOperationException.
 */
package app.dispatch6

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import click.PhotoAdapter
import app.dispatch4.StrategyCallback
import transfer.engine.TransferStrategy
import app.transfer5.BroadcastTransfer
import app.transfer5.TransportTask as DataSyncTask
import app.transfer5.TransportTask
import com.selvovan.room.AppDatabase
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.business.transport.process.DataSyncProcessor
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel

/**
 * All three payload fields are untyped so one class can carry every action, and their types are
 * checked only by the casts in run.
 */
class ActionRunnable(
    val target: Any?,
    val opcode: Int,
    val arg1: Any?,
    val arg2: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (opcode) {
            // 0 (GraffitiView path update) and 1 (ItemStore batch add/remove): nothing in the tree
            // builds these kinds and neither target class is in it. 2 to 5: InMobi SDK internals.
            0, 1, 2, 3, 4, 5 -> throw UnsupportedOperationException("ActionRunnable opcode $opcode")
            // Resets stored transfer status, then starts a sync task for filePath whose results
            // reach the strategy through a StrategyCallback.
            6 -> {
                // These casts sit outside the try, so a wrong argument type escapes run instead of
                // reaching sendTransportStop.
                val filePath = arg1 as String
                val action = arg2 as String
                val transferStrategy = target as TransferStrategy
                try {
                    // The inner try keeps a database failure from stopping the transfer: it is
                    // logged as fatal and the task is still built and started.
                    try {
                        GLog.logMessage(
                            "transferStrategy",
                            "resetTransferStatus"
                        )
                        AppDatabase.Holder.instance.tagDao().resetTransferStatus()
                    } catch (e: Exception) {
                        GLog.logFatal(e)
                    }
                    val context = transferStrategy.context
                    val callback = StrategyCallback(transferStrategy, 2)
                    val transportTask = DataSyncProcessor(
                        null,
                        callback,
                        action,
                    )
                    DataSyncTask(
                        context,
                        filePath,
                        1,
                        transportTask
                    ).execute()
                } catch (t: Throwable) {
                    // Any Throwable while building or starting the task tells the strategy to stop
                    // this file with status -10, a different code from the 0 that opcode 7 sends.
                    GLog.logErrorWithMessage("transferStrategy", t)
                    transferStrategy.sendTransportStop(-10, filePath)
                }
            }
            // Sends a start broadcast for filePath, then runs the task already built by the caller
            // and passed in arg2.
            7 -> {
                val filePath = arg1 as String
                val task: TransportTask = arg2 as DataSyncTask
                val transferStrategy = target as TransferStrategy
                try {
                    // The broadcast's execute is called before task.execute, so if it throws, the
                    // task never runs and the strategy is told to stop.
                    BroadcastTransfer(
                        transferStrategy.context,
                        filePath,
                        Intent(
                            "data_transfer.transport.action_transfer_data_start",
                        ), false
                    ).execute()
                    task.execute()
                } catch (t: Throwable) {
                    GLog.logMessageWithError("transferStrategy", "transfer progress error", t)
                    transferStrategy.sendTransportStop(0, filePath)
                }
            }
            // Gives parent a solid rounded background colored from the adapter's config.
            8 -> {
                val adapter = target as PhotoAdapter
                val image = arg1 as ImageView
                val parent = arg2 as ViewGroup
                val context = image.context
                val config = adapter.config
                val color = ContextCompat.getColor(context, config.borderColorRes)
                // Only the first call builds the drawable, so later calls keep its first color and
                // radius even if config changes; the color is looked up on every call but used
                // only here.
                if (adapter.border == null) {
                    adapter.border = GradientDrawable()
                    adapter.border?.setColor(color)
                    adapter.border?.cornerRadius = config.cornerRadius + 0
                }
                // The drawable is cached on the adapter, so every parent this runs for gets the
                // same GradientDrawable instance as its background.
                adapter.border?.let { parent.background = it }
            }
            // 9: posted only by ThreadDispatcher.postTask (the Flutter bridge's message channel),
            // which nothing calls and whose channel classes are not in the tree. 10, 11: media3
            // Transformer internals. 12, 13: Adjust SDK internals. 14 to 20: AppLovin SDK internals.
            9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> throw UnsupportedOperationException("ActionRunnable opcode $opcode")
            21 -> {
                // The star-projected cast checks only that arg2 is a Set, not its element type;
                // hideMedia receives it unchanged.
                val viewModel = target as PrivateListViewModel
                val activity = arg1 as PrivateListActivity
                val items = arg2 as Set<*>
                // The folder resolver receives the view model, the selected items and the activity.
                viewModel.hideMedia(items, activity)
            }
            // 22: media3 MediaSource event dispatch; 23: CameraX Camera2 focus-metering control; the
            // rest: concurrent-futures bookkeeping. All are reached only inside those libraries.
            else -> throw UnsupportedOperationException("ActionRunnable opcode $opcode")
        }
    }
}
