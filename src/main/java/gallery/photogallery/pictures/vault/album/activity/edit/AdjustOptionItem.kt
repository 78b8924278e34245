package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

/** One entry of the adjust option list: its type, place in the list, slider progress, and used / selected marks. */
class AdjustOptionItem(val type: AdjustOptionType, val position: Int) {
    var progress = 0
    var isUsed = false
    var isSelected = false
}
