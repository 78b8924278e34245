package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

class AdjustItem(
    val min: Int,
    val max: Int,
    val optionType: AdjustOptionType,
    val defaultValue: Int,
    val label: String,
    var visible: Boolean
) {
    var enabled = false
    var selected = false
    var progress = 0
}
