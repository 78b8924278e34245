/*
 * A non-cancelable timeout dialog that takes three caller actions: onRefresh, onDismissAction and
 * onOpenSettings. Only onOpenSettings is attached directly, to the title; the message and image go
 * through numeric-selector handlers that receive this dialog.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import androidx.fragment.app.FragmentActivity
import app.click.ActionClickListener
import click.ViewClickHandler
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogTransferQrcodeTimeoutBinding

/**
 * Dialog shown when the QR code has timed out.
 */
class TransferQRCodeTimeOutDialog(
    activity: FragmentActivity,
    val onRefresh: () -> Unit,
    val onDismissAction: () -> Unit,
    val onOpenSettings: () -> Unit
) : BaseBottomSheetHideNavigationDialog<DialogTransferQrcodeTimeoutBinding>(activity) {

    init {
        binding.messageText.setOnClickListener(ViewClickHandler(this, 12))
        binding.titleText.setOnClickListener { onOpenSettings() }
        binding.timeoutImage.setOnClickListener(ActionClickListener(this, 16))
        // With back and outside taps disabled, the dialog is not closed by either.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            setDimAmount(0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(2131099766))
        }
    }

}
