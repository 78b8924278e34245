/*
 * A TransferStateHandler with a green palette and sender graphics. Unlike TransferProgressUi, it
 * starts no transfer, does nothing on back or finish, and reports success through AppUtils.
 * bindSuccessView fills the success layout with a send-more button and a message whose <b> tags
 * become orange font tags. It then registers BackToMainCallback, so a back press launches the main
 * action.
 */
package com.lanbetec.photo.component.transfer.ui.transfer

import android.graphics.Color
import android.text.Html
import android.view.View
import app.dispatch9.ClickHandler
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.databinding.ActivityTransferDataBinding
import com.lanbetec.photo.component.transfer.databinding.LayoutTransferSuccessBinding
import app.async.AppUtils

class TransferResultUi : TransferStateHandler {
    override fun onBackPressed() = Unit

    override fun showProgressStyle(b: ActivityTransferDataBinding) {
        val start = Color.parseColor("#198B41")
        val mid = Color.parseColor("#1E9A4A")
        val end = Color.parseColor("#5BE67B")
        b.progressView.apply {
            colorStart = start; colorMid = mid; colorEnd = end
            updateBounds(); invalidate()
        }
        b.iconImage.setImageResource(R.drawable.ic_transfer_sender)
        b.loadingAnimation.setAnimation(R.raw.anim_transfering_sender)
    }

    override fun onFinished(success: Boolean) = Unit
    override fun showStatusText(b: ActivityTransferDataBinding) {
        b.statusText.setVisibility(View.VISIBLE)
        b.countText.text = CompatUtil.getString(R.string.success)
    }

    override fun showSuccess(totalBytes: Long) {
        AppUtils.logTransferEvent("receiver_success_show")
    }

    /**
     * No intent is sent here, so this handler never starts TransferCoreService.
     */
    override fun startTransfer(activity: TransferDataActivity) { }

    override fun bindSuccessView(activity: TransferDataActivity, v: View, selectedCount: Int) {
        val ui = LayoutTransferSuccessBinding.bind(v)

        ui.animationView.setAnimation(R.raw.anim_transfer_success_receiver)
        val finishButtonText = CompatUtil.getString(R.string.send_more)
        val baseMessageTemplate = CompatUtil.getString(R.string.transfer_success_dynamic)
        val highlightedMessageTemplate = baseMessageTemplate
            .replace("<b>", "<font color=\"#FF9210\">")
            .replace("</b>", "</font>")

        // The count is formatted as a string. For example, 12 fills the first placeholder before
        // Html.fromHtml parses the font tags.
        val messageWithCount = String.format(
            highlightedMessageTemplate,
            selectedCount.toString()
        )

        val formattedMessage = Html.fromHtml(messageWithCount)
        ui.messageText.setText(formattedMessage)
        ui.doneButton.setText(finishButtonText)
        ui.doneButton.setBackgroundResource(R.drawable.rounded_transfer_button)
        ui.doneButton.setOnClickListener(ClickHandler(1, this, activity))
        val callback = BackToMainCallback(this, activity)
        // The activity is passed as lifecycle owner, so the callback is removed when the activity
        // is destroyed.
        activity.onBackPressedDispatcher.addCallback(activity, callback)
    }
}
