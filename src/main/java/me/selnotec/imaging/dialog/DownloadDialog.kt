/*
 * Bottom-sheet download dialog that lets at most one instance be shown at a time, using a
 * companion flag shared by every instance.
 */
package me.selnotec.imaging.dialog

import android.app.Activity
import android.content.Context

import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog

import me.selnotec.imaging.databinding.DialogDownloadBinding

class DownloadDialog: BaseBottomSheetHideNavigationDialog<DialogDownloadBinding> {

    companion object {

        @JvmField
        var showing = false
    }

    constructor(): super(null as Activity)
    constructor(context: Context): super(context)

    override fun show() {
        // A second show() while any instance is up does nothing, and dismiss() clears the flag.
        if (showing) {
            return
        }
        showing = true
        super.show()
    }

    override fun dismiss() {
        showing = false
        super.dismiss()
    }
}
