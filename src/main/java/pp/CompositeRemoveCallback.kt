package pp

/** Told when the composite view's sticker layer is cleared. */
interface CompositeRemoveCallback {
    fun onClear()
}
