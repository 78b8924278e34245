/*
 * Bottom-sheet dialog that on construction attaches click handlers to the tip image and title, a
 * dismiss listener, and fills the two tip texts. It also logs a show event to analytics each time
 * a dialog is built. initViews is left empty because all setup runs in the init block.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.app.Activity
import app.analytics.AnalyticsLogger
import app.dispatch9.ActionDispatcher2
import app.theme.ClickHandler
import click.ViewClickHandler
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.R
import com.lanbetec.photo.component.transfer.databinding.DialogTransferTipsBinding

class TransferTipsDialog(val activity: Activity, val callback: ActionDispatcher2)
    : BaseBottomSheetHideNavigationDialog<DialogTransferTipsBinding>(activity) {

    @JvmField
    var shown = false

    init {
        binding.tipImage.setOnClickListener(ClickHandler(this, 15))
        binding.titleText.setOnClickListener(ViewClickHandler(this, 13))
        setOnDismissListener(TransferDialogDismissListener(this, 0))

        binding.secondTipText.text = binding.rootLayout.context.getString(R.string.module_transfer_tip_second)
        // The update description resource is formatted with a fixed version string as its
        // argument.
        binding.firstTipText.text = String.format(binding.rootLayout.context.getString(R.string.alert_update_description), "1.4.0.0")

        AnalyticsLogger.logEvent("transfer_home", "transfer_show")
    }

    override fun initViews() {
    }
}
