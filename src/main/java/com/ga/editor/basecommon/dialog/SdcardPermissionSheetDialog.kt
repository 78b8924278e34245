package com.ga.editor.basecommon.dialog

import android.content.Context
import com.ga.component.basecommon.databinding.SdcardManageBinding
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import app.tracking.ImpressionRevenueListener

/** The sheet asking for SD-card access (SdcardPermissionHelper fills and shows it). */
class SdcardPermissionSheetDialog(context: Context) : BaseBottomSheetDialog<SdcardManageBinding>(context) {
    /** What the confirm action runs; DispatchingClickListener reads it as confirmAction. */
    @JvmField
    var callback: ImpressionRevenueListener? = null

    val confirmAction: ImpressionRevenueListener?
        get() = callback

    override fun show() {
        super.show()
        sheetShown = true
    }

    companion object {
        /** Whether the sheet is up; set on show, cleared by its dismiss listener. */
        @JvmField
        var sheetShown = false

        val isShown: Boolean
            get() = sheetShown

        val isShowing: Boolean
            get() = sheetShown
    }
}
