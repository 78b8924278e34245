package gallery.photogallery.pictures.vault.album.widget.dragrecycleview

/**
 * Turns the ranges of a drag into selection changes: in [Mode.Simple] the first item decides
 * whether the drag selects or unselects, and every item in the range gets that state; items that
 * leave the range get the other one back.
 */
class DragSelectionProcessor(private val listener: SelectionListener) : DragSelectTouchListener.OnDragSelectListener {

    enum class Mode { Simple }

    interface SelectionListener {
        /** Whether [position] can still be selected, i.e. is not selected yet. */
        fun canSelect(position: Int): Boolean

        fun onRangeSelected(startIndex: Int, endIndex: Int, isSelected: Boolean)
    }

    var mode = Mode.Simple

    private var selecting = true

    override fun onSelectionStarted(start: Int) {
        selecting = listener.canSelect(start)
        listener.onRangeSelected(start, start, selecting)
    }

    override fun onSelectChange(start: Int, end: Int, isSelected: Boolean) {
        listener.onRangeSelected(start, end, if (isSelected) selecting else !selecting)
    }

    override fun onSelectionFinished(end: Int) {}
}
