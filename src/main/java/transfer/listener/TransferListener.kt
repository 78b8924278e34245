package transfer.listener

import app.transport2.TransportResult

/**
 * The transfer screens (TransferDataSyncActivity, TransferDataActivity) as TransferStrategy reports
 * to them: the strategy holds the bound screen in its activity field.
 */
interface TransferListener {
    fun onTransportStart(type: Int)

    fun onTransportStop(type: Int)

    fun onTimeRemained(timeRemain: Int)

    fun onTransportEnd(type: Int, isNormalEnd: Boolean)

    fun onProgressUpdate(progress: Float)

    fun onTransportComplete(result: TransportResult)
}
