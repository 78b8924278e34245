/*
 * Turns the transfer service's local broadcasts into listener calls. onReceive matches the action
 * string, reads that action's extras and calls the matching ConnectionListener method. The status
 * extras go through isRunning, which compares them with the ordinal of TransportStatus.START. The
 * two data broadcasts also need a TransportInfo parcel, which transportInfo reads in the form the
 * running Android version supports. The receiver keeps no state besides its listener.
 */
package connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus

/**
 * Local-broadcast receiver of the transfer screens' view models: each connection or data
 * broadcast of the transfer service is handed to the listener.
 */
class ConnectionMonitor(private val listener: ConnectionListener) : BroadcastReceiver() {

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface ConnectionListener {
        fun onConnectedInterrupted(isRunning: Boolean) {}

        fun onTransferDataStart() {}

        fun onTransferDataCancel(isRunning: Boolean) {}

        fun onTransferDataSpaceCleaned() {}

        fun onTransferDataInsufficientSpace(needSpace: Long, transferInfo: TransportInfo) {}

        fun onTransferDataPrepared(transferInfo: TransportInfo) {}
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An action not listed here matches no branch and is ignored. A missing status extra reads
        // as -1, which matches no enum ordinal, so isRunning gives false.
        when (intent.action) {
            "data_transfer.connect.ACTION_CONNECTED_INTERRUPTED" ->
                listener.onConnectedInterrupted(isRunning(intent.getIntExtra("extra_is_running", -1)))

            "data_transfer.transport.action_transfer_data_start" -> listener.onTransferDataStart()

            "data_transfer.transport.action_transfer_data_cancel" ->
                listener.onTransferDataCancel(isRunning(intent.getIntExtra("extra_info", -1)))

            "data_transfer.transport.action_transfer_data_space_cleaned" -> listener.onTransferDataSpaceCleaned()

            "data_transfer.transport.action_transfer_data_insufficient_space" -> {
                // A broadcast without a TransportInfo parcel returns here, and the listener hears
                // nothing.
                val info = transportInfo(intent) ?: return
                // The needed space defaults to 0 when the broadcast does not carry it.
                listener.onTransferDataInsufficientSpace(intent.getLongExtra("extra_need_space", 0L), info)
            }

            "data_transfer.transport.action_transfer_data_prepared" -> {
                val info = transportInfo(intent) ?: return
                listener.onTransferDataPrepared(info)
            }
        }
    }

    companion object {
        @JvmField
        val state = 0

        /** The status ordinal a broadcast carries: running means the files were being sent. */
        fun isRunning(statusOrdinal: Int) = statusOrdinal == TransportStatus.START.ordinal

        /**
         * From API 33 (TIRAMISU) the typed getParcelableExtra is used. Older versions only have
         * the untyped form, which is deprecated on newer ones.
         */
        fun transportInfo(intent: Intent): TransportInfo? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("extra_info", TransportInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("extra_info")
            }
    }
}
