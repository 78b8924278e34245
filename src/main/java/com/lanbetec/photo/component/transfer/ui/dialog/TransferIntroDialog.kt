/*
 * A bottom-sheet dialog typed to the transfer intro binding that adds no behavior of its own
 * beyond the base dialog.
 */
package com.lanbetec.photo.component.transfer.ui.dialog

import android.content.Context
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import com.lanbetec.photo.component.transfer.databinding.DialogTransferIntroBinding

class TransferIntroDialog(context: Context) :
    BaseBottomSheetHideNavigationDialog<DialogTransferIntroBinding>(context) {

    override fun initViews() {
        // Not implemented
    }

}
