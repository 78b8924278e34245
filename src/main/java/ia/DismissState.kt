package ia

/**
 * The add-image tool's selection event: which sticker is shown (id) over which other one
 * (otherId), whether one is shown at all and whether the stickers' order changed.
 */
data class DismissState(val id: Int, val otherId: Int, val isShowing: Boolean, val indexChanged: Boolean) {
    constructor(isShowing: Boolean, indexChanged: Boolean) : this(0, 0, isShowing, indexChanged)
}
