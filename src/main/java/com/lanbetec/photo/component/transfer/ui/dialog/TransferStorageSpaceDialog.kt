package com.lanbetec.photo.component.transfer.ui.dialog

import android.app.Activity
import android.text.format.Formatter
import app.click.PreviewClickListener
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogTransferStorageSpaceBinding
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransferPrepareViewModel

/**
 * Tells the user this phone has too little room for the transfer, showing the space it has left.
 */
class TransferStorageSpaceDialog(
    activity: Activity,
    val viewModel: TransferPrepareViewModel? = null,
    val isSending: Boolean = false
) : BaseBottomSheetHideNavigationDialog<DialogTransferStorageSpaceBinding>(activity) {

    init {
        binding.storageText.text = Formatter.formatFileSize(activity, MemoryUtils.getAvailableStorage())
        binding.actionButton.setOnClickListener(PreviewClickListener(this, 14))
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun onStart() {
        super.onStart()
        // Same window setup as the other transfer dialogs: no dim and a fixed background.
        window?.run {
            setDimAmount(0f)
            setBackgroundDrawable(CompatUtil.getDrawableRes(2131099766))
        }
    }
}
