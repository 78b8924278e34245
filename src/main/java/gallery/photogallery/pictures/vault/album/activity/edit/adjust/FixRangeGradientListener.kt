/*
 * Reacts to drags on the range-adjust gradient slider for the current option of a
 * FixRangeRVHelper. When a drag starts, it records a click event for the option type, applies the
 * value and sets mask visibility from iconView2's selected tag. For SCOPE it also hides the scope
 * indicator. Each progress change stores and applies the value, and a drag end shows the mask
 * again and, for SCOPE, commits the radius.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import gallery.photogallery.pictures.vault.album.activity.edit.adjust.FixRangeRVHelper.Companion.isSelectedTag
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import lib.editor.widget.CustomGradientKt

class FixRangeGradientListener(val helper: FixRangeRVHelper) : CustomGradientKt.OnProgressChangedListener {
    override fun onDragStart(value: Int) {
        // Requires currentOption and its type to be non-null when a drag begins, or the !! throws
        // before anything is recorded; unlisted types add an empty click event.
        val currentPartName = when (helper.currentOption?.type!!) {
            AdjustOptionType.ADD -> CommonHelper.decodeString("", "")
            AdjustOptionType.BRIGHTNESS -> CommonHelper.decodeString("", "")
            AdjustOptionType.CONTRAST -> CommonHelper.decodeString("", "")
            AdjustOptionType.WARMTH -> CommonHelper.decodeString("", "")
            AdjustOptionType.TINT -> CommonHelper.decodeString("", "")
            AdjustOptionType.SATURATION -> CommonHelper.decodeString("", "")
            AdjustOptionType.SHADOW -> CommonHelper.decodeString("", "")
            AdjustOptionType.HIGHLIGHT -> CommonHelper.decodeString("", "")
            AdjustOptionType.SHARPEN -> CommonHelper.decodeString("", "")
            AdjustOptionType.SCOPE -> CommonHelper.decodeString("", "")
            else -> ""
        }
        helper.clickEvents.add(currentPartName)

        // Only drag start passes true here; later progress updates pass false.
        FixRangeRVHelper.applySeekProgress(helper, value, true)

        when (helper.currentOption?.type) {
            AdjustOptionType.SCOPE -> {
                val editor = helper.editorSession.editor
                CommonHelper.decodeString("", "")
                helper.fixRangePanelBinding.iconView2.isSelectedTag()
                editor.setScopeIndicatorVisible(false)
                CommonHelper.decodeString("", "")
                (helper.editorSession as RealPhotoEditor).setMaskVisible(
                    helper.fixRangePanelBinding.iconView2.isSelectedTag()
                )
            }
            else -> {
            }
        }
        CommonHelper.decodeString("", "")
        // Runs for every type, so for SCOPE the mask visibility is set a second time from the same
        // tag.
        helper.editorSession.editor.setMaskVisible(helper.fixRangePanelBinding.iconView2.isSelectedTag())
    }

    override fun onDragEnd(value: Int) {
        if (helper.currentOption?.type == AdjustOptionType.SCOPE) {
            helper.editorSession.editor.setMaskVisible(true)
            // The final slider value becomes the scope radius once the drag ends.
            helper.editorSession.editor.updateScopeRadius(value, false, false)
        } else {
            helper.editorSession.editor.setMaskVisible(true)
        }
    }

    override fun onProgressChanged(value: Int) {
        // Stores the value on the option before applying it, so the list model keeps the latest
        // progress; nothing is stored when no option is current.
        helper.currentOption?.let { it.value = value }
        FixRangeRVHelper.applySeekProgress(helper, value, false)
    }
}
