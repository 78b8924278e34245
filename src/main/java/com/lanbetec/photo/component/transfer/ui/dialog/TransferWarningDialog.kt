/*
 * Bottom-sheet warning dialog that cannot be dismissed by back or an outside touch, so it closes
 * only through its own handlers. Callers set the text properties first and then call
 * updateContent, which copies them into the views. A dark or light button background is picked
 * once, at construction.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import app.click.ActionClickListener
import app.click.PreviewClickListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.databinding.DialogTransferWarningBinding

class TransferWarningDialog(val activity: BaseActivity<*, *, *>, useDarkBackground: Boolean)
    : BaseBottomSheetHideNavigationDialog<DialogTransferWarningBinding>(activity) {

    var title: String? = null
    var message: String? = null
    var buttonText: String? = null
    var confirmAction: (() -> Unit)? = null

    init {
        if (useDarkBackground) binding.messageText.setBackgroundResource(R.drawable.tag_confirm_button_dark)
        else binding.messageText.setBackgroundResource(R.drawable.tag_confirm_button_light)
        binding.warningImage.setOnClickListener(PreviewClickListener(this, 15))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Copies the current property values into the views and attaches the click listener; values
     * changed afterwards appear only when this is called again.
     */
    fun updateContent() {
        binding.actionText.text = title
        binding.titleText.text = message
        binding.messageText.text = buttonText
        binding.messageText.setOnClickListener(ActionClickListener(this, 17))
    }

    /**
     * The window exists by onStart, so the zero dim and transparent background are applied here
     * after the base setup, each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setDimAmount(0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(R.drawable.module_transfer_shape_transparent_bg))
        }
    }
}
