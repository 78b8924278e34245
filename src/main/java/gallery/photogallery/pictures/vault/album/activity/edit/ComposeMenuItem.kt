package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.addimage.step.ComposeEditType

/** One tool of the add-image panel's menu (EditToolItem), under the name AddImageRVHelper gives it. */
typealias ComposeMenuItem = EditToolItem

/** Whether the tool can be used now (AddImageRVHelper.refreshItemSelection): the item's checked flag. */
var EditToolItem.enabled: Boolean
    get() = checked
    set(value) {
        checked = value
    }

fun EditToolItem.editType(): ComposeEditType = composeEditType

val EditToolItem.Companion.types: List<ComposeEditType> get() = EditToolItem.composeEditTypes
