/*
 * Runs on-show setup for one of three dialog types, chosen by mode. In mode 0 the owner is a
 * NumberPickerDialog or an UnlockResultFolderDialog2; a picker first posts its valueUpdater to its
 * input field, and then either dialog's window hides the system bars. Any other mode expects a
 * PermissionRequireDialogPlanC shown as a BottomSheetDialog, and opens its sheet fully expanded,
 * not draggable and stretched to the parent's height.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.ga.editor.basecommon.baseUtil.hideSystemBars
import com.ga.editor.basecommon.baseUtil.setNavigationBarsVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import gallery.photogallery.pictures.vault.album.databinding.DialogPermissionRequireCBinding

class DialogShowListener3(
    val owner: Any,
    val mode: Int
) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface) {
        when (mode) {
            0 -> {
                if (owner is NumberPickerDialog) {
                    // The picker's input takes the focus once the dialog shows.
                    owner.binding?.inputEdit?.post(owner.valueUpdater)
                }
                // An owner that is not a NumberPickerDialog is cast to UnlockResultFolderDialog2,
                // so any other owner type throws ClassCastException in mode 0.
                val dialog = if (owner is NumberPickerDialog) owner.dialog else (owner as UnlockResultFolderDialog2).dialog
                dialog?.window?.apply {
                    hideSystemBars()
                    setNavigationBarsVisible(false)
                    hideSystemBars()
                }
            }

            else -> {
                val view = (p0 as BottomSheetDialog).findViewById<View>(2131362304)
                val parent = ((owner as PermissionRequireDialogPlanC).binding as DialogPermissionRequireCBinding).root.parent
                // The behavior is looked up on the parent of the binding's root, and
                // BottomSheetBehavior.from throws IllegalArgumentException unless that parent
                // carries a BottomSheetBehavior.
                val behavior = BottomSheetBehavior.from(parent as View)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
                // If the found view has no layout params yet, the null params are set back
                // unchanged and the height stays as it was.
                val layoutParams = view!!.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                view.layoutParams = layoutParams
            }
        }
    }
}
