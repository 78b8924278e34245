/*
 * Reacts to an adjust-option choice only in ADJUST mode. Only HSL has an effect: it crossfades the
 * toolbar and opens the HSL panel on its first item.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.step.EditType

internal suspend fun EditorCollageActivity.onAdjustOptionSelected(optionType: AdjustOptionType) {
    if (this.photoEditor.currentEditType != EditType.ADJUST) {
        return
    }
    if (optionType == AdjustOptionType.HSL) {
        this.panelAnimatorHelper.crossfadePanel(this.viewBinding.toolbarLayout, CollageLayoutAction(this, 5))
        this.hslHelper.show()
        this.hslHelper.selectItem(0)
    }
}
