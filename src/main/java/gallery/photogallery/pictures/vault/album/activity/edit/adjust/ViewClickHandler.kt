/*
 * Acts as a View click callback by implementing (View) -> Unit. For action 0 it runs redoAction
 * inside the helper's continue scope; otherwise it ends any active selection with a message, then
 * calls redoOrUndo(true).
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import android.view.View
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

// action 0 targets a FixRangeRVHelper, any other value a HslHelper
class ViewClickHandler(
    val target: Any,
    val action: Int,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (action) {
            0 -> {
                // A target of another type throws ClassCastException here.
                val helper = target as FixRangeRVHelper
                helper.runInContinueScope { helper.redoAction() }
            }

            else -> {
                val helper = target as HslHelper
                if (helper.isSelecting) {
                    helper.showMessage(CommonHelper.updateString("", ""))
                    helper.isSelecting = false
                }
                helper.redoOrUndo(true)
            }
        }
    }
}
