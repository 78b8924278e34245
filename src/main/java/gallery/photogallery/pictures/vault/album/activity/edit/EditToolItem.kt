/*
 * Describes one editor tool by its index into four parallel companion lists: edit type, icon,
 * title string and label. The same index addresses the same tool in each list. Each list holds
 * nine entries, so index must be 0 to 8 or composeEditType throws IndexOutOfBoundsException.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.base.BaseApplication
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.addimage.step.ComposeEditType
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

class EditToolItem(val index: Int) {

    /**
     * New items start checked, and selected only reads this flag back.
     */
    var checked: Boolean = true
    val selected: Boolean get() = checked

    val composeEditType: ComposeEditType
        get() = composeEditTypes[index]

    companion object {

        /**
         * This order defines each tool's index, and the other three lists must follow it.
         */
        val composeEditTypes = arrayListOf(
            ComposeEditType.COMPOSE_ADD,
            ComposeEditType.COMPOSE_CROP,
            ComposeEditType.COMPOSE_CUTOUT,
            ComposeEditType.COMPOSE_ERASER,
            ComposeEditType.COMPOSE_OPACITY,
            ComposeEditType.COMPOSE_ADJUST,
            ComposeEditType.COMPOSE_LOOKUP,
            ComposeEditType.COMPOSE_REPLACE,
            ComposeEditType.COMPOSE_COPY
        )

        /**
         * The second icon is chosen by the application's RTL setting once, when the companion is
         * first initialised; a later language change does not update it.
         */
        val iconResIds: List<Int> = listOf(
            2131231826,
            if (LanguageUtils.isRtl(BaseApplication.getInstance())) 2131231696 else 2131231695,
            2131231698,
            2131231828,
            2131231829,
            2131231880,
            2131231714,
            2131231735,
            2131231827
        )

        // The tools' titles, in composeEditTypes' order.
        val emptyIconResIds: List<Int> = listOf(
            R.string.edit_tool_add_image, R.string.edit_tool_crop, R.string.edit_tool_cutout, R.string.erase,
            R.string.edit_tool_opacity, R.string.edit_tool_adjust, R.string.edit_tool_filter, R.string.edit_tool_replace,
            R.string.edit_tool_copy
        )

        /**
         * The nine labels are decoded once at companion initialisation, one per index.
         */
        val labels: List<String> = listOf(
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "")
        )
    }
}

/** The name the adjust-item binder (EditorRedoAction) gives it. */
typealias EditorToolItem = EditToolItem
