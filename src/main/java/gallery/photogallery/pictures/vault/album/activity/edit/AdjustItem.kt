package gallery.photogallery.pictures.vault.album.activity.edit

import app.adjust.history.nameOf
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType

/**
 * One entry of the adjust option list, as EditorPanelFactory builds it:
 * (position, icon, type, title, tip, new-tip mark). The list's binder shows [visible] as the
 * "modified" mark and [enabled] as the selection; AdjustRVHelper sets them as isUsed / isSelected.
 */
class AdjustItem(
    val min: Int,
    val max: Int,
    @JvmField
    val optionType: AdjustOptionType,
    val defaultValue: Int,
    val label: String,
    var visible: Boolean
) {
    var enabled = false
    var selected = false
    var progress = 0

    val type: AdjustOptionType get() = optionType
    /** The option's lowercase name, as the save events end. */
    val eventSuffix: String get() = optionType.nameOf()
    val position: Int get() = min
    var isUsed: Boolean
        get() = visible
        set(value) { visible = value }
    @set:JvmName("assignIsSelected")
    var isSelected: Boolean
        get() = enabled
        set(value) { enabled = value }
}
