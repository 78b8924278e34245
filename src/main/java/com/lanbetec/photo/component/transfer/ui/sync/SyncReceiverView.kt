/*
 * Implements the receiving side of the data-sync screen, writing into the shared
 * ActivityTransferDataSyncBinding of its TransferDataSyncActivity. bindHeader fills the header
 * texts and icons. showResult switches the layout to the sync group and fills the donut chart
 * through SyncChartUtils, which calls back into getSliceColors and getThemeColor. The waiting
 * state lives outside this view: showWaiting launches a separate screen by action string, and
 * hideWaiting or dismiss close it by broadcast. onTransferComplete hands the flow over to
 * TransferDataActivity.
 */
package com.lanbetec.photo.component.transfer.ui.sync

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataSyncBinding
import com.lanbetec.photo.component.transfer.ui.transfer.TransferDataActivity
import app.async.AppUtils
import app.logging.Logger2
import device.DeviceInfo

class SyncReceiverView(
    val activity: TransferDataSyncActivity,
    val binding: ActivityTransferDataSyncBinding
) : TransferSyncView {

    /**
     * JvmName gives the property getter a different JVM name so it does not clash with
     * getThemeColor(), which would otherwise have the same JVM signature.
     */
    @get:JvmName("themeColorValue")
    val themeColor = Color.parseColor("#18503A")

    override fun onBack() {
        AppUtils.logTransferEvent("sync_receiver_back")
    }

    override fun onProgress(progress: Long, isFinished: Boolean) {
    }

    /**
     * The waiting screen is an activity resolved from this action string; it receives the transfer
     * info and a flag marking the launch as coming from a transfer.
     */
    override fun showWaiting(info: TransportInfo) {
        val intent = Intent("com.lanbetec.action.LOW_MEMORY").apply {
            this.putExtra("transfer_info", info)
            this.putExtra("is_from_transfer", true)
        }
        activity.startActivity(intent)
    }

    override fun hideWaiting() {
        // Closing goes by broadcast because this view holds no reference to the waiting activity
        // it started.
        activity.sendBroadcast(Intent("com.lanbetec.action.CLOSE_LOW_MEMORY"))
    }

    /**
     * An active exit asks TransferCoreService to cancel, any other exit asks it to stop; both
     * intents name the service component explicitly, so only that service receives them.
     */
    override fun cancelTransfer(isActiveExit: Boolean) {
        Logger2.debugTag("cancelTransfer", "Transfer data sync receiver, isActiveExit:${isActiveExit}")
        if (isActiveExit) {
            Logger2.debugTag("cancelTransfer", "call cancelTransfer")
            activity.startService(
                Intent("data_transfer.service.action_cancel_transfer").apply {
                    component = ComponentName(activity, TransferCoreService::class.java)
                }
            )
        } else {
            // Exceptions from starting the service for the stop request, such as
            // IllegalStateException when a background start is refused, are logged through
            // GLog.logFatal and not rethrown.
            try {
                activity.startService(
                    Intent("data_transfer.service.action_stop_transfer").apply {
                        component = ComponentName(activity, TransferCoreService::class.java)
                    }
                )
            } catch (e: Exception) {
                GLog.logFatal(e)
            }
        }
    }

    /**
     * Category 3 colours the private slice and 2 the video slice in SyncChartUtils.buildSlices;
     * any other value, including the 0 used for images, gets the pale green pair.
     */
    override fun getSliceColors(imageCategory: Int): Pair<Int, Int> {
        return when (imageCategory) {
            3    -> Color.parseColor("#61FABD") to Color.parseColor("#15AD71")
            2    -> Color.parseColor("#008550") to Color.parseColor("#00C879")
            else -> Color.parseColor("#DEFEE5") to Color.parseColor("#BCFFDE")
        }
    }

    override fun onSuccess() {
    }

    override fun getTitle(): String {
        return CompatUtil.getString(R.string.transfer_receive_safe_title)
    }

    override fun bindHeader(deviceInfo: DeviceInfo) {
        binding.run {
            leftStatusIcon.setImageResource(R.drawable.transfers_send)
            rightStatusIcon.setImageResource(R.drawable.transfers_receive)

            hintText.text = CompatUtil.getString(R.string.transfer_receiving_data) + "\n" + CompatUtil.getString(R.string.transfer_wait_data_waiting)
            // valueText shows the name of a newly constructed DeviceInfo, while detailText below
            // shows the name of the deviceInfo passed in; the sender view puts the two the other
            // way round.
            valueText.text = DeviceInfo().name

            subtitleText.text = CompatUtil.getString(R.string.transfer_status_from)
            detailText.text = deviceInfo.name
            sizeText.text = CompatUtil.getString(R.string.transfer_size_instead)
        }
    }

    override fun onTransferComplete(info: TransportInfo) {
        // finish() only marks the activity for teardown, so startActivity on it below still
        // launches the next screen.
        activity.finish()
        val currentTimeMillis = System.currentTimeMillis()
        val inty = Intent(activity, TransferDataActivity::class.java)
        inty.putExtra("is_sender", false)
        inty.putExtra("transfer_info", info)
        // is_sender false tells TransferDataActivity it runs on the receiving side; this timestamp
        // is read separately from the one in the log message.
        inty.putExtra("key_start_security_time", System.currentTimeMillis())
        GLog.logMessage(
            "TransferDataActivity",
            "start transfer data activity,info = $info $currentTimeMillis"
        )
        activity.startActivity(inty)
    }

    override fun getThemeColor(): Int {
        return themeColor
    }

    override fun showResult(info: TransportInfo) {
        binding.run {
            waitingGroup.visibility = View.GONE
            syncGroup.visibility = View.VISIBLE
            doneGroup.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the title's space in the layout when the total size
            // is 0 or below; doneGroup stays hidden on this side whatever the size.
            titleText.visibility = if (info.getTotalSize() <= 0) View.INVISIBLE else View.VISIBLE
            titleText.text = String.format(
                CompatUtil.getString(R.string.your_files),
                CompatUtil.getString(R.string.em_here)
            )
            pieChart.apply {
                setSlices(TransferSyncView.SyncChartUtils.buildSlices(context, this@SyncReceiverView, info))
                setCenterLabel(TransferSyncView.SyncChartUtils.buildCenterLabel(context, info))
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The show event is logged only when visible is false.
        if (!visible) {
            AppUtils.logTransferEvent("sync_receiver_show")
        }
    }

    override fun dismiss() {
        activity.sendBroadcast(Intent("com.lanbetec.action.CLOSE_LOW_MEMORY"))
    }
}
