package transfer.policy

import device.DeviceInfo

/**
 * The role TransferCoreService drives: TransferHelper on the sender, TransferPolicy on the
 * receiver, AppUtils (does nothing) until the service is told its role.
 */
interface AdLoadListener {
    /** the service is given this role: start its servers */
    fun onCreate()

    /** the sender has started sending (local broadcast action_transfer_data_start) */
    fun onResume()

    /** start the transfer (service action_start_transfer) */
    fun onStart()

    /** stop the transfer (service action_stop_transfer) */
    fun onStop()

    /** the peer has connected */
    fun onLoadResult(deviceInfo: DeviceInfo)

    fun onCancel()

    fun onComplete()

    fun onDestroy()

    /** the transfer was interrupted (service action_interrupt_transfer) */
    fun onPause()
}
