/*
 * Holds one edit step's index, type, label and screen position, plus mutable selected, enabled and
 * new-tag flags; the tag parameter is accepted by the constructor but never stored.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.editbean

import com.lanbetec.photoeditor.step.EditType

/**
 * 编辑步骤封装
 */
class EditStepBean(
    /**
     * 下标索引
     */
    val index: Int,
    val type: EditType,
    /**
     * 标签
     */
    val label: String,
    /** x坐标 */
    val posX:Int,
    /** y坐标 */
    val posY:Int,
    /** 仅传入，不保存 */
    tag: String
) {
    /** 是否选中 */
    var selected:Boolean = false
    /** 是否
     * 可用 */
    var enabled:Boolean = true

    /** 是否显示新标签 */
    var showNewTag: Boolean = false

    /**
     * Read-only aliases such as this one return the constructor values unchanged.
     */
    val editType: EditType
        get() = type

    /** 新标签的偏好键 */
    val newTagKey: String
        get() = label

    val position: Int
        get() = index
}
