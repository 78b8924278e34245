/*
 * A cancelable bottom-sheet dialog whose primary and secondary buttons go to shared click
 * handlers. Title, message, button texts and onConfirm are plain properties set by callers.
 * onStart removes the dim and sets a drawable window background.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.app.Activity
import app.theme.ClickHandler
import click.ViewClickHandler
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogTransferDisconnectionBinding

class TransferDisconnectDialog(
    private val activity: Activity
) : BaseBottomSheetHideNavigationDialog<DialogTransferDisconnectionBinding>(activity) {

    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var onConfirm: (() -> Unit)? = null

    init {
        binding.secondaryButton.setOnClickListener(ClickHandler(this, 13))
        // Both buttons route through a numeric selector of a generic handler that receives this
        // dialog.
        binding.primaryButton.setOnClickListener(ViewClickHandler(this, 11))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            setDimAmount(0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(2131099766))
        }
    }

}
