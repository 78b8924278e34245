/*
 * A TransferStateHandler with a blue palette and receiver graphics that also drives the transfer.
 * startTransfer records a start time and sends the start action to TransferCoreService.
 * showSuccess later measures the elapsed time from that start and logs elapsed minutes and total
 * bytes as bucketed parts of one analytics event name. bindSuccessView fills the success layout,
 * registers a back callback leading to TransferDeviceActivity and shows the selected count in a
 * highlighted message.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import app.theme.ClickHandler
import analytics.EventTracker
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.view.View
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataBinding
import com.lanbetec.photo.component.transfer.databinding.LayoutTransferSuccessBinding
import app.logging.Logger2

class TransferProgressUi : TransferStateHandler {
    /**
     * Only startTransfer sets this. If showSuccess runs first, it stays 0, so the elapsed time
     * becomes the whole epoch time in minutes and lands in 60min_above.
     */
    private var startTimeMillis = 0L

    override fun onBackPressed() {
        EventTracker.logEvent("transfer", "transfer_back")
    }

    override fun showProgressStyle(b: ActivityTransferDataBinding) {
        EventTracker.logEvent("transfer", "transfer_show")
        val start = Color.parseColor("#4482F7")
        val mid = Color.parseColor("#407EF7")
        val end = Color.parseColor("#92D3FF")
        b.progressView.apply {
            colorStart = start; colorMid = mid; colorEnd = end
            updateBounds(); invalidate()
        }
        b.iconImage.setImageResource(R.drawable.ic_transfer_receiver)
        b.loadingAnimation.setAnimation(R.raw.anim_transfering_receiver)
    }

    override fun onFinished(success: Boolean) {
        EventTracker.logEvent("transfer", "transfer_finish_${ if (success) "success" else "fail" }")
    }

    override fun showStatusText(b: ActivityTransferDataBinding) {
        b.countText.text = CompatUtil.getString(R.string.connected_to)
        b.statusText.setText(CompatUtil.getString(2131886770))
        b.statusText.setVisibility(View.VISIBLE)
    }

    override fun showSuccess(totalBytes: Long) {
        EventTracker.logEvent("transfer", "sender_success_show")
        // Elapsed milliseconds divided by 60000 give minutes as a float. For example, 150000 ms is
        // 2.5 minutes, which ceil below turns into 3, landing in the 5min bucket.
        val sT = ((System.currentTimeMillis() - startTimeMillis) / 60000f).also {
            Logger2.debugTag("transferCore", "transport finish, costTime:$it totalSize: $totalBytes")
        }
        val minutes = Math.ceil(sT.toDouble()).toInt()
        // smallest bucket that is not below the elapsed minutes
        val timeBucket = when {
            minutes <= 1  -> "1min"
            minutes <= 2  -> "2min"
            minutes <= 5  -> "5min"
            minutes <= 10 -> "10min"
            minutes <= 15 -> "15min"
            minutes <= 20 -> "20min"
            minutes <= 30 -> "30min"
            minutes <= 45 -> "45min"
            minutes <= 60 -> "60min"
            else          -> "60min_above"
        }

        // The bounds are exclusive and use binary units. Exactly 100 MiB (104857600 bytes) is not
        // below the first bound, so it reports 300m. Combined with 3 minutes, the event becomes
        // transfer_str_5min_300m.
        val sizeBucket = when {
            totalBytes < 100L * 1024 * 1024    -> "100m"
            totalBytes < 300L * 1024 * 1024    -> "300m"
            totalBytes < 500L * 1024 * 1024    -> "500m"
            totalBytes < 700L * 1024 * 1024    -> "700m"
            totalBytes < 1L   * 1024 * 1024 * 1024 -> "1g"
            totalBytes < (1.5 * 1024 * 1024 * 1024).toLong() -> "1.5g"
            totalBytes < 2L   * 1024 * 1024 * 1024 -> "2g"
            totalBytes < 3L   * 1024 * 1024 * 1024 -> "3g"
            totalBytes < 5L   * 1024 * 1024 * 1024 -> "5g"
            totalBytes < 10L  * 1024 * 1024 * 1024 -> "10g"
            totalBytes < 20L  * 1024 * 1024 * 1024 -> "20g"
            totalBytes < 30L  * 1024 * 1024 * 1024 -> "30g"
            else                                    -> "30g_above"
        }
        EventTracker.logEvent(
            "transfer",
            "transfer_str_${timeBucket}_${sizeBucket}"
        )
    }

    override fun startTransfer(activity: TransferDataActivity) {
        // This must run before showSuccess so that the elapsed time has a real start.
        startTimeMillis = System.currentTimeMillis()
        Intent("data_transfer.service.action_start_transfer").also {
            it.setComponent(ComponentName(activity, TransferCoreService::class.java))
            activity.startService(it)
        }
    }

    override fun bindSuccessView(activity: TransferDataActivity, v: View, selectedCount: Int) {
        val ui = LayoutTransferSuccessBinding.bind(v)
        ui.animationView.setAnimation(R.raw.anim_transfer_success_sender)
        val doneText = CompatUtil.getString(R.string.done)

        ui.doneButton.setText(doneText)
        ui.doneButton.setOnClickListener(ClickHandler(activity, 17))
        // The activity is passed as lifecycle owner, so the callback is dropped when the activity
        // is destroyed. Until then, back presses open the device screen.
        activity.onBackPressedDispatcher.addCallback(activity, TransferExitCallback(activity))
        ui.doneButton.setBackgroundResource(R.drawable.rounded_donebutton)

        // The resource's <b> tags become orange font tags before formatting, so the count fills
        // the placeholder and Html.fromHtml renders it highlighted.
        val msgTpl = CompatUtil.getString(R.string.transfer_success_dynamic2)
            .replace("<b>", "<font color=\"#FF9210\">")
            .replace("</b>", "</font>")
        val msg = Html.fromHtml(String.format(msgTpl, selectedCount.toString()))
        ui.messageText.setText(msg)
    }
}
