/*
 * A cancelable bottom-sheet warning whose battery image and message text are wired to click
 * handlers. It is shown without dim over a drawable window background.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.app.Activity
import app.click.PreviewClickListener
import app.theme.ClickHandler
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogTransferLowBatteryBinding

/**
 * Low battery warning dialog shown for transfer.
 */
class TransferLowBatteryDialog(private val activity: Activity) :
    BaseBottomSheetHideNavigationDialog<DialogTransferLowBatteryBinding>(activity) {

    init {
        // Back and outside taps both close this dialog, unlike the permission and timeout dialogs.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.batteryImage.setOnClickListener(PreviewClickListener(this, 13))
        binding.messageText.setOnClickListener(ClickHandler(this, 14))
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            setDimAmount(0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(2131099766))
        }
    }

}
