package gallery.photogallery.pictures.vault.album.activity.edit

import com.lanbetec.addimage.step.ComposeEditType

/** One tool of the add-image panel's menu, by its position in [types]. */
class ComposeMenuItem(val index: Int) {
    var enabled = true

    fun editType(): ComposeEditType = types[index]

    companion object {
        val types = listOf(
            ComposeEditType.COMPOSE_ADD,
            ComposeEditType.COMPOSE_REPLACE,
            ComposeEditType.COMPOSE_CUTOUT,
            ComposeEditType.COMPOSE_CROP,
            ComposeEditType.COMPOSE_LOOKUP,
            ComposeEditType.COMPOSE_ADJUST,
            ComposeEditType.COMPOSE_ERASER,
            ComposeEditType.COMPOSE_OPACITY,
            ComposeEditType.COMPOSE_FLIP,
            ComposeEditType.COMPOSE_COPY
        )
    }
}
